/*
 * Feeds a wheel picker the counts 0 through num_wheel_max as strings, so each index equals the
 * count it shows.
 */
package com.solvetro.activity.publish.adapter;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;
import com.solvetro.R;

/**
 * 室、厅、厨、卫的数量滚轮：0 到 num_wheel_max，下标就是数量
 */
public class NumWheelAdapter implements WheelAdapter<String> {

    private int count;

    public NumWheelAdapter(Context context) {
        // Adding one includes zero. For example, a max of 5 gives 6 items, "0" to "5".
        count = context.getResources().getInteger(R.integer.num_wheel_max) + 1;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(index);
    }
}
