/*
 * Static access to one private SharedPreferences file named "solvetro", opened through the
 * application context on every call, so callers need no activity. Reads return the given default
 * when the key is missing. Each save opens its own editor and commits with apply, which writes to
 * disk asynchronously.
 */
package com.solvetro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvetro.SolveTroApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class PreferenceUtil {

    private static final String NAME = "solvetro";

    private static SharedPreferences getPreferences() {
        return SolveTroApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A caller changing several keys can chain puts on one editor and apply once, instead of
     * making one save call per key.
     */
    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void save(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        getEditor().putInt(key, value).apply();
    }
}
