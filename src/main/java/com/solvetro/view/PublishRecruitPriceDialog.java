/*
 * Collects a monthly pay range on a sheet keypad rather than the system keyboard. setPrice seeds
 * the two fields, and onClick routes each key press to whichever field holds focus through
 * PublishUtils.addEditContent. On confirm, onClick reads both fields with valueOf, checks the
 * range and calls the listener. setTitle and setPrice use tvTitle, etMin and etMax, which
 * findViews assigns, so they need findViews to have run first.
 */
package com.solvetro.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.PublishUtils;
import com.solvetro.utils.ToastUtil;

/**
 * Bottom-sheet keypad for a lowest and a highest monthly amount. Keys type into whichever field
 * has focus. A lowest amount above the highest is refused; otherwise confirm reports both (0 for
 * an empty field) and closes the sheet.
 */
public class PublishRecruitPriceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The key for digit i sits at index i, and onClick types String.valueOf(i) for it; for example
     * rl_key7 is at index 7 and types "7", so reordering this array changes the typed digits.
     */
    private static final int[] DIGIT_KEYS = {R.id.rl_key0, R.id.rl_key1, R.id.rl_key2, R.id.rl_key3,
            R.id.rl_key4, R.id.rl_key5, R.id.rl_key6, R.id.rl_key7, R.id.rl_key8, R.id.rl_key9};

    private TextView tvTitle;
    private EditText etMin;
    private EditText etMax;
    private DialogClickListener listener;

    public interface DialogClickListener {
        void onConfirmClick(double minPrice, double maxPrice);
    }

    public PublishRecruitPriceDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_recruit_price;
    }

    @Override
    protected void findViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle = findViewById(R.id.tv_title);
        etMin = findViewById(R.id.et_price1);
        etMax = findViewById(R.id.et_price2);
        tvTitle.setText(R.string.recruit_price_title);
        etMin.setHint(R.string.recruit_price_min_hint);
        etMax.setHint(R.string.recruit_price_max_hint);
        // Turning off the soft input keeps the system keyboard closed while the fields can still
        // take focus and show a cursor, so only the sheet's keys type.
        etMin.setShowSoftInputOnFocus(false);
        etMax.setShowSoftInputOnFocus(false);
        // The minimum starts focused so key presses have a target before the user taps either
        // field.
        etMin.requestFocus();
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
     * An empty title keeps the default one.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Fills both fields; 0 leaves a field empty so its hint shows.
     */
    public void setPrice(double minPrice, double maxPrice) {
        // An exact 0 leaves the field empty; setPrice(0, 0) therefore shows both hints, and
        // confirm reads both back as 0.
        etMin.setText(minPrice == 0 ? "" : PublishUtils.formatFloatNumber(minPrice));
        etMax.setText(maxPrice == 0 ? "" : PublishUtils.formatFloatNumber(maxPrice));
        etMin.setSelection(etMin.getText().length());
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty or unparsable text reads as 0: "" and "." both give 0, while "12." parses to 12.0.
     */
    private double valueOf(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closes without reporting, so the listener keeps whatever it had before.
        if (id == R.id.rl_keyzip) {
            dismiss();
            return;
        }
        if (id == R.id.rl_keyconfirm) {
            double min = valueOf(etMin);
            double max = valueOf(etMax);
            // A maximum of 0 means no upper bound, so min 5000 with max 0 reports (5000, 0). Min
            // 5000 with max 3000 shows the toast and leaves the sheet open; equal values pass.
            if (max != 0 && min > max) {
                ToastUtil.show(mContext, mContext.getString(R.string.recruit_price_range_error));
                return;
            }
            // Without a listener the sheet still closes and nothing is reported.
            if (listener != null) {
                listener.onConfirmClick(min, max);
            }
            dismiss();
            return;
        }
        // etMax is checked first; if neither field has focus, key presses are ignored.
        EditText field = etMax.isFocused() ? etMax : etMin.isFocused() ? etMin : null;
        if (field == null) {
            return;
        }
        if (id == R.id.rl_keypoint) {
            PublishUtils.addEditContent(field, ".");
        } else if (id == R.id.rl_keydelete) {
            // The delete key passes "d" to addEditContent, so that marker has to match what the
            // method expects.
            PublishUtils.addEditContent(field, "d");
        } else {
            // A linear search over DIGIT_KEYS turns the clicked id back into its digit.
            for (int i = 0; i < DIGIT_KEYS.length; i++) {
                if (DIGIT_KEYS[i] == id) {
                    PublishUtils.addEditContent(field, String.valueOf(i));
                    break;
                }
            }
        }
    }
}
