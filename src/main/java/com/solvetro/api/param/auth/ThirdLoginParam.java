/*
 * Request body for signing in through a third-party account: third_id names the account and type
 * is an int kind code, 0 until set.
 */
package com.solvetro.api.param.auth;

import com.solvetro.base.BaseParam;

public class ThirdLoginParam extends BaseParam{
    private String third_id;
    private int type;

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
