/*
 * Adds brand and model grids to the base panel. Brands load once in initView; when they arrive,
 * and on each later showFilter, the brand name in mFilter is looked up in brandList and, if found,
 * that brand's models are requested with the saved model to preselect. Picking a brand clears the
 * model and requests its list. modelBrandId holds the brand of the latest model request, so
 * replies for an earlier brand are dropped. Brands get no unlimited entry, so a click can only set
 * a brand.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.CarModelParam;
import com.solvetro.api.result.publish.CarBrandResult;
import com.solvetro.api.result.publish.CarModelListResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.fragment.filter.adapter.CarBrandRecyclerAdapter;
import com.solvetro.fragment.filter.adapter.CarModelRecyclerAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车列表的筛选面板：城市、品牌（secondcar/brand）、所选品牌的车型（secondcar/model）和价格区间。
 */
public class CityCarFilterFragment extends BaseFilterFragment {

    @BindView(R.id.filter_brand_recycler)
    RecyclerView brandRecycler;
    @BindView(R.id.filter_model_recycler)
    RecyclerView modelRecycler;

    private CarBrandRecyclerAdapter brandAdapter;
    private CarModelRecyclerAdapter modelAdapter;
    /**
     * Brands from the last load, with no catch-all entry; an index found here is passed straight
     * to brandAdapter as the selected position.
     */
    private List<ClassifyBean> brandList = new ArrayList<>();
    /**
     * -1 until the first model request.
     */
    private long modelBrandId = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_car;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        brandAdapter = new CarBrandRecyclerAdapter(getContext());
        setGrid(brandRecycler, brandAdapter);
        modelAdapter = new CarModelRecyclerAdapter(getContext());
        setGrid(modelRecycler, modelAdapter);
        loadBrands();
    }

    @Override
    protected void addListener() {
        super.addListener();
        brandAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // A new brand clears the model, whose list is loaded again.
                mFilter.setBrand(item.getName());
                mFilter.setModel(null);
                // The brand's id keys the model request; null preselects the unlimited model.
                loadModels(item.getId(), null);
                notifyFilterUpdate();
            }
        });
        modelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // The first entry, "unlimited", clears the model.
                mFilter.setModel(pos == 0 ? null : item.getName());
                notifyFilterUpdate();
            }
        });
    }

    /**
     * Clears the brand and model choice after the host reset its filter.
     */
    public void resetSelection() {
        // Before initView the adapters do not exist, so there is nothing to clear.
        if (brandAdapter == null) {
            return;
        }
        // -1 highlights no brand; mFilter is not touched here.
        brandAdapter.setSelectedItem(-1);
        modelAdapter.updateData(null);
        modelRecycler.setVisibility(View.GONE);
    }

    @Override
    protected void showFilter() {
        super.showFilter();
        // Without adapters only the base part can be shown.
        if (brandAdapter == null) {
            return;
        }
        // Before brands arrive brandList is empty, giving -1 and a hidden model grid; loadBrands
        // repeats this match when the list comes in.
        int brandIndex = getBrandIndex(mFilter.getBrand());
        brandAdapter.setSelectedItem(brandIndex);
        if (brandIndex < 0) {
            modelAdapter.updateData(null);
            modelRecycler.setVisibility(View.GONE);
        } else {
            // Issues a fresh model request on every showFilter with a known brand, even when the
            // brand is unchanged.
            loadModels(brandList.get(brandIndex).getId(), mFilter.getModel());
        }
    }

    /**
     * First exact name match, or -1 for an empty name or no match; e.g. "B" in [A, B, C] gives 1.
     */
    private int getBrandIndex(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            for (int i = 0; i < brandList.size(); i++) {
                if (brand.equals(brandList.get(i).getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void loadBrands() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCarBrand(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CarBrandResult>() {
                    @Override
                    public void onSucceed(CarBrandResult result) {
                        if (getView() == null) {
                            return;
                        }
                        // Cleared first so a repeat load does not append to the old brands.
                        brandList.clear();
                        if (result != null && result.getBrands() != null) {
                            brandList.addAll(result.getBrands());
                        }
                        brandAdapter.updateData(brandList);
                        int brandIndex = getBrandIndex(mFilter.getBrand());
                        brandAdapter.setSelectedItem(brandIndex);
                        if (brandIndex >= 0) {
                            loadModels(brandList.get(brandIndex).getId(), mFilter.getModel());
                        } else {
                            modelRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        if (getView() != null) {
                            // A failed brand load hides only the model grid; the brand grid keeps
                            // what it showed.
                            modelRecycler.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * @param selected the model to show as chosen, or null for "unlimited"
     */
    private void loadModels(final long brandId, final String selected) {
        // Set before the request: if brand 3 and then brand 7 are tapped, the reply for 3 arrives
        // with modelBrandId at 7 and is ignored.
        modelBrandId = brandId;
        CarModelParam param = new CarModelParam();
        param.setBrand_id(brandId);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCarModels(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CarModelListResult>() {
                    @Override
                    public void onSucceed(CarModelListResult result) {
                        if (getView() == null || brandId != modelBrandId) {
                            return;
                        }
                        List<ClassifyBean> models = withUnlimited(result == null ? null : result.getModels());
                        modelAdapter.updateData(models);
                        // 0 is the unlimited entry; the search starts at 1 to skip it, and a saved
                        // model missing from the reply stays on 0 while mFilter keeps its name.
                        int modelIndex = 0;
                        if (!TextUtils.isEmpty(selected)) {
                            for (int i = 1; i < models.size(); i++) {
                                if (selected.equals(models.get(i).getName())) {
                                    modelIndex = i;
                                    break;
                                }
                            }
                        }
                        modelAdapter.setSelectedItem(modelIndex);
                        modelRecycler.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Only a failure for the latest brand clears and hides the models.
                        if (getView() != null && brandId == modelBrandId) {
                            modelAdapter.updateData(null);
                            modelRecycler.setVisibility(View.GONE);
                        }
                    }
                }));
    }
}
