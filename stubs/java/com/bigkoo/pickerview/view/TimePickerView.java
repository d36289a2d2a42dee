// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): a picker with wheels for the chosen parts of a date and time; confirm reports the Date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] mWheelViews = new WheelView[6];
    private final int[] mMin = new int[6];
    private final Calendar mInitial;

    public TimePickerView(PickerOptions options) {
        super(options);
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // In this stub the month and day wheels always span 1 to 12 and 1 to 31.
        // Android-PickerView narrows them to the range ends and to the chosen month's length as
        // the wheels turn.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        mInitial = clamp(Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            mMin[i] = ranges[i][0];
            mWheelViews[i] = addWheel(numbers(ranges[i][0], ranges[i][1]), options.timeLabels[i], options.timeCyclic);
            mWheelViews[i].setCurrentItem(valueOf(mInitial, i) - ranges[i][0]);
        }
    }

    /** The wheel value of part i (months counted from 1). */
    private static int valueOf(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private Calendar clamp(Calendar c) {
        if (mOptions.startDate != null && c.before(mOptions.startDate)) c = (Calendar) mOptions.startDate.clone();
        if (mOptions.endDate != null && c.after(mOptions.endDate)) c = (Calendar) mOptions.endDate.clone();
        return c;
    }

    private static WheelAdapter<Integer> numbers(final int min, final int max) {
        return new WheelAdapter<Integer>() {
            @Override
            public int getItemsCount() {
                return max - min + 1;
            }

            @Override
            public Integer getItem(int index) {
                return min + index;
            }
        };
    }

    @Override
    protected void returnData(View v) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = mWheelViews[i] != null ? mMin[i] + mWheelViews[i].getCurrentItem() : valueOf(mInitial, i);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        // A day that does not exist is therefore corrected only on confirm: day 31 with month 2 of
        // a non-leap year becomes 28.
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c = clamp(c);
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
