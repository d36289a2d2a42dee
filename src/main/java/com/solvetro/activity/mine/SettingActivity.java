/*
 * Settings screen that opens the about, feedback and change-password screens and handles logout.
 * Logout starts a request to clear the device token, removes the stored login state and cached
 * user, then restarts at HomePageActivity in a new task.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

/**
 * 我-设置
 */

public class SettingActivity extends BaseActivity {

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_msg_setting;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	protected void addListener() {

	}

	@OnClick({R.id.setting_tv_about, R.id.setting_tv_suggestion, R.id.setting_tv_change_pwd, R.id.setting_tv_logout})
	protected final void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_tv_about:
				startActivity(this, AboutActivity.class);
				break;
			case R.id.setting_tv_suggestion:
				startActivity(this, FeedbackActivity.class);
				break;
			case R.id.setting_tv_change_pwd:
				startActivity(this, ChangePwdActivity.class);
				break;
			case R.id.setting_tv_logout:
				doLogout();
				break;
			default:
				break;
		}
	}

	/**
	 * The token-clearing request is only started here, not awaited, and it begins before the local
	 * values are removed. Clearing the task means Back cannot return to screens left over from the
	 * logged-out session.
	 */
	private void doLogout() {
		clearDeviceToke();
		PreferenceUtil.save("is_ctf", false);
		// commit writes the removal synchronously, before navigation starts.
		PreferenceUtil.getEditor().remove("at").commit();
		SolveTroApplication.removeUser();
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/*退出时清空当前用户devicetoke*/
	private void clearDeviceToke(){
		// Both callbacks are empty, so logout goes ahead whatever the request's outcome.
		BaseParam baseParam = new BaseParam();
		baseParam.setSign(CommonUtils.getMapParams(baseParam));
		ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("common/clearDeviceToken",CommonUtils.getPostMap(baseParam)),new ApiObserver<>(new ApiObserver.RequestCallback() {
			@Override
			public void onSucceed(Object data) {

			}

			@Override
			public void onFailed(Throwable e, int errorCode) {

			}
		}));
	}
}
