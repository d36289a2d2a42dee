package com.solvetro.api.result.setting;

import com.solvetro.bean.setting.PushSettingBean;

/**
 * Wraps one PushSettingBean in setting, which stays null until setSetting is called.
 */
public class PushSettingResult {

	private PushSettingBean setting;

	public PushSettingBean getSetting() {
		return setting;
	}

	public void setSetting(PushSettingBean setting) {
		this.setting = setting;
	}
}
