/*
 * Collects free-text feedback and posts it to setting/feedback when the confirm view is clicked.
 * initView calls SoftInputHandleUtil.assistActivity with this activity. The click handler runs
 * commitFeedback, which trims the text, signs a FeedbackParam and sends it through
 * ApiRetrofitClient with an observer stored in mApiObserver. Success closes the screen; failure
 * shows the error message and keeps the input for another try.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.FeedbackParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.SoftInputHandleUtil;

import io.reactivex.Observable;

/** 意见反馈界面
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_editor) EditText  editor;

    @Override protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        SoftInputHandleUtil.assistActivity(this);
    }

    @Override protected void addListener() {

    }

    @OnClick(R.id.feedback_tv_confirm) public void onViewClick(View view){
        // The id is checked again, so this handler ignores any other view passed to it.
        if (view.getId() == R.id.feedback_tv_confirm) {
            commitFeedback();
        }
    }

    private void commitFeedback() {
        // An empty or whitespace-only field is rejected, since the content is sent after trim.
        if (TextUtils.isEmpty(editor.getText().toString().trim())) {
            CommonUtils.showShortToast(FeedbackActivity.this, "请输入您的反馈内容");
            return;
        }
        showLoadingDialog();
        FeedbackParam feedbackParam = new FeedbackParam();
        // The text is trimmed again here, so the posted content matches what the check above
        // tested.
        feedbackParam.setContent(editor.getText().toString().trim());
        // The sign is computed after setContent, so the content is part of its input.
        feedbackParam.setSign(CommonUtils.getMapParams(feedbackParam));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("setting/feedback",
                CommonUtils.getPostMap(feedbackParam));

        mApiObserver = new ApiObserver<>(
                new ApiObserver.RequestCallback<BaseResult>() {
                    @Override public void onSucceed(BaseResult baseResult) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(FeedbackActivity.this, "提交成功");
                        finish();
                    }

                    // The dialog is hidden but the activity stays open, so the typed feedback is
                    // kept.
                    @Override public void onFailed(Throwable throwable, int code) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(FeedbackActivity.this, throwable.getMessage());
                    }
                });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }
}
