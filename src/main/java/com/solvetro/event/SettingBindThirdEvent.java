package com.solvetro.event;

/**
 * 第三方账号绑定完成，绑定页需要重新读取绑定状态
 */
public class SettingBindThirdEvent {
}
