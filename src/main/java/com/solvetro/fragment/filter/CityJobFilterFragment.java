/*
 * Adds a welfare grid backed by welfareList, which initView resets to a single unlimited entry;
 * the loaded welfares are appended after it. Clicks store the welfare name in mFilter, position 0
 * storing null, and getWelfareIndex turns the stored name back into a position, so the grid and
 * mFilter stay in step by name.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.publish.WelfareResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.publish.BaseTypeBean;
import com.solvetro.fragment.filter.adapter.SingleSelectionAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘列表的筛选面板：城市、薪资区间和福利（job/welfare，单选）。
 */
public class CityJobFilterFragment extends BaseFilterFragment {

    @BindView(R.id.filter_welfare_recycler)
    RecyclerView welfareRecycler;

    private SingleSelectionAdapter<BaseTypeBean> welfareAdapter;
    /**
     * Positions here are the positions given to welfareAdapter, index 0 being unlimited.
     */
    private List<BaseTypeBean> welfareList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_job;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        welfareAdapter = new SingleSelectionAdapter<>(getContext());
        setGrid(welfareRecycler, welfareAdapter);
        // The fragment can outlive its view, so the list is rebuilt each time the view is set up.
        welfareList.clear();
        welfareList.add(new BaseTypeBean(UNLIMITED, true));
        // Shown at once so the grid has its unlimited entry before the request returns.
        welfareAdapter.updateData(welfareList);
        loadWelfare();
    }

    @Override
    protected void addListener() {
        super.addListener();
        welfareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BaseTypeBean>() {
            @Override
            public void onItemClick(BaseTypeBean item, int pos) {
                mFilter.setWelfareName(pos == 0 ? null : item.getName());
                notifyFilterUpdate();
            }
        });
    }

    @Override
    protected void showFilter() {
        super.showFilter();
        if (welfareAdapter != null) {
            welfareAdapter.setSelectedItem(getWelfareIndex());
        }
    }

    /**
     * Index of the chosen welfare, 0 ("unlimited") when none is chosen or it is not listed.
     */
    private int getWelfareIndex() {
        // e.g. with [不限, A, B] a stored "B" gives 2 and an unknown name gives 0; the scan starts
        // at 1 to skip the catch-all.
        String name = mFilter.getWelfareName();
        if (name != null) {
            for (int i = 1; i < welfareList.size(); i++) {
                if (name.equals(welfareList.get(i).getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void loadWelfare() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getWelfare(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<WelfareResult>() {
                    @Override
                    public void onSucceed(WelfareResult result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result != null && result.getWelfares() != null) {
                            // Appended after the unlimited entry that initView placed.
                            welfareList.addAll(result.getWelfares());
                        }
                        welfareAdapter.updateData(welfareList);
                        // Reapplied because the stored welfare can only be matched once the names
                        // are in.
                        welfareAdapter.setSelectedItem(getWelfareIndex());
                    }

                    // The grid keeps just the unlimited entry.
                    @Override
                    public void onFailed(Throwable e, int code) {
                    }
                }));
    }
}
