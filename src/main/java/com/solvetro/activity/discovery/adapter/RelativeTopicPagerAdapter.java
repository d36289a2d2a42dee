/*
 * Holds the fragments of the related-topic pager in the order they are added and labels each page
 * from a string array by the same index.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关话题的分页：笔记、交易市场、城市、问题，标题按添加顺序取自 relative_topic_pager_title
 */
public class RelativeTopicPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] mTitleArr;

    public RelativeTopicPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mFragmentList = new ArrayList<>();
        mTitleArr = context.getResources().getStringArray(R.array.relative_topic_pager_title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A page with no matching title, e.g. a fifth fragment against a four-entry array, gets an
        // empty title instead of an out-of-bounds error.
        return position < mTitleArr.length ? mTitleArr[position] : "";
    }

    public void addFragment(Fragment fragment) {
        // Null is skipped so getCount never counts a missing page.
        if (fragment == null) {
            return;
        }
        mFragmentList.add(fragment);
    }
}
