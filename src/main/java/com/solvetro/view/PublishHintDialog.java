/*
 * Centered, full-width hint dialog that finds a title view and handles no clicks. Back presses and
 * outside touches do not close it, so it stays until code dismisses it.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

public class PublishHintDialog extends BaseDialog {
    private TextView mTitle;

    public PublishHintDialog(Context context) {
        super(context,R.style.dim_dialog);
        // mContext is inherited from BaseDialog and set here to the given context.
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_hint;
    }

}
