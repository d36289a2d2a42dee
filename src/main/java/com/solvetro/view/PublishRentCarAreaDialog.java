/*
 * Uses the same keypad scheme as the pay range sheet, but with a single field. Because etArea is
 * the only target, keys go to it without any focus check. setPrice seeds the field, and onClick
 * parses it on confirm, refusing a zero value before calling the listener. setPrice uses etArea,
 * which findViews assigns, so it needs findViews to have run first.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.PublishUtils;
import com.solvetro.utils.ToastUtil;

/**
 * Bottom-sheet keypad for an area in square metres. An empty or zero area is refused with a
 * toast; otherwise confirm reports it and closes the sheet.
 */
public class PublishRentCarAreaDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The key for digit i sits at index i, and onClick types String.valueOf(i) for it, so the
     * array order decides which digit each key types.
     */
    private static final int[] DIGIT_KEYS = {R.id.rl_key0, R.id.rl_key1, R.id.rl_key2, R.id.rl_key3,
            R.id.rl_key4, R.id.rl_key5, R.id.rl_key6, R.id.rl_key7, R.id.rl_key8, R.id.rl_key9};

    private EditText etArea;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onConfirmClick(double area);
    }

    public PublishRentCarAreaDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_rent_car_area;
    }

    @Override
    protected void findViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        etArea = findViewById(R.id.et_area);
        etArea.setHint(R.string.rent_area_hint);
        // The system keyboard stays closed while the field keeps focus and its cursor, so only the
        // sheet's keys type into it.
        etArea.setShowSoftInputOnFocus(false);
        etArea.requestFocus();
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void addListener() {
        for (int id : DIGIT_KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.rl_keypoint).setOnClickListener(this);
        findViewById(R.id.rl_keydelete).setOnClickListener(this);
        findViewById(R.id.rl_keyconfirm).setOnClickListener(this);
        findViewById(R.id.rl_keyzip).setOnClickListener(this);
    }

    /**
     * Fills the field; 0 leaves it empty so its hint shows.
     */
    public void setPrice(double area) {
        // An exact 0 shows the hint instead of "0", so a fresh value and a zero value look the
        // same.
        etArea.setText(area == 0 ? "" : PublishUtils.formatFloatNumber(area));
        // Puts the cursor after the seeded text.
        etArea.setSelection(etArea.getText().length());
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_keyzip) {
            dismiss();
            return;
        }
        // "", ".", "0" and "0.0" all end up as 0 and are refused with the toast, leaving the sheet
        // open; "12.5" is reported as 12.5 and closes it.
        if (id == R.id.rl_keyconfirm) {
            double area;
            try {
                area = Double.parseDouble(etArea.getText().toString());
            } catch (NumberFormatException e) {
                area = 0;
            }
            if (area == 0) {
                ToastUtil.show(mContext, mContext.getString(R.string.rent_area_empty));
                return;
            }
            // Without a listener the sheet still closes after a valid entry.
            if (listener != null) {
                listener.onConfirmClick(area);
            }
            dismiss();
            return;
        }
        if (id == R.id.rl_keypoint) {
            PublishUtils.addEditContent(etArea, ".");
        } else if (id == R.id.rl_keydelete) {
            // The delete key passes "d" to addEditContent, so that marker must match the method.
            PublishUtils.addEditContent(etArea, "d");
        } else {
            for (int i = 0; i < DIGIT_KEYS.length; i++) {
                if (DIGIT_KEYS[i] == id) {
                    PublishUtils.addEditContent(etArea, String.valueOf(i));
                    break;
                }
            }
        }
    }
}
