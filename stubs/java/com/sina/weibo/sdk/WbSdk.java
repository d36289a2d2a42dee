// Stand-in for the Weibo SDK (com.sina.weibo.sdk): Weibo sign-in is not available here, so registering the app has nothing to set up.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
