/*
 * Holds one portrait string, stored as given by its single setter.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * 修改头像 setting/portraitEdit
 */
public class EditPortraitParam extends BaseParam {

    private String portrait;

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
