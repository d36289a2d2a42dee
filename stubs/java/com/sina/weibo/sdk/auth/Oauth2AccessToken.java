// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): a Weibo token as the plain values of its bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final Bundle bundle;

    public Oauth2AccessToken(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getUid() {
        return bundle.getString("uid");
    }

    public String getToken() {
        return bundle.getString("access_token");
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getToken());
    }

    public Bundle getBundle() {
        return bundle;
    }
}
