/*
 * Lets the user pick a topic label. The list starts with popular labels from the server, switches
 * to search results while text is typed, and goes back to popular labels when the box is cleared.
 * Each server reply is shown only if it still matches the current state held in keyword, so a slow
 * reply cannot overwrite newer results. Tapping a label, or successfully creating one from the
 * typed text, ends the screen with that name as the result.
 */
package com.solvetro.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.login.adapter.RegisterTagsAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CreateLabelParam;
import com.solvetro.api.param.common.SearchLabelParam;
import com.solvetro.api.result.common.LabelListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.LabelBean;
import com.solvetro.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题：先显示热门话题，输入后搜索话题；没有同名话题时可以新建（common/createLabel）。
 * 选中的话题名以 RESULT_OK 放在 "extra" 中返回。
 */
public class TopicActivity extends BaseActivity {

    @BindView(R.id.topic_edt_search)
    EditText editSearch;
    @BindView(R.id.topic_tv_label_title)
    TextView tvLabelTitle;
    @BindView(R.id.topic_flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.topic_tv_create)
    TextView tvCreate;

    /**
     * Backs the flow layout's adapter. showLabels refills this same list object in place, and tag
     * clicks index into it.
     */
    private List<LabelBean> mLabelList;
    private RegisterTagsAdapter mAdapter;
    /**
     * The text of the latest search; replies to older searches are dropped.
     */
    private String keyword;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list has to exist before the adapter is built over it, because every later update
        // changes this instance rather than replacing it.
        mLabelList = new ArrayList<>();
        mAdapter = new RegisterTagsAdapter(this, mLabelList);
        flowLayout.setAdapter(mAdapter);
        // The create button stays hidden until a search reply shows no exact match.
        tvCreate.setVisibility(View.GONE);
        loadHotLabels();
    }

    @Override
    protected void addListener() {
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mLabelList, the list the adapter draws from, so it names
                // the tag that was tapped.
                backWithTopic(mLabelList.get(position).getLabelName());
                return true;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, and each non-empty text starts a search and moves keyword to
                // it. For example, typing "ab" searches "a" and then "ab"; if the reply for "a"
                // arrives last, it is dropped because keyword is "ab". Text made only of "#" and
                // spaces cleans to empty, and clearing sets keyword to null, which lets popular
                // labels show again and makes late search replies be dropped.
                String key = getInputTopic();
                if (TextUtils.isEmpty(key)) {
                    keyword = null;
                    tvCreate.setVisibility(View.GONE);
                    loadHotLabels();
                } else {
                    searchLabels(key);
                }
            }
        });
    }

    @OnClick({R.id.topic_tv_create})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_tv_create:
                // The cleaned text is what gets created, so typing "#cat" creates "cat".
                createLabel(getInputTopic());
                break;
            default:
                break;
        }
    }

    /**
     * The typed topic without a leading "#" and surrounding spaces.
     */
    private String getInputTopic() {
        // Example: " # #foo " trims to "# #foo", the first pass gives "#foo", and the second gives
        // "foo". Input of only "#" gives "".
        String text = editSearch.getText().toString().trim();
        while (text.startsWith("#")) {
            text = text.substring(1).trim();
        }
        return text;
    }

    private void showLabels(List<LabelBean> labels) {
        // A null list shows an empty list. notifyDataChanged makes the flow layout redraw its tags
        // from mLabelList.
        mLabelList.clear();
        if (labels != null) {
            mLabelList.addAll(labels);
        }
        mAdapter.notifyDataChanged();
    }

    private void loadHotLabels() {
        tvLabelTitle.setText("热门话题");
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHotLabel(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<LabelListResult>() {
                    @Override
                    public void onSucceed(LabelListResult result) {
                        // A search started meanwhile owns the list.
                        if (keyword != null || isFinishing()) {
                            return;
                        }
                        showLabels(result == null ? null : result.getLabels());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Failures follow the same rule: once a search has begun, or the screen is
                        // closing, the error is neither shown nor allowed to empty the results.
                        if (keyword != null || isFinishing()) {
                            return;
                        }
                        showLabels(null);
                        CommonUtils.showShortToast(TopicActivity.this, e.getMessage());
                    }
                }));
    }

    private void searchLabels(final String key) {
        // keyword is set before the request goes out, so from this point any reply to an older
        // search is rejected.
        keyword = key;
        tvLabelTitle.setText("相关话题");
        SearchLabelParam param = new SearchLabelParam();
        param.setKeyword(key);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().searchLabel(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<LabelListResult>() {
                    @Override
                    public void onSucceed(LabelListResult result) {
                        // A reply is dropped when its key no longer equals keyword. After the box
                        // is cleared keyword is null, so equals is false and the reply is dropped
                        // as well.
                        if (!key.equals(keyword) || isFinishing()) {
                            return;
                        }
                        List<LabelBean> labels = result == null ? null : result.getLabels();
                        showLabels(labels);
                        // A new topic can be made only when no topic has exactly this name.
                        boolean exists = false;
                        // The match is exact and case-sensitive. For example, the key "Cat" with
                        // only a label "cat" still offers creation.
                        if (labels != null) {
                            for (LabelBean bean : labels) {
                                if (key.equals(bean.getLabelName())) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        // The button text is set on each reply so it always names the current key.
                        tvCreate.setText(String.format("创建话题 #%s", key));
                        tvCreate.setVisibility(exists ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        if (!key.equals(keyword) || isFinishing()) {
                            return;
                        }
                        // When the search fails, the list is emptied and creation is offered,
                        // because no existing match could be confirmed.
                        showLabels(null);
                        tvCreate.setText(String.format("创建话题 #%s", key));
                        tvCreate.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void createLabel(final String name) {
        // An empty name, such as one made only of "#" and spaces, is refused with a prompt and no
        // request is sent.
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showShortToast(this, "请输入话题");
            return;
        }
        // The loading dialog is hidden in both callbacks, so it cannot stay on screen after either
        // outcome.
        showLoadingDialog();
        CreateLabelParam param = new CreateLabelParam();
        param.setLabel_name(name);
        param.setSign(CommonUtils.getMapParams(param));
        // The observer is stored in the inherited mApiObserver field rather than in a local
        // variable.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                // Returns the name that was sent; nothing is read from the server's reply.
                backWithTopic(name);
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(TopicActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().createLabel(CommonUtils.getPostMap(param)), mApiObserver);
    }

    private void backWithTopic(String topic) {
        // Tapping a label and creating a topic both leave through here, so the chosen name is
        // always returned under "extra".
        setResult(RESULT_OK, new Intent().putExtra("extra", topic));
        finish();
    }
}
