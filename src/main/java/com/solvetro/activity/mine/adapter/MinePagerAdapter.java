/*
 * Serves the fragments added through addFragment as pager pages and builds their titles from the
 * mine_pager_title string array. The titles at index 0 and 1 are format templates filled with
 * counts. They start at 0 and are refilled with the follow and fans counts passed to updateTitle.
 */
package com.solvetro.activity.mine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：</p>我的Pager适配器
 */
public class MinePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private Context mContext;
    private String[] mTitleArr;


    public MinePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = new ArrayList<>();
        mTitleArr = mContext.getResources().getStringArray(R.array.mine_pager_title);
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The last title is used as is. The others are formatted with 0, which leaves a title
        // already filled by updateTitle unchanged because it has no format specifier left.
        return position == getCount() - 1 ? mTitleArr[position] : String.format(mTitleArr[position], 0);
    }

    public void addFragment(Fragment f) {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        if (f == null) {
            return;
        }
        mFragmentList.add(f);
    }


    public void updateTitle(long followCount, long fansCount) {
        if (mTitleArr == null) {
            return;
        }
        // The templates are read from resources again because the stored entries have already lost
        // their placeholders; for example, a followCount of 12 fills entry 0's template with 12.
        mTitleArr[0] = String.format(mContext.getResources().getStringArray(R.array.mine_pager_title)[0], followCount);
        mTitleArr[1] = String.format(mContext.getResources().getStringArray(R.array.mine_pager_title)[1], fansCount);
        notifyDataSetChanged();
    }
}
