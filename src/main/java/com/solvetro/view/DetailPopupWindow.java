/*
 * Wrap-content popup with report, share and block entries. A pick closes it and reports the entry
 * as a number through SortPopupWindow's ItemSelectedCallback. setMySelf hides report and block for
 * the user's own post, leaving share. Because it is focusable and outside-touchable with a
 * background set, it also closes on back or a touch outside, and then nothing is reported.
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
 * Overflow menu of a detail screen: 0 report, 1 share, 2 block. On one's own post only share is
 * offered. A pick closes it and is reported to the callback.
 */
public class DetailPopupWindow extends PopupWindow implements View.OnClickListener {

    private final TextView tvReport;
    private final TextView tvShare;
    private final TextView tvBlock;
    /**
     * Null until addItemSelectCallback is called; a pick then only closes the popup.
     */
    private SortPopupWindow.ItemSelectedCallback mCallback;

    public DetailPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_detail, null);
        tvReport = view.findViewById(R.id.tv_report);
        tvShare = view.findViewById(R.id.tv_share);
        tvBlock = view.findViewById(R.id.tv_block);
        tvReport.setText(R.string.detail_menu_report);
        tvShare.setText(R.string.detail_menu_share);
        tvBlock.setText(R.string.detail_menu_block);
        tvReport.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvBlock.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setMySelf(boolean isMySelf) {
        // GONE rather than INVISIBLE, so the hidden entries take no space in the wrap-content
        // popup.
        tvReport.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        tvBlock.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
    }

    public void addItemSelectCallback(SortPopupWindow.ItemSelectedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closed before the callback runs, so the callback can open something else without this
        // popup still showing.
        dismiss();
        int position;
        switch (v.getId()) {
            case R.id.tv_report:
                position = 0;
                break;
            case R.id.tv_share:
                position = 1;
                break;
            // Click listeners are set on only the three entries, so this default branch can only
            // be the block entry, which maps to 2.
            default:
                position = 2;
                break;
        }
        if (mCallback != null) {
            mCallback.onItemSelected(position);
        }
    }
}
