package com.solvetro.api.param.auth;

import com.solvetro.base.BaseParam;

/**
 * The phone numbers from the address book, joined with commas.
 */
public class MobileFriendsParam extends BaseParam {

    private String mobiles;

    public String getMobiles() {
        return mobiles;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }
}
