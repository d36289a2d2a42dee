// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener): receives the date chosen in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
