/*
 * Edits a FilterBean owned by the host: setFilter keeps the host's object itself, clicks write
 * into it, and confirmFilter adds the trimmed price text before handing it back. Every click also
 * reports confirmFilter's result to the activity when that activity implements
 * FragmentFilterUpdateCallback. showFilter draws mFilter into the views; it runs from
 * onViewCreated, and from setFilter once a view exists, and subclasses extend it for their own
 * grids. The city load callbacks leave the adapter alone once the view is gone.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.common.CityResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.CityBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.fragment.filter.adapter.DefaultAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页侧滑筛选面板的公共部分：城市选择，以及有价格区间的面板的最低价和最高价。
 * 面板改动的是宿主交来的 FilterBean；选项一变就告诉宿主（若宿主实现了 FragmentFilterUpdateCallback），
 * 确认时交回该 FilterBean。
 */
public abstract class BaseFilterFragment extends BaseFragment implements FilterCallback {

    /**
     * Label of the catch-all entry that withUnlimited puts at position 0; click handlers treat
     * position 0 as clearing the option.
     */
    protected static final String UNLIMITED = "不限";

    @BindView(R.id.filter_city_recycler)
    RecyclerView cityRecycler;
    /**
     * Only panels with a price range have these fields; both are bound as optional views, so
     * city-only panels see null and skip every price step.
     */
    @BindView(R.id.filter_edt_price_min)
    @Nullable
    EditText editPriceMin;
    @BindView(R.id.filter_edt_price_max)
    @Nullable
    EditText editPriceMax;

    /**
     * Not null once setFilter or initView has run.
     */
    protected FilterBean mFilter;
    private DefaultAdapter cityAdapter;

    /**
     * Can be called before the view exists; the panel then shows the filter once it is created.
     */
    public void setFilter(FilterBean filter) {
        // A null filter becomes an empty one, so later code can call mFilter methods without
        // checks.
        mFilter = filter == null ? new FilterBean() : filter;
        // Without a view the fields are not there yet; onViewCreated shows the filter later.
        if (getView() != null) {
            showFilter();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The host may not have called setFilter before the view is built.
        if (mFilter == null) {
            mFilter = new FilterBean();
        }
        cityAdapter = new DefaultAdapter(getContext());
        setGrid(cityRecycler, cityAdapter);
        loadCities();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFilter();
    }

    @Override
    protected void addListener() {
        super.addListener();
        cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // The first entry, "unlimited", clears the city.
                mFilter.setCity(pos == 0 ? null : item.getName());
                // Goes through confirmFilter, so price text typed so far is stored along with the
                // city change.
                notifyFilterUpdate();
            }
        });
    }

    @Override
    public FilterBean confirmFilter() {
        if (mFilter == null) {
            mFilter = new FilterBean();
        }
        // Example: " 100 " is stored as "100" and a blank field as null; the text is not checked
        // to be a number.
        if (editPriceMin != null && editPriceMax != null) {
            String min = editPriceMin.getText().toString().trim();
            String max = editPriceMax.getText().toString().trim();
            mFilter.setPriceMin(TextUtils.isEmpty(min) ? null : min);
            mFilter.setPriceMax(TextUtils.isEmpty(max) ? null : max);
        }
        return mFilter;
    }

    /**
     * Shows mFilter in the panel. Subclasses add their own options and call super.
     */
    protected void showFilter() {
        if (cityAdapter != null) {
            cityAdapter.setSelectedItem(mFilter.getCity());
        }
        if (editPriceMin != null && editPriceMax != null) {
            // Null prices are shown as empty text, the reverse of what confirmFilter does.
            editPriceMin.setText(mFilter.getPriceMin() == null ? "" : mFilter.getPriceMin());
            editPriceMax.setText(mFilter.getPriceMax() == null ? "" : mFilter.getPriceMax());
        }
    }

    protected void notifyFilterUpdate() {
        // Hosts that are not activities, or that lack the callback, hear nothing; the change still
        // sits in mFilter.
        if (getActivity() instanceof FragmentFilterUpdateCallback) {
            ((FragmentFilterUpdateCallback) getActivity()).onFilterUpdate(confirmFilter());
        }
    }

    protected void setGrid(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Three-column grid shared by the option lists; nested scrolling is off so the list leaves
        // scrolling to its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts "unlimited" in front of the given names.
     */
    protected List<ClassifyBean> withUnlimited(List<ClassifyBean> list) {
        List<ClassifyBean> result = new ArrayList<>();
        result.add(new ClassifyBean(UNLIMITED));
        if (list != null) {
            for (ClassifyBean bean : list) {
                // Empty names and "全部" are dropped so there is one catch-all; e.g. [全部, 北京]
                // becomes [不限, 北京], and null gives [不限].
                if (!TextUtils.isEmpty(bean.getName()) && !"全部".equals(bean.getName())) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    private void loadCities() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getCityList(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
                    @Override
                    public void onSucceed(CityResult result) {
                        // The reply may arrive after the view is destroyed; then the adapter is
                        // left alone.
                        if (getView() == null) {
                            return;
                        }
                        List<ClassifyBean> cities = new ArrayList<>();
                        if (result != null && result.getCitys() != null) {
                            for (CityBean city : result.getCitys()) {
                                cities.add(new ClassifyBean(city.getCityName()));
                            }
                        }
                        cityAdapter.updateData(withUnlimited(cities));
                        // The list was replaced, so the stored city is matched again by name.
                        cityAdapter.setSelectedItem(mFilter.getCity());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        if (getView() != null) {
                            // On failure only the unlimited entry is shown, selected by position.
                            cityAdapter.updateData(withUnlimited(null));
                            cityAdapter.setSelectedItem(0);
                        }
                    }
                }));
    }
}
