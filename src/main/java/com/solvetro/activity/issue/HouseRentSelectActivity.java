/*
 * Lists the house-rental classes from the city-classify request and appends a parking entry when
 * none is loaded. Parking classes go to the car-space rental publisher and all others to the house
 * rental publisher.
 */
package com.solvetro.activity.issue;

import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * 发布出租：选择房屋分类（同城分类2）或车位。车位有自己的发布页。
 */
public class HouseRentSelectActivity extends BaseClassSelectActivity {

    /**
     * Matched as a substring of a class name, not as the whole name.
     */
    private static final String PARKING = "车位";

    @Override
    protected String getTitleText() {
        return "选择出租分类";
    }

    @Override
    protected Observable<BaseResult<ClassifyResult>> getClassifyRequest() {
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(ApiConstants.CITY_CLASSIFY_HOUSE_RENT);
        param.setSign(CommonUtils.getMapParams(param));
        return ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param));
    }

    /**
     * Edits the list in place, so the list must be mutable. The first name containing PARKING
     * stops the scan with no change. Otherwise an entry is appended whose name also contains
     * PARKING, so getPublishClass later sends it to PublishRentCarActivity.
     */
    @Override
    protected void onDataLoaded(List<ClassifyBean> data) {
        // Parking is always offered, even when the house classes do not list it.
        for (ClassifyBean bean : data) {
            if (isParking(bean)) {
                return;
            }
        }
        data.add(new ClassifyBean("车位出租"));
    }

    @Override
    protected Class getPublishClass(ClassifyBean bean) {
        return isParking(bean) ? PublishRentCarActivity.class : PublishRentHouseActivity.class;
    }

    private boolean isParking(ClassifyBean bean) {
        // A null name counts as not parking instead of throwing.
        return bean.getName() != null && bean.getName().contains(PARKING);
    }
}
