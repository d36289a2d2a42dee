/*
 * Names the target user by visittoken, and this one field serves both follow and unfollow.
 */
package com.solvetro.api.param.message;

import com.solvetro.base.BaseParam;

/**
 * 关注/取消关注 msg/userAttention
 */
public class FollowParam extends BaseParam {

    private String visittoken;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }
}
