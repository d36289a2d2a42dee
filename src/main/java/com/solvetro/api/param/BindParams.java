/*
 * Request body linking a user, by numeric user_id, to an account identified by openid and
 * thirdtype; user_id stays 0 until set.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

public class BindParams extends BaseParam {
    private long user_id;
    private String openid;
    private String thirdtype;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getThirdtype() {
        return thirdtype;
    }

    public void setThirdtype(String thirdtype) {
        this.thirdtype = thirdtype;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
