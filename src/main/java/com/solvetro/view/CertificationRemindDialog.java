/*
 * Centred dialog from dialog_certification_remind; its message and button labels are set here.
 * Cancel, back or a touch outside only close it. Confirm closes it first and then calls the
 * listener with BUTTON_POSITIVE, so a caller should go on with the change only from that callback.
 * setOnClickListener returns the dialog so it can be chained.
 */
package com.solvetro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

/**
 * Warns that changing a submitted merchant certification sends it to review again. Only the
 * confirm button reaches the click listener.
 */
public class CertificationRemindDialog extends BaseDialog {

    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Null by default; without a listener, confirm only closes the dialog.
     */
    private DialogInterface.OnClickListener mListener;

    public CertificationRemindDialog(Context context) {
        super(context, R.style.dim_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_certification_remind;
    }

    @Override
    protected void findViews() {
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvMessage.setText(R.string.certification_remind_message);
        tvCancel.setText(R.string.dialog_cancel);
        tvConfirm.setText(R.string.confirm);
    }

    @Override
    protected void setWindowParam() {
        // Width comes from the dialog_center_width dimension in pixels, and the height follows the
        // content.
        setWindowParams(mContext.getResources().getDimensionPixelSize(R.dimen.dialog_center_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void addListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the callback, the same order as in the cancel path, so
                // the listener runs with the dialog already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(CertificationRemindDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public CertificationRemindDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }
}
