/*
 * Verifies the current phone number before it is changed. The number from the intent is shown, a
 * verification code is sent to it, and the entered code is posted with the number and country code
 * to setting/oldMobileCheck. On success BindNewPhoneActivity is started for a result with the same
 * country code, and a RESULT_OK from it is passed back up before this screen finishes. phone and
 * countryCode are read from the intent once and used by every request; mTimer is built in
 * initView, started only when a code is sent, and cancelled in destroy.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.CheckOldPhoneParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;

/**
 * 验证原手机号：原号码收到验证码并通过 setting/oldMobileCheck 后，进入绑定新手机号。
 * 新号码绑定成功后以 RESULT_OK 返回。
 */
public class CheckOldPhoneActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to pick out the result of the new-number screen.
     */
    private static final int REQUEST_BIND_NEW_PHONE = 333;

    @BindView(R.id.check_tv_phone)
    TextView tvPhone;
    @BindView(R.id.check_edt_vcode)
    EditText editVCode;
    @BindView(R.id.check_tv_send_code)
    TextView tvSendCode;

    /**
     * May be null or empty; in that case onClick refuses to send a code.
     */
    private String phone;
    private String countryCode;
    private CountDownTimer mTimer;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("extra");
        countryCode = intent.getStringExtra("countryCode");
        // 地区码默认英国
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "44";
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_check_old_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A null phone shows as an empty number, for example "+44 ".
        tvPhone.setText(String.format("+%s %s", countryCode, phone == null ? "" : phone));
        // The send button is made unclickable in getVCode; this timer only counts down and then
        // restores the button.
        mTimer = new CountDownTimer(Configuration.COUNT_DOWN_TIME, Configuration.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSendCode != null) {
                    // Whole seconds with an S suffix: 42000 ms left shows "42S".
                    tvSendCode.setText(String.format("%sS", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (tvSendCode != null) {
                    tvSendCode.setText("发送验证码");
                    // Clickability and the theme colour are restored together, undoing what the
                    // success path of getVCode set.
                    tvSendCode.setClickable(true);
                    tvSendCode.setTextColor(ContextCompat.getColor(CheckOldPhoneActivity.this, R.color.colorTheme));
                }
            }
        };
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.check_tv_send_code, R.id.check_tv_next})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_tv_send_code:
                // With no number on record there is nothing to send a code to.
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showShortToast(this, "未绑定手机号");
                    return;
                }
                getVCode();
                break;
            case R.id.check_tv_next:
                // Only emptiness is checked here; the code itself is judged by the oldMobileCheck
                // request.
                if (TextUtils.isEmpty(editVCode.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, "请输入验证码");
                    return;
                }
                checkOldPhone();
                break;
            default:
                break;
        }
    }

    private void getVCode() {
        // Taps stay blocked from this point until onFailed or the timer's onFinish makes the view
        // clickable again.
        tvSendCode.setClickable(false);
        CommonUtils.getVCode(countryCode, phone, ApiConstants.VCODE_OLD_PHONE, new ApiObserver.RequestCallback<String>() {
            @Override
            public void onSucceed(String vCode) {
                mTimer.start();
                // The grey colour marks the button as waiting while the countdown runs.
                tvSendCode.setTextColor(ContextCompat.getColor(CheckOldPhoneActivity.this, R.color.color999));
                // The returned code is passed to CommonUtils.showVCode instead of a fixed message.
                CommonUtils.showVCode(SolveTroApplication.getContext(), vCode);
            }

            @Override
            public void onFailed(Throwable e, int code) {
                tvSendCode.setClickable(true);
                CommonUtils.showShortToast(CheckOldPhoneActivity.this, e.getMessage());
            }
        });
    }

    private void checkOldPhone() {
        showLoadingDialog();
        CheckOldPhoneParam param = new CheckOldPhoneParam();
        param.setMobile(phone);
        param.setCountry_code(countryCode);
        param.setCode(editVCode.getText().toString().trim());
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                // The new-number screen receives only the country code, not the old number.
                Intent intent = new Intent(CheckOldPhoneActivity.this, BindNewPhoneActivity.class);
                intent.putExtra("countryCode", countryCode);
                startActivityForResult(intent, REQUEST_BIND_NEW_PHONE);
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(CheckOldPhoneActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("setting/oldMobileCheck",
                CommonUtils.getPostMap(param)), mApiObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile reads "extra" from the result without a null check, so an empty intent goes
        // back; it reloads the new number itself.
        if (requestCode == REQUEST_BIND_NEW_PHONE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void destroy() {
        // Stops a running countdown so that no tick reaches the views after teardown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
