/*
 * Bottom-sheet dialog for entering a rental price with its own numeric keypad and choosing whether
 * that price is per day or per month. The caller loads current values with setPrice, which redraws
 * the text field and the two radio-style icons through showView. Keypad taps in onClick then edit
 * the text field while the system keyboard stays suppressed. On confirm the text is parsed back
 * into price1 and handed to the DialogClickListener together with isDay, and the dialog closes;
 * price1 and isDay are shared by setPrice, showView and onClick, so the last writer wins.
 */
package com.solvetro.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.utils.PublishUtils;
import com.solvetro.utils.ToastUtil;

public class PublishRentCarPriceDialog extends BaseDialog implements View.OnClickListener {
    /**
     * True when the price is per day, false when per month; set by setPrice and toggled by the two
     * option rows in onClick.
     */
    private boolean isDay;
    /**
     * Price last loaded by setPrice or parsed on confirm; zero means no price and is shown as an
     * empty field.
     */
    private double price1;
    private RelativeLayout rlKey1;
    private RelativeLayout rlKey2;
    private RelativeLayout rlKey4;
    private RelativeLayout rlKey5;
    private RelativeLayout rlKey6;
    private RelativeLayout rlKey8;
    private RelativeLayout rlKey9;
    private RelativeLayout rlKey7;
    private RelativeLayout rlKey3;
    private RelativeLayout rlKey0;
    private RelativeLayout rlKeyConfirm;
    private EditText etPrice1;
    private LinearLayout llDay;
    private LinearLayout llMonth;
    private RelativeLayout rlKeyDelete;
    private RelativeLayout rlKeyPoint;
    private RelativeLayout rlKeyZip;
    private ImageView ivDay;
    private ImageView ivMonth;
    /**
     * Receives the confirmed price; while it is null the confirm key does nothing at all and the
     * dialog stays open.
     */
    private DialogClickListener listener;
    private TextView tvPrice1;
    private TextView tvTitle;

    public PublishRentCarPriceDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
    }

    @Override
    protected void findViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle = findViewById(R.id.tv_title);
        etPrice1 = findViewById(R.id.et_price1);
        tvPrice1 = findViewById(R.id.tv_price1);
        llDay = findViewById(R.id.ll_day);
        llMonth = findViewById(R.id.ll_month);
        ivDay = findViewById(R.id.iv_day);
        ivMonth = findViewById(R.id.iv_month);
        rlKey0 = findViewById(R.id.rl_key0);
        rlKey1 = findViewById(R.id.rl_key1);
        rlKey2 = findViewById(R.id.rl_key2);
        rlKey3 = findViewById(R.id.rl_key3);
        rlKey4 = findViewById(R.id.rl_key4);
        rlKey5 = findViewById(R.id.rl_key5);
        rlKey6 = findViewById(R.id.rl_key6);
        rlKey7 = findViewById(R.id.rl_key7);
        rlKey8 = findViewById(R.id.rl_key8);
        rlKey9 = findViewById(R.id.rl_key9);
        rlKeyConfirm = findViewById(R.id.rl_keyconfirm);
        rlKeyDelete = findViewById(R.id.rl_keydelete);
        rlKeyPoint = findViewById(R.id.rl_keypoint);
        rlKeyZip = findViewById(R.id.rl_keyzip);

        rlKey0.setOnClickListener(this);
        rlKey1.setOnClickListener(this);
        rlKey2.setOnClickListener(this);
        rlKey3.setOnClickListener(this);
        rlKey4.setOnClickListener(this);
        rlKey5.setOnClickListener(this);
        rlKey6.setOnClickListener(this);
        rlKey7.setOnClickListener(this);
        rlKey8.setOnClickListener(this);
        rlKey9.setOnClickListener(this);
        rlKeyConfirm.setOnClickListener(this);
        rlKeyDelete.setOnClickListener(this);
        rlKeyPoint.setOnClickListener(this);
        rlKeyZip.setOnClickListener(this);
        llDay.setOnClickListener(this);
        llMonth.setOnClickListener(this);

        //禁止输入法弹出
        etPrice1.setShowSoftInputOnFocus(false);

        // The on-screen keypad is the only way to enter text. This watcher greys the price label
        // (#999999) while the field is empty and darkens it (#222222) once it holds any text,
        // including text written by showView.
        etPrice1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    tvPrice1.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvPrice1.setTextColor(Color.parseColor("#222222"));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish_rent_car_price;
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void setWindowParam() {
        // Full screen width, height fitted to content, anchored to the bottom edge.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public interface DialogClickListener {
        void onConfirmClick(double price1, boolean isDay);
    }

    /**
     * Loads the values to edit and redraws at once, so it relies on findViews having already bound
     * the views.
     */
    public void setPrice(double price1, boolean isDay) {
        this.price1 = price1;
        this.isDay = isDay;
        showView();
    }

    /**
     * A null or empty title keeps whatever title the layout already shows.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    private void showView() {
        // Zero is treated as no price: setPrice(0, true) leaves the field empty, while
        // setPrice(150, false) shows the value as formatted by PublishUtils.formatFloatNumber.
        if (price1 == 0)
            etPrice1.setText("");
        else
            etPrice1.setText(PublishUtils.formatFloatNumber(price1));

        // Exactly one of the two icons gets the checked image, mirroring isDay.
        if (isDay) {
            ivDay.setImageResource(R.mipmap.icon_publish_circle_check);
            ivMonth.setImageResource(R.mipmap.icon_publish_circle_normal);
        } else {
            ivMonth.setImageResource(R.mipmap.icon_publish_circle_check);
            ivDay.setImageResource(R.mipmap.icon_publish_circle_normal);
        }
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_day:
                // Acts only when the choice actually changes, so tapping the already selected row
                // leaves state and icons untouched.
                if (!isDay) {
                    isDay = true;

                    ivDay.setImageResource(R.mipmap.icon_publish_circle_check);
                    ivMonth.setImageResource(R.mipmap.icon_publish_circle_normal);
                }
                break;
            case R.id.ll_month:
                if (isDay) {
                    isDay = false;

                    ivMonth.setImageResource(R.mipmap.icon_publish_circle_check);
                    ivDay.setImageResource(R.mipmap.icon_publish_circle_normal);
                }
                break;
            // Digit keys append only while the price field has focus; otherwise the tap is
            // ignored.
            case R.id.rl_key0:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "0");
                break;
            case R.id.rl_key1:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "1");
                break;
            case R.id.rl_key2:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "2");
                break;
            case R.id.rl_key3:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "3");
                break;
            case R.id.rl_key4:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "4");
                break;
            case R.id.rl_key5:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "5");
                break;
            case R.id.rl_key6:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "6");
                break;
            case R.id.rl_key7:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "7");
                break;
            case R.id.rl_key8:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "8");
                break;
            case R.id.rl_key9:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "9");
                break;
            case R.id.rl_keyconfirm:
                if (listener != null) {

                    // Whatever the field holds is parsed here: an empty field or a lone "."
                    // throws, is caught and becomes 0, while "88.5" becomes 88.5. price1 is
                    // overwritten even when the check below rejects the value.
                    try {
                        price1 = Double.parseDouble(etPrice1.getText().toString());
                    } catch (Exception e) {
                        price1 = 0;
                    }

                    // A zero price, whether typed or from a failed parse, shows a toast and
                    // returns without notifying the listener or dismissing, so the user can keep
                    // typing.
                    if (price1 == 0) {
                        ToastUtil.show(mContext, "请输入租金");
                        return;
                    }

                    // The listener is called before dismissal; with "120" entered and the month
                    // row chosen it receives (120.0, false).
                    listener.onConfirmClick(price1, isDay);
                    dismiss();
                }
                break;
            // The delete and decimal-point keys use the same helper, passing the marker "d" or "."
            // instead of a digit, and are likewise ignored without focus.
            case R.id.rl_keydelete:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, "d");
                break;
            case R.id.rl_keypoint:
                if (etPrice1.isFocused())
                    PublishUtils.addEditContent(etPrice1, ".");
                break;
            // Closes without calling the listener, discarding any edits.
            case R.id.rl_keyzip:
                dismiss();
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
