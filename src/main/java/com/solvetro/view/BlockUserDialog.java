/*
 * Confirmation dialog shown before blocking a user, built from dialog_block_user and centred at a
 * fixed width. show(userName) fills in the message with the name and then shows the dialog. Plain
 * show() leaves the message text as it already is. Cancel, back and a touch outside only close the
 * dialog. The block button closes it first and then calls the listener with BUTTON_POSITIVE.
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
 * Asks before a user is blocked. Only the block button reaches the click listener.
 */
public class BlockUserDialog extends BaseDialog {

    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvBlock;
    /**
     * Null until setOnClickListener is called; while it is null, the block button only closes the
     * dialog.
     */
    private DialogInterface.OnClickListener mListener;

    public BlockUserDialog(Context context) {
        super(context, R.style.dim_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_block_user;
    }

    @Override
    protected void findViews() {
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvBlock = findViewById(R.id.tv_block);
        tvCancel.setText(R.string.dialog_cancel);
        tvBlock.setText(R.string.block_user_action);
    }

    @Override
    protected void setWindowParam() {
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
        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so anything the listener opens or changes happens
                // after this dialog has closed.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(BlockUserDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public BlockUserDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show(String userName) {
        // A null name is passed as an empty string, so the placeholder never shows the text
        // "null".
        tvMessage.setText(mContext.getString(R.string.block_user_message, userName == null ? "" : userName));
        show();
    }
}
