/*
 * Shows the given text as a Toast with the short duration, using the given context.
 */
package com.solvetro.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helper.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
