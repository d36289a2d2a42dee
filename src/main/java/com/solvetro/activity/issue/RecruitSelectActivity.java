/*
 * Configures the shared category picker for job postings: it titles the screen, requests the city
 * classifies of the job type, and sends every picked category to PublishRecruitActivity.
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

/**
 * 发布招聘或兼职：选择分类（同城分类5）。
 */
public class RecruitSelectActivity extends BaseClassSelectActivity {

    @Override
    protected String getTitleText() {
        return "选择招聘分类";
    }

    @Override
    protected Observable<BaseResult<ClassifyResult>> getClassifyRequest() {
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(ApiConstants.CITY_CLASSIFY_JOB);
        // The sign is computed only after the type is set, so it is taken from the param as it
        // will be posted.
        param.setSign(CommonUtils.getMapParams(param));
        return ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param));
    }

    @Override
    protected Class getPublishClass(ClassifyBean bean) {
        return PublishRecruitActivity.class;
    }
}
