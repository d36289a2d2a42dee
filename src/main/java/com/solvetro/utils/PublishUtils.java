package com.solvetro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.solvetro.SolveTroApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helpers shared by the publish screens: price formatting, the on-screen number keypad and the
 * navigation bar measurements used to compute the keyboard height.
 */
public class PublishUtils {

    /**
     * Prices keep at most two decimals.
     */
    private static final int MAX_DECIMALS = 2;
    /**
     * Digits before the decimal point accepted by the keypad.
     */
    private static final int MAX_INTEGER_DIGITS = 8;

    /**
     * Drops trailing zeros: 12.0 gives "12", 12.50 gives "12.5", 3.456 gives "3.46". A point is
     * always the decimal separator, so the text parses back with Double.parseDouble.
     */
    public static String formatFloatNumber(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /**
     * Applies one key of the price keypad to the end of the field: "d" deletes the last
     * character, "." starts the decimals (once; "0." when empty), a digit is appended unless the
     * number already has two decimals or too many integer digits. A leading "0" is replaced by
     * the next digit.
     */
    public static void addEditContent(EditText editText, String key) {
        Editable editable = editText.getText();
        String text = editable.toString();
        if ("d".equals(key)) {
            if (text.length() > 0) {
                editable.delete(text.length() - 1, text.length());
            }
        } else if (".".equals(key)) {
            if (text.isEmpty()) {
                editable.append("0.");
            } else if (!text.contains(".")) {
                editable.append(".");
            }
        } else {
            int point = text.indexOf('.');
            if (point >= 0) {
                if (text.length() - point - 1 < MAX_DECIMALS) {
                    editable.append(key);
                }
            } else if ("0".equals(text)) {
                editable.replace(0, 1, key);
            } else if (text.length() < MAX_INTEGER_DIGITS) {
                editable.append(key);
            }
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * The navigation bar is shown when the real display is taller (or wider, in landscape) than
     * the area handed to the app.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Full-screen (tall) devices have a long-to-short side ratio of about 18:9 or more.
     */
    public static boolean isAllScreenDevice() {
        WindowManager wm = (WindowManager) SolveTroApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }
}
