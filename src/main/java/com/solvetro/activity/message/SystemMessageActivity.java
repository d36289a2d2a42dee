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
import com.solvetro.api.result.message.SystemMessageResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

/**
 * System messages. Every response replaces the adapter's data, on refresh and on load-more alike.
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.msg_rv_sys_msg)
    EmptyRecyclerView rvSysMessage;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    private SystemMessageAdapter mAdatper;
    private int page;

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
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getSystemMessage(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<SystemMessageResult>() {
                    @Override
                    public void onSucceed(SystemMessageResult data) {
                        // Attached on the first successful response only. Afterwards getEmptyView
                        // is non-null and this is skipped.
                        if (rvSysMessage.getEmptyView() == null) {
                            rvSysMessage.setEmptyView(emptyView);
                        }
                        // Replaces the shown messages rather than appending to them.
                        mAdatper.updateData(data.getMessages());
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Failure only ends the indicator, and the messages already shown stay.
                        finishRefresh();
                    }
                }));
    }
}
