/*
 * Holds one outgoing private message: the recipient's visittoken, the content text and a type
 * number.
 */
package com.solvetro.api.param.message;

import com.solvetro.base.BaseParam;

/**
 * 发送私信 msg/chat
 */
public class SendMessageParam extends BaseParam {

    private String visittoken;
    private String content;
    private Integer type;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Type stays null until set, and a null Integer passed here throws NullPointerException on
     * unboxing.
     */
    public void setType(int type) {
        this.type = type;
    }
}
