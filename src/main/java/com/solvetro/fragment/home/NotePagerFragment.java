/*
 * Lists notes in a two-column staggered grid as a child of NoteFragment. The parent is cast in
 * initView, so a parent of any other fragment type throws ClassCastException. The refresh listener
 * only rewinds page to 1. As a request callback it ignores successes and shows a network-failure
 * toast on failure.
 */
package com.solvetro.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.fragment.home.adapter.NoteRecyclerAdapter;
import com.solvetro.utils.CommonUtils;

public class NotePagerFragment extends BasePagerFragment<NoteRecyclerAdapter> implements ApiObserver.RequestCallback<Object> {

    /**
     * Parent NoteFragment, taken from getParentFragment when the view is set up.
     */
    private NoteFragment mParent;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mParent = (NoteFragment) getParentFragment();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new NoteRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        super.addListener();
        if (mRefreshLayout != null) {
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
    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFailed(Throwable throwable, int i) {
        // The toast needs a context, so it relies on getContext while the fragment is attached.
        CommonUtils.showShortToast(getContext(), "网络连接失败，请稍后再试");
    }
}
