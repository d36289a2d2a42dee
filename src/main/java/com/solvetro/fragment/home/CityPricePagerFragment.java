/*
 * Page meant to sit inside a CityFragment, showing city rows with prices through a
 * CityWithPriceAdapter in a vertical list. It registers a refresh/load-more listener on the base
 * pager's refresh layout and implements ApiObserver.RequestCallback.
 */
package com.solvetro.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.fragment.home.adapter.CityWithPriceAdapter;

public class CityPricePagerFragment extends BasePagerFragment<CityWithPriceAdapter>
        implements ApiObserver.RequestCallback {
    private CityFragment mParent;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless this page is hosted by a CityFragment; with no
        // parent it stores null.
        mParent = (CityFragment) getParentFragment();
        mAdapter = new CityWithPriceAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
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
    public void onFailed(Throwable e, int type) {

    }

    @Override
    public void onSucceed(Object data) {

    }
}
