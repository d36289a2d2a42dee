/*
 * Lets the user pick job welfares in a three-column grid and return the picks as JSON. The
 * incoming picks are parsed into selectedData first. initView then seeds data with the trailing
 * add tile and starts the welfare request, whose success and failure paths both end by appending
 * earlier picks the server did not list. A tap toggles a welfare or, on the tile, opens a dialog
 * that adds a new selected one. Confirm serialises the selected entries, tile excluded, and
 * finishes.
 */
package com.solvetro.activity.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvetro.R;
import com.solvetro.activity.issue.adapter.RecruitWelfareAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.publish.WelfareResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.publish.BaseTypeBean;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘福利：从 job/welfare 的福利中多选，也可以自己添加。
 * 已选的福利以 JSON 放在 "data" 中传入，确认后只把选中的以同样形式返回。
 */
public class RecruitWelfareActivity extends BaseActivity {

    @BindView(R.id.welfare_recycler)
    RecyclerView recycler;

    /**
     * The welfares followed by one trailing entry that the adapter draws as the add tile.
     */
    private List<BaseTypeBean> data = new ArrayList<>();
    /**
     * Welfares passed in by the caller; only read to preselect matching names and never changed
     * after getIntentData.
     */
    private List<BaseTypeBean> selectedData = new ArrayList<>();
    private RecruitWelfareAdapter adapter;

    @Override
    protected void getIntentData() {
        // A missing extra or a null parse result leaves selectedData empty, and any parse
        // exception is swallowed, so the screen then starts with nothing selected.
        try {
            List<BaseTypeBean> list = new Gson().fromJson(getIntent().getStringExtra("data"),
                    new TypeToken<List<BaseTypeBean>>() {
                    }.getType());
            if (list != null) {
                selectedData.addAll(list);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recruit_welfare;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The tile must exist before getWelfare runs: addWelfare inserts at size() - 1, which
        // would be -1 on an empty list and throw.
        data.add(new BaseTypeBean("", false));
        adapter = new RecruitWelfareAdapter(R.layout.item_recruit_welfare, data);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        getWelfare();
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Positions follow the grid as drawn, so the last one is the add tile; any other
                // position flips its own selected flag in place.
                if (position == data.size() - 1) {
                    showAddDialog();
                } else {
                    data.get(position).setSelected(!data.get(position).isSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.welfare_tv_confirm})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.welfare_tv_confirm:
                List<BaseTypeBean> result = new ArrayList<>();
                // Stops before the tile. If nothing is selected, the returned extra is the JSON of
                // an empty list.
                for (int i = 0; i < data.size() - 1; i++) {
                    if (data.get(i).isSelected()) {
                        result.add(data.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("data", new Gson().toJson(result)));
                finish();
                break;
            default:
                break;
        }
    }

    private boolean contains(String name) {
        // Compares names over real welfares only, so the tile's empty name never matches.
        for (int i = 0; i < data.size() - 1; i++) {
            if (TextUtils.equals(data.get(i).getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a welfare in front of the add tile.
     */
    private void addWelfare(String name, boolean selected) {
        data.add(data.size() - 1, new BaseTypeBean(name, selected));
    }

    /**
     * Matches by name only, so a server welfare counts as picked when any incoming entry shares
     * its name.
     */
    private boolean isSelected(String name) {
        for (BaseTypeBean bean : selectedData) {
            if (TextUtils.equals(bean.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    private void getWelfare() {
        showLoadingDialog();
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<WelfareResult>() {
            @Override
            public void onSucceed(WelfareResult result) {
                hideLoadingDialog();
                if (result != null && result.getWelfares() != null) {
                    for (BaseTypeBean bean : result.getWelfares()) {
                        // Blank names and repeats are dropped. Example: incoming picks [A, X] and
                        // server list [A, B, A] give A selected, B unselected and the second A
                        // skipped; addOwnWelfares then adds X selected, so the grid reads A, B, X,
                        // tile.
                        if (!TextUtils.isEmpty(bean.getName()) && !contains(bean.getName())) {
                            addWelfare(bean.getName(), isSelected(bean.getName()));
                        }
                    }
                }
                addOwnWelfares();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // On failure only the earlier picks are added, so the caller's selection still
                // shows after a failed request.
                addOwnWelfares();
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getWelfare(CommonUtils.getPostMap(param)), mApiObserver);
    }

    /**
     * Welfares chosen earlier that the server does not list were added by the user; they stay
     * selected.
     */
    private void addOwnWelfares() {
        for (BaseTypeBean bean : selectedData) {
            if (!TextUtils.isEmpty(bean.getName()) && !contains(bean.getName())) {
                addWelfare(bean.getName(), true);
            }
        }
        // This single refresh also covers the server entries added in onSucceed, which do not
        // notify on their own.
        adapter.notifyDataSetChanged();
    }

    private void showAddDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入福利");
        new AlertDialog.Builder(this)
                .setTitle("添加福利")
                .setView(editText)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed; blank input closes the dialog with no change, and a
                        // name already in the grid shows a toast instead of adding a duplicate.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            return;
                        }
                        if (contains(name)) {
                            CommonUtils.showShortToast(RecruitWelfareActivity.this, "该福利已存在");
                            return;
                        }
                        // A welfare typed by the user starts selected and sits just before the
                        // tile.
                        addWelfare(name, true);
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
