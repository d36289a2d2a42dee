/*
 * Lets the user enter a new phone number with a country code, request an SMS code, and submit both
 * to change the bound number. The country code comes from the launching Intent or from a picker
 * result with request code 3; if neither provides one, it defaults to 44. It is shown with a
 * leading "+". getVCode disables the send button; on success a CountDownTimer shows the remaining
 * seconds and restores the button when it finishes. Submitting posts the code, number and country
 * code to "setting/newMobileBind", then finishes with RESULT_OK.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.BindNewPhoneParam;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;

import java.util.Timer;

/**
 * 更改绑定手机号
 */

public class BindNewPhoneActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bind_tv_code)
    TextView tvAreaCode;
    @BindView(R.id.edt_phone)
    EditText etPhone;
    @BindView(R.id.edt_vcode)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    /**
     * Created on the first successful code request and reused afterwards; cancelled in onDestroy.
     */
    private CountDownTimer mTimer;
    private Unbinder unbinder;
    private Timer timer;
    // 国家码
    private String countryCode;
    // 手机号
    private String phone;

    /**
     * The send-code branch acts only while the label reads "发送验证码"; during a countdown it reads
     * like "59S", so taps are ignored.
     */
    @OnClick({R.id.bind_tv_code, R.id.tv_complete, R.id.tv_send_code})
    void click(View view) {
        switch (view.getId()) {
            case R.id.bind_tv_code:
                Intent intent = new Intent(this, CityCollageSelectionActivity.class);
                intent.putExtra("type", 3);
                // Request code 3 is matched in onActivityResult to take the chosen country code.
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_complete:
                // Empty checks use trimmed text, but bindNewPhone sends the untrimmed text.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, "请输入新手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, "请输入验证码");
                    return;
                }
                bindNewPhone();
                break;
            case R.id.tv_send_code:
                if (tvSendCode.getText().toString().equals("发送验证码")) {
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        CommonUtils.showShortToast(this, "请输入手机号");
                        return;
                    }
                    // 请求验证码
                    getVCode();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_phone);
        // The Unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Intent values are read first, so the default of 44 applies only when no country code was
        // passed.
        getIntentData();
        // 地区码默认英国
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "44";
        }
        // The code is stored without the plus sign; for example, "44" is shown as "+44".
        tvAreaCode.setText(String.format("+%s", countryCode));

        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears tvSendCode; the timer callbacks check it for null, and the timer is then
        // cancelled.
        unbinder.unbind();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (timer != null) {
                timer.cancel();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (timer != null) {
            timer.cancel();
        }
        // Finishes directly without calling super.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (data != null) {
                    // The picker returns the code in "extra"; an empty or missing value leaves the
                    // current code unchanged.
                    String code = data.getStringExtra("extra");
                    if (!TextUtils.isEmpty(code)) {
                        countryCode = code;
                        tvAreaCode.setText(String.format("+%s", code));
                    }
                }
                break;
            // When the result for request 333 is RESULT_OK, this screen closes too.
            case 333:
                // 关闭该界面
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be null; onCreate handles both cases.
            phone = intent.getStringExtra("extra");
            countryCode = intent.getStringExtra("countryCode");
        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // 防止用户疯狂点击
        tvSendCode.setClickable(false);
        // The phone text is sent untrimmed along with the current countryCode.
        CommonUtils.getVCode(countryCode, etPhone.getText().toString(), 4, new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                // tvSendCode is null once the views are unbound, so a late success after destroy
                // does nothing.
                if (tvSendCode == null) {
                    return;
                }
                if (mTimer == null) {
                    initTimer();
                }
                // start restarts the same timer from the full duration on each successful request.
                mTimer.start();
                // The button stays unclickable until the timer's onFinish turns it back on.
                tvSendCode.setClickable(false);
                tvSendCode.setTextColor(ContextCompat.getColor(BindNewPhoneActivity.this, R.color.color999));
                CommonUtils.showVCode(SolveTroApplication.getContext(), result.toString());
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // A failure turns the button back on so the user can retry at once.
                tvSendCode.setClickable(true);
                CommonUtils.showShortToast(BindNewPhoneActivity.this, e.getLocalizedMessage());
            }
        });
    }

    /**
     * 更改注册手机号
     */
    private void bindNewPhone() {
        BindNewPhoneParam infoParam = new BindNewPhoneParam();
        infoParam.setCode(etCode.getText().toString());
        infoParam.setMobile(etPhone.getText().toString());
        infoParam.setCountry_code(countryCode);
        // The signature is computed after code, mobile and country code are set, so it covers
        // them.
        infoParam.setSign(CommonUtils.getMapParams(infoParam));

        ApiObserver<BaseResult> orderListObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                // setResult is called before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                CommonUtils.showShortToast(BindNewPhoneActivity.this, e.getMessage());
            }
        });

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("setting/newMobileBind",
                CommonUtils.getPostMap(infoParam)), orderListObserver);
    }

    private void initTimer() {
        // Uses the duration and tick interval from Configuration.COUNT_DOWN_TIME and
        // COUNT_DOWN_INTERVAL.
        mTimer = new CountDownTimer(Configuration.COUNT_DOWN_TIME, Configuration.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSendCode != null) {
                    // Integer division truncates; for example, 59500 ms remaining shows "59S".
                    tvSendCode.setText(String.format("%sS", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (tvSendCode != null) {
                    // This restores the exact label that click() checks, which lets the next tap
                    // send again.
                    tvSendCode.setText("发送验证码");
                    tvSendCode.setClickable(true);
                    tvSendCode.setTextColor(ContextCompat.getColor(BindNewPhoneActivity.this, R.color.colorTheme));
                }
            }
        };
    }
}
