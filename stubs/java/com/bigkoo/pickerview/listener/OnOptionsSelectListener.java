// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener): receives the options chosen in an OptionsPickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** Indexes chosen in the first, second and third wheel (0 where there is no such wheel); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
