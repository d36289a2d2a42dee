/*
 * Bottom sheet with a custom keypad and up to three price fields. Digit, point and delete keys go
 * to the focused field through PublishUtils.addEditContent, while the hide key just dismisses. The
 * freight row is shown only when showFreight is set; the same flag also keeps the freight field
 * from receiving keys or reporting a value. setPrice can fill the fields, turning zero into an
 * empty field.
 */
package com.solvetro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.PublishUtils;

/**
 * Bottom-sheet keypad for the selling price, the purchase price and, for goods that are posted,
 * the freight. Keys type into whichever field has focus. Confirm reports the three values (0 for
 * an empty field) and closes the sheet.
 */
public class PublishIdlePriceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Each key sits at the index of its digit, which onClick uses to turn a key id into the digit
     * it types.
     */
    private static final int[] DIGIT_KEYS = {R.id.rl_key0, R.id.rl_key1, R.id.rl_key2, R.id.rl_key3,
            R.id.rl_key4, R.id.rl_key5, R.id.rl_key6, R.id.rl_key7, R.id.rl_key8, R.id.rl_key9};

    /**
     * Fixed per dialog; decides both the freight row's visibility and whether the freight field
     * counts.
     */
    private final boolean showFreight;
    private EditText etPrice1;
    private EditText etPrice2;
    private EditText etPrice3;
    private LinearLayout llFreight;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onConfirmClick(double outPrice, double inPrice, double freight);
    }

    public PublishIdlePriceDialog(Context context, boolean showFreight) {
        super(context, R.style.TransparentDialogStyle);
        this.showFreight = showFreight;
        // Sets the freight row once, right after the base dialog is built; llFreight must already
        // be found at this point.
        llFreight.setVisibility(showFreight ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_idle_price;
    }

    @Override
    protected void findViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        etPrice1 = findViewById(R.id.et_price1);
        etPrice2 = findViewById(R.id.et_price2);
        etPrice3 = findViewById(R.id.et_price3);
        llFreight = findViewById(R.id.ll_freight);
        etPrice1.setHint(R.string.idle_price_out_hint);
        etPrice2.setHint(R.string.idle_price_in_hint);
        etPrice3.setHint(R.string.idle_price_freight_hint);
        // Only the keypad types into the fields.
        etPrice1.setShowSoftInputOnFocus(false);
        etPrice2.setShowSoftInputOnFocus(false);
        etPrice3.setShowSoftInputOnFocus(false);
        // The first field takes focus so the keys have a target from the start.
        etPrice1.requestFocus();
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

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the fields; 0 leaves a field empty so its hint shows.
     */
    public void setPrice(double outPrice, double inPrice, double freight) {
        setField(etPrice1, outPrice);
        setField(etPrice2, inPrice);
        setField(etPrice3, freight);
        // Puts the cursor at the end of the selling price so typed digits are appended.
        etPrice1.setSelection(etPrice1.getText().length());
    }

    private void setField(EditText field, double value) {
        // Example: 0 gives an empty field that shows its hint; any other value is written by
        // PublishUtils.formatFloatNumber.
        field.setText(value == 0 ? "" : PublishUtils.formatFloatNumber(value));
    }

    private EditText focusedField() {
        // Fields are checked in this order, and the freight field counts only when shown; returns
        // null when no field has focus.
        if (etPrice2.isFocused()) {
            return etPrice2;
        }
        if (showFreight && etPrice3.isFocused()) {
            return etPrice3;
        }
        return etPrice1.isFocused() ? etPrice1 : null;
    }

    private double valueOf(EditText field) {
        try {
            // Empty text or a lone "." throws NumberFormatException and yields 0; "12." parses to
            // 12.0.
            return Double.parseDouble(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The hide key closes the sheet without reporting.
        if (id == R.id.rl_keyzip) {
            dismiss();
            return;
        }
        if (id == R.id.rl_keyconfirm) {
            if (listener != null) {
                // Hidden freight is always reported as 0, whatever its field holds.
                listener.onConfirmClick(valueOf(etPrice1), valueOf(etPrice2), showFreight ? valueOf(etPrice3) : 0);
            }
            dismiss();
            return;
        }
        EditText field = focusedField();
        if (field == null) {
            // With no focused field, the key press is dropped.
            return;
        }
        if (id == R.id.rl_keypoint) {
            PublishUtils.addEditContent(field, ".");
        } else if (id == R.id.rl_keydelete) {
            // The delete key passes the marker "d" instead of a character.
            PublishUtils.addEditContent(field, "d");
        } else {
            for (int i = 0; i < DIGIT_KEYS.length; i++) {
                if (DIGIT_KEYS[i] == id) {
                    // Example: rl_key7 matches at index 7, so "7" is typed.
                    PublishUtils.addEditContent(field, String.valueOf(i));
                    break;
                }
            }
        }
    }
}
