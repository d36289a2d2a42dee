/*
 * Lets the user pick a category before publishing. Once the view is ready, it shows a loading
 * dialog, runs the request the subclass supplies, and fills a list with the returned entries.
 * Tapping a row starts the publish screen that the subclass chooses for that entry, passes the
 * category name and any received topic, and closes this screen. Subclasses provide the title, the
 * request and the target screen class, and may append entries through onDataLoaded before the list
 * is redrawn.
 */
package com.solvetro.activity.issue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvetro.R;
import com.solvetro.activity.issue.adapter.ClassSelectAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布前选择分类：列出服务器的分类，选中后打开对应的发布页，分类名放在 "categroy" 中，
 * 从发布入口带来的 "topic" 原样转交。
 */
public abstract class BaseClassSelectActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The adapter is built on this same list, so the list is cleared and refilled in place rather
     * than replaced.
     */
    protected List<ClassifyBean> data = new ArrayList<>();
    private ClassSelectAdapter adapter;
    /**
     * Null when the launching intent has no topic extra; only a non-empty value is forwarded.
     */
    private String topic;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_class_select;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        topic = getIntent().getStringExtra("topic");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(getTitleText());
        adapter = new ClassSelectAdapter(R.layout.item_class_select, data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly, which holds because the adapter shows exactly
                // this list.
                ClassifyBean bean = data.get(position);
                Intent intent = new Intent(BaseClassSelectActivity.this, getPublishClass(bean));
                intent.putExtra("categroy", bean.getName());
                if (!TextUtils.isEmpty(topic)) {
                    intent.putExtra("topic", topic);
                }
                startActivity(intent);
                // Finishing here means going back from the publish screen does not return to the
                // picker.
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Runs after the adapter is set up, so a response always has an adapter to notify.
        getData();
    }

    @Override
    protected void addListener() {
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData() {
        showLoadingDialog();
        ApiRetrofitClient.doOption(getClassifyRequest(), new ApiObserver<ClassifyResult>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult result) {
                hideLoadingDialog();
                // The dialog is hidden even when the screen is closing; only the list update is
                // skipped then.
                if (isDestroyed() || isFinishing()) return;
                // A null result or a null list leaves data empty, and onDataLoaded still runs.
                data.clear();
                if (result != null && result.getClassifys() != null) {
                    // The list filters "全部" and "最新" are not categories one can publish in.
                    for (ClassifyBean bean : result.getClassifys()) {
                        if (!TextUtils.equals(bean.getName(), "最新") && !TextUtils.equals("全部", bean.getName())) {
                            data.add(bean);
                        }
                    }
                }
                onDataLoaded(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                hideLoadingDialog();
                if (isDestroyed() || isFinishing()) return;
                // On failure the list is not cleared; on the only load, from initView, it is still
                // empty, so the list shows just what onDataLoaded adds.
                onDataLoaded(data);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Lets a screen add entries of its own after the server's list.
     */
    protected void onDataLoaded(List<ClassifyBean> data) {
    }

    protected abstract String getTitleText();

    protected abstract Observable<BaseResult<ClassifyResult>> getClassifyRequest();

    /**
     * Receives the tapped entry, so a single picker can send different categories to different
     * publish screens.
     */
    protected abstract Class getPublishClass(ClassifyBean bean);
}
