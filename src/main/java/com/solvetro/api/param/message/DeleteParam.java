/*
 * Identifies, by visittoken alone, the other user whose chat is deleted.
 */
package com.solvetro.api.param.message;

import com.solvetro.base.BaseParam;

/**
 * 删除聊天 msg/delChatUser
 */
public class DeleteParam extends BaseParam {

    private String visittoken;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
