/*
 * Bottom report dialog in which the user picks one reason from a set of check boxes, may type
 * details, and submits both to an OnSubmitListener. The check-change listeners in addListener keep
 * at most one box checked, and getReasons reads the checked boxes from the grid to build the
 * reason string. Submitting validates that a reason is chosen but does not close the dialog;
 * closing is left to the close icon or the caller.
 */
package com.solvetro.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.CommonUtils;

public class ReportDialog extends BaseDialog {
    /**
     * Container whose children are read by getReasons; every child is cast to CheckBox.
     */
    private GridLayout gridLayout;
    private ImageView ivClose;

    /* 色情低俗 */
    private CheckBox cbContent;

    /* 虚假信息 */
    private CheckBox cbFakeInfo;

    /* 市场广告 */
    private CheckBox cbMarketing;

    private CheckBox cbMyContent;

    /* 其他 */
    private CheckBox cbOthers;

    private EditText edtDetails;
    private TextView tvSubmit;

    /**
     * Single submit callback, set by the two-argument constructor or replaced by
     * addOnSubmitListener.
     */
    private OnSubmitListener mListener;

    public interface OnSubmitListener {
        void onSubmit(String reasons, String details);
    }

    /**
     * This constructor leaves cancel behavior to the dialog defaults; the two-argument one below
     * turns on closing by back key and outside tap.
     */
    public ReportDialog(Context context) {
        super(context, R.style.ReportDialogStyle);
    }

    public ReportDialog(Context context, OnSubmitListener onSubmitListener) {
        this(context);
        this.mListener = onSubmitListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void addListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getReasons is evaluated twice, once to validate and once to pass on; an empty
                // result shows a toast and nothing is sent. After onSubmit the dialog stays open,
                // and details may be an empty string.
                if (TextUtils.isEmpty(getReasons())) {
                    CommonUtils.showShortToast(getContext(), "请选择举报原因");
                    return;
                }
                if (mListener != null) {
                    mListener.onSubmit(getReasons(), edtDetails.getText().toString());
                }
            }
        });

        // Each of the five listeners makes its box exclusive: when a box becomes checked the other
        // four are unchecked, which re-enters their listeners with isChecked false and so does
        // nothing further. Unchecking a box changes nothing else, so zero or one reason can be
        // selected.
        cbContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbContent.setChecked(true);
                    cbFakeInfo.setChecked(false);
                    cbMarketing.setChecked(false);
                    cbMyContent.setChecked(false);
                    cbOthers.setChecked(false);
                }
            }
        });

        cbFakeInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbContent.setChecked(false);
                    cbFakeInfo.setChecked(true);
                    cbMarketing.setChecked(false);
                    cbMyContent.setChecked(false);
                    cbOthers.setChecked(false);
                }
            }
        });

        cbMarketing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbContent.setChecked(false);
                    cbFakeInfo.setChecked(false);
                    cbMarketing.setChecked(true);
                    cbMyContent.setChecked(false);
                    cbOthers.setChecked(false);
                }
            }
        });

        cbMyContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbContent.setChecked(false);
                    cbFakeInfo.setChecked(false);
                    cbMarketing.setChecked(false);
                    cbMyContent.setChecked(true);
                    cbOthers.setChecked(false);
                }
            }
        });

        cbOthers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbContent.setChecked(false);
                    cbFakeInfo.setChecked(false);
                    cbMarketing.setChecked(false);
                    cbMyContent.setChecked(false);
                    cbOthers.setChecked(true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void findViews() {
        gridLayout = findViewById(R.id.grid_layout);
        ivClose = findViewById(R.id.report_iv_x);
        cbContent = findViewById(R.id.report_cb_vulgar_content);
        cbFakeInfo = findViewById(R.id.report_cb_fake_info);
        cbMarketing = findViewById(R.id.report_cb_marketing);
        cbMyContent = findViewById(R.id.report_cb_my_content);
        cbOthers = findViewById(R.id.report_cb_others);
        edtDetails = findViewById(R.id.report_editor);
        tvSubmit = findViewById(R.id.report_tv_submit);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public void addOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mListener = onSubmitListener;
    }

    /**
     * 清除所填内容
     */
    public void clear() {
        // Resets only the details text; the checked reason is kept.
        edtDetails.setText("");
    }

    /**
     * Concatenates the text of every checked child of the grid, each followed by a comma, so a
     * single checked box labeled X yields "X," with a trailing comma, and no checked box yields an
     * empty string. The loop covers any check box placed in the grid, including ones not bound to
     * a field.
     */
    private String getReasons() {
        StringBuilder builder = new StringBuilder();
        int count = gridLayout.getChildCount();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                CheckBox checkBox = (CheckBox) gridLayout.getChildAt(i);
                if (checkBox.isChecked()) {
                    builder.append(checkBox.getText());
                    builder.append(",");
                }
            }
        }
        String reasons = builder.toString();
        builder.setLength(0);
        return reasons;
    }
}
