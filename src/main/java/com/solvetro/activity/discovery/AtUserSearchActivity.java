/*
 * Searches for users by the name passed in the launching intent's "extra" string and lists the
 * results. Tapping a row returns the chosen AtUserBean to the caller under the same "extra" key,
 * with RESULT_OK, and closes the screen. initView starts the search with userName, so
 * getIntentData must have filled it in first. Refresh and load-more are switched off, so the list
 * only ever holds the results of that single search.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AtUserRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.SearchUserParam;
import com.solvetro.api.result.common.AtUserResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.RecyclerDivider;

public class AtUserSearchActivity extends BaseActivity {

    @BindView(R.id.at_user_recycler)
    RecyclerView mRecycler;

    private AtUserRecyclerAdapter mRecyclerAdapter;

    /**
     * Stays null when there is no intent or no "extra" string; doSearch then shows a failure toast
     * and sends no request.
     */
    private String userName;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if(intent!=null){
            userName =intent.getStringExtra("extra");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new RecyclerDivider(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(16)
                .setPaddingRight(16)
                .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider)).setDividerSize(0.8f));

        // With both gestures disabled, the user cannot trigger the listener set in addListener by
        // pulling the list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerAdapter = new AtUserRecyclerAdapter(this);
        mRecyclerAdapter.setHasFooter(false);
        mRecycler.setAdapter(mRecyclerAdapter);

        doSearch(userName);

    }

    @Override
    protected void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPge =1;
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        mRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AtUserBean>() {
            @Override
            public void onItemClick(AtUserBean data, int position) {
                Intent intent =new Intent();
                // The caller receives the tapped bean as this activity's result, under the same
                // key that carried the search name in.
                intent.putExtra("extra", data);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    /**
     * Null or empty input returns before the loading dialog is shown, so there is nothing to hide
     * afterwards.
     */
    private void doSearch(String s) {
        if(TextUtils.isEmpty(s)){
            CommonUtils.showShortToast(this,"搜索失败");
            return;
        }

        showLoadingDialog();

        SearchUserParam searchUserParam = new SearchUserParam();
        // The name is set before the sign is computed, so getMapParams sees the filled-in param.
        // The sign is set before getPostMap, so it is included in the posted map.
        searchUserParam.setUser_name(s);
        searchUserParam.setSign(CommonUtils.getMapParams(searchUserParam));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().searchUser(CommonUtils.getPostMap(searchUserParam)),new ApiObserver<AtUserResult>(new ApiObserver.RequestCallback<AtUserResult>() {
            @Override
            public void onSucceed(AtUserResult result) {
                // Both callbacks hide the dialog shown above, so it closes whether the request
                // succeeds or fails.
                hideLoadingDialog();
                mRecyclerAdapter.updateData(result.getUsers());
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(AtUserSearchActivity.this,"搜索结果获取失败");
            }
        }));
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain at_user_recycler, because the binding looks that view up as
        // required.
        return R.layout.activity_search_all;
    }
}
