/*
 * Abstract base for the liked and collected list pages. It supplies the shared layout, has its
 * list and empty view bound by ButterKnife, and sets the list up as a vertical list when the view
 * is built.
 */
package com.solvetro.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseFragment;
import com.solvetro.view.EmptyRecyclerView;

/**
 * 赞过的和收藏的列表共用的页面：一个可刷新的列表和空页面。
 * 空页面里有提示文字 text 和按钮 tv_send，由子类设置。
 */
public abstract class BaseLikeCollectionFragment extends BaseFragment {

    @BindView(R.id.like_collection_recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_like_collection;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The refresh layout comes from BaseFragment and may be absent; automatic load-more is
        // switched off, so further pages load only when the user pulls for them.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
    }
}
