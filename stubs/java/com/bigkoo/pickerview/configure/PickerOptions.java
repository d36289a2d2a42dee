// Stand-in for Android-PickerView (com.bigkoo.pickerview.configure): the settings a picker builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = Color.parseColor("#057dff");
    public int textColorCancel = Color.parseColor("#057dff");
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.parseColor("#f5f5f5");
    public int bgColorWheel = Color.WHITE;
    /** Sizes in sp. */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    public int textColorCenter = Color.parseColor("#2a2a2a");
    public int textColorOut = Color.parseColor("#a8a8a8");
    public int dividerColor = Color.parseColor("#d5d5d5");
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCenterLabel = true;
    public boolean cancelable = true;
    public boolean isDialog = false;

    /** Options picker: labels, cyclic flags and first selections of the three wheels. */
    public String[] labels = new String[3];
    public boolean[] cyclic = new boolean[3];
    public int[] selectOptions = new int[3];

    /** Time picker: which of year, month, day, hours, minutes, seconds have a wheel, and their labels. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = new String[6];
    public boolean timeCyclic = false;
    public Calendar startDate;
    public Calendar endDate;
}
