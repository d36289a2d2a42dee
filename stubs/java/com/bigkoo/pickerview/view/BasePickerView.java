// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): a dialog with a cancel/title/confirm bar above a row of WheelViews.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final LinearLayout mWheels;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        int pad = dp(15);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        submit.setPadding(pad, pad / 2, pad, pad / 2);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheels = new LinearLayout(options.context);
        mWheels.setBackgroundColor(options.bgColorWheel);
        mWheels.setPadding(0, dp(8), 0, dp(8));
        root.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(options.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.cancelable);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                mDialog.dismiss();
            }
        });
    }

    /**
     * This stub opens an android.app.Dialog in both modes; Android-PickerView uses a dialog only
     * when isDialog is set, and otherwise adds the picker to the activity's decor view, sliding it
     * in from the bottom and out again on dismiss.
     */
    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mOptions.isDialog) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(mOptions.context.getResources().getDisplayMetrics().widthPixels - dp(60), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /** Hands the chosen values to the listener; v is the confirm button. */
    protected abstract void returnData(View v);

    /** Adds a wheel styled by the options. */
    protected WheelView addWheel(WheelAdapter adapter, String label, boolean cyclic) {
        WheelView wheel = new WheelView(mOptions.context);
        wheel.setTextSize(mOptions.textSizeContent);
        wheel.setTextColorCenter(mOptions.textColorCenter);
        wheel.setTextColorOut(mOptions.textColorOut);
        wheel.setDividerColor(mOptions.dividerColor);
        wheel.setLineSpacingMultiplier(mOptions.lineSpacingMultiplier);
        wheel.setLabel(label);
        wheel.isCenterLabel(mOptions.isCenterLabel);
        wheel.setCyclic(cyclic);
        wheel.setAdapter(adapter);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Wheel items from a list. */
    protected static <T> WheelAdapter<T> listAdapter(final List<T> items) {
        return new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public T getItem(int index) {
                return items.get(index);
            }
        };
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(mOptions.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mOptions.context.getResources().getDisplayMetrics());
    }
}
