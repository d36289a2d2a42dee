package com.solvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.solvetro.R;

/**
 * Spinner shown while a request runs. It cannot be cancelled unless the caller allows it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
