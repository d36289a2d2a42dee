/*
 * Checks an email address's format. The input is trimmed before matching, so surrounding spaces
 * still pass, and null or empty input gives false.
 */
package com.solvetro.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks on user input.
 */
public class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String input) {
        return !TextUtils.isEmpty(input) && EMAIL.matcher(input.trim()).matches();
    }
}
