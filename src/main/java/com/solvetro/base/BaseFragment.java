/*
 * Keeps the ButterKnife binding alive for exactly the life of the fragment's view. It is made in
 * onCreateView and released in onDestroyView, so a recreated view binds afresh. finishRefresh
 * gives subclasses one place to stop both the refresh and the load-more animation.
 */
package com.solvetro.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;

/**
 * Fragment counterpart of BaseActivity: the view is inflated from getLayoutRes, bound, the
 * optional refresh layout is set up, then initView and addListener run in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Optional binding: layouts without a refresh_layout view leave it null, which is why every
     * use checks it first.
     */
    @BindView(R.id.refresh_layout)
    @Nullable
    public SmartRefreshLayout mRefreshLayout;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Must run before initRefreshLayout, which reads the field this call fills.
        unbinder = ButterKnife.bind(this, view);
        initRefreshLayout();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated follows onCreateView, so bindings and refresh settings are ready when
        // initView starts, and listeners go on only after the views are set up.
        initView(view, savedInstanceState);
        addListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder stops a second onDestroyView from unbinding again.
            unbinder = null;
        }
    }

    /**
     * Empty hook; subclasses override it only when they have listeners to attach.
     */
    protected void addListener() {
    }

    protected void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            // Same defaults as BaseActivity: load-more stays off until a page reports more.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(true);
            mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
            mRefreshLayout.setNestedScrollingEnabled(true);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View view, Bundle savedInstanceState);
}
