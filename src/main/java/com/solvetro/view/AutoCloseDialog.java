package com.solvetro.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a dialog for a fixed time and then closes it. The dismiss listener runs however the
 * dialog goes away.
 */
public class AutoCloseDialog {

    private final Dialog mDialog;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AutoCloseDialog(Dialog dialog, DialogInterface.OnDismissListener listener) {
        mDialog = dialog;
        mDialog.setOnDismissListener(listener);
    }

    public void show(long millis) {
        mHandler.removeCallbacksAndMessages(null);
        mDialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }, millis);
    }
}
