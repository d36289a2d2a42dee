/*
 * Runs the form for a job recruitment post, used both to create a new post and to edit one passed
 * in as JSON. getIntentData reads the post and the category from the intent, and initView either
 * fills the form from that post or offers to restore a saved draft stored under
 * "sp_publish_recruit". While the form is open, the clicks, pickers and activity results write
 * into shared state: mDetail, the pay range, welfareData, eduData and isOpenLocation. Publishing
 * validates the form, builds signed params with getParams_2 and posts them to "publish/job".
 * Leaving a new post offers to save the form back as a draft through savaInfo.
 */
package com.solvetro.activity.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvetro.R;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.issue.adapter.WelfareTagAdapter;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.JobPublishParam;
import com.solvetro.api.result.publish.EducationListResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.JobDetailBean;
import com.solvetro.bean.publish.BaseTypeBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.PublishUtils;
import com.solvetro.view.AutoCloseDialog;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.solvetro.view.PublishHintDialog;
import com.solvetro.view.PublishRecruitPriceDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublishRecruitActivity extends BasePublishActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.ll_categroy)
    LinearLayout llCategroy;
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;
    @BindView(R.id.et_job_position)
    EditText etJobPosition;
    @BindView(R.id.ll_month_pay)
    LinearLayout llMonthPay;
    @BindView(R.id.tv_month_pay)
    TextView tvMonthPay;
    @BindView(R.id.ll_welfare)
    LinearLayout llWelfare;
    @BindView(R.id.tfl_welfare)
    TagFlowLayout tflWelfare;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.ll_company_address)
    LinearLayout llCompanyAddress;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_welfare_select)
    TextView tvWelfareSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.tv_education)
    TextView tvEducation;

    /**
     * Flipped by the iv_location toggle and set by setData from the stored city. While true,
     * publishing requires the inherited mLocationBean, and getParams_2 and savaInfo include city
     * and coordinates.
     */
    private boolean isOpenLocation;
    /**
     * Category taken from the intent extra "categroy". It is shown in tvCategroy and compared with
     * a draft's type to decide whether restoring that draft is offered.
     */
    private String categroy;
    private WelfareTagAdapter welfareTagAdapter;
    /**
     * Request code for RecruitWelfareActivity. Its result is read back in onActivityResult.
     */
    private static final int REQUEST_WELFARE = 0x201;
    /**
     * Post being edited, or a restored draft. A non-zero id makes onBack finish without the save
     * prompt and keeps publish from clearing the draft. getParams_2 sends the id only when it is
     * above zero.
     */
    private JobDetailBean mDetail;
    /**
     * Pay range set from the price dialog or from setData. Both zero counts as unset, and then
     * tvMonthPay stays empty and validation stops the publish.
     */
    private double minMonthPay;
    private double maxMonthPay;
    /**
     * This same list instance is handed to welfareTagAdapter, so it is always changed in place
     * (clear, addAll) and never replaced, which keeps the adapter's view current after
     * notifyDataChanged.
     */
    private List<BaseTypeBean> welfareData = new ArrayList<>();
    /**
     * Filled by loadEdu. The education picker indexes straight into it, so its order must match
     * the picker's option list.
     */
    private List<BaseTypeBean> eduData = new ArrayList<>();

    @OnClick({R.id.back, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_company_address, R.id.ll_education,
            R.id.ll_location, R.id.ll_month_pay, R.id.ll_welfare, R.id.tv_publish})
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
            case R.id.iv_location:
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_company_address:
                startCitySelect();
                break;
            case R.id.ll_education:
                // An empty list is loaded lazily. loadEdu(true) opens the picker only after the
                // request succeeds and returns at least one item.
                if (eduData == null || eduData.isEmpty()) {
                    loadEdu(true);
                } else {
                    showEducationDialog();
                }
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.ll_month_pay:
                // setPrice runs after show to pre-fill the dialog with the current range.
                PublishRecruitPriceDialog dialog = new PublishRecruitPriceDialog(PublishRecruitActivity.this);
                dialog.show();
                dialog.setPrice(minMonthPay, maxMonthPay);
                dialog.setListener(new PublishRecruitPriceDialog.DialogClickListener() {
                    @Override
                    public void onConfirmClick(double min, double max) {
                        // A confirm with both bounds zero is ignored, so the earlier range and
                        // label stay. Otherwise the label reads "￡min ~ ￡max", with each bound
                        // passed through PublishUtils.formatFloatNumber.
                        if (min != 0 || max != 0) {
                            minMonthPay = min;
                            maxMonthPay = max;
                            tvMonthPay.setText("￡" + PublishUtils.formatFloatNumber(minMonthPay) + " ~ ￡" + PublishUtils.formatFloatNumber(maxMonthPay));
                        }
                    }
                });
                break;
            case R.id.ll_welfare:
                // The current selection goes along as JSON under "data", and the edited list comes
                // back at REQUEST_WELFARE.
                startActivityForResult(new Intent(this, RecruitWelfareActivity.class).putExtra("data", new Gson().toJson(welfareData)), REQUEST_WELFARE);
                break;
            case R.id.tv_publish:
                // Checks run in form order: content, location, type, position, pay, welfare,
                // company name, company area, detail address, education. The first failure shows a
                // toast and returns without publishing. Only the content check trims, so a field
                // holding only spaces passes the later checks.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }

                // With the location switch on, a location must already have been picked or
                // restored.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                if (TextUtils.isEmpty(tvCategroy.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入招聘类型");
                    return;
                }
                if (TextUtils.isEmpty(etJobPosition.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入招聘职位");
                    return;
                }
                // Pay is checked through its label, which is set only when a non-zero range was
                // confirmed or loaded.
                if (TextUtils.isEmpty(tvMonthPay.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入月薪");
                    return;
                }
                // Joins the welfare names with commas; names A, B, C give "A,B,C". A comma is
                // added only once the builder holds text, so there is no leading separator.
                StringBuilder welfareTag = new StringBuilder();
                for (int i = 0; i < welfareData.size(); i++) {
                    if (!TextUtils.isEmpty(welfareTag)) {
                        welfareTag.append("," + welfareData.get(i).getName());
                    } else {
                        welfareTag.append(welfareData.get(i).getName());
                    }
                }
                if (TextUtils.isEmpty(welfareTag.toString())) {
                    CommonUtils.showShortToast(this, "请选择福利待遇");
                    return;
                }
                if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(tvCompanyAddress.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择公司地址");
                    return;
                }
                if (TextUtils.isEmpty(etDetailAddress.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(tvEducation.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择学历要求");
                    return;
                }
                publish();
                break;
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_recruit;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing or malformed JSON leaves mDetail null, because Gson returns null for a null
        // string and parse errors are swallowed, so the screen falls back to new-post mode.
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra("data");
            try {
                mDetail = new Gson().fromJson(data, JobDetailBean.class);
            } catch (Exception e) {
            }
            categroy = intent.getStringExtra("categroy");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        type = 4;//招聘求职
        isOpenLocation = false;
        // Starts with the location row hidden; setData turns it on when the loaded post has a
        // city.
        showLocationView();

        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        // mTagAdapter is the inherited topic adapter that setTopic fills.
        tflTopic.setAdapter(mTagAdapter);

        // Shows the intent category first; setData later overwrites it with the loaded post's
        // type.
        tvCategroy.setText(categroy);
        welfareTagAdapter = new WelfareTagAdapter(this, welfareData);
        tflWelfare.setAdapter(welfareTagAdapter);
        showWelfareView();

        // No post was passed, so a stored draft is looked at instead. The current place is fetched
        // when there is no draft or the draft has no address.
        if (mDetail == null) {
            String publishJson = PreferenceUtil.getString("sp_publish_recruit", "");
            try {
                mDetail = new Gson().fromJson(publishJson, JobDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {
                loadCurrentPlace();
            } else {
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                String classifyName = mDetail.getType();
                // Clearing mDetail keeps the draft from being treated as the post being edited.
                // Restoring is offered only when the draft's type equals the intent category, and
                // accepting re-reads the draft through onGetEditinfo.
                mDetail = null;
                if (TextUtils.equals(categroy, classifyName)) {
                    mDetail = null;
                    CommonOperationDialog commonOperationDialog = new CommonOperationDialog(this);
                    commonOperationDialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            onGetEditinfo();
                        }

                        @Override
                        public void onCancleClickListener() {

                        }
                    });
                    commonOperationDialog.show();
                    commonOperationDialog.setHintText("您是否要继续上次未完成的编辑内容？");
                }
            }
        } else {
            setData();
        }
        // Education options are fetched silently on every open so the picker can show without a
        // wait later.
        loadEdu(false);
    }

    @Override
    protected void addListener() {
        addScrollHideKeyborad(scrollview, this);
    }

    /**
     * Keeps the toggle icon and the location row in step with isOpenLocation; call it after every
     * change to that flag.
     */
    private void showLocationView() {
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "select" placeholder when nothing is chosen, otherwise the tag layout. After the
     * adapter is notified it is set again on tflWelfare.
     */
    private void showWelfareView() {
        if (welfareData == null || welfareData.isEmpty()) {
            tflWelfare.setVisibility(View.GONE);
            tvWelfareSelect.setVisibility(View.VISIBLE);
        } else {
            tvWelfareSelect.setVisibility(View.GONE);
            tflWelfare.setVisibility(View.VISIBLE);
            welfareTagAdapter.notifyDataChanged();
            tflWelfare.setAdapter(welfareTagAdapter);
        }
    }

    @Override
    protected void onLocationCallback(LocationBean baseBean) {
        super.onLocationCallback(baseBean);
        // Shows the chosen location in tvLocation once the inherited location handling has run.
        showLocationText(baseBean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same draft prompt as the title bar's back view.
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        // Re-reads the draft from preferences. mDetail then holds the draft, so onBack and publish
        // judge it by the draft's id.
        String publishJson = PreferenceUtil.getString("sp_publish_recruit", "");
        try {
            mDetail = new Gson().fromJson(publishJson, JobDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean replyUserBean) {
        // Appends "@name " only when that exact text with its trailing space is not already in the
        // content, so adding the same user twice leaves one mention.
        if (etContent != null && !etContent.getText().toString().contains("@" + replyUserBean.getUserName() + " ")) {
            etContent.append("@" + replyUserBean.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int status) {
        // status is used as a pixel offset. Above 300 the bottom bar is shown. The bar's bottom
        // margin and the scroll view's bottom padding are both set to status, so both shift by
        // that amount. The cast requires llBottom to sit inside a RelativeLayout.
        if (llBottom != null) {
            if (status > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            lp.setMargins(0, 0, 0, status);
            llBottom.setLayoutParams(lp);
            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, status);
            }
        }
    }

    @Override
    protected void onSelectCity(String selectCity) {
        // An empty city is ignored, so the earlier company area stays.
        if (!TextUtils.isEmpty(selectCity)) {
            tvCompanyAddress.setText(selectCity);
        }
    }

    private void loadEdu(boolean isShow) {
        // The params are signed before they are converted to the post map, so the sign is part of
        // the request.
        BaseParam params = new BaseParam();
        params.setSign(CommonUtils.getMapParams(params));
        Observable<BaseResult<EducationListResult>> educationListObservable = ApiRetrofitClient.buildApi().getEducation(CommonUtils.getPostMap(params));

        showLoadingDialog();
        ApiRetrofitClient.doOption(educationListObservable, new ApiObserver<EducationListResult>(new ApiObserver.RequestCallback<EducationListResult>() {
            @Override
            public void onSucceed(EducationListResult data) {
                hideLoadingDialog();
                // Success replaces the list. A failure only hides the loading dialog and leaves
                // eduData as it was, so a later tap on an empty list tries the request again.
                eduData.clear();
                if (data != null && data.getEducationals() != null) {
                    eduData.addAll(data.getEducationals());
                }
                if (isShow && !eduData.isEmpty()) {
                    showEducationDialog();
                }
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                hideLoadingDialog();

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled welfare screen keeps the current
        // selection.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_WELFARE:
                    // The list is cleared first. A missing intent or bad JSON then throws inside
                    // the try and leaves an empty selection, which hides the tags in
                    // showWelfareView.
                    welfareData.clear();
                    try {
                        welfareData.addAll(new Gson().fromJson(data.getStringExtra("data"), new TypeToken<List<BaseTypeBean>>() {
                        }.getType()));
                    } catch (Exception e) {
                    }
                    if (welfareData == null) {
                        welfareData = new ArrayList<>();
                    }
                    showWelfareView();

                    break;
            }
        }
    }

    private void showEducationDialog() {
        // Option names are listed in eduData order, so the picker's options1 index maps straight
        // back to eduData.
        List<String> dataStrings = new ArrayList<String>();
        for (int i = 0; i < eduData.size(); i++) {
            dataStrings.add(eduData.get(i).getName());
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A picked item with an empty name leaves the earlier education text. The picker
                // always opens on the first option, whatever was chosen before.
                if (!TextUtils.isEmpty(eduData.get(options1).getName())) {
                    tvEducation.setText(eduData.get(options1).getName());
                }
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("学历要求")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#6E6E6E"))//设置没有被选中文字颜色
                .setSubmitColor(Color.parseColor("#fadd4b"))//确定BUTTON颜色 fadd4b
                .setCancelColor(Color.parseColor("#999999"))//取消BUTTON颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))//线颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.parseColor("#F8FAFB"))//滚轮背景颜色
                .setContentTextSize(18)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setLineSpacingMultiplier(3.0f)
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvOptions.setPicker(dataStrings);
        pvOptions.show();

    }

    private void onBack() {
        // A post with a non-zero id is an existing post, so leaving discards the edits without
        // asking.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
        } else {
            // savaInfo rebuilds mDetail from the form, so the draft keeps only current values.
            if (mDetail == null) mDetail = new JobDetailBean();
            // Confirming saves the form as a draft and finishes after the hint dialog. Cancelling
            // stores an empty draft and finishes at once.
            CommonOperationDialog commonOperationDialog = new CommonOperationDialog(this);
            commonOperationDialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                @Override
                public void onSureClickListener() {
                    savaInfo();
                }

                @Override
                public void onCancleClickListener() {
                    PreferenceUtil.save("sp_publish_recruit", "");
                    finish();
                }
            });
            commonOperationDialog.show();
            commonOperationDialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
        }
    }

    private void publish() {
        // The loading dialog shown here is hidden in both callbacks.
        showLoadingDialog();
        // Every field goes through getParams_2, which signs the params after it fills them.
        Observable<BaseResult> baseResultObservable = ApiRetrofitClient.buildApi().postData("publish/job", CommonUtils.getPostMap(getParams_2()));
        // The observer is kept in the inherited mApiObserver field before the request starts.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // The draft is cleared only on success. A failed publish keeps it.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_recruit", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishRecruitActivity.this, R.string.published_succeed);
                // The shared publish activity manager releases its activities once the post
                // succeeds.
                PublishActivityManager.getInstance().releaseAll();
                // A null result skips the detail screen; the form still finishes.
                if (data != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123.
                    long id = data instanceof Number ? ((Number) data).longValue()
                            : Long.valueOf(String.valueOf(data).split("\\.")[0]);
                    // Opens the detail screen for the post the server returned, then this form
                    // finishes.
                    Intent intent = new Intent(PublishRecruitActivity.this, JobDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                hideLoadingDialog();
                // Shows the server's message when there is one, else the generic failure text.
                if (e == null || TextUtils.isEmpty(e.getMessage())) {
                    CommonUtils.showShortToast(PublishRecruitActivity.this, R.string.published_failed);
                } else {
                    CommonUtils.showShortToast(PublishRecruitActivity.this, e.getMessage());
                }
            }
        });
        ApiRetrofitClient.doOption(baseResultObservable, mApiObserver);
    }

    private JobPublishParam getParams_2() {
        JobPublishParam params = new JobPublishParam();
        // The id is sent only for an existing post, which turns the request into an edit.
        if (mDetail != null && mDetail.getId() > 0)
            params.setId(String.valueOf(mDetail.getId()));
        if (!TextUtils.isEmpty(etContent.getText().toString()))
            params.setContent(etContent.getText().toString());
        // The mention list is built from the content text, and it is sent only when that list is
        // non-empty.
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString())))
            params.setQuote_users(getAtUsers(etContent.getText().toString()));
        String labels = getTopic();
        if (!TextUtils.isEmpty(labels))
            params.setLabels(labels);
        // Reads mLocationBean without a null check; the publish validation has already required it
        // while the switch is on.
        if (isOpenLocation) {
            params.setCity(mLocationBean.getCity());
            params.setCityAddress(getAddress(mLocationBean));
            params.setLatitude(mLocationBean.getLatitude());
            params.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvCategroy.getText().toString())) {
            params.setType(tvCategroy.getText().toString());
        }
        if (!TextUtils.isEmpty(etJobPosition.getText().toString())) {
            params.setPosition(etJobPosition.getText().toString());
        }
        // The range goes out only when the label shows one, which happens only after a non-zero
        // range was set.
        if (!TextUtils.isEmpty(tvMonthPay.getText().toString())) {
            params.setMin(minMonthPay);
            params.setMax(maxMonthPay);
        }
        // Same comma join as in validation, so the welfare names sent match what was checked.
        StringBuilder welfareTag = new StringBuilder();
        for (int i = 0; i < welfareData.size(); i++) {
            if (!TextUtils.isEmpty(welfareTag)) {
                welfareTag.append("," + welfareData.get(i).getName());
            } else {
                welfareTag.append(welfareData.get(i).getName());
            }
        }
        if (!TextUtils.isEmpty(welfareTag.toString())) {
            params.setWelfare_name(welfareTag.toString());
        }
        if (!TextUtils.isEmpty(etCompanyName.getText().toString())) {
            params.setName(etCompanyName.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCompanyAddress.getText().toString())) {
            params.setCompany_area(tvCompanyAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())) {
            params.setAddress(etDetailAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEducation.getText().toString())) {
            params.setEducational(tvEducation.getText().toString());
        }

        // The sign is computed after every field is filled, so any new field must be set above
        // this line.
        params.setSign(CommonUtils.getMapParams(params));
        return params;
    }

    private void setData() {
        // A null post is a no-op, so callers may pass an unparsed draft.
        if (mDetail == null) return;

        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        // The location switch follows the stored city: empty turns it off, otherwise it is filled
        // from the post.
        if (TextUtils.isEmpty(mDetail.getCity())) {
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            try {
                // Coordinates are stored as strings. If either fails to parse, or is null, the
                // point falls back to (0, 0).
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();

        tvCategroy.setText(mDetail.getType() == null ? "" : mDetail.getType());
        etJobPosition.setText(mDetail.getPosition() == null ? "" : mDetail.getPosition());
        minMonthPay = mDetail.getMin();
        maxMonthPay = mDetail.getMax();
        // The label is set only for a non-zero range, matching the pay dialog's rule.
        if (minMonthPay != 0 || maxMonthPay != 0) {
            tvMonthPay.setText("￡" + PublishUtils.formatFloatNumber(minMonthPay) + " ~ ￡" + PublishUtils.formatFloatNumber(maxMonthPay));
        }
        // Refilled in place from the post's ClassifyBean names, each marked unselected, so the
        // shared adapter sees the change.
        welfareData.clear();
        if (mDetail.getWelfares() != null && mDetail.getWelfares().size() > 0) {
            for (ClassifyBean bean : mDetail.getWelfares()) {
                welfareData.add(new BaseTypeBean(bean.getName(), false));
            }
        }
        welfareTagAdapter.notifyDataChanged();
        showWelfareView();

        etCompanyName.setText(mDetail.getName() == null ? "" : mDetail.getName());
        tvCompanyAddress.setText(mDetail.getCompanyArea() == null ? "" : mDetail.getCompanyArea());
        etDetailAddress.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
        tvEducation.setText(mDetail.getEducational() == null ? "" : mDetail.getEducational());

    }

    /**
     * mDetail is rebuilt from the non-empty fields before it is stored as the draft under
     * "sp_publish_recruit".
     */
    private void savaInfo() {
        // A fresh bean drops any earlier values, so cleared form fields do not survive into the
        // draft.
        mDetail = new JobDetailBean();
        if (!TextUtils.isEmpty(etContent.getText().toString()))
            mDetail.setContent(etContent.getText().toString());
        List<ReplyUserBean> selsectedAtList = getAtUsersList(etContent.getText().toString());
        if (selsectedAtList != null && !selsectedAtList.isEmpty())
            mDetail.setUsers(selsectedAtList);
        if (mTopicList != null && !mTopicList.isEmpty())
            mDetail.setLabels(mTopicList);
        // Image URLs come from the inherited getImages and are kept only when non-empty.
        if (!TextUtils.isEmpty(getImages()))
            mDetail.setPicUrls(getImages());

        // The location is stored only when the switch is on and a location is known; setData turns
        // the switch back on from that city.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setCityAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvCategroy.getText().toString())) {
            mDetail.setType(tvCategroy.getText().toString());
        }
        if (!TextUtils.isEmpty(etJobPosition.getText().toString())) {
            mDetail.setPosition(etJobPosition.getText().toString());
        }
        // The range is stored only when the label shows one, so a restored draft with zeros leaves
        // the label empty.
        if (!TextUtils.isEmpty(tvMonthPay.getText().toString())) {
            mDetail.setMin(minMonthPay);
            mDetail.setMax(maxMonthPay);
        }
        // Welfare names become ClassifyBean entries, the form setData reads back, so a draft
        // round-trips.
        if (welfareData != null && welfareData.size() > 0) {
            List<ClassifyBean> beans = new ArrayList<>();
            for (int i = 0; i < welfareData.size(); i++) {
                beans.add(new ClassifyBean(welfareData.get(i).getName()));
            }
            mDetail.setWelfares(beans);
        }
        if (!TextUtils.isEmpty(etCompanyName.getText().toString())) {
            mDetail.setName(etCompanyName.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCompanyAddress.getText().toString())) {
            mDetail.setCompanyArea(tvCompanyAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())) {
            mDetail.setAddress(etDetailAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEducation.getText().toString())) {
            mDetail.setEducational(tvEducation.getText().toString());
        }
        // The draft is stored as JSON. The activity finishes only when the hint dialog, started
        // with show(2000), is dismissed.
        PreferenceUtil.save("sp_publish_recruit", new Gson().toJson(mDetail));
        new AutoCloseDialog(new PublishHintDialog(this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }).show(2000);
    }

}
