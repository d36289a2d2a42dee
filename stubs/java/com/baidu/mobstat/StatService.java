// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): there is no statistics server, so page visits are not recorded.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
