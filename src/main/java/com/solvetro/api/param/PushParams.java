/*
 * Holds a boxed type and a device_token string; type stays null until setType is called, so an
 * unset value differs from zero.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

/**
 * 上传推送标识 common/uploadDeviceToken
 */
public class PushParams extends BaseParam {

    private Integer type;
    private String device_token;

    public void setType(int type) {
        this.type = type;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
