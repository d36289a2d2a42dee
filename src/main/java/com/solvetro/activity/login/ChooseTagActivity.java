/*
 * Runs the tag-picking step of sign-up. It receives either a RegisterParam or a
 * ThirdRegisterParam, and type decides which one is in use. It loads labels from the server into a
 * TagFlowLayout and lets the user pick up to eight. The chosen label names are written,
 * comma-joined, into the active param's labels, and the flow moves on to ChooseFriendsActivity.
 * mTagList is shared by the adapter, the network callback and getSelectedTags, so it is mutated in
 * place and never replaced.
 */
package com.solvetro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.login.adapter.RegisterTagsAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.api.result.common.LabelListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.LabelBean;
import com.solvetro.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChooseTagActivity extends BaseActivity {

    @BindView(R.id.tags_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.choose_tag_btn)
    TextView tvNext;

    /**
     * Only one of these two params is non-null after getIntentData: thirdParam when type > 0,
     * registerParam otherwise.
     */
    private RegisterParam registerParam;
    private ThirdRegisterParam thirdParam;
    private int type;

    private List<LabelBean> mTagList;
    private RegisterTagsAdapter mTagsAdapter;

    private static final int MAX_TAGS_COUNT = 8;
    /**
     * Set once the skip menu item is used and never cleared, so every later onStart reloads the
     * tags.
     */
    private boolean isSkip;

    public static void actionIntent(Context context, RegisterParam registerParam, ThirdRegisterParam thirdParam, int type) {
        Intent intent = new Intent(context, ChooseTagActivity.class);
        // Both params go under the same "extra" key and type selects which one. getIntentData
        // applies the same type > 0 rule to read it back. The casts pick the putExtra(String,
        // Parcelable) overload.
        intent.putExtra("extra", type > 0 ? (Parcelable) thirdParam : (Parcelable) registerParam);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra defaults to 0, which is treated as a regular registration.
            type = intent.getIntExtra("type", 0);
            if (type > 0) {
                thirdParam = intent.getParcelableExtra("extra");
            } else {
                registerParam = intent.getParcelableExtra("extra");
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTagList = new ArrayList<>();

        tagFlowLayout.setMaxSelectCount(MAX_TAGS_COUNT);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // getSelectedTags returns null when no tags are loaded and "" when none are
                // selected, and both disable Next. Any selection gives a non-empty string and
                // enables it.
                if (!TextUtils.isEmpty(getSelectedTags())) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
                return false;
            }
        });

        // The adapter holds the same list object that getTags clears and refills, so
        // notifyDataChanged is enough to redraw the tags.
        mTagsAdapter = new RegisterTagsAdapter(this, mTagList);
        tagFlowLayout.setAdapter(mTagsAdapter);

        getTags();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start isSkip is false, so only the fetch from initView runs. After skip has
        // been used, coming back to this screen fetches the tags again.
        if (isSkip) {         // 处理选择标签页 选择 跳过功能
            getTags();
        }
    }

    @OnClick({R.id.choose_tag_btn})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_tag_btn:
                done();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_skip) {
            isSkip = true;
            // Skipping forwards the param without setting labels on it.
            ChooseFriendsActivity.actionIntent(this, registerParam, thirdParam, type);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取标签
     */
    private void getTags() {
        showLoadingDialog();
        BaseParam baseParam = new BaseParam();
        // The signature is computed over the param before it is turned into the post map.
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        Observable<BaseResult<LabelListResult>> observable = ApiRetrofitClient.buildApi().getLabels(CommonUtils.getPostMap(baseParam));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<LabelListResult>() {
            @Override
            public void onSucceed(LabelListResult response) {
                // The list is cleared before refilling, so a reload replaces the tags rather than
                // appending to them. A null or empty label list leaves the screen with no tags.
                mTagList.clear();
                if (response.getLabels() != null && !response.getLabels().isEmpty()) {
                    mTagList.addAll(response.getLabels());
                }
                mTagsAdapter.notifyDataChanged();
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, int state) {
                // On failure the previous tag list stays as it was.
                hideLoadingDialog();
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * do next
     */
    private void done() {
        if (type <= 0) {
            // The Next button is enabled only while at least one tag is selected, so this normally
            // receives a non-empty string.
            registerParam.setLabels(getSelectedTags());
        } else {
            thirdParam.setLabels(getSelectedTags());
        }
        // Both params are passed and the receiver uses type to pick the non-null one, just as this
        // screen does.
        ChooseFriendsActivity.actionIntent(this, registerParam, thirdParam, type);
    }

    private String getSelectedTags() {
        if (mTagList == null || mTagList.size() == 0) {
            return null;
        }
        StringBuilder labels = new StringBuilder();
        // Selected entries are positions into mTagList, which is the adapter's backing list. For
        // example, with tags [A, B, C] and positions 0 and 2 selected, the loop yields "A,C," with
        // a comma after each name. The order follows the iteration of the returned set.
        Set<Integer> selectSet = tagFlowLayout.getSelectedList();
        for (Integer selectIndex : selectSet) {
            LabelBean label = mTagList.get(selectIndex);
            labels.append(label.getLabelName());
            labels.append(",");
        }
        String selectedLabels = labels.toString();
        labels.setLength(0);
        return selectedLabels;
    }
}
