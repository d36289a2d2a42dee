/*
 * Receives WeChat SDK callbacks through the application-wide wxapi, which onCreate creates and
 * registers if it is still null. A successful authorisation response starts getWechatToken, which
 * calls WeChat's token endpoint with a Retrofit client of its own. onNext then reads and clears
 * the "isBind" preference and hands the openid to bindWechat or loginWithWechat, which post to the
 * app through ApiRetrofitClient. Each outcome of a response ends in finish, so the activity stays
 * open only while a request is under way.
 */
package com.solvetro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.BindPhoneActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.configuration.IServiceApi;
import com.solvetro.api.param.auth.ThirdLoginParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.base.Configuration;
import com.solvetro.event.SettingBindThirdEvent;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * WeChat calls back here after an authorisation or a share. An authorisation code is exchanged
 * with WeChat for the user's openid, which then either binds WeChat to the signed-in account
 * (when the bind screen asked, pref "isBind") or signs in with it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Base URL for the code exchange only; bind and sign-in go through ApiRetrofitClient.
     */
    private static final String WECHAT_API_URL = "https://api.weixin.qq.com/";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Third-party type of WeChat on the server: 1 QQ, 2 WeChat, 3 Weibo.
     */
    private static final int TYPE_WECHAT = 2;
    /**
     * Server code for a third-party account that has no phone bound yet.
     */
    private static final int CODE_NOT_BOUND = 100;

    /**
     * Answer of WeChat's sns/oauth2/access_token.
     */
    public static class Weixin {
        /**
         * Gson sets openid and errmsg from the JSON fields of the same names and ignores any
         * others.
         */
        private String openid;
        private String errmsg;

        public String getOpenid() {
            return openid;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SolveTroApplication.wxapi == null) {
            SolveTroApplication.wxapi = WXAPIFactory.createWXAPI(this, Configuration.WECHAT_APP_ID, false);
            SolveTroApplication.wxapi.registerApp(Configuration.WECHAT_APP_ID);
        }
        // false means the intent was not handled, so neither onReq nor onResp will run and nothing
        // else would close the activity.
        if (!SolveTroApplication.wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback.
        setIntent(intent);
        // Relies on onCreate having created wxapi when it was null.
        if (!SolveTroApplication.wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorisation responses are acted on; any other response, such as a share, just
        // closes the activity.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Returns without finish: the request chain closes the activity once it has an
                // answer.
                getWechatToken(((SendAuth.Resp) resp).code);
                return;
            }
            // Cleared on failure so that a later authorisation is not taken as a bind.
            PreferenceUtil.save("isBind", false);
            // A cancel by the user closes quietly; other errors show a toast.
            if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                CommonUtils.showShortToast(this, "微信授权失败");
            }
        }
        finish();
    }

    private void getWechatToken(String code) {
        // Parameters of the OAuth code exchange: app id, secret, the one-time code and grant_type
        // authorization_code.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", Configuration.WECHAT_APP_ID);
        params.put("secret", WECHAT_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // A client is built for each exchange; the Gson converter maps the answer body into
        // Weixin.
        IServiceApi api = new Retrofit.Builder()
                .baseUrl(WECHAT_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IServiceApi.class);
        // The network call runs on the io scheduler and the observer on the main thread, where the
        // toasts and startActivity below must run.
        api.getWechatToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Weixin>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Weixin weixin) {
                        // Read and then cleared, so the flag applies to this one authorisation
                        // only.
                        boolean isBind = PreferenceUtil.getBoolean("isBind", false);
                        PreferenceUtil.save("isBind", false);
                        // No openid counts as failure; the toast shows WeChat's errmsg when there
                        // is one and otherwise a fixed message.
                        if (weixin == null || TextUtils.isEmpty(weixin.getOpenid())) {
                            CommonUtils.showShortToast(WXEntryActivity.this,
                                    weixin == null || TextUtils.isEmpty(weixin.getErrmsg()) ? "微信授权失败" : weixin.getErrmsg());
                            finish();
                        } else if (isBind) {
                            bindWechat(weixin.getOpenid());
                        } else {
                            loginWithWechat(weixin.getOpenid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error clears the flag too, so it never outlives the attempt.
                        PreferenceUtil.save("isBind", false);
                        CommonUtils.showShortToast(WXEntryActivity.this, "微信授权失败");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Binds WeChat to the signed-in account; the bind screen refreshes on SettingBindThirdEvent.
     */
    private void bindWechat(String openId) {
        ThirdLoginParam param = new ThirdLoginParam();
        param.setThird_id(openId);
        param.setType(TYPE_WECHAT);
        // The sign is computed from the param after third_id and type are set.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().settingBindThird(CommonUtils.getPostMap(param)),
                new ApiObserver<UserInfoResult>(new ApiObserver.RequestCallback<UserInfoResult>() {
                    @Override
                    public void onSucceed(UserInfoResult data) {
                        CommonUtils.showShortToast(WXEntryActivity.this, "绑定成功");
                        // Posted before finish so the bind screen can refresh.
                        EventBus.getDefault().post(new SettingBindThirdEvent());
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        CommonUtils.showShortToast(WXEntryActivity.this, e.getMessage());
                        finish();
                    }
                }));
    }

    /**
     * Signs in with the WeChat openid. An openid the server does not know yet goes on to bind a
     * phone number first.
     */
    private void loginWithWechat(final String openId) {
        // The openid is stored before the request, so it is kept whatever the server answers.
        PreferenceUtil.save("w_au", openId);
        ThirdLoginParam param = new ThirdLoginParam();
        param.setThird_id(openId);
        param.setType(TYPE_WECHAT);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getUserInfo("auth/thirdLogin", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
                    @Override
                    public void onSucceed(UserInfoResult result) {
                        // A success without a user is still shown as a failed sign-in, and nothing
                        // is saved.
                        if (result == null || result.getUser() == null) {
                            CommonUtils.showShortToast(WXEntryActivity.this, "登录失败，请稍后再试");
                        } else {
                            SolveTroApplication.saveUser(result.getUser());
                            CommonUtils.showShortToast(WXEntryActivity.this, "登录成功");
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // An openid with no phone bound yet goes to BindPhoneActivity with the
                        // type and openid as extras; this activity closes either way.
                        if (code == CODE_NOT_BOUND) {
                            Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                            intent.putExtra("type", TYPE_WECHAT);
                            intent.putExtra("id", openId);
                            startActivity(intent);
                        } else {
                            CommonUtils.showShortToast(WXEntryActivity.this, e.getMessage());
                        }
                        finish();
                    }
                }));
    }
}
