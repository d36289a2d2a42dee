/*
 * Drives the login screen, whose ViewSwitcher holds a quick-login child (SMS verification code)
 * and a password child that works in phone or email mode, plus third-party sign-in through Weibo,
 * WeChat and QQ. Click handling sets mLoginType, isMail and the header text, and that shared state
 * later decides validation, the endpoint and whether an area code is needed. Area codes come back
 * from CityCollageSelectionActivity through onActivityResult, which also passes results on to the
 * Weibo SSO handler. A successful login saves the user in SolveTroApplication and then reads the
 * "isFinish", "is_flg" and "my_save" preferences to decide whether to open HomePageActivity before
 * finishing.
 */
package com.solvetro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.WebViewActivity;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.LoginParam;
import com.solvetro.api.param.auth.ThirdLoginParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.ToastUtil;
import com.solvetro.view.CodeWindow;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ desc:登录
 */

public class LoginActivity extends BaseActivity implements ILogin {

    @BindView(R.id.login_editor_pwd)
    EditText editorPwd;
    @BindView(R.id.login_editor_phone)
    EditText editorPhone;
    @BindView(R.id.login_view_switcher)
    ViewSwitcher mSwitcher;
    @BindView(R.id.login_cb_eyes)
    CheckBox cbEyes;
    @BindView(R.id.login_btn_quick_login)
    TextView btnQuickLogin;
    @BindView(R.id.login_btn_login)
    TextView btnLogin;
    @BindView(R.id.login_tv_error)
    TextView tvError;
    @BindView(R.id.login_editor_account)
    EditText editorAccount;
    @BindView(R.id.bind_tv_code)
    TextView tvPhoneCode;
    @BindView(R.id.bind_tv_code_normal)
    TextView tvPhoneCodeNormal;
    /**
     * Besides the title, this text marks which password mode is showing, since the mode switches
     * compare it with the phone and email strings.
     */
    @BindView(R.id.headerText)
    TextView headerText;

    /**
     * Also used as a ViewSwitcher child index, so the quick-login layout has to be child 0.
     */
    public static final int QUICK_LOGIN = 0;     //快速登录
    /**
     * Child index 1, the password form; onActivityResult checks for index 1 directly.
     */
    public static final int NORMAL_LOGIN = 1;    //普通登录
    /**
     * Request code for VerifyCodeActivity; the "type" extra in its result picks which switcher
     * child to show.
     */
    private static final int VERIFY_CODE = 11;    //验证码请求
    private int mLoginType;
    /**
     * Most recent third-party id; the failure path of requestLogin forwards it to
     * BindPhoneActivity.
     */
    private String uid;
    private Tencent tencent;

    /**
     * Holds the first Weibo token received; later successful authorizations do not replace it.
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Kept as a field because onActivityResult has to forward results to it for the Weibo
     * authorization to complete.
     */
    private SsoHandler ssoHandler;

    private CodeWindow mCodeWindow;

    /**
     * Area code for the quick-login form; the picker result sets it together with phoneCodeNormal.
     */
    private String phoneCode;
    private String phoneCodeNormal;

    /**
     * Comes from the "logout" extra and, when set, makes a successful login open the home page
     * even if "is_flg" is false.
     */
    private boolean isLogout = false;

    /**
     * Holds the most recent third-party login request built by requestLogin.
     */
    private Observable<BaseResult<UserInfoResult>> observable;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void getIntentData() {
        // If an extra is missing, the type falls back to quick login and the logout flag to false.
        Intent intent = getIntent();
        if (intent != null) {
            mLoginType = intent.getIntExtra("type", QUICK_LOGIN);
            isLogout = intent.getBooleanExtra("logout", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance switches to the requested child and always returns to phone mode, not
        // email mode.
        if (intent != null) {
            mLoginType = intent.getIntExtra("type", QUICK_LOGIN);
            isMail = false;
            mSwitcher.setDisplayedChild(mLoginType);
            // The fields are cleared only when the header shows a different mode, so a
            // phone-password form that is already showing keeps its input.
            if (!headerText.getText().toString().equals(getString(R.string.login_with_phone_pwd))) {
                editorAccount.setText("");
                editorPwd.setText("");
                headerText.setText(R.string.login_with_phone_pwd);
                tvPhoneCodeNormal.setVisibility(View.VISIBLE);
                editorAccount.setHint(R.string.enter_the_phone);
                editorAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Default area code, used until the picker returns a choice.
        phoneCodeNormal = "44";
        phoneCode = "44";
        // Always opens on quick login; the "type" extra only changes the child when it arrives
        // through onNewIntent.
        mSwitcher.setDisplayedChild(QUICK_LOGIN);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void addListener() {
        cbEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again.
                editorPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        editorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns on at six characters, so "12345" leaves it disabled and
                // "123456" enables it.
                btnQuickLogin.setEnabled(s.length() >= 6);
            }
        });

        // Both password-form editors share one watcher, so a change in either one rechecks both
        // fields.
        editorAccount.addTextChangedListener(pwdLoginTextWatch);
        editorPwd.addTextChangedListener(pwdLoginTextWatch);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes back to quick login; returning true consumes every menu item.
        if (item.getItemId() == android.R.id.home) {
            mSwitcher.setDisplayedChild(QUICK_LOGIN);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back from the password form goes to quick login, and back from quick login closes the
        // screen; returning true consumes every key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSwitcher.getDisplayedChild() == QUICK_LOGIN) {
                finish();
            } else {
                mSwitcher.setDisplayedChild(QUICK_LOGIN);
            }
        }
        return true;
    }

    /**
     * True while the password form is in email mode; it decides the validation rule, the endpoint
     * and whether the area-code check runs.
     */
    private boolean isMail = false;


    @OnClick({R.id.login_tv_forget_pwd, R.id.login_tv_pwd, R.id.login_tv_quick_login,
            R.id.login_tv_mail,
            R.id.login_btn_login, R.id.login_btn_quick_login, R.id.login_iv_weibo, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.bind_tv_code_normal
            ,R.id.tv_privacy,R.id.tv_register_privacy, R.id.bind_tv_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.login_iv_weibo:
                loginWithWeibo();
                break;
            case R.id.login_iv_wechat:
                loginWithWechat();
                break;
            case R.id.login_iv_qq:
                // The QQ button only shows a notice and does not start loginWithQQ.
                CommonUtils.showShortToast(this, "暂未开通QQ登录");
                break;
            case R.id.login_tv_quick_login:
                isMail = false;
                mLoginType = QUICK_LOGIN;
                mSwitcher.setDisplayedChild(mLoginType);
                break;
            case R.id.login_tv_pwd:
                isMail = false;
                mLoginType = NORMAL_LOGIN;
                mSwitcher.setDisplayedChild(mLoginType);
                // Switching to phone mode wipes the fields only when coming from email mode, then
                // restores the area-code label and the phone keyboard.
                if (!headerText.getText().toString().equals(getString(R.string.login_with_phone_pwd))) {
                    editorAccount.setText("");
                    editorPwd.setText("");
                    headerText.setText(R.string.login_with_phone_pwd);
                    tvPhoneCodeNormal.setVisibility(View.VISIBLE);
                    editorAccount.setHint(R.string.enter_the_phone);
                    editorAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                break;
            case R.id.login_tv_mail:
                isMail = true;
                mLoginType = NORMAL_LOGIN;
                mSwitcher.setDisplayedChild(mLoginType);
                // The email-mode mirror of the phone switch: it hides the area-code label and sets
                // an email keyboard.
                if (!headerText.getText().toString().equals(getString(R.string.login_with_mail_pwd))) {
                    editorAccount.setText("");
                    editorPwd.setText("");
                    headerText.setText(R.string.login_with_mail_pwd);
                    tvPhoneCodeNormal.setVisibility(View.GONE);
                    editorAccount.setHint(R.string.enter_the_mail);
                    editorAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                }
                break;
            case R.id.login_tv_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Passes the password-form area code and any typed account on, so the reset screen
                // can start prefilled.
                intent.putExtra("extra", phoneCodeNormal);
                if (!TextUtils.isEmpty(editorAccount.getText()))
                    intent.putExtra("data", editorAccount.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_btn_quick_login:
                // Quick login needs an area code before the SMS request is sent.
                if (TextUtils.isEmpty(phoneCode)) {
                    CommonUtils.showShortToast(LoginActivity.this, "请选择区号");
                    return;
                }
                doQuickLogin();
                break;
            case R.id.login_btn_login:

                // Email login skips the area-code check that phone login needs.
                if (isMail) {
                    doNormalLogin();
                } else {
                    if (TextUtils.isEmpty(phoneCodeNormal)) {
                        CommonUtils.showShortToast(LoginActivity.this, "请选择区号");
                        return;
                    }
                    doNormalLogin();
                }


                break;

            case R.id.bind_tv_code:

                // All editors lose focus before the picker opens, so no field stays focused behind
                // it.
                editorAccount.clearFocus();
                editorPhone.clearFocus();
                editorPwd.clearFocus();

                Intent intentCode = new Intent(LoginActivity.this, CityCollageSelectionActivity.class);
                // Both area-code labels open the same picker with request code 3, and
                // onActivityResult applies the result to the form that is showing.
                intentCode.putExtra("type", 3);
                startActivityForResult(intentCode, 3);
                break;
            case R.id.bind_tv_code_normal:
                editorAccount.clearFocus();
                editorPhone.clearFocus();
                editorPwd.clearFocus();

                Intent intentCodee = new Intent(LoginActivity.this, CityCollageSelectionActivity.class);
                intentCodee.putExtra("type", 3);
                startActivityForResult(intentCodee, 3);
                break;

            case R.id.tv_privacy:
                // Opens the privacy agreement page in the in-app WebView.
                Intent intentPrivacy = new Intent(LoginActivity.this, WebViewActivity.class);
                intentPrivacy.putExtra("extra", "http://app.example/agreement/privacy");
                startActivity(intentPrivacy);
                break;
            case R.id.tv_register_privacy:
                // Opens the registration agreement page in the in-app WebView.
                Intent intentRegistrationPrivacy = new Intent(LoginActivity.this, WebViewActivity.class);
                intentRegistrationPrivacy.putExtra("extra", "http://app.example/agreement/registration");
                startActivity(intentRegistrationPrivacy);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished verification step can move the switcher, for example to the password form
        // when "type" is 1.
        if (requestCode == VERIFY_CODE && resultCode == RESULT_OK && data != null) {
            mLoginType = data.getIntExtra("type", 0);
            mSwitcher.setDisplayedChild(mLoginType);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // One picker result updates both area codes, so the two forms always share the last
            // choice.
            phoneCodeNormal = data.getStringExtra("extra");
            phoneCode = data.getStringExtra("extra");
            // Only the label of the visible form is refreshed, so the other label keeps its old
            // text until it is picked from directly.
            if (mSwitcher.getDisplayedChild() == 1) {
                tvPhoneCodeNormal.setText(String.format("+ %s", phoneCodeNormal));
            } else {
                tvPhoneCode.setText(String.format("+ %s", phoneCode));
            }
        }
        // Every result is forwarded once a Weibo handler exists; without this the SSO
        // authorization never returns its token.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void doQuickLogin() {
        // The button stays disabled until a callback re-enables it, which blocks duplicate code
        // requests.
        btnQuickLogin.setEnabled(false);
        showLoadingDialog();
        CommonUtils.getVCode(phoneCode, editorPhone.getText().toString().trim(), 1, new ApiObserver.RequestCallback<String>() {
            @Override
            public void onSucceed(String result) {
                hideLoadingDialog();
                btnQuickLogin.setEnabled(true);
                // Opens the code-entry screen with VERIFY_CODE, so its outcome comes back through
                // onActivityResult.
                VerifyCodeActivity.actionIntent(LoginActivity.this, editorPhone.getText().toString(), 22, 0, null, phoneCode, VERIFY_CODE);
                CommonUtils.showVCode(SolveTroApplication.getContext(), result);
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                btnQuickLogin.setEnabled(true);
                CommonUtils.showShortToast(LoginActivity.this, e.getMessage());
            }
        });

    }

    @Override
    public void doNormalLogin() {
        CharSequence strAccount = editorAccount.getText();
        CharSequence strPwd = editorPwd.getText();

        if (isMail) {
            // Email validation only checks for an "@": "a@b" passes and "ab" is rejected with a
            // toast.
            if (strAccount == null || strAccount.toString().contains("@") == false) {
                CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_correct_email));
                return;
            }
        } else {
            if (strAccount == null || TextUtils.isEmpty(strAccount.toString().trim())) {
                CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_phone));
                return;
            }
        }
        // A short password shows the error label and sends no request.
        if (strPwd == null || strPwd.length() < Configuration.MIN_PWD_LENGTH) {
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        tvError.setVisibility(View.GONE);
        showLoadingDialog();
        LoginParam loginParam = new LoginParam();
        // The password is trimmed, then passed through CommonUtils.encrypt before it is sent.
        loginParam.setPassword(CommonUtils.encrypt(strPwd.toString().trim()));

        // Phone mode sends the account with its area code; email mode sends only the email field.
        if (!isMail) {
            loginParam.setAccount(strAccount.toString().trim());
            loginParam.setCountry_code(phoneCodeNormal);
        } else {
            loginParam.setEmail(strAccount.toString().trim());
        }

        // The sign is computed from loginParam after every other field is set, so new fields
        // belong above this line.
        loginParam.setSign(CommonUtils.getMapParams(loginParam));
        // The endpoint path depends on isMail; both paths return the same UserInfoResult type.
        Observable<BaseResult<UserInfoResult>> login = ApiRetrofitClient.buildApi().getUserInfo(isMail ? "auth/emailLogin" : "auth/login", CommonUtils.getPostMap(loginParam));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                tvError.setVisibility(View.GONE);
                SolveTroApplication.saveUser(result.getUser());

                // "isFinish" defaults to true, which just closes the screen; when it is false it
                // is reset to true, and the home page opens if "is_flg" is true or isLogout is
                // set, e.g. isFinish=false, is_flg=false, isLogout=true opens home.
                if (PreferenceUtil.getBoolean("isFinish", true)) {
                    finish();
                } else {
                    PreferenceUtil.save("isFinish", true);
                    if (PreferenceUtil.getBoolean("is_flg", true) || isLogout) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, HomePageActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Server errors appear in the same label that shows short-password errors.
                hideLoadingDialog();
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(e.getMessage());
            }
        });
        ApiRetrofitClient.doOption(login, mApiObserver);
    }

    private void loginWithWechat() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        SolveTroApplication.wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        SolveTroApplication.wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Without the WeChat app installed, only a notice is shown and the screen stays open.
        if (!SolveTroApplication.wxapi.isWXAppInstalled()) {
            CommonUtils.showLongToast(this, "您未安装微信客户端，暂时无法使用微信登录");
        } else {
            SendAuth.Req sendAuth = new SendAuth.Req();
            // Asks for user-info scope, and the state string tags the response as a login request.
            sendAuth.scope = "snsapi_userinfo";
            sendAuth.state = "login_with_wechat";
            SolveTroApplication.wxapi.sendReq(sendAuth);
            // The screen closes right after sending, so the WeChat reply is handled outside this
            // activity through the shared SolveTroApplication.wxapi.
            finish();
        }
    }


    /**
     * 微博授权
     */
    private void loginWithWeibo() {
        // The SDK is installed with the app key, redirect address and scopes before the SSO
        // handler is created.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(final Oauth2AccessToken token) {
                // Switches to the UI thread, because this callback touches views, preferences and
                // the loading dialog.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAccessToken == null) {
                            mAccessToken = token;
                        }
                        uid = token.getUid();

                        // A valid session saves the token and starts third-party login with type
                        // 3; an invalid one logs the "code" value from the token bundle.
                        if (token.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(LoginActivity.this, token);
                            doLogin(uid, 3);
                        } else {
                            CommonUtils.showShortToast(LoginActivity.this, "授权失败，请稍后再试");
                            Log.e("新浪微博授权", token.getBundle().get("code").toString());
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                CommonUtils.showShortToast(LoginActivity.this, "您已取消授权");
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                CommonUtils.showShortToast(LoginActivity.this, wbConnectErrorMessage.getErrorMessage());
            }
        });

    }

    /**
     * qq授权
     */
    private void loginWithQQ() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SolveTroApplication.getContext());
        // With no valid cached session an interactive QQ login runs; otherwise the cached session
        // is restored and its open id reused.
        if (!tencent.checkSessionValid("YOUR_QQ_APP_ID")) {
            tencent.login(this, "get_user_info", new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    uid = tencent.getOpenId();
                    // A missing or blank open id stops the flow without any message.
                    if (uid == null || "".equals(uid.trim())) {
                        return;
                    }
                    doLogin(uid, 1);
                }

                @Override
                public void onError(UiError uiError) {
                    CommonUtils.showShortToast(LoginActivity.this, "验证失败,请稍后再试");
                }

                @Override
                public void onCancel() {
                    CommonUtils.showShortToast(LoginActivity.this, "您已取消授权");
                }
            });
        } else {
            // Restores the cached session so getOpenId returns the stored id without a new login.
            JSONObject object = tencent.loadSession("YOUR_QQ_APP_ID");
            tencent.initSessionCache(object);
            uid = tencent.getOpenId();
            if (uid == null || "".equals(uid)) {
                return;
            }
            doLogin(uid, 1);
        }
    }

    /**
     * 根据第三方id登录
     *
     * @param uid
     *
     * @param loginType
     */
    private void doLogin(String uid, int loginType) {
        // Shows the loading dialog, and requestLogin shows it again before sending.
        showLoadingDialog();
        // Each provider's id goes under its own preference key: 1 for QQ, 3 for Weibo, 2 by the
        // same pattern; any other type stores nothing.
        switch (loginType) {
            case 1:
                PreferenceUtil.save("q_au", uid);
                break;
            case 2:
                PreferenceUtil.save("w_au", uid);
                break;
            case 3:
                PreferenceUtil.save("s_au", uid);
                break;
        }
        // Updates the field so the bind-phone path sends this id.
        this.uid = uid;
        ThirdLoginParam loginParam = new ThirdLoginParam();
        loginParam.setThird_id(uid);
        loginParam.setType(loginType);
        loginParam.setSign(CommonUtils.getMapParams(loginParam));
        // Request type 2 is what lets an error code of 100 open the bind-phone screen.
        requestLogin("auth/thirdLogin", CommonUtils.getPostMap(loginParam), 2, loginType);
    }

    /**
     * 第三方方法请求
     *
     * @param type
     * @param thirdPartType
     */
    private void requestLogin(String url, Map<String, Object> params, int type, int thirdPartType) {
        // Builds the request and subscribes it; the outcome lands in the callbacks below.
        showLoadingDialog();
        observable = ApiRetrofitClient.buildApi().getUserInfo(url, params);
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                // A success response with no user is still treated as a failed login.
                if (result.getUser() == null) {
                    CommonUtils.showShortToast(LoginActivity.this, "登录失败，请稍后再试");
                } else {
                    SolveTroApplication.saveUser(result.getUser());
                    ToastUtil.show(LoginActivity.this, "登录成功");

                    String mySavePhoneMail = PreferenceUtil.getString("my_save", "").trim();
                    // A non-empty "my_save" preference uploads the push id and closes the screen,
                    // skipping the home-page decision.
                    if (!TextUtils.isEmpty(mySavePhoneMail)) {
                        uploadPushID();
                        finish();
                    } else {
                        // The same "isFinish" and "is_flg" decision as password login, shown in
                        // the example there.
                        if (PreferenceUtil.getBoolean("isFinish", true)) {
                            finish();
                        } else {
                            PreferenceUtil.save("isFinish", true);
                            if (PreferenceUtil.getBoolean("is_flg", true) || isLogout) {
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this, HomePageActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                        // Runs after finish, because finish does not return early; clearing
                        // "is_flg" means a later login opens home only when isLogout is set.
                        PreferenceUtil.save("is_flg", false);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                // Error code 100 on a type-2 request opens BindPhoneActivity with the provider
                // type and uid; code 100 with another type shows nothing.
                if (code == 100) {
                    if (type == 2) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("type", thirdPartType);
                        intent.putExtra("id", uid);
                        startActivity(intent);
                    }
                } else {
                    CommonUtils.showShortToast(LoginActivity.this, e.getMessage());
                }
            }
        }));
    }


    /**
     * Enables login only when both account and password are non-empty. As a field initializer it
     * already exists when addListener attaches it, even though it is declared lower in the class.
     */
    private TextWatcher pwdLoginTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(editorAccount.getText()) && !TextUtils.isEmpty(editorPwd.getText())) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };

}
