/*
 * Shows the users who newly followed the current user as a vertical list, paged through
 * getNewAttention, and opens a user's personal home page when an entry is tapped. Pull-down resets
 * page to 1 and requests it, while pull-up requests whatever page currently holds. The response
 * handler chooses between replacing and appending by reading page before advancing it, and it
 * advances only when haveMore is 1. Both success and failure end by closing the refresh indicator.
 */
package com.solvetro.activity.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.activity.message.adapter.ReceivedFollowAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.BaseMessageParam;
import com.solvetro.api.result.message.NewAttentionResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.message.NewAttentionBean;
import com.solvetro.utils.CommonUtils;

public class ReceivedFollowActivity extends BaseActivity {
    @BindView(R.id.msg_rv_follower)
    RecyclerView rvFollower;

    /**
     * Starts at 0 as a field, and onRefresh sets it to 1 before each refresh request. After a
     * success with haveMore == 1 it holds the next page number.
     */
    private int page;

    private ReceivedFollowAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_receive_follow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvFollower.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new ReceivedFollowAdapter(this);
        rvFollower.setAdapter(mAdapter);
        // Starts the first load as a refresh, so it takes the same path as a pull-down.
        mRefreshLayout.autoRefresh();

    }

    @Override
    protected void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here, because it was already advanced by the last successful
                // response.
                getFollowList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getFollowList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NewAttentionBean>() {
            @Override
            public void onItemClick(NewAttentionBean data, int position) {
                CommonUtils.goToPersonalHomePage(ReceivedFollowActivity.this, data.getVisittoken());
            }
        });
    }

    private void getFollowList() {
        BaseMessageParam param = new BaseMessageParam();
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNewAttention(CommonUtils.getPostMap(param)),
                new ApiObserver<NewAttentionResult>(new ApiObserver.RequestCallback<NewAttentionResult>() {
                    @Override
                    public void onSucceed(NewAttentionResult data) {
                        // Nothing is shown once the screen is closed and its views are unbound.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        // Tested before the page++ below, so it sees the page that was requested.
                        // Example: a refresh asks for page 1, its items replace the list, and
                        // haveMore == 1 moves page to 2. The next pull-up then asks for page 2,
                        // and its items are appended.
                        if (page > 1) {
                            mAdapter.addItems(data.getUsers());
                        } else {
                            mAdapter.updateData(data.getUsers());
                        }
                        if (data.getHaveMore() == 1) {
                            page++;
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        finishRefresh();
                    }
                }));
    }
}
