/*
 * Wraps one introduction string; the getter returns what the setter stored, or null before any
 * call.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

public class EditIntroductionParam extends BaseParam {

    private String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
