/*
 * Supplies ViewPager pages from two parallel lists filled by addFragment, one fragment and one
 * title per page, in the order they were added.
 */
package com.solvetro.activity.publish.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面：按添加顺序的 fragment 和各自的标题
 */
public class FragmentManagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public FragmentManagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new page, so the fragment given to
        // addFragment is the one that is displayed.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list. addFragment keeps the title list the same
        // length.
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * A null fragment is skipped together with its title, keeping both lists the same length so
     * getPageTitle and getItem agree by index. A null title is stored as it is.
     */
    public void addFragment(Fragment fragment, String title) {
        if (fragment == null) {
            return;
        }
        mFragmentList.add(fragment);
        mTitles.add(title);
    }
}
