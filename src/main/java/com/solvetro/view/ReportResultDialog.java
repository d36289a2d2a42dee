/*
 * Small centered confirmation dialog that only shows the dialog_report_commited layout; it binds
 * no views, registers no listeners, and closes by back key or outside tap.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

public class ReportResultDialog extends BaseDialog {

    public ReportResultDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report_commited;
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
    }

    @Override
    protected void addListener() {
    }
}
