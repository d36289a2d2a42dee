/*
 * Base screen for message lists. It inflates a shared layout holding a vertical list with thin
 * inset dividers and takes its adapter from the subclass. Both pull-to-refresh and load-more lead
 * to the subclass's getData, which reads page; a pull-down first resets page to 1.
 */
package com.solvetro.activity.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.utils.RecyclerDivider;

public abstract class BaseMessageActivity<V extends BaseRecyclerAdapter> extends BaseActivity {

    @BindView(R.id.msg_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    /** Page to request: getData sends it and advances it on a response with haveMore == 1. */
    protected int page;
    /**
     * Set once in initView from getAdapter. If it is null the list gets no adapter, and subclasses
     * must allow for that.
     */
    protected V mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerDivider(this, 1)
                .setPaddingLeft(16f)
                .setPaddingRight(16f)
                .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider))
                .setDividerSize(0.5f));

        mAdapter = getAdapter();
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void addListener() {
        // mRefreshLayout is inherited from BaseActivity, and this one listener handles both
        // gestures.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts from page 1, while load-more calls getData() with the page
                // that the last response advanced to.
                page = 1;
                getData();
            }
        });
    }

    /**
     * Both abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract void getData();

    abstract V getAdapter();

    protected void setToolbarTitle(@NonNull String title) {
        // A null title is shown as empty text instead of being passed to setText.
        tvTitle.setText(title == null ? "" : title);
    }
}
