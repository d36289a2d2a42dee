/*
 * Keeps five push-notification switches in step with local preferences and the server. On start
 * the switches are drawn from preferences and the server's setting is fetched; when it arrives, it
 * overwrites the preferences and the switches are redrawn. Any user toggle sends all five states
 * to settingEdit. Preferences change only after the server accepts a save or returns a fetched
 * setting, so the switches fall back to that confirmed state on failure. Changes made by code go
 * through setChecked, which keeps them from triggering a save.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.param.setting.SettingEditParam;
import com.solvetro.api.result.setting.PushSettingResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

/**
 * 消息设置：五个推送开关，保存在服务器（setting/settingEdit）和本地偏好中。
 * 偏好值 0 表示开启，1 表示关闭，与推送服务读取的含义一致。
 */
public class MsgSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final int ON = 0;
    private static final int OFF = 1;

    @BindView(R.id.msg_switch_relate_me)
    SwitchCompat switchRelateMe;
    @BindView(R.id.msg_switch_comment_me)
    SwitchCompat switchCommentMe;
    @BindView(R.id.msg_switch_private)
    SwitchCompat switchPrivate;
    @BindView(R.id.msg_switch_concerned)
    SwitchCompat switchConcerned;
    @BindView(R.id.msg_switch_system)
    SwitchCompat switchSystem;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showSwitches();
        loadPushSetting();
    }

    @Override
    protected void addListener() {
        switchRelateMe.setOnCheckedChangeListener(this);
        switchCommentMe.setOnCheckedChangeListener(this);
        switchPrivate.setOnCheckedChangeListener(this);
        switchConcerned.setOnCheckedChangeListener(this);
        switchSystem.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change made by the user is sent; showSwitches turns the listeners off while it
        // sets the switches.
        saveSetting();
    }

    /**
     * Sets the switches from the stored flags without triggering a save.
     */
    private void showSwitches() {
        // A key that was never stored reads as ON, so before any save or server reply every switch
        // shows as on.
        setChecked(switchRelateMe, PreferenceUtil.getInt("switchMsgRelateMe", ON) == ON);
        setChecked(switchCommentMe, PreferenceUtil.getInt("switchMsgCommentMe", ON) == ON);
        setChecked(switchPrivate, PreferenceUtil.getInt("switchPrivateMsg", ON) == ON);
        setChecked(switchConcerned, PreferenceUtil.getInt("switchReceiveConcerned", ON) == ON);
        setChecked(switchSystem, PreferenceUtil.getInt("switchSystemMsg", ON) == ON);
    }

    private void setChecked(SwitchCompat switchCompat, boolean checked) {
        // Without detaching, setChecked would call onCheckedChanged and send a save for a value
        // that came from storage; the listener is re-attached even when addListener has not run
        // yet.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(checked);
        switchCompat.setOnCheckedChangeListener(this);
    }

    private void saveFlags(int atFlg, int commentFlg, int chatFlg, int attentionPublishFlg, int sysFlg) {
        PreferenceUtil.save("switchMsgRelateMe", atFlg);
        PreferenceUtil.save("switchMsgCommentMe", commentFlg);
        PreferenceUtil.save("switchPrivateMsg", chatFlg);
        PreferenceUtil.save("switchReceiveConcerned", attentionPublishFlg);
        PreferenceUtil.save("switchSystemMsg", sysFlg);
    }

    /**
     * 拉取服务器上的推送设置
     */
    private void loadPushSetting() {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().pushSetting(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<PushSettingResult>() {
                    @Override
                    public void onSucceed(PushSettingResult result) {
                        // A missing result or setting leaves the stored flags and the switches as
                        // they are.
                        if (result != null && result.getSetting() != null) {
                            saveFlags(result.getSetting().getAtFlg(), result.getSetting().getCommentFlg(),
                                    result.getSetting().getChatFlg(), result.getSetting().getAttentionPublishFlg(),
                                    result.getSetting().getSysFlg());
                            // switchSystem becomes null when the views are unbound, so a reply
                            // arriving after the screen is gone only updates preferences.
                            if (switchSystem != null) {
                                showSwitches();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                    }
                }));
    }

    /**
     * 保存开关状态，失败时恢复为保存前的状态
     */
    private void saveSetting() {
        final SettingEditParam param = new SettingEditParam();
        // Every switch is read, not only the one that changed, so the request carries the full
        // set: turning off only the comment switch sends atFlg 0, commentFlg 1, chatFlg 0,
        // attentionPublishFlg 0 and sysFlg 0.
        param.setAtFlg(switchRelateMe.isChecked() ? ON : OFF);
        param.setCommentFlg(switchCommentMe.isChecked() ? ON : OFF);
        param.setChatFlg(switchPrivate.isChecked() ? ON : OFF);
        param.setAttentionPublishFlg(switchConcerned.isChecked() ? ON : OFF);
        param.setSysFlg(switchSystem.isChecked() ? ON : OFF);
        // The sign is taken from the param after all five flags are set, because it is computed
        // from them.
        param.setSign(CommonUtils.getMapParams(param));
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().settingEdit(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<Object>() {
                    @Override
                    public void onSucceed(Object result) {
                        hideLoadingDialog();
                        // Preferences are written only from the values actually sent and accepted.
                        saveFlags(param.getAtFlg(), param.getCommentFlg(), param.getChatFlg(),
                                param.getAttentionPublishFlg(), param.getSysFlg());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(MsgSettingActivity.this, e.getMessage());
                        // Redrawing from preferences puts the switches back to the last saved
                        // state; for example, the comment switch turns back on after a failed
                        // attempt to turn it off. The null check skips this once the views are
                        // unbound.
                        if (switchSystem != null) {
                            showSwitches();
                        }
                    }
                }));
    }
}
