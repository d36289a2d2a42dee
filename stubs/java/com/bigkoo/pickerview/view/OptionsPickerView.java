// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): a picker with one wheel of options; confirm reports the chosen index.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private WheelView mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** The options of the (only) wheel, shown by their toString(). */
    public void setPicker(List<T> optionsItems) {
        mWheels.removeAllViews();
        mWheel = addWheel(listAdapter(optionsItems), mOptions.labels[0], mOptions.cyclic[0]);
        mWheel.setCurrentItem(mOptions.selectOptions[0]);
    }

    @Override
    protected void returnData(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel == null ? 0 : mWheel.getCurrentItem(), 0, 0, v);
        }
    }
}
