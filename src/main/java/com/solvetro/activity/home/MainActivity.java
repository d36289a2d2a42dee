/*
 * Runs a five-page ViewPager with tabs and keeps the filter last reported by the page on screen in
 * mFilter. Pages report through onFilterUpdate and onResetFilter; a page change or a tap on the
 * clear-filter bar replaces mFilter with an empty FilterBean and hides the bar, and the tap also
 * passes that empty filter with reset true to the current page if it implements
 * OnFilterChangedListener. setSelectedPage maps a content type to a page index, and
 * onOffsetChanged allows pull-to-refresh on the current page only while the app bar is fully
 * expanded.
 */
package com.solvetro.activity.home;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BasePagerAdapter;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.fragment.home.CityFragment;
import com.solvetro.fragment.home.HomeFragment;
import com.solvetro.fragment.home.MarketFragment;
import com.solvetro.fragment.home.NoteFragment;
import com.solvetro.fragment.home.QuestionFragment;

/**
 * 旧版主页面：首页、圈子、闲置、同城、问问五页。
 * 各发现页把筛选条件的变化报上来；有筛选条件时显示“清除筛选”，点击后清空当前页的条件。
 */
public class MainActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, FragmentFilterUpdateCallback {

    /**
     * Page positions, in the order initView adds them.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_NOTE = 1;
    private static final int PAGE_MARKET = 2;
    private static final int PAGE_CITY = 3;
    private static final int PAGE_QUESTION = 4;

    @BindView(R.id.main_viewpager)
    ViewPager viewPager;
    @BindView(R.id.main_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_tv_clear_filter)
    TextView tvClearFilter;

    private BasePagerAdapter mPagerAdapter;
    /**
     * The filter last reported by the discovery page on screen.
     */
    private FilterBean mFilter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFilter = new FilterBean();
        mPagerAdapter = new BasePagerAdapter(this, getSupportFragmentManager());
        mPagerAdapter.addFragment(new HomeFragment(), "首页");
        mPagerAdapter.addFragment(new NoteFragment(), "圈子");
        mPagerAdapter.addFragment(new MarketFragment(), "闲置");
        mPagerAdapter.addFragment(new CityFragment(), "同城");
        mPagerAdapter.addFragment(new QuestionFragment(), "问问");
        viewPager.setAdapter(mPagerAdapter);
        // A limit of four with five pages keeps the views of all pages alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // The bar starts hidden because mFilter starts empty.
        setFilterTabShown(false);
    }

    @Override
    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page keeps its own filter; the bar follows the page that reports next.
                mFilter = new FilterBean();
                setFilterTabShown(false);
            }
        });
    }

    /**
     * Switches to the page that lists a content type: 1 notes, 2 idle goods, 3 questions, 4 to 12
     * the same-city kinds. Any other type shows the home page.
     */
    public void setSelectedPage(int type) {
        int page;
        // For example type 7 falls in 4 to 12 and selects PAGE_CITY, index 3; type 0 or 13 falls
        // through to PAGE_HOME.
        if (type == 1) {
            page = PAGE_NOTE;
        } else if (type == 2) {
            page = PAGE_MARKET;
        } else if (type == 3) {
            page = PAGE_QUESTION;
        } else if (type >= 4 && type <= 12) {
            page = PAGE_CITY;
        } else {
            page = PAGE_HOME;
        }
        viewPager.setCurrentItem(page);
    }

    public void setFilterTabShown(boolean isShown) {
        // The field is null after the binding is cleared, so late calls do nothing.
        if (tvClearFilter != null) {
            tvClearFilter.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.main_tv_clear_filter})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tv_clear_filter:
                mFilter = new FilterBean();
                // Only the visible page is told; other pages keep their own filters.
                Fragment fragment = mPagerAdapter.getItem(viewPager.getCurrentItem());
                // Pages that do not implement the listener still get the bar hidden and mFilter
                // cleared, but their own filter is untouched.
                if (fragment instanceof OnFilterChangedListener) {
                    ((OnFilterChangedListener) fragment).onFilterChanged(mFilter, true);
                }
                setFilterTabShown(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterUpdate(FilterBean filterBean) {
        // Stores the page's filter object itself; the bar's visibility is left as it is.
        mFilter = filterBean;
    }

    @Override
    public void onResetFilter() {
        mFilter = new FilterBean();
        setFilterTabShown(false);
    }

    /**
     * Pull-to-refresh of the page on screen only works while its app bar is fully expanded, so the
     * refresh does not fight the app bar's scrolling.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Fragment fragment = mPagerAdapter.getItem(viewPager.getCurrentItem());
        // Pages that are not a BaseFragment or have no refresh layout are skipped; any negative
        // offset, e.g. -12 while collapsing, turns refresh off.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).mRefreshLayout != null) {
            ((BaseFragment) fragment).mRefreshLayout.setEnableRefresh(verticalOffset == 0);
        }
    }
}
