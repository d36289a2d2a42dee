/*
 * Lists every topic from the topic-list request and opens TopicPageActivity with the tapped
 * topic's name. loadTopics runs once from initView and again on each pull-to-refresh; both
 * outcomes finish the refresh, success replaces the adapter's data and failure shows the error as
 * a toast.
 */
package com.solvetro.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.activity.home.adapter.TopicListAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.home.TopicListBean;
import com.solvetro.bean.home.TopicListDetailBean;
import com.solvetro.utils.CommonUtils;

/**
 * 更多话题：home/tags 的全部话题，点击进入话题页。
 */
public class TopicListActivity extends BaseActivity {

    @BindView(R.id.topic_list_recycler)
    RecyclerView mRecycler;

    private TopicListAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TopicListAdapter(this);
        mRecycler.setAdapter(mAdapter);
        // The refresh layout is optional; without it the list loads only once.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> loadTopics());
        }
        loadTopics();
    }

    @Override
    protected void addListener() {
        // Depends on initView having created mAdapter first.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TopicListDetailBean>() {
            @Override
            public void onItemClick(TopicListDetailBean item, int pos) {
                // Topics without a name are ignored, since the name is what the next page
                // receives.
                if (item == null || TextUtils.isEmpty(item.getName())) {
                    return;
                }
                Intent intent = new Intent(TopicListActivity.this, TopicPageActivity.class);
                intent.putExtra("topic", item.getName());
                startActivity(intent);
            }
        });
    }

    private void loadTopics() {
        BaseParam param = new BaseParam();
        // The sign is computed from the parameters before it is set, and getPostMap then sends
        // them along with it.
        param.setSign(CommonUtils.getMapParams(param));
        // Each load replaces mApiObserver with a new observer.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<TopicListBean>() {
            @Override
            public void onSucceed(TopicListBean result) {
                // Both callbacks end the refresh, so the spinner stops either way.
                finishRefresh();
                if (result != null) {
                    // A null result keeps the list as it was.
                    mAdapter.updateData(result.getTags());
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                finishRefresh();
                CommonUtils.showShortToast(TopicListActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getTopicList(CommonUtils.getPostMap(param)), mApiObserver);
    }
}
