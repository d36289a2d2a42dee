/*
 * Lists questions vertically as a child of QuestionFragment. The parent is cast in initView, so a
 * parent of any other fragment type throws ClassCastException. The refresh listener only rewinds
 * page to 1. The raw request callback methods are both empty, so neither results nor failures
 * produce any effect here.
 */
package com.solvetro.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.fragment.home.adapter.QuestionRecyclerAdapter;

public class QuestionPagerFragment extends BasePagerFragment<QuestionRecyclerAdapter> implements ApiObserver.RequestCallback {

    /**
     * Parent QuestionFragment, taken from getParentFragment when the view is set up.
     */
    private QuestionFragment mParent;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mParent = (QuestionFragment) getParentFragment();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mAdapter = new QuestionRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        super.addListener();
        // mRefreshLayout is used without a null check here, unlike NotePagerFragment.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh only rewinds the page counter and starts no request here.
                page = 1;
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFailed(Throwable throwable, int i) {

    }
}
