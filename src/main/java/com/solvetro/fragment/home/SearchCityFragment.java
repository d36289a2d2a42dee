/*
 * Shows same-city search results on top of BaseSearchFragment. request posts the keyword, city and
 * page to the all-city list call, appends the returned posts to list, and reports haveMore through
 * onLoaded, which calls showData. showData builds a new single-column adapter over list each time.
 * A row click opens the detail screen picked by the post's type. clearData empties list before a
 * refresh or a new keyword, so that page 1 starts from nothing.
 */
package com.solvetro.fragment.home;

import android.content.Intent;

import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetAllCityListParam;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.fragment.home.adapter.TopicCityAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：同城，点击按类型打开对应的详情页
 */
public class SearchCityFragment extends BaseSearchFragment {

    /**
     * Holds every page loaded for the current keyword, with page 2 appended after page 1, so
     * clearData has to run before any page-1 reload or the old rows stay.
     */
    private List<CityBean> list = new ArrayList<>();

    @Override
    protected void clearData() {
        list.clear();
    }

    @Override
    protected void showData() {
        // false keeps one column whether or not list is empty.
        setLayoutManager(false, list.size() > 0);
        TopicCityAdapter adapter = new TopicCityAdapter(getActivity(), keyword, list);
        adapter.setOnParentLayoutClickListener(position -> {
            CityBean bean = list.get(position);
            // A result row can come without an object; there is then no id to open, so a short
            // toast shows instead.
            if (bean.getObject() == null) {
                CommonUtils.showShortToast(getActivity(), "未查询到该数据");
                return;
            }
            Class detail = getDetailClass(bean.getType());
            // A type outside 1 to 9 maps to null, and the click does nothing.
            if (detail != null) {
                Intent intent = new Intent(getActivity(), detail);
                intent.putExtra("id", bean.getObject().getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same-city types: 1 local service, 2 house to let, 3 house wanted, 4 parking, 5 event,
     * 6 business, 7 job, 8 used car, 9 other service.
     */
    private Class getDetailClass(int type) {
        switch (type) {
            case 1:
                return LocalServiceDetailsActivity.class;
            case 2:
                return HouseRentDetailActivity.class;
            case 3:
                return HouseNeedDetailActivity.class;
            case 4:
                return ParkingDetailActivity.class;
            case 5:
                return ActivitiesDetailActivity.class;
            case 6:
                return BusinessDetailActivity.class;
            case 7:
                return JobDetailActivity.class;
            case 8:
                return CarDetailActivity.class;
            case 9:
                return OtherServiceDetailsActivity.class;
            default:
                return null;
        }
    }

    @Override
    protected void request() {
        GetAllCityListParam param = new GetAllCityListParam();
        param.setKeyword(keyword);
        param.setCity(city);
        // The page number goes in as text: pageIndex 2 sends "2".
        param.setPage(String.valueOf(pageIndex));
        // Runs after the other setters, so getMapParams receives the param with keyword, city and
        // page already filled in.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getAllCity(CommonUtils.getPostMap(param)),
                new ApiObserver<CityResult>(new ApiObserver.RequestCallback<CityResult>() {
                    @Override
                    public void onSucceed(CityResult result) {
                        if (result != null && result.getCitys() != null) {
                            list.addAll(result.getCitys());
                        }
                        // A null reply counts as the last page: onLoaded(0) marks the page loaded
                        // and turns load-more off, while haveMore 1 turns it on.
                        onLoaded(result == null ? 0 : result.getHaveMore());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // -1 leaves isLoad false and load-more as it was, so showing the page
                        // again retries; the dialog still closes and showData redraws the current
                        // list.
                        onLoaded(-1);
                    }
                }));
    }
}
