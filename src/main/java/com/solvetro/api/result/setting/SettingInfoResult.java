package com.solvetro.api.result.setting;

import com.solvetro.bean.setting.SettingInfoBean;

/**
 * Wraps one SettingInfoBean under the field user, null until setUser stores it.
 */
public class SettingInfoResult {

	private SettingInfoBean user;

	public SettingInfoBean getUser() {
		return user;
	}

	public void setUser(SettingInfoBean user) {
		this.user = user;
	}
}
