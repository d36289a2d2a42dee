package com.solvetro.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares server HTML for a WebView.
 */
public class HtmlImageHandleUtil {

    public static class HtmlImageHandleUt {

        private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
        private static final Pattern SIZE_ATTR = Pattern.compile("\\s(width|height|style)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", Pattern.CASE_INSENSITIVE);

        /**
         * Every img tag loses its own width, height and style and is made to fit the page width
         * with its aspect ratio kept. Null gives "".
         */
        public static String getNewContent(String html) {
            if (TextUtils.isEmpty(html)) {
                return "";
            }
            Matcher matcher = IMG_TAG.matcher(html);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                String tag = SIZE_ATTR.matcher(matcher.group()).replaceAll("");
                int end = tag.endsWith("/>") ? tag.length() - 2 : tag.length() - 1;
                tag = tag.substring(0, end).trim() + " style=\"max-width:100%;width:100%;height:auto\"" + tag.substring(end);
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(tag));
            }
            matcher.appendTail(buffer);
            return buffer.toString();
        }
    }
}
