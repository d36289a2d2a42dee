/*
 * Loads the idle-goods classes from the market classify endpoint and picks a publish screen from
 * each class's numeric type. Car and motorbike types have their own screens, and everything else
 * uses the general one.
 */
package com.solvetro.activity.issue;

import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;

/**
 * 发布闲置：选择闲置分类。二手车（类型2）和摩托车（类型3）有自己的发布页，其余分类发布普通闲置。
 */
public class IDLESelectActivity extends BaseClassSelectActivity {

    private static final int TYPE_CAR = 2;
    private static final int TYPE_MOTORBIKE = 3;

    @Override
    protected String getTitleText() {
        return "选择闲置分类";
    }

    @Override
    protected Observable<BaseResult<ClassifyResult>> getClassifyRequest() {
        // Only the base parameters are signed and sent; unlike the city selectors, no type is set.
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        return ApiRetrofitClient.buildApi().getClassify("market/classifys", CommonUtils.getPostMap(param));
    }

    @Override
    protected Class getPublishClass(ClassifyBean bean) {
        // For example, type 2 opens PublishIDLECarActivity, 3 opens PublishIDLEMobikeActivity, and
        // 1, 4 or any other value opens PublishIDLEOtherActivity.
        switch (bean.getType()) {
            case TYPE_CAR:
                return PublishIDLECarActivity.class;
            case TYPE_MOTORBIKE:
                return PublishIDLEMobikeActivity.class;
            default:
                return PublishIDLEOtherActivity.class;
        }
    }
}
