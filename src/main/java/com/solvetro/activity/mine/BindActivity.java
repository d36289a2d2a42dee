/*
 * Shows whether the user's account is bound to WeChat, QQ and Weibo, and starts a third-party
 * authorization when an unbound entry is tapped. Each TextView's label, set by getInfo from the
 * server's setting info, is also the flag onClick reads: it acts only while the label is "绑定". QQ
 * and Weibo logins report to listeners that pass the returned id to userInfoBindWeChat, which
 * posts it to the server and refreshes the labels on success. The WeChat request goes to the
 * WeChat app, and this screen refreshes when a SettingBindThirdEvent arrives over EventBus.
 * Weibo's SsoHandler must also receive activity results through onActivityResult.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sina.weibo.sdk.WbSdk;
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
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.configuration.IServiceApi;
import com.solvetro.api.param.auth.ThirdLoginParam;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.api.result.setting.SettingInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.SettingThirdBean;
import com.solvetro.event.SettingBindThirdEvent;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mApiObserver, showLoadingDialog, hideLoadingDialog and the overridden hooks are inherited from
 * BaseActivity.
 */
public class BindActivity extends BaseActivity {
    /**
     * The three labels hold the binding state: "绑定" means unbound and tappable, "已绑定" means bound;
     * getInfo writes them and onClick reads them.
     */
    @BindView(R.id.tb_wechat)
    TextView tvWecaht;
    @BindView(R.id.tb_qq)
    TextView tvQQ;
    @BindView(R.id.tb_weibo)
    TextView tvWeibo;

    /**
     * Kept as a field because onActivityResult must pass the Weibo result to the same handler that
     * started authorization; it is null until Weibo is first tapped.
     */
    private SsoHandler ssoHandler;

    @Override
    protected void addListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The first load passes true so a failed status query shows a toast; later refreshes pass
        // false and fail silently.
        getInfo(true);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // this activity and keep calling onRefreshChatEvent after destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bind_third;
    }

    @OnClick({R.id.tb_wechat, R.id.tb_qq, R.id.tb_weibo})
    public void onClick(View view) {
        // 标记为绑定操作
        PreferenceUtil.save("isBind", true);

        // Each branch acts only when its label reads "绑定"; a tap on an entry showing "已绑定" falls
        // through to break and does nothing beyond the preference write above.
        switch (view.getId()) {
            case R.id.tb_wechat:
                if (tvWecaht.getText().toString().equals("绑定")) {

                    // The API object is stored in a static field on SolveTroApplication rather
                    // than a local, so other classes can reach the same instance.
                    SolveTroApplication.wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

                    // 将应用的APPID注册到微信
                    SolveTroApplication.wxapi.registerApp("YOUR_WECHAT_APP_ID");

                    // Without the WeChat app no request is sent; only the toast is shown.
                    if (SolveTroApplication.wxapi.isWXAppInstalled()) {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // WeChat returns the state value unchanged with its response.
                        req.state = "education";
                        // No callback is registered here; the labels update when a
                        // SettingBindThirdEvent triggers getInfo.
                        SolveTroApplication.wxapi.sendReq(req);
                    } else {
                        CommonUtils.showShortToast(this, "您还未安装微信客户端");
                    }
                }
                break;
            case R.id.tb_qq:
                if (tvQQ.getText().toString().equals("绑定")) {
                    // A new Tencent instance is created on each tap, using the application
                    // context.
                    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    if (mTencent.isQQInstalled(getApplicationContext())) {
                        mTencent.login(this, "all", new IUiListener() {
                            @Override
                            public void onComplete(Object response) {
                                // Gson returns null for empty input, so a null bean and a missing
                                // openid both end in the same failure toast.
                                SettingThirdBean bean = new Gson().fromJson(response.toString(), SettingThirdBean.class);
                                if (bean != null) {
                                    if (!TextUtils.isEmpty(bean.getOpenid())) {
                                        // The QQ openid is sent with type 1.
                                        userInfoBindWeChat(bean.getOpenid(), 1);
                                    } else {
                                        CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                                    }
                                } else {
                                    CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                                }
                            }

                            @Override
                            public void onError(UiError e) {
                                CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                            }

                            // A cancelled QQ login shows nothing and leaves the label unchanged.
                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        CommonUtils.showShortToast(this, "您还未安装QQ客户端");
                    }
                }
                break;
            case R.id.tb_weibo:
                if (tvWeibo.getText().toString().equals("绑定")) {
                    // The Weibo SDK is installed again on every tap, and a new SsoHandler replaces
                    // any earlier one, so onActivityResult always forwards to the latest.
                    WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "Authorize"));
                    ssoHandler = new SsoHandler(this);
                    ssoHandler.authorize(new WbAuthListener() {
                        @Override
                        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                            if (oauth2AccessToken != null) {
                                if (!TextUtils.isEmpty(oauth2AccessToken.getUid())) {
                                    // The Weibo uid is sent with type 3.
                                    userInfoBindWeChat(oauth2AccessToken.getUid(), 3);
                                } else {
                                    CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                                }
                            } else {
                                CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                            }
                        }

                        @Override
                        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                            CommonUtils.showShortToast(BindActivity.this, "绑定失败");
                        }

                        // A cancelled Weibo authorization shows nothing.
                        @Override
                        public void cancel() {

                        }
                    });

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler exists only after a Weibo tap; before that, results are ignored here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread and refreshes with isShowToast false, so a failed refresh is silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatEvent(SettingBindThirdEvent event) {
        getInfo(false);
    }

    /**
     * 获取状态
     */
    private void getInfo(final boolean isShowToast) {
        GetMineInfoParam infoParam = new GetMineInfoParam();
        // The signature is set before getPostMap builds the request body from the same param
        // object.
        infoParam.setSign(CommonUtils.getMapParams(infoParam));
        Observable<BaseResult<SettingInfoResult>> observable = ApiRetrofitClient.buildApi().getSettingInfo(CommonUtils.getPostMap(infoParam));

        // Assigned to the inherited mApiObserver and replaced on each call, so only the latest
        // status request is held there.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<SettingInfoResult>() {

            @Override
            public void onSucceed(SettingInfoResult result) {
                // A null result or user leaves all three labels as they were.
                if (result == null || result.getUser() == null) {
                    return;
                }
                // Each id is checked the same way: empty gives "绑定" on bg_bind_btn in white,
                // non-empty gives "已绑定" on a gray background. For example, an empty qqId makes the
                // next QQ tap start a login.
                if (TextUtils.isEmpty(result.getUser().getQqId())) {
                    tvQQ.setText("绑定");
                    tvQQ.setBackgroundResource(R.drawable.bg_bind_btn);
                    tvQQ.setTextColor(BindActivity.this.getResources().getColor(R.color.white));
                } else {
                    tvQQ.setText("已绑定");
                    tvQQ.setBackgroundResource(R.drawable.bg_free_fee_gray);
                    tvQQ.setTextColor(BindActivity.this.getResources().getColor(R.color.color333));
                }

                if (TextUtils.isEmpty(result.getUser().getWxId())) {
                    tvWecaht.setText("绑定");
                    tvWecaht.setBackgroundResource(R.drawable.bg_bind_btn);
                    tvWecaht.setTextColor(BindActivity.this.getResources().getColor(R.color.white));
                } else {
                    tvWecaht.setText("已绑定");
                    tvWecaht.setText("已绑定");
                    tvWecaht.setBackgroundResource(R.drawable.bg_free_fee_gray);
                    tvWecaht.setTextColor(BindActivity.this.getResources().getColor(R.color.color333));
                }

                if (TextUtils.isEmpty(result.getUser().getSinaId())) {
                    tvWeibo.setText("绑定");
                    tvWeibo.setBackgroundResource(R.drawable.bg_bind_btn);
                    tvWeibo.setTextColor(BindActivity.this.getResources().getColor(R.color.white));
                } else {
                    tvWeibo.setText("已绑定");
                    tvWeibo.setText("已绑定");
                    tvWeibo.setBackgroundResource(R.drawable.bg_free_fee_gray);
                    tvWeibo.setTextColor(BindActivity.this.getResources().getColor(R.color.color333));
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Only the initial load from initView reports failure to the user.
                if (isShowToast) {
                    CommonUtils.showShortToast(BindActivity.this, "状态查询失败");
                }
            }
        });

        // doOption runs the request; the callbacks above then update the labels.
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * 用户绑定信息
     */
    private void userInfoBindWeChat(String openId, int type) {
        // Both callbacks below hide this dialog, so it closes on success and on failure.
        showLoadingDialog();
        ThirdLoginParam thirdLoginParam = new ThirdLoginParam();
        thirdLoginParam.setThird_id(openId);
        thirdLoginParam.setType(type);
        thirdLoginParam.setSign(CommonUtils.getMapParams(thirdLoginParam));

        IServiceApi api = ApiRetrofitClient.builderRetrofit().create(IServiceApi.class);
        Observable<BaseResult<UserInfoResult>> observable = api.settingBindThird(CommonUtils.getPostMap(thirdLoginParam));

        ApiObserver<UserInfoResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                CommonUtils.showShortToast(BindActivity.this, "绑定成功");
                // Refreshes the labels so the newly bound entry switches to "已绑定" and stops
                // responding to taps.
                getInfo(false);

            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(BindActivity.this, e.getMessage());
                // On failure the server message is shown and the screen closes; the labels are not
                // refreshed.
                finish();
            }
        });
        ApiRetrofitClient.doOption(observable, observer);
    }

}
