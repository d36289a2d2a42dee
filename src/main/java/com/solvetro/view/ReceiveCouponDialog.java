/*
 * Centered dialog that displays a service coupon's amount, validity period and usage rules, and
 * closes when the surrounding frame is tapped. show(bean) fills the views and then displays the
 * dialog, drawing the fractional part of the amount in a smaller text size.
 */
package com.solvetro.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;
import com.solvetro.bean.mine.ServiceCouponBean;

//领取服务优惠券dialog
public class ReceiveCouponDialog extends BaseDialog {
    private TextView tvPrice;
    private TextView tvDate;
    private FrameLayout frameLayout;
    private TextView tvRules;

    public ReceiveCouponDialog(Context context) {
        super(context, R.style.MyDialogDimTranslucentTheme);
        // Allows closing by back key and by touching outside; findViews repeats the same two
        // settings.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void addListener() {
        // Relies on findViews having bound frameLayout before this hook runs.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void findViews() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tvPrice = findViewById(R.id.coupon_dialog_tv_price);
        tvDate = findViewById(R.id.coupon_dialog_tv_date);
        frameLayout = findViewById(R.id.frame_layout);
        tvRules = findViewById(R.id.tv_rules);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receive_coupon;
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.CENTER_VERTICAL);
    }

    public void show(ServiceCouponBean serviceCouponBean) {
        // A null bean skips filling the views, but the dialog is still shown with whatever text
        // they already hold.
        if (serviceCouponBean != null) {
            tvPrice.setText(getSpannableString(serviceCouponBean.getCost()));

            //可使用开始、结束时间
            String startTime = serviceCouponBean.getUseTimeStart();
            String endTime = serviceCouponBean.getUseTimeEnd();
            // Start and end are joined with " -- " without any formatting.
            tvDate.setText(startTime + " -- " + endTime);

            tvRules.setText(serviceCouponBean.getExplain());
        }
        show();
    }

    //小数点及后面部分使用 text_content_size 字号
    private SpannableStringBuilder getSpannableString(String price) {
        // Returns an empty builder for null or empty input. For "25.80" the point is at index 2,
        // so characters 2 to 5 (".80") get the text_content_size dimension; "25" has nothing
        // styled, and a leading point as in ".5" is also left unstyled because index 0 fails the
        // check.
        if (TextUtils.isEmpty(price)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
        if (price.contains(".")) {
            int index = price.indexOf(".");
            if (index > 0) {
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_content_size));
                spannableString.setSpan(absoluteSizeSpan, index, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return spannableString;
    }
}
