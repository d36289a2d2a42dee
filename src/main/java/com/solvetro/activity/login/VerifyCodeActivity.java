/*
 * Runs the screen where the user types an SMS code sent to a phone number with a country code,
 * then either logs in with it or verifies it for registration or for binding a third-party
 * account. Launch extras fix the mode in `type` and, in register mode only, the third-party id and
 * type. A countdown timer keeps the resend view disabled until it finishes, and a successful
 * resend restarts it. On submit, login mode goes to `quickLogin`; any other mode goes to
 * `doVerifyCode`, which binds when a third-party id is present and otherwise verifies the code and
 * calls `action`. `action` opens `RegisterActivity` and is the fallback when the server returns no
 * user or failure code 100.
 */
package com.solvetro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.vcodeedittext.VCodeEditor;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.QuickLoginParam;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdBindParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import io.reactivex.Observable;

public class VerifyCodeActivity extends BaseActivity {

    @BindView(R.id.vcode_editor)
    VCodeEditor editorVCode;
    @BindView(R.id.verify_tv_state)
    TextView tvState;
    @BindView(R.id.verify_tv_resent)
    TextView tvResent;
    @BindView(R.id.verify_btn_submit)
    TextView btnSubmit;

    /**
     * Created once in `initView` and started again after each successful resend. `onDestroy` sets
     * it to null, so callbacks that outlive the screen must null-check it.
     */
    private CountDownTimer mTimer;
    /**
     * Latest text reported by the editor listener. `doVerifyCode` tests this value for emptiness
     * before it re-reads the editor.
     */
    private String vCode;
    private String countryCode;
    private String phone;
    /**
     * Defaults to `TYPE_LOGIN` when the extra is absent. It picks the submit label, the submit
     * route and the branch taken in `action`.
     */
    private int type;
    /**
     * `thirdId` and `thirdType` are read only in `TYPE_REGISTER` mode, so in other modes they stay
     * null and 0.
     */
    private String thirdId;
    private int thirdType;
    /**
     * Taken from the "finish" extra, default false. When true, a successful login or bind closes
     * this screen without opening the home page.
     */
    private boolean isFinish;
    /**
     * These are the values callers pass as `codeFlag`; any value other than `TYPE_LOGIN` takes the
     * verify path.
     */
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_LOGIN = 22;

    /**
     * @param codeFlag      验证码类型
     * @param code          第三方类型
     * @param id            第三方OPENID
     * @param countryCode   地区码
     */
    public static void actionIntent(Activity mContext, String phone, int codeFlag, int code, String id, String countryCode, int requestCode) {
        // Extra keys: phone goes under "extra", country code under "data", third-party type under
        // "data_type", `codeFlag` under "type" and the id under "id". `getIntentData` reads them
        // back under the same keys.
        Intent intent = new Intent(mContext, VerifyCodeActivity.class);
        intent.putExtra("extra", phone);
        intent.putExtra("data", countryCode);
        intent.putExtra("data_type", code);
        intent.putExtra("type", codeFlag);
        intent.putExtra("id", id);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            isFinish = intent.getBooleanExtra("finish", false);
            phone = intent.getStringExtra("extra");
            type = intent.getIntExtra("type", TYPE_LOGIN);
            countryCode = intent.getStringExtra("data");
            if (type == TYPE_REGISTER) {
                thirdId = intent.getStringExtra("id");
                thirdType = intent.getIntExtra("data_type", 0);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Shows "+" and the country code, then a space and the phone number.
        tvState.setText("+" + countryCode + " " + phone);
        // Login mode labels the button "login"; every other type labels it "next steps".
        String loginState = getResources().getString(type == TYPE_LOGIN ? R.string.login : R.string.next_steps);
        btnSubmit.setText(loginState);
        initTimer();
        // Resend stays disabled until the timer's `onFinish` re-enables it.
        tvResent.setEnabled(false);
        tvResent.setClickable(false);
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops `onTick` and `onFinish` from touching views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    @Override
    protected void addListener() {
        editorVCode.addOnCompleteListener(new VCodeEditor.OnEditingListener() {
            @Override
            public void onEditing(String vCode, boolean complete) {
                // Submit is enabled only while the editor reports the code as complete.
                btnSubmit.setEnabled(complete);
                VerifyCodeActivity.this.vCode = vCode;
            }
        });
    }

    @OnClick({R.id.verify_tv_resent, R.id.verify_btn_submit, R.id.tv_pwd_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.verify_tv_resent:
                // 重新发送验证码
                resentVCode();
                break;
            case R.id.verify_btn_submit:
                if (type == TYPE_LOGIN) {
                    //验证码登录
                    quickLogin();
                } else {
                    //验证验证码
                    doVerifyCode();
                }
                break;
            case R.id.tv_pwd_login:
                // Opens password login with type extra 1 and leaves this screen on the back stack.
                startActivity(new Intent(this, LoginActivity.class).putExtra("type", 1));
                break;
        }
    }

    private void initTimer() {
        mTimer = new CountDownTimer(Configuration.COUNT_DOWN_TIME, Configuration.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division. For example, 59500 ms becomes (int) 59500
                // / 1000 = 59, which fills the `count_down` format.
                tvResent.setText(String.format(getResources().getString(R.string.count_down), (int) millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables resend, switches its text to "resent" and colours it blue.
                tvResent.setClickable(true);
                tvResent.setEnabled(true);
                tvResent.setText(getResources().getString(R.string.resent));
                tvResent.setTextColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            }
        };
    }

    /**
     * 重新发送验证码
     */
    private void resentVCode() {
        showLoadingDialog();
        // Uses code type 1 when there is no third-party id, otherwise the third-party type.
        int type = TextUtils.isEmpty(thirdId) ? 1 : thirdType;
        mApiObserver = CommonUtils.getVCode(countryCode, phone, type, new ApiObserver.RequestCallback<String>() {
            @Override
            public void onSucceed(String vCode) {
                // The timer may already be null if the activity was destroyed while the request
                // was in flight.
                if (mTimer != null) {
                    mTimer.start();
                }
                hideLoadingDialog();
                // Resend stays unclickable until the restarted timer finishes.
                tvResent.setClickable(false);
                CommonUtils.showVCode(SolveTroApplication.getContext(), vCode);
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                // On failure the view becomes clickable again so the user can retry.
                CommonUtils.showShortToast(VerifyCodeActivity.this, throwable.getMessage());
                tvResent.setClickable(true);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 验证验证码
     */
    private void doVerifyCode() {
        // The check uses the listener's cached value; the code is then refreshed from the editor
        // before it is sent.
        if (TextUtils.isEmpty(vCode)) {
            CommonUtils.showShortToast(VerifyCodeActivity.this, getResources().getString(R.string.enter_the_v_code));
            return;
        }
        showLoadingDialog();
        vCode = editorVCode.getText();
        // A third-party id switches from plain verification to binding the phone to that account.
        if (!TextUtils.isEmpty(thirdId)) {
            doBind(thirdId, phone, countryCode, vCode);
            return;
        }

        CommonUtils.verifyVCode(countryCode, phone, vCode, new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                hideLoadingDialog();
                action();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(VerifyCodeActivity.this, throwable.getMessage());
            }
        });
    }


    /**
     * Logs in directly with phone, code and country code. On success it saves the user and goes
     * home; if no user comes back, or the failure code is 100, it falls back to registration.
     */
    private void quickLogin() {
        if (TextUtils.isEmpty(editorVCode.getText())) {
            CommonUtils.showShortToast(this, R.string.enter_the_v_code);
            return;
        }

        SolveTroApplication.hideIme(editorVCode);
        QuickLoginParam param = new QuickLoginParam();
        param.setAccount(phone);
        param.setVcode(editorVCode.getText());
        param.setCountry_code(countryCode);
        // The sign is set after all other fields, so `getMapParams` sees the filled-in parameter.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<UserInfoResult>> result = ApiRetrofitClient.buildApi().quickLogin("auth/quickLogin", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                if (type == TYPE_LOGIN) {
                    PreferenceUtil.save("is_flg", false);
                    // A returned user is saved and the task is cleared to the home page, unless
                    // `isFinish` is set. If no user is returned, the flow goes to registration.
                    if (result != null && result.getUser() != null) {
                        if (!isFinish) {
                            SolveTroApplication.saveUser(result.getUser());
                            startActivityWithClearTask(VerifyCodeActivity.this, HomePageActivity.class);
                        }
                        finish();
                    } else {
                        action();
                    }
                } else {
                    action();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // Failure code 100 leads to the registration screen; any other code only shows the
                // error message.
                if (code == 100) {
                    action();
                } else {
                    CommonUtils.showShortToast(VerifyCodeActivity.this, throwable.getMessage());
                }
            }
        });
        // `doOption` subscribes `mApiObserver` to the request; keeping it in the field ties it to
        // the activity.
        ApiRetrofitClient.doOption(result, mApiObserver);
    }

    /**
     * Verifies the code first and calls `quickLogin` only if the server accepts it.
     */
    private void verifyQuickLoginCode() {
        if (TextUtils.isEmpty(vCode)) {
            CommonUtils.showShortToast(VerifyCodeActivity.this, getResources().getString(R.string.enter_the_v_code));
            return;
        }
        showLoadingDialog();
        vCode = editorVCode.getText();
        CommonUtils.verifyVCode(countryCode, phone, vCode, new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                quickLogin();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(VerifyCodeActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * In login mode, this opens registration with the phone and country code. In other modes it
     * opens third-party registration, passing `thirdType` as the final argument, but only when
     * `thirdType` > 0.
     */
    private void action() {
        if (type == TYPE_LOGIN) {
            RegisterParam registerParam = new RegisterParam();
            registerParam.setCountry_code(countryCode);
            registerParam.setAccount(phone);
            RegisterActivity.actionIntent(this, registerParam, null, 0);
        } else {
            if (thirdType > 0) {
                ThirdRegisterParam thirdParam = new ThirdRegisterParam();
                thirdParam.setType(thirdType);
                thirdParam.setThird_id(thirdId);
                thirdParam.setAccount(phone);
                thirdParam.setCountry_code(countryCode);
                RegisterActivity.actionIntent(this, null, thirdParam, thirdType);
            }
        }
    }

    /**
     * 绑定
     */
    private void doBind(String third_id, String mobile, String code, String vCode) {
        ThirdBindParam param = new ThirdBindParam();
        param.setThird_id(third_id);
        param.setType(thirdType);
        param.setMobile(mobile);
        param.setCountry_code(code);
        param.setVcode(vCode);
        // As in `quickLogin`, the sign is computed after every other field is set.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<UserInfoResult>> observable = ApiRetrofitClient.buildApi().bindThirdLogin("auth/thirdBind", CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                PreferenceUtil.save("is_flg", false);
                // Unlike `quickLogin`, this saves the user even when `isFinish` is true; only the
                // home-page launch is skipped.
                if (result != null && result.getUser() != null) {
                    SolveTroApplication.saveUser(result.getUser());
                    if (!isFinish) {
                        startActivityWithClearTask(VerifyCodeActivity.this, HomePageActivity.class);
                    }
                    finish();
                } else {
                    action();
                }
                // This toast is shown after either branch above.
                CommonUtils.showShortToast(VerifyCodeActivity.this, "绑定成功");
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                // On failure code 100 the registration screen opens, and the error message is
                // still shown.
                if (code == 100) {
                    action();
                }
                CommonUtils.showShortToast(VerifyCodeActivity.this, throwable.getMessage());
            }
        }));
    }
}
