/*
 * Holds one feedback text, stored unchanged by its only setter.
 */
package com.solvetro.api.param.setting;

import com.solvetro.base.BaseParam;

/**
 * 意见反馈 setting/feedback
 */
public class FeedbackParam extends BaseParam {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
