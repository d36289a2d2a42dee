/*
 * Inflates popup_sort, labels its two rows and uses itself as the click listener for both; the
 * caller picks the anchor when showing it. Being focusable and outside touchable, it closes on a
 * tap outside.
 */
package com.solvetro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvetro.R;

/**
 * Drop-down with the two answer orders: 0 default, 1 by time. A pick closes it and is reported to
 * the callback.
 */
public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    private ItemSelectedCallback mCallback;

    public interface ItemSelectedCallback {
        void onItemSelected(int position);
    }

    public SortPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sort, null);
        TextView tvDefault = view.findViewById(R.id.tv_sort_default);
        TextView tvTime = view.findViewById(R.id.tv_sort_time);
        tvDefault.setText(R.string.sort_default);
        tvTime.setText(R.string.sort_by_time);
        tvDefault.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable keeps the inflated layout's own look around the rows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItemSelectCallback(ItemSelectedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes before reporting, so the callback may open something else right away.
        dismiss();
        if (mCallback != null) {
            // Only tv_sort_time maps to 1; any other clicked view reports 0.
            mCallback.onItemSelected(v.getId() == R.id.tv_sort_time ? 1 : 0);
        }
    }
}
