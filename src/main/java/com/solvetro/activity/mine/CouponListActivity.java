/*
 * Shows coupons on two tabbed pages, usable and expired, each a fragment held by a
 * BasePagerAdapter. The adapter is filled before it is set on the ViewPager, and the tab strip is
 * attached last so that it reads the finished pages and their titles.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BasePagerAdapter;
import com.solvetro.fragment.mine.UnusableCouponFragment;
import com.solvetro.fragment.mine.UsableCouponFragment;

/**
 * 我的优惠券：可使用和已失效两页。
 */
public class CouponListActivity extends BaseActivity {

    @BindView(R.id.coupon_sliding_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.coupon_viewpager)
    ViewPager viewPager;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(this, getSupportFragmentManager());
        // Pages follow the order they are added in: usable is index 0 and expired is index 1.
        pagerAdapter.addFragment(new UsableCouponFragment(), "可使用");
        pagerAdapter.addFragment(new UnusableCouponFragment(), "已失效");
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tab layout takes its tabs from the pager's adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void addListener() {
    }
}
