/*
 * Resets a forgotten password by phone. The screen takes a country code and an account from its
 * intent, lets the user pick another code from CityCollageSelectionActivity, requests a
 * verification code, and posts phone, code and encrypted new password to auth/forgetPassword.
 * countryCode is shared state: it is read when the code is requested and again when the reset is
 * posted, so a change made through onActivityResult applies to both. mTimer is built in initView,
 * started only once the code request succeeds, and cancelled in destroy. A successful reset closes
 * the screen.
 */
package com.solvetro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.ForgetPasswordParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;

/**
 * 忘记密码：手机号收验证码后设置新密码。
 * "extra" 带入区号，"data" 带入登录页已填的账号。
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult, so that only the result of the picker started from
     * the country-code view updates countryCode.
     */
    private static final int REQUEST_COUNTRY_CODE = 3;

    @BindView(R.id.forget_tv_code)
    TextView tvCountryCode;
    @BindView(R.id.forget_edt_phone)
    EditText editPhone;
    @BindView(R.id.forget_edt_vcode)
    EditText editVCode;
    @BindView(R.id.forget_tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.forget_edt_pwd)
    EditText editPwd;

    /**
     * Digits without a plus sign; the label adds "+ " when it shows them.
     */
    private String countryCode;
    /**
     * Account prefilled by the caller; it is read once in initView and not used again.
     */
    private String account;
    /**
     * Countdown that re-enables the send button. It stays null until initView runs, hence the
     * check in destroy.
     */
    private CountDownTimer mTimer;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("extra");
        account = intent.getStringExtra("data");
        // A missing or empty "extra" falls back to "44", so the label and both requests always
        // have a code.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "44";
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // For countryCode "44" the label reads "+ 44".
        tvCountryCode.setText(String.format("+ %s", countryCode));
        // An e-mail typed on the login page is not a phone number, so it is not carried over.
        if (!TextUtils.isEmpty(account) && !account.contains("@")) {
            editPhone.setText(account);
        }
        // The button is disabled in getVCode, not here. This timer only rewrites its text on each
        // tick and turns it back on in onFinish.
        mTimer = new CountDownTimer(Configuration.COUNT_DOWN_TIME, Configuration.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks guard ticks that arrive after the bound views were cleared.
                if (tvSendCode != null) {
                    // Shows whole seconds, truncated: 59400 ms left shows 59.
                    tvSendCode.setText(String.format(getResources().getString(R.string.count_down), (int) millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (tvSendCode != null) {
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("发送验证码");
                }
            }
        };
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.forget_tv_code, R.id.forget_tv_send_code, R.id.forget_tv_confirm})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_tv_code:
                // The picker is opened with extra "type" 3, and its answer is read back from
                // "extra" in onActivityResult.
                Intent intent = new Intent(this, CityCollageSelectionActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.forget_tv_send_code:
                // Only the trimmed number's emptiness is checked before a code is requested.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_phone));
                    return;
                }
                getVCode();
                break;
            case R.id.forget_tv_confirm:
                resetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an empty code leaves the current countryCode and
        // label unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("extra");
            if (!TextUtils.isEmpty(code)) {
                countryCode = code;
                tvCountryCode.setText(String.format("+ %s", countryCode));
            }
        }
    }

    private void getVCode() {
        // Disabled before the request so that repeat taps cannot send a second one. onFailed
        // re-enables it; after a success, the timer's onFinish does.
        tvSendCode.setEnabled(false);
        CommonUtils.getVCode(countryCode, editPhone.getText().toString().trim(), ApiConstants.VCODE_FORGOT_PWD,
                new ApiObserver.RequestCallback<String>() {
                    @Override
                    public void onSucceed(String vCode) {
                        // The countdown starts only after the request succeeds.
                        mTimer.start();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "验证码已发送");
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        tvSendCode.setEnabled(true);
                        CommonUtils.showShortToast(ForgetPasswordActivity.this, e.getMessage());
                    }
                });
    }

    private void resetPassword() {
        String phone = editPhone.getText().toString().trim();
        String vCode = editVCode.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        // Checks run in this order: phone, code, password, length, spaces. The first failure shows
        // its toast and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_phone));
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_v_code));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_pwd));
            return;
        }
        // The same rules as registration.
        if (pwd.length() < Configuration.MIN_PWD_LENGTH) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.pwd_length_too_short));
            return;
        }
        // Rejects both the ASCII space and the full-width ideographic space.
        if (pwd.contains(" ") || pwd.contains("　")) {
            CommonUtils.showShortToast(this, "密码不能包含空格");
            return;
        }
        // The loading dialog is hidden again in both callbacks.
        showLoadingDialog();
        ForgetPasswordParam param = new ForgetPasswordParam();
        param.setAccount(phone);
        param.setCountry_code(countryCode);
        param.setVcode(vCode);
        param.setPassword(CommonUtils.encrypt(pwd));
        // The sign is set last, after every other field, because it is computed from the filled
        // param object.
        param.setSign(CommonUtils.getMapParams(param));
        // The observer is kept in mApiObserver, a field inherited from BaseActivity.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ForgetPasswordActivity.this, "密码已重置，请重新登录");
                // Success returns to the previous screen; this screen does not use the new
                // password to log in.
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ForgetPasswordActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("auth/forgetPassword",
                CommonUtils.getPostMap(param)), mApiObserver);
    }

    /**
     * Cancelling stops the ticks from touching the bound views after teardown.
     */
    @Override
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
