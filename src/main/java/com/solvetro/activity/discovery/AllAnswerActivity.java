/*
 * Lists answers in a vertical RecyclerView backed by an AnswerRecyclerAdapter, using the layout
 * returned by getLayoutRes. It hooks into the mRefreshLayout container inherited from
 * BaseActivity, where a pull-to-refresh resets the page counter.
 */
package com.solvetro.activity.discovery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.activity.discovery.adapter.AnswerRecyclerAdapter;
import com.solvetro.base.BaseActivity;

public class AllAnswerActivity extends BaseActivity {

    @BindView(R.id.answer_recycler)
    RecyclerView mRecyclerView;

    private AnswerRecyclerAdapter mAdapter;

    /**
     * Page counter for the answer list; it starts at 1 and a pull-to-refresh sets it back to 1.
     */
    private int page = 1;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_all_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AnswerRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        // The inherited refresh layout may be null, so the listener is attached only when it
        // exists.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    //下拉刷新
                    page = 1;
                }
            });
        }
    }
}
