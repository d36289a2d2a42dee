/*
 * Shows a bottom-anchored, full-width action sheet with three entries: two actions reported
 * through OnClickListener and a plain cancel. onCreate sizes the window, inflates the layout, then
 * finds the views, applies the optional label text and wires the clicks, in that order because
 * each step uses the fields the previous one set. Text must be set before the dialog is first
 * created, while the listener is read only when an entry is tapped, so it may be set at any time.
 */
package com.solvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvetro.R;

public class OptionDialog extends Dialog {

    /**
     * Replacement label for the first action; null or empty keeps the layout's own text.
     */
    private String text;

    private TextView tvCancelAttention;
    private TextView tvBlock;
    private TextView tvCancel;

    private OnClickListener onClickListener;

    public OptionDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Read only during onCreate, so calling this after the dialog has been created does not change
     * the shown label.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        // With no window the sizing is skipped and the theme's defaults apply.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Clearing the decor padding lets the content span the full screen width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        setContentView(R.layout.dialog_option);

        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        tvCancelAttention = findViewById(R.id.dialog_bottom_cancel_attention);
        tvBlock = findViewById(R.id.dialog_bottom_block);
        tvCancel = findViewById(R.id.dialog_bottom_cancel);
    }

    private void initData() {
        if (!TextUtils.isEmpty(text)) {
            tvCancelAttention.setText(text);
        }
    }

    private void initEvents() {
        // Each action closes the dialog through cancel before notifying the listener; with no
        // listener set, the tap only closes it.
        tvCancelAttention.setOnClickListener(view -> {
            cancel();
            if (onClickListener != null) {
                onClickListener.onCancelAttentionClickListener();
            }
        });

        tvBlock.setOnClickListener(view -> {
            cancel();
            if (onClickListener != null) {
                onClickListener.onBlockClickListener();
            }
        });

        // The third entry only cancels and reports nothing to the listener.
        tvCancel.setOnClickListener(view -> cancel());
    }

    /**
     * Covers the two actions only; cancelling the dialog has no callback here.
     */
    public interface OnClickListener {
        void onCancelAttentionClickListener();

        void onBlockClickListener();
    }
}
