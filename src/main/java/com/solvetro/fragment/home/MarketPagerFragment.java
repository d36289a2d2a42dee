/*
 * A two-column market grid page nested in a MarketFragment, which it keeps as mParent when its
 * view is set up. Its refresh, load-more and request-callback methods have empty bodies, so
 * nothing in this class sends a request or fills the adapter.
 */
package com.solvetro.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.fragment.home.adapter.MarketRecyclerAdapter;

public class MarketPagerFragment extends BasePagerFragment<MarketRecyclerAdapter> implements ApiObserver.RequestCallback<Object> {

    private MarketFragment mParent;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MarketRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // getParentFragment returns null when this fragment is not nested, and the cast throws
        // ClassCastException if the parent is a different fragment type.
        mParent = (MarketFragment) getParentFragment();
    }

    @Override
    protected void addListener() {
        // Pull and load-more gestures reach these handlers but, with empty bodies, trigger no
        // load.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void onSucceed(Object data) {

    }

    @Override
    public void onFailed(Throwable e, int errorCode) {

    }

}
