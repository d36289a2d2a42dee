/*
 * Bottom sheet with three action rows and a cancel row. The deal row starts hidden and appears
 * only through setHasDealOperation. A click on any row closes the sheet first; the three action
 * rows are then turned into the numbers 1 to 3 for the listener.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

/**
 * Bottom sheet for managing one's own post. Items are reported as 1 (mark as sold, only when
 * enabled with setHasDealOperation), 2 (delete) and 3 (edit); cancel only closes it.
 */
public class MyManagementDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvDeal;
    private TextView tvDelete;
    private TextView tvEdit;
    private TextView tvCancel;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyManagementDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_management;
    }

    @Override
    protected void findViews() {
        tvDeal = findViewById(R.id.tv_deal);
        tvDelete = findViewById(R.id.tv_delete);
        tvEdit = findViewById(R.id.tv_edit);
        tvCancel = findViewById(R.id.tv_cancel);
        tvDeal.setText(R.string.management_deal);
        tvDelete.setText(R.string.management_delete);
        tvEdit.setText(R.string.management_edit);
        tvCancel.setText(R.string.dialog_cancel);
        // The sold action exists for goods only.
        tvDeal.setVisibility(View.GONE);
    }

    @Override
    protected void setWindowParam() {
        // Full width, as tall as its content, pinned to the bottom edge of the screen.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void addListener() {
        tvDeal.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Touches tvDeal, so it must run after findViews has filled the fields.
     */
    public void setHasDealOperation(boolean hasDeal) {
        tvDeal.setVisibility(hasDeal ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means cancel, which falls to the default branch, still
        // closes the sheet, but without a report.
        dismiss();
        int position;
        switch (v.getId()) {
            case R.id.tv_deal:
                position = 1;
                break;
            case R.id.tv_delete:
                position = 2;
                break;
            case R.id.tv_edit:
                position = 3;
                break;
            default:
                return;
        }
        // With no listener set, a click only closes the sheet.
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }
}
