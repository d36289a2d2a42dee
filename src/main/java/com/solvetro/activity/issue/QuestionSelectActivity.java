/*
 * Shows a list of question categories fetched from the server and hands the chosen category's name
 * back to the calling activity. initView builds an adapter over an empty shared list and then
 * calls getData. getData posts a signed request and, on success, appends every category except two
 * fixed names to that list before refreshing the adapter. Tapping an item returns its name as the
 * "categroy" extra with RESULT_OK and finishes the activity.
 */
package com.solvetro.activity.issue;

import android.app.Activity;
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
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class QuestionSelectActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private ClassSelectAdapter adapter;
    /**
     * The adapter is given this same list, so categories added here appear once
     * notifyDataSetChanged runs. Adapter positions index straight into it.
     */
    private List<ClassifyBean> data = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_question_select;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before any data arrives, so the list starts empty until the request succeeds.
        adapter = new ClassSelectAdapter(R.layout.item_class_select, data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // data.get(position) matches the tapped row only because the adapter displays this
                // very list in the same order.
                intent.putExtra("categroy", QuestionSelectActivity.this.data.get(position).getName());
                QuestionSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        BaseParam param = new BaseParam() ;
        // The sign is computed from the parameters before setSign is called, so the sign is not
        // part of its own input. The signed object is then turned into the POST map.
        String sign = CommonUtils.getMapParams(param) ;
        param.setSign(sign);
        Observable<BaseResult<ClassifyResult>> calssify = ApiRetrofitClient.buildApi().getClassify("question/classifys", CommonUtils.getPostMap(param));
        // The dialog is shown before the request starts, and both callbacks hide it, so it closes
        // whether the request succeeds or fails.
        showLoadingDialog();
        ApiRetrofitClient.doOption(calssify, new ApiObserver<ClassifyResult>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult result) {
                hideLoadingDialog();
                // Hides the dialog first, then discards the result if the activity is finishing or
                // destroyed, so a dead screen's list and adapter are never touched.
                if(isDestroyed() || isFinishing()) return;
                if(result != null && result.getClassifys() != null){
                    for(ClassifyBean bean : result.getClassifys()){
                        // Drops the two entries whose names equal these fixed strings. A null
                        // result or null category list leaves data empty.
                        if(!TextUtils.equals(bean.getName(), "最新") && !TextUtils.equals("全部", bean.getName())) {
                            data.add(bean) ;
                        }

                    }
                }
                if(adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                // On failure the list stays empty and no error is shown; the user can only go
                // back.
                hideLoadingDialog();
            }
        }));
    }

    @Override
    protected void addListener() {

    }

    /**
     * Going back this way sets no result, so the caller gets the default RESULT_CANCELED with no
     * "categroy" extra.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
