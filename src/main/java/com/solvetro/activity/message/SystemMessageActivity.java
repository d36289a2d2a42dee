/*
 * Shows system messages from getSystemMessage in a vertical list with an empty-state view. The
 * first request is made straight from initView using the field's initial page of 1. Pull-down
 * resets page to 1, and pull-up reuses the page left by the last success. Each response fills the
 * adapter, decides whether more pages may be pulled and closes the refresh indicator, while a
 * failure only closes it.
 */
package com.solvetro.activity.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.activity.message.adapter.SystemMessageAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.BaseMessageParam;
import com.solvetro.api.result.message.SystemMessageResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

/**
 * System messages, paged from 1: page 1 replaces the adapter's data and later pages append. `page`
 * is bumped on each response with haveMore == 1, as in ReceivedFollowActivity.
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.msg_rv_sys_msg)
    EmptyRecyclerView rvSysMessage;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    private SystemMessageAdapter mAdatper;
    /**
     * Set to 1 here, since the first request made from initView does not reset it.
     */
    private int page = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvSysMessage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdatper = new SystemMessageAdapter(this);
        rvSysMessage.setAdapter(mAdatper);
        getSystemMessage();
    }

    @Override
    protected void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No page change here. The previous success already moved page forward, and a
                // failed request leaves it in place to be retried.
                getSystemMessage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getSystemMessage();
            }
        });
    }

    private void getSystemMessage() {
        BaseMessageParam param = new BaseMessageParam();
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getSystemMessage(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<SystemMessageResult>() {
                    @Override
                    public void onSucceed(SystemMessageResult data) {
                        // Nothing is shown once the screen is closed and its views are unbound.
                        if (rvSysMessage == null) {
                            return;
                        }
                        // The empty view is attached on the first response that gets this far and
                        // left as it is on later ones.
                        if (rvSysMessage.getEmptyView() == null) {
                            rvSysMessage.setEmptyView(emptyView);
                        }
                        // Page 1 replaces the shown messages and later pages append to them.
                        if (page > 1) {
                            mAdatper.addItems(data.getMessages());
                        } else {
                            mAdatper.updateData(data.getMessages());
                        }
                        // The replace-or-append choice above reads page before this increment, so
                        // it matches the page that was requested. Any value other than 1 stops
                        // further pull-ups.
                        if (data.getHaveMore() == 1) {
                            page++;
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        // finishRefresh is inherited and runs on both outcomes, so the indicator
                        // closes whether the request succeeds or fails.
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        finishRefresh();
                    }
                }));
    }
}
