/*
 * Adds a classify grid whose list depends on a type given by the host. setFilter(filter, type)
 * stores the type first, then the filter, and reloads when a view exists and the type differs from
 * loadedType. For the business type the choice lives in the filter's type field, otherwise in
 * classify_name; the click handler and getSelectedClassify follow the same rule. Replies for a
 * type that is no longer current are dropped.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.fragment.filter.adapter.DefaultAdapter;
import com.solvetro.utils.CommonUtils;

/**
 * 同城列表的筛选面板：城市和同城分类（city/classifys，分类类型由宿主给出）。
 * 商务汇的列表按 type 筛选分类，其余按 classify_name。
 */
public class CityFilterFragment extends BaseFilterFragment {

    @BindView(R.id.filter_classify_recycler)
    RecyclerView classifyRecycler;

    private DefaultAdapter classifyAdapter;
    /**
     * Stays 0 until setFilter(filter, type) is called; initView loads with whatever value it
     * holds.
     */
    private int classifyType;
    /**
     * The type whose classes are shown; -1 until a list is loaded.
     */
    private int loadedType = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_city;
    }

    /**
     * @param type city/classifys type: 1 local service, 5 event, 6 business, 9 other service
     */
    public void setFilter(FilterBean filter, int type) {
        // Set before setFilter(filter) so the showFilter it triggers reads the field for the new
        // type.
        classifyType = type;
        setFilter(filter);
        // Without a view, initView loads for the new type later.
        if (getView() != null && loadedType != classifyType) {
            loadClassify();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        classifyAdapter = new DefaultAdapter(getContext());
        setGrid(classifyRecycler, classifyAdapter);
        loadClassify();
    }

    @Override
    protected void addListener() {
        super.addListener();
        classifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // Position 0 is unlimited and clears the field.
                String name = pos == 0 ? null : item.getName();
                if (classifyType == ApiConstants.CITY_CLASSIFY_BUSINESS) {
                    mFilter.setType(name);
                } else {
                    mFilter.setClassifyName(name);
                }
                notifyFilterUpdate();
            }
        });
    }

    @Override
    protected void showFilter() {
        super.showFilter();
        if (classifyAdapter != null) {
            classifyAdapter.setSelectedItem(getSelectedClassify());
        }
    }

    private String getSelectedClassify() {
        return classifyType == ApiConstants.CITY_CLASSIFY_BUSINESS ? mFilter.getType() : mFilter.getClassifyName();
    }

    private void loadClassify() {
        // Captured so the reply can be compared with the type that is current when it arrives.
        final int type = classifyType;
        // Set before the reply so a repeat setFilter with the same type does not start a second
        // request.
        loadedType = type;
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(type);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
                    @Override
                    public void onSucceed(ClassifyResult result) {
                        if (getView() == null || type != classifyType) {
                            return;
                        }
                        classifyAdapter.updateData(withUnlimited(result == null ? null : result.getClassifys()));
                        classifyAdapter.setSelectedItem(getSelectedClassify());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // -1 lets the next setFilter made with a view request again; a newer load
                        // that changed loadedType is left alone.
                        if (loadedType == type) {
                            loadedType = -1;
                        }
                    }
                }));
    }
}
