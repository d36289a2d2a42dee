package com.solvetro.fragment.home;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.activity.home.MainActivity;
import com.solvetro.base.BaseFragment;

public abstract class BaseDiscoveryFragment extends BaseFragment {

    //label of the tab
    @BindView(R.id.discovery_pager_tab)
    SlidingTabLayout mTab;

    //fragment container in each tab
    @BindView(R.id.discovery_viewpager)
    ViewPager mPager;

    //appbar whose offset changes are reported to MainActivity
    @BindView(R.id.discovery_appbar)
    AppBarLayout mAppbar;

    /**
     * get the layout resources id
     *
     * @return the layout resource id
     */
    @Override
    protected final int getLayoutRes() {
        // Final, so every discovery subclass inflates this layout, which must hold the three ids
        // bound above.
        return R.layout.layout_fragment_discovery;
    }

    @Override
    protected void addListener() {
        super.addListener();
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mAppbar.addOnOffsetChangedListener((MainActivity) getActivity());
    }
}
