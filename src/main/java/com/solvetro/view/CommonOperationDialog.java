/*
 * Centred yes/no dialog from dialog_common_operation; setHintText supplies the question text. Back
 * closes it without calling the listener, and a touch outside does nothing. Each button dismisses
 * the dialog first and then calls its own listener method. setHintText writes to the view assigned
 * in findViews, so findViews must have run before it is called.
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
 * Yes/no question in the middle of the screen. Either answer closes it and is reported to
 * OnDialogClickListener.
 */
public class CommonOperationDialog extends BaseDialog {

    private TextView tvHint;
    private TextView tvCancel;
    private TextView tvSure;
    /**
     * Null until setOnDialogListener is called; without it, both buttons only close the dialog.
     */
    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        void onSureClickListener();

        /**
         * Called for the no button only; closing with the back key does not reach it.
         */
        void onCancleClickListener();
    }

    public CommonOperationDialog(Context context) {
        super(context, R.style.dim_dialog);
        setCancelable(true);
        // Outside touches leave the dialog open, so only a button or back closes it. Only the
        // buttons report an answer.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_operation;
    }

    @Override
    protected void findViews() {
        tvHint = findViewById(R.id.tv_hint);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel.setText(R.string.dialog_no);
        tvSure.setText(R.string.dialog_yes);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(mContext.getResources().getDimensionPixelSize(R.dimen.dialog_center_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void addListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Runs after dismiss, so the listener sees the dialog already closed.
                    mListener.onSureClickListener();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancleClickListener();
                }
            }
        });
    }

    public void setOnDialogListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }
}
