/*
 * Lists coupons of server type 1 in pages, using the refresh layout that BaseFragment provides as
 * mRefreshLayout. initView sets up the list and starts an automatic refresh. The refresh callback
 * resets page to 1 and calls loadCouponList, while load-more requests the current page. Each
 * response replaces or appends coupons, and page advances only while haveMore is 1.
 */
package com.solvetro.fragment.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetCouponListParam;
import com.solvetro.api.result.mine.CouponListResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.fragment.mine.adapter.CouponRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

public class UnusableCouponFragment extends BaseFragment {

    /**
     * Coupon type sent to the server for this list. UsableCouponFragment sends 0.
     */
    private static final int UNUSABLE_COUPON = 1;

    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;
    @BindView(R.id.coupon_recycler)
    EmptyRecyclerView recyclerView;

    private CouponRecyclerAdapter mAdapter;
    /**
     * Holds its default of 0 until onRefresh sets it to 1. Page 1 replaces the list, and higher
     * pages append to it.
     */
    private int page;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_coupon_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CouponRecyclerAdapter(getContext(), 2);
        recyclerView.setAdapter(mAdapter);

        // Every use of mRefreshLayout is guarded against null. The first page is requested only
        // through this automatic refresh, whose onRefresh sets page to 1.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void addListener() {
        // Runs BaseFragment's own listener setup before attaching the refresh and load-more
        // callbacks.
        super.addListener();
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadCouponList();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    loadCouponList();
                }
            });
        }
    }

    /**
     * 加载列表数据
     */
    private void loadCouponList() {
        GetCouponListParam param = new GetCouponListParam();
        param.setType(UNUSABLE_COUPON);
        param.setPage(page);
        // The sign is computed from param after type and page are set.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCoupnList(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CouponListResult>() {
                    @Override
                    public void onSucceed(CouponListResult entity) {
                        // The empty view is attached once, on the first successful response.
                        if (recyclerView != null && recyclerView.getEmptyView() == null) {
                            recyclerView.setEmptyView(emptyView);
                        }
                        // Stops both indicators before the rows change.
                        finishRefresh();
                        if (page > 1) {
                            mAdapter.addItems(entity.getUserCoupons());
                        } else {
                            mAdapter.updateData(entity.getUserCoupons());
                        }

                        // Example: a first response with haveMore 1 replaces the rows and sets
                        // page to 2. A load-more then appends page 2, and haveMore 0 disables
                        // load-more, leaving page at 2 until a refresh.
                        if (entity.getHaveMore() == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            page++;
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        // Page and rows stay unchanged, so the next load-more retries the same
                        // page.
                        finishRefresh();
                    }
                }));
    }
}
