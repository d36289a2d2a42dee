/*
 * Pager adapter backed by two parallel lists, fragments and titles, which addFragment fills
 * together so that index i in each list refers to the same page. getItem and getPageTitle read
 * both lists directly by position, and getCount follows the fragment list.
 */
package com.solvetro.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {
	private List<BaseFragment>           mItemList;
	private List<String>          mTitles;
	private Context               mContext;

	public BasePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
        mItemList = new ArrayList<>();
        mTitles = new ArrayList<>();
	}

	@Override
	public final Fragment getItem(int position) {
		// Returns the stored instance; a position outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		return mItemList.get(position);
	}

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}

	/**
	 * A null fragment is skipped along with its title, which keeps the lists the same length; a
	 * null title is still added. Adding after the adapter is attached needs notifyDataSetChanged.
	 */
	public void addFragment(BaseFragment item, String title) {
		if (item == null) {
			return;
		}

		if (mItemList == null) {
			mItemList = new ArrayList<>();
		}
		mItemList.add(item);

		if (mTitles == null) {
			mTitles = new ArrayList<>();
		}
		mTitles.add(title);
	}
}
