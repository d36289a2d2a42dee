/*
 * Shows a paged, single-column list of received likes and collections, loaded from
 * user/reviceCollectionAndLike. initView builds the list and adapter and requests page 1. Pulling
 * down clears the list and requests page 1 again, and pulling up requests the next page. Each
 * successful response appends its items to the list the adapter was built with, and turns
 * load-more on only when haveMore is 1. A failed load-more steps page back, so the same page is
 * asked for next time.
 */
package com.solvetro.activity.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.activity.message.adapter.MyReceivedLikeAndCollectionAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.BaseMessageParam;
import com.solvetro.api.result.message.ReceiveMessageResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.message.ReceiveMessageDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LikeNCollectionActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msg_recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    /**
     * Page number sent with the next request. It starts at 1 in initView, is raised before a
     * load-more request and is lowered again if that request fails.
     */
    private int page;
    /**
     * Only ever cleared or appended to, never reassigned, because the adapter was constructed with
     * this same instance.
     */
    private List<ReceiveMessageDataBean> list;
    private MyReceivedLikeAndCollectionAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_zan_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        page = 1;
        list = new ArrayList<>();
        tvTitle.setText("点赞我的");
        // Load-more runs only when the user pulls up, never on its own when the end of the list is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // With one span, the grid lays items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyReceivedLikeAndCollectionAdapter(this, list);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with page at 1 this requests page 2. If that fails, onFailed puts page
                // back to 1 and the next pull-up asks for 2 again.
                page++;
                loadData();
                // The loading indicator is closed right away, not when the response arrives; the
                // same holds for finishRefresh below.
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Old items are cleared before the new page 1 arrives, since onSucceed only
                // appends.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * 请求收到的点赞和收藏列表
     */
    private void loadData() {
        // 开始网络请求
        BaseMessageParam param = new BaseMessageParam();
        // page is set before the sign is computed from param, so getMapParams reads the object
        // with its page already filled.
        param.setPage(page);
        //签名
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getReceivedMsg("user/reviceCollectionAndLike", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ReceiveMessageResult>() {
                    @Override
                    public void onSucceed(ReceiveMessageResult data) {
                        // Attached on the first successful response, not in initView. Later
                        // responses skip this because getEmptyView is then non-null. Nothing is
                        // shown once the screen is closed and its views are unbound.
                        if (recyclerView != null && recyclerView.getEmptyView() == null) {
                            recyclerView.setEmptyView(emptyView);
                        }
                        if (data != null && refreshLayout != null) {
                            if (data.getDatas() != null && data.getDatas().size() > 0) {
                                list.addAll(data.getDatas());
                                adapter.notifyDataSetChanged();
                            }
                            // Any haveMore value other than 1 turns load-more off, so the user
                            // cannot pull past the last page.
                            if (data.getHaveMore() == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // page never drops below 1, so a failed page-1 request leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));


    }
}
