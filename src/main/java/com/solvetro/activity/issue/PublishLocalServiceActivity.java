/*
 * Collects a local-service post in one form, checks it, and either sends it to the
 * publish/localServer endpoint or keeps it as a local draft. A post can arrive in two ways. It may
 * come as JSON in the intent extra "data", which is an existing post with an id above zero, filled
 * in by setData. Or it may come from the draft JSON stored under the preference key
 * sp_publish_local_service. With neither, the form starts empty and the current place is
 * requested. Three flags, isOpenLocation, isOpen and isSendCoupon, are toggled by taps; they
 * decide which sections are visible, which fields publishCheck requires, and which fields
 * getParams and savaInfo write. Leaving a new post asks whether to save the draft, savaInfo
 * serializes mDetail back to the same key, and a successful publish clears that key before opening
 * the details screen.
 */
package com.solvetro.activity.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.param.publish.LocalServicePublishParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.LocalServiceDetailBean;
import com.solvetro.bean.mine.ServiceCouponBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.RegexUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.utils.ToastUtil;
import com.solvetro.view.AutoCloseDialog;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.solvetro.view.PublishHintDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述: 发布 本地服务item
 */
public class PublishLocalServiceActivity extends BasePublishActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_area)
    TextView tvServiceArea;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_address_hint)
    TextView tvAddressHint;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.iv_coupon_open)
    ImageView ivCouponOpen;
    @BindView(R.id.tv_coupon_open)
    TextView tvCouponOpen;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.et_coupon)
    EditText etCoupon;
    @BindView(R.id.et_coupon_price)
    EditText etCouponPrice;
    @BindView(R.id.tv_use_start)
    TextView tvUseStart;
    @BindView(R.id.tv_use_end)
    TextView tvUseEnd;
    @BindView(R.id.tv_get_start)
    TextView tvGetStart;
    @BindView(R.id.tv_get_end)
    TextView tvGetEnd;
    @BindView(R.id.ll_coupon_content)
    LinearLayout llCouponContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Holds the post being edited when its id is above zero, or a draft with id 0. onBack, publish
     * and savaInfo use that id to tell an edit from a new post, and getParams sends an id only
     * when it is above zero.
     */
    private LocalServiceDetailBean mDetail;                      // 编辑本地服务

    /**
     * Controls the location section's visibility, whether publishCheck demands a chosen location,
     * and whether city, address and coordinates are sent or saved.
     */
    private boolean isOpenLocation;                            // 是否打开 位置定位
    /**
     * Filled by loadServiceType in the order the server returns. Picker row indexes in
     * showServiceTypeDialog map straight onto this list.
     */
    private List<ClassifyBean> serviceTypeData = new ArrayList<>();                            // 服务类型
    /**
     * When false, provider type and area are neither sent nor saved, and the request carries
     * is_open 0.
     */
    private boolean isOpen;                                                                        // 是否公开
    /**
     * Starts true only for users whose seller state is 1 (see initView). When false, none of the
     * coupon fields are checked or sent.
     */
    private boolean isSendCoupon;                                                                  // 是否发送优惠券

    /**
     * One handler serves every clickable view. Each toggle case flips its flag and then redraws
     * its section, so flag and view stay in step.
     */
    @OnClick({R.id.back, R.id.fl_topic, R.id.fl_user, R.id.iv_coupon_open, R.id.iv_location, R.id.iv_open, R.id.ll_company,
            R.id.ll_location, R.id.ll_service_area, R.id.ll_service_type, R.id.tv_get_end, R.id.tv_get_start, R.id.tv_publish,
            R.id.tv_use_end, R.id.tv_use_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.fl_user:
                startAddUser();
                break;
            case R.id.iv_coupon_open:    // 优惠券视图的显示隐藏
                isSendCoupon = !isSendCoupon;
                showSendCouponView();
                break;
            case R.id.iv_location:    // 定位视图的显示隐藏
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.iv_open:    // 公开不公开的点击事件
                isOpen = !isOpen;
                showOpenView();
                break;
            case R.id.ll_company:    // 个人或企业的选择器事件
                SoftInputHandleUtil.hideSoftKeyboard(PublishLocalServiceActivity.this);
                showCompanyOrPersonal();
                break;
            case R.id.ll_location:    // 选择位置
                startLocation();
                break;
            case R.id.ll_service_area:    // 选择期望服务的城市
                startCitySelect();
                break;
            case R.id.ll_service_type:    // 选择服务类型
                // If the types are not loaded yet, because the prefetch in initView failed or has
                // not returned, a new request is made with isShow true so the picker opens once
                // the list arrives.
                if (serviceTypeData == null || serviceTypeData.size() <= 0) {
                    loadServiceType(true);
                } else {
                    showServiceTypeDialog();
                }
                break;
            case R.id.tv_get_end:    // 优惠券 领取结束日期
                // The number passed selects the date field: 1 is use start, 2 use end, 3 get
                // start, 4 get end.
                showTimerDialog(4);
                break;
            case R.id.tv_get_start:    // 优惠卷 可以领取的日期
                showTimerDialog(3);
                break;
            case R.id.tv_publish:    // 发布
                publishCheck();
                break;
            case R.id.tv_use_end:    // 优惠券 结束使用日期
                showTimerDialog(2);
                break;
            case R.id.tv_use_start:    // 优惠卷 可以使用的起始日期
                showTimerDialog(1);
                break;
        }
    }

    /**
     * Parses the intent extra "data" as the post to edit. A missing extra gives null from Gson,
     * and a malformed one is swallowed, so both leave mDetail null and the screen behaves as a new
     * post.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), LocalServiceDetailBean.class);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets up the photo grid, toggles and coupon block, then fills the form from the edited post
     * or from a saved draft, or starts fresh. Service types are prefetched at the end without
     * opening the picker.
     */
    @Override

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        isOpenLocation = false;
        // type is inherited, not declared in this class; it is set here before startAddPhoto or
        // setData runs.
        type = 4;

        // Four columns, with both scroll directions refused, so the grid itself never scrolls and
        // only the outer scrollview moves it.
        recycler.setLayoutManager(new GridLayoutManager(this, 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recycler.setAdapter(photoAdapter);

        // Runs with the flag just set to false, so the location section starts hidden.
        showLocationView();

        etContent.setMentionTextColor(Color.parseColor("#288EEF"));

        tflTopic.setAdapter(mTagAdapter);
        // 是否公开
        isOpen = true;
        showOpenView();


        // 优惠券
        if (SolveTroApplication.getUser_2().getSellerState() == 1) {
            // Only a seller state of 1 shows the coupon block, opened by default. Any other state
            // hides the block and clears the flag, so no coupon is validated or sent.
            isSendCoupon = true;
            llCoupon.setVisibility(View.VISIBLE);
        } else {
            isSendCoupon = false;
            llCoupon.setVisibility(View.GONE);
        }
        // Redraws after the flag is set so the coupon content and check image match it.
        showSendCouponView();

        // With no post from the intent, a stored draft is tried. When one is found, mDetail is
        // still reset to null, so the screen is handled as a new post until onGetEditinfo reads
        // the draft again and calls setData.
        if (mDetail == null) {
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_local_service", ""), LocalServiceDetailBean.class);
            } catch (Exception e) {
            }
            // No draft: loadCurrentPlace and startAddPhoto run with no arguments. A found draft
            // instead passes true and the draft key to startAddPhoto.
            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                // A draft without a city still asks for the current place.
                if (TextUtils.isEmpty(mDetail.getCity())) {
                    loadCurrentPlace();
                }
                mDetail = null;
                startAddPhoto(true, "sp_publish_local_service");
            }
        } else {
            setData();
        }

        // Prefetches with isShow false, so the picker opens only on a tap.
        loadServiceType(false);
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);

        addScrollHideKeyborad(scrollview, this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_local_service;
    }


    /**
     * 显示隐藏公开或不公开视图
     */
    private void showOpenView() {
        // The check image, the label text and the visibility of the provider section all follow
        // isOpen. Call this after every change to the flag.
        if (isOpen) {
            llOpen.setVisibility(View.VISIBLE);
            ivOpen.setImageResource(R.mipmap.icon_publish_check);
            tvOpen.setText("公开");
        } else {
            llOpen.setVisibility(View.GONE);
            ivOpen.setImageResource(R.mipmap.icon_publish_normal);
            tvOpen.setText("不公开");
        }
    }

    /**
     * 是否发送优惠券
     */
    private void showSendCouponView() {
        // Only the coupon content is shown or hidden here. llCoupon, the outer block, is set once
        // in initView from the seller state.
        if (isSendCoupon) {
            llCouponContent.setVisibility(View.VISIBLE);
            ivCouponOpen.setImageResource(R.mipmap.icon_publish_check);
        } else {
            llCouponContent.setVisibility(View.GONE);
            ivCouponOpen.setImageResource(R.mipmap.icon_publish_normal);
        }
    }

    /**
     * 显示位置视图
     */
    private void showLocationView() {
        // Hiding the section leaves mLocationBean as it is. publishCheck, getParams and savaInfo
        // ignore it while isOpenLocation is false.
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLocationCallback(LocationBean bean) {
        // The base class handles the new location first; the label is then filled from the same
        // bean.
        super.onLocationCallback(bean);
        showLocationText(bean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same save-or-discard prompt as the back button.
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        // Reads the draft key again and fills the form when it parses. A blank or malformed value
        // leaves the form as it is.
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_local_service", ""), LocalServiceDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean bean) {
        // Appends "@name " only when that exact text, trailing space included, is not already in
        // the content. For a user x, content holding "@x " is left alone, but content ending in
        // "@x" without a space gets a second mention.
        if (etContent == null) return;
        if (!etContent.getText().toString().contains("@" + bean.getUserName() + " ")) {
            etContent.append("@" + bean.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int h) {
        // h is used as the bottom inset. Above 300 the bottom bar is shown, otherwise it is
        // hidden, and in both cases the bar's bottom margin and the scrollview's bottom padding
        // are set to h. With h 0 the bar is gone and both insets drop to zero.
        if (llBottom == null) return;
        if (h > 300) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
        params.setMargins(0, 0, 0, h);

        llBottom.setLayoutParams(params);

        if (scrollview != null) {
            scrollview.setPadding(0, 0, 0, h);
        }
    }

    @Override
    protected void onSelectCity(String city) {
        // The view check guards a call made while tvServiceArea is null; a null city clears the
        // field.
        if (tvServiceArea == null) return;
        tvServiceArea.setText(city == null ? "" : city);
    }


    /**
     * 加载服务类型
     */
    private void loadServiceType(boolean isShow) {
        // Requests classifications with type 1. The sign is computed from the param object after
        // its other fields are set, so it covers the type value.
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(1);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<ClassifyResult>> observable = ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param));
        // The loading dialog stays up until one of the two callbacks hides it.
        showLoadingDialog();
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult classifyResult) {
                hideLoadingDialog();
                // The list is replaced only on success; a failed request keeps whatever was loaded
                // before.
                serviceTypeData.clear();
                if (classifyResult != null && classifyResult.getClassifys() != null) {
                    serviceTypeData.addAll(classifyResult.getClassifys());
                }

                // isShow is true only on the tap path in onViewClicked. An empty result on that
                // path still opens a picker with no rows.
                if (isShow) {
                    showServiceTypeDialog();
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                hideLoadingDialog();
            }
        }));
    }

    /**
     * 显示服务类型选择对话框
     */
    private void showServiceTypeDialog() {
        // Rows are built in list order, so options1 indexes serviceTypeData directly. Only the
        // name is kept, and getParams later sends it as classify_name.
        final List<String> array = new ArrayList<>();
        for (int i = 0; i < serviceTypeData.size(); i++) {
            array.add(serviceTypeData.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(PublishLocalServiceActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A blank name leaves the previous selection in place.
                if (!TextUtils.isEmpty(serviceTypeData.get(options1).getName())) {
                    tvServiceType.setText(serviceTypeData.get(options1).getName());
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("服务类型选择").setSubCalSize(18)
                .setTitleSize(20).setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE).setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18).setLabels("", "", "")
                .isCenterLabel(false).setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setLineSpacingMultiplier(3)
                .setOutSideCancelable(true).isDialog(false).build();
        pickerView.setPicker(array);
        pickerView.show();
    }

    /**
     * 时间选择器
     */
    private void showTimerDialog(final int type) {
        // For start dates (types 1 and 3) the range begins at the current moment, so earlier days
        // cannot be picked. For end dates (types 2 and 4) the range start is moved to the chosen
        // start date below.
        Calendar selectCalendar = Calendar.getInstance();
        // 结束日期不能早于对应的开始日期
        if (2 == type) {
            // An end date needs its start first; without one a toast is shown and no picker opens.
            if (TextUtils.isEmpty(tvUseStart.getText().toString())) {
                ToastUtil.show(PublishLocalServiceActivity.this, "请选择使用开始日期");
                return;
            }
            try {
                // The start text is parsed as yyyy-MM-dd, the same pattern onTimeSelect writes.
                // Text that fails to parse sets the calendar to null, and null is then passed as
                // the range start.
                selectCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(tvUseStart.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
                selectCalendar = null;
            }
        } else if (4 == type) {
            if (TextUtils.isEmpty(tvGetStart.getText().toString())) {
                ToastUtil.show(PublishLocalServiceActivity.this, "请选择领取开始日期");
                return;
            }
            try {
                selectCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(tvGetStart.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
                selectCalendar = null;
            }
        }
        // The chosen date is formatted back to yyyy-MM-dd and written to the field that type
        // names; an empty result writes nothing.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd");
                if (TextUtils.isEmpty(time)) {
                    return;
                }
                // Picking a start date clears its end date, so an end chosen against an older
                // start cannot remain. The next end picker then begins its range at the new start.
                if (1 == type) {
                    tvUseStart.setText(time);
                    tvUseEnd.setText("");
                } else if (2 == type) {
                    tvUseEnd.setText(time);
                } else if (3 == type) {
                    tvGetStart.setText(time);
                    tvGetEnd.setText("");
                } else {
                    // This branch handles type 4 and checks the get-start field again before
                    // writing the end date.
                    if (TextUtils.isEmpty(tvGetStart.getText().toString())) {
                        ToastUtil.show(PublishLocalServiceActivity.this, "请选择使领取开始日期");
                    } else {
                        tvGetEnd.setText(time);
                    }
                }
            }
        });
        // Only the year, month and day columns are on; hour, minute and second are off, matching
        // the date-only format.
        pvTime.setType(new boolean[]{true, true, true, false, false, false}).setSubmitText("确定")
                .setCancelText("取消").setTitleText("请选择时间").setSubCalSize(16)
                .setTitleSize(16).setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#00B9FF"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.parseColor("#F5F5F6"))
                .setBgColor(Color.WHITE)
                .setContentTextSize(14).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).isCyclic(false).setOutSideCancelable(true)
                .isDialog(false).setLineSpacingMultiplier(2f)
                .setRangDate(selectCalendar, null).build().show();
    }

    /**
     * 显示个人或企业的选择器
     */
    private void showCompanyOrPersonal() {
        // Row 0 is the personal entry and row 1 the company entry. The selected text becomes the
        // provider type and also switches the address label and hint.
        final List<String> list = new ArrayList<>();
        list.add("个人");
        list.add("企业");
        OptionsPickerView pickerView = new OptionsPickerBuilder(PublishLocalServiceActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sex = list.get(options1);
                if (!TextUtils.isEmpty(sex)) {
                    tvCompany.setText(sex);
                    if ("个人".equals(sex)) {
                        tvAddressHint.setText("个人地址");
                        etAddress.setHint("请输入个人地址");
                    } else {
                        tvAddressHint.setText("企业地址");
                        etAddress.setHint("请输入企业地址");
                    }
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("个人/企业").setSubCalSize(18)
                .setTitleSize(20).setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE).setBgColor(Color.parseColor("#F8FAFB"))
                .setContentTextSize(18).setLabels("", "", "")
                .isCenterLabel(false).setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setLineSpacingMultiplier(3)
                .setOutSideCancelable(true).isDialog(false).build();
        pickerView.setPicker(list);
        pickerView.show();
    }


    /**
     * 确认是否退出
     */
    private void onBack() {
        // Only a new post (no mDetail, or id 0) gets the prompt. Confirming saves the draft
        // through savaInfo, which finishes the activity after its hint closes. Cancelling blanks
        // the stored draft and finishes at once. An edit of a published post finishes without
        // saving.
        if (mDetail == null || mDetail.getId() == 0) {
            final CommonOperationDialog dialog = new CommonOperationDialog(PublishLocalServiceActivity.this);
            dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                @Override
                public void onSureClickListener() {
                    savaInfo();
                }

                @Override
                public void onCancleClickListener() {
                    PreferenceUtil.save("sp_publish_local_service", "");
                    finish();
                }
            });
            dialog.show();
            dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
        } else {
            finish();
        }
    }

    /**
     * 发布前检查参数 并发布
     */
    private void publishCheck() {
        // Checks run in a fixed order and stop at the first failure, so one tap shows one toast.
        // Title and content are trimmed before the empty check; the other text fields are checked
        // as typed.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.enter_title);
            return;
        }

        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.enter_content);
            return;
        }
        // getImages is read once here and passed on, so the validated string is the one sent.
        String imagesUrl = getImages();
        if (TextUtils.isEmpty(imagesUrl)) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.pick_at_least_one_picture);
            return;
        }
        // A location is demanded only while the location section is on.
        if (isOpenLocation && mLocationBean == null) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.select_current_location);
            return;
        }

        if (TextUtils.isEmpty(tvServiceType.getText().toString())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择服务类型");
            return;
        }

        if (TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择服务区域");
            return;
        }

        if (TextUtils.isEmpty(etName.getText().toString())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请输入联系人");
            return;
        }

        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请输入联系人邮箱地址");
            return;
        }

        // The email must be non-empty and must then also pass RegexUtils.isEmail.
        if (!RegexUtils.isEmail(etEmail.getText().toString())) {
            CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请输入正确的邮箱地址");
            return;
        }

        // The six coupon fields are required only when the coupon toggle is on; each must be
        // non-empty.
        if (isSendCoupon) {
            if (TextUtils.isEmpty(etCoupon.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请输入优惠券说明");
                return;
            }

            if (TextUtils.isEmpty(etCouponPrice.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请输入价值");
                return;
            }

            if (TextUtils.isEmpty(tvUseStart.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择开始使用日期");
                return;
            }

            if (TextUtils.isEmpty(tvUseEnd.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择结束使用日期");
                return;
            }

            if (TextUtils.isEmpty(tvGetStart.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择开始领取日期");
                return;
            }

            if (TextUtils.isEmpty(tvGetEnd.getText().toString())) {
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, "请选择结束领取日期");
                return;
            }

        }
        // All checks passed; the images string read above is reused rather than read again.
        publish(imagesUrl);
    }

    /**
     * 发布
     */
    private void publish(String imagesUrl) {
        // The request body comes from getParams, whose sign covers every field set there.
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("publish/localServer", CommonUtils.getPostMap(getParams(imagesUrl))),
                new ApiObserver(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object result) {
                // The draft is cleared before anything else, so it is gone even if opening the
                // details screen fails.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_local_service", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();

                // With a null result no details screen opens, but the activity still finishes
                // below.
                if (result != null) {
                    // A numeric result is read as a number directly; any other result keeps only
                    // the part before the first dot as the id; for example "123.0" becomes 123.
                    long id = result instanceof Number ? ((Number) result).longValue()
                            : Long.valueOf(String.valueOf(result).split("\\.")[0]);
                    Intent intent = new Intent(PublishLocalServiceActivity.this, LocalServiceDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                // The throwable's own message is preferred. A null throwable or a blank message
                // falls back to the generic failure string, and the form stays open for another
                // try.
                hideLoadingDialog();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    CommonUtils.showShortToast(PublishLocalServiceActivity.this, throwable.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishLocalServiceActivity.this, R.string.published_failed);
                }
            }
        }));
    }

    /**
     * 获取发布参数
     */
    private LocalServicePublishParam getParams(String imagesUrl) {
        // Builds the request from the current views and flags. Empty texts are left unset rather
        // than sent as empty strings.
        LocalServicePublishParam params = new LocalServicePublishParam();

        // Drafts have id 0, so publishing a draft creates a new post; only an edited post sends
        // its id.
        if (mDetail != null && mDetail.getId() > 0) {
            params.setId(String.valueOf(mDetail.getId()));
        }

        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            params.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            params.setContent(etContent.getText().toString());
        }
        // Mentioned users are extracted from the content text; the field is set only when that
        // yields something.
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            params.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            params.setLabels(topic);
        }
        // ratio true sends a 1:1 shape (high 1, wide 1), and false sends high 4 with wide 3.
        // setData reverses this: wide 3 and high 4 are both above 1, so they give ratio false.
        if (ratio) {
            params.setHigh(1);
            params.setWide(1);
        } else {
            params.setHigh(4);
            params.setWide(3);
        }
        if (!TextUtils.isEmpty(imagesUrl)) {
            params.setPic_urls(imagesUrl);
        }
        // Location goes out only when the section is on and a location exists; publishCheck has
        // already refused the case where the section is on but nothing was chosen.
        if (isOpenLocation && mLocationBean != null) {
            params.setCity(mLocationBean.getCity());
            params.setAddress(getAddress(mLocationBean));
            params.setLatitude(mLocationBean.getLatitude());
            params.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvServiceType.getText().toString())) {
            params.setClassify_name(tvServiceType.getText().toString());
        }

        if (!TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            params.setService_area(tvServiceArea.getText().toString());
        }

        // Provider type and area belong to the public section. A private post sends is_open 0 and
        // neither field.
        if (isOpen) {
            params.setIs_open(1);
            if (!TextUtils.isEmpty(tvCompany.getText().toString())) {
                params.setProvider_type(tvCompany.getText().toString());
            }

            if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                params.setArea(etAddress.getText().toString());
            }
        } else {
            params.setIs_open(0);
        }

        if (!TextUtils.isEmpty(etName.getText().toString())) {
            params.setName(etName.getText().toString());
        }

        if (!TextUtils.isEmpty(etEmail.getText().toString())) {
            params.setEmail(etEmail.getText().toString());
        }
        // have_coupon is always sent as 1 or 0; the coupon details go with 1 only.
        if (isSendCoupon) {
            params.setHave_coupon(1);
            if (!TextUtils.isEmpty(etCoupon.getText().toString())) {
                params.setExplain(etCoupon.getText().toString());
            }
            if (!TextUtils.isEmpty(etCouponPrice.getText().toString())) {
                params.setCost(etCouponPrice.getText().toString());
            }
            if (!TextUtils.isEmpty(tvUseStart.getText().toString())) {
                params.setUse_time_start(tvUseStart.getText().toString());
            }
            if (!TextUtils.isEmpty(tvUseEnd.getText().toString())) {
                params.setUse_time_end(tvUseEnd.getText().toString());
            }
            if (!TextUtils.isEmpty(tvGetStart.getText().toString())) {
                params.setGet_time_start(tvGetStart.getText().toString());
            }
            if (!TextUtils.isEmpty(tvGetEnd.getText().toString())) {
                params.setGet_time_end(tvGetEnd.getText().toString());
            }
        } else {
            params.setHave_coupon(0);
        }
        // The sign is computed last so it covers every field set above; a field added after this
        // line would be left out of it.
        params.setSign(CommonUtils.getMapParams(params));
        return params;
    }

    /**
     * 设置本地服务数据
     */
    private void setData() {
        // Copies mDetail into the views and flags, showing every null text as empty. It also
        // restores the photo shape: for example, wide 3 and high 4 give ratio false, while wide 1
        // and high 1 give ratio true.
        if (mDetail == null) return;
        // 标题
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());

        // 内容
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());

        // @用户
        setAtUsers(mDetail.getUsers());

        // 话题
        setTopic(mDetail.getLabels());


        // 是否为1:1比例的照片
        ratio = !(mDetail.getWide() > 1 && mDetail.getHigh() > 1);

        // 图片
        setImages(mDetail.getPicUrls());

        // 位置信息
        if (TextUtils.isEmpty(mDetail.getCity())) {
            // No city means the stored post had no location, so the section stays closed.
            isOpenLocation = false;
        } else {
            // A city opens the section and rebuilds mLocationBean from the stored values; the
            // stored address goes straight to the label.
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            try {
                // Coordinates are stored as text. A null or non-numeric value lands in the catch
                // and gives latitude and longitude 0.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();

        // 类型
        tvServiceType.setText(mDetail.getClassifyName() == null ? "" : mDetail.getClassifyName());

        // 服务区域
        if (!TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            // A service area already shown in the view, for example one set by onSelectCity,
            // replaces the stored value before it is displayed.
            mDetail.setServiceArea(tvServiceArea.getText().toString());
        }
        tvServiceArea.setText(mDetail.getServiceArea() == null ? "" : mDetail.getServiceArea());

        // 是否公开
        isOpen = 1 == mDetail.getIsOpen();
        // Provider type and area are restored only for a public post, matching what getParams and
        // savaInfo store.
        if (isOpen) {
            tvCompany.setText(mDetail.getProviderType() == null ? "" : mDetail.getProviderType());
            etAddress.setText(mDetail.getArea() == null ? "" : mDetail.getArea());
        }
        showOpenView();

        // 联系人
        etName.setText(mDetail.getName() == null ? "" : mDetail.getName());

        // 邮件
        etEmail.setText(mDetail.getEmail() == null ? "" : mDetail.getEmail());

        // 是否发送优惠券
        isSendCoupon = 1 == mDetail.getHaveCoupon();
        // Only the coupon content visibility is set here. A null coupon object leaves the six
        // fields as they are.
        if (isSendCoupon) {
            llCouponContent.setVisibility(View.VISIBLE);
            ServiceCouponBean services = mDetail.getServiceCoupon();
            if (services != null) {
                etCoupon.setText(services.getExplain() == null ? "" : services.getExplain());
                etCouponPrice.setText(services.getCost() == null ? "" : services.getCost());
                tvUseStart.setText(services.getUseTimeStart() == null ? "" : services.getUseTimeStart());
                tvUseEnd.setText(services.getUseTimeEnd() == null ? "" : services.getUseTimeEnd());
                tvGetStart.setText(services.getGetTimeStart() == null ? "" : services.getGetTimeStart());
                tvGetEnd.setText(services.getGetTimeEnd() == null ? "" : services.getGetTimeEnd());
            }
        } else {
            llCouponContent.setVisibility(View.GONE);
        }
    }


    /**
     * 保存本次编辑的信息
     */
    private boolean savaInfo() {
        // 如果是编辑已经发布的文章则不需要保存本地
        if (mDetail != null && mDetail.getId() != 0) {
            // An edit of a published post is never saved locally; false reports that nothing was
            // stored.
            return false;
        }

        // Without a restored draft a new bean is made. Fields below are written only when
        // non-empty, so a view left empty keeps whatever value mDetail already held.
        if (mDetail == null) {
            mDetail = new LocalServiceDetailBean();
        }

        // 标题
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }

        // 内容
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }

        // @的用户
        List<ReplyUserBean> atUsers = getAtUsersList(etContent.getText().toString());
        if (atUsers != null && !atUsers.isEmpty()) {
            mDetail.setUsers(atUsers);
        }

        // 话题
        if (mTopicList != null && !mTopicList.isEmpty()) {
            mDetail.setLabels(mTopicList);
        }

        // 图片
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        // The shape is always written, 1:1 when ratio is true and otherwise high 4 with wide 3,
        // matching getParams.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);

        // 位置
        if (isOpenLocation && mLocationBean != null) {
            // Location is saved only while the section is on and a location exists; a null city is
            // stored as empty.
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }


        // 类型
        if (!TextUtils.isEmpty(tvServiceType.getText().toString())) {
            mDetail.setClassifyName(tvServiceType.getText().toString());
        }

        // 服务区域
        if (!TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            mDetail.setServiceArea(tvServiceArea.getText().toString());
        }

        // 是否公开
        if (isOpen) {
            // A public draft keeps provider type and area; a private draft saves is_open 0 without
            // touching them.
            mDetail.setIsOpen(1);
            if (!TextUtils.isEmpty(tvCompany.getText().toString())) {
                mDetail.setProviderType(tvCompany.getText().toString());
            }

            if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                mDetail.setArea(etAddress.getText().toString());
            }
        } else {
            mDetail.setIsOpen(0);
        }

        // 联系人
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            mDetail.setName(etName.getText().toString());
        }

        // 邮件
        if (!TextUtils.isEmpty(etEmail.getText().toString())) {
            mDetail.setEmail(etEmail.getText().toString());
        }
        // 优惠券
        if (isSendCoupon) {
            mDetail.setHaveCoupon(1);

            // Coupon fields are written into the coupon object the bean holds, made here when
            // there is none yet.
            ServiceCouponBean services = mDetail.getServiceCoupon();
            if (services == null) {
                services = new ServiceCouponBean();
                mDetail.setServiceCoupon(services);
            }
            // services is non-null here; each coupon field is copied only when its view has text.
            if (services != null) {

                // 优惠券说明
                if (!TextUtils.isEmpty(etCoupon.getText().toString())) {
                    services.setExplain(etCoupon.getText().toString());
                }

                if (!TextUtils.isEmpty(etCouponPrice.getText().toString())) {
                    services.setCost(etCouponPrice.getText().toString());
                }
                if (!TextUtils.isEmpty(tvUseStart.getText().toString())) {
                    services.setUseTimeStart(tvUseStart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvUseEnd.getText().toString())) {
                    services.setUseTimeEnd(tvUseEnd.getText().toString());
                }
                if (!TextUtils.isEmpty(tvGetStart.getText().toString())) {
                    services.setGetTimeStart(tvGetStart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvGetEnd.getText().toString())) {
                    services.setGetTimeEnd(tvGetEnd.getText().toString());
                }

            }
        } else {
            mDetail.setHaveCoupon(0);
        }
        // The whole bean is stored as JSON under the draft key that initView and onGetEditinfo
        // read back.
        PreferenceUtil.save("sp_publish_local_service", new Gson().toJson(mDetail));
        // The hint dialog is shown with 2000 passed to show; its dismiss listener finishes the
        // activity, so the screen stays until the dialog closes.
        AutoCloseDialog dialog = new AutoCloseDialog(new PublishHintDialog(PublishLocalServiceActivity.this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show(2000);
        return true;
    }
}
