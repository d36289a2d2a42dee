/*
 * Collects a phone number and country code for a third-party account and requests a verification
 * code whose type depends on the third party. On success it opens the verify-code screen in
 * register mode, carrying the third-party type, id and country code. The country code starts at a
 * fixed default and can be replaced by the reply from CityCollageSelectionActivity.
 */
package com.solvetro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.base.BaseActivity;
import com.solvetro.utils.CommonUtils;

/**
 * 第三方登录绑定手机号：第三方账号未注册时（code 100），输入手机号获取验证码，
 * 在验证码页完成绑定（auth/thirdBind）或继续注册。
 * "type" 为第三方类型（QQ 1，微信 2，微博 3），"id" 为第三方 OPENID。
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult for the country picker and the verify-code
     * screen.
     */
    private static final int REQUEST_COUNTRY_CODE = 3;
    private static final int REQUEST_VERIFY = 11;

    @BindView(R.id.bind_phone_tv_code)
    TextView tvCountryCode;
    @BindView(R.id.bind_phone_edt_phone)
    EditText editPhone;
    @BindView(R.id.bind_phone_tv_next)
    TextView tvNext;

    private int thirdType;
    private String thirdId;
    private String countryCode;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        thirdType = intent.getIntExtra("type", 0);
        thirdId = intent.getStringExtra("id");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 地区码默认英国
        countryCode = "44";
        // Shown as "+ 44", with a space after the plus.
        tvCountryCode.setText(String.format("+ %s", countryCode));
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.bind_phone_tv_code, R.id.bind_phone_tv_next})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_tv_code:
                Intent intent = new Intent(this, CityCollageSelectionActivity.class);
                // The picker is opened with type 3, and its reply arrives in onActivityResult.
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.bind_phone_tv_next:
                // Only an empty trimmed number is rejected here; no format check is made before
                // requesting a code.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_phone));
                    return;
                }
                getVCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply with data is read; an empty code inside it keeps the current country
        // code and label.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("extra");
            if (!TextUtils.isEmpty(code)) {
                countryCode = code;
                tvCountryCode.setText(String.format("+ %s", countryCode));
            }
        }
    }

    /**
     * The code type follows the third party: QQ 5, WeChat 6, Weibo 7.
     */
    private int getVCodeType() {
        // Any type other than the QQ and WeChat constants takes the Weibo code.
        switch (thirdType) {
            case ApiConstants.LOGIN_WITH_QQ:
                return ApiConstants.VCODE_QQ;
            case ApiConstants.LOGIN_WITH_WECHAT:
                return ApiConstants.VCODE_WECHAT;
            default:
                return ApiConstants.VCODE_WEIBO;
        }
    }

    private void getVCode() {
        // The number is read once and captured, so edits made while the request runs do not change
        // what is passed to the verify screen.
        final String phone = editPhone.getText().toString().trim();
        // Next stays disabled until either callback runs, so repeated taps cannot start a second
        // request.
        tvNext.setEnabled(false);
        showLoadingDialog();
        mApiObserver = CommonUtils.getVCode(countryCode, phone, getVCodeType(), new ApiObserver.RequestCallback<String>() {
            @Override
            public void onSucceed(String vCode) {
                hideLoadingDialog();
                tvNext.setEnabled(true);
                VerifyCodeActivity.actionIntent(BindPhoneActivity.this, phone, VerifyCodeActivity.TYPE_REGISTER,
                        thirdType, thirdId, countryCode, REQUEST_VERIFY);
                // The returned code is shown through the application context after the verify
                // screen is started.
                CommonUtils.showVCode(SolveTroApplication.getContext(), vCode);
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                tvNext.setEnabled(true);
                CommonUtils.showShortToast(BindPhoneActivity.this, e.getMessage());
            }
        });
    }
}
