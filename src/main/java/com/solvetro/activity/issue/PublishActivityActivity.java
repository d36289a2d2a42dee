/*
 * Builds the screen for publishing an activity post, or for editing one passed in as JSON under
 * the "data" extra. The form holds a title, mention-aware content, photos, topics, an optional
 * location and the activity fields (type, city, detail address, time and max headcount). The
 * publish button checks the fields in a fixed order, builds a signed ActivitiesPublishParam and
 * posts it. On success it opens the detail screen for the returned id. mDetail is shared by every
 * step: it is the post being edited, a draft read from preferences under "sp_publish_activity", or
 * a snapshot that savaInfo writes back under that same key when the user leaves.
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.param.publish.ActivitiesPublishParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.ActivityDetailBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.AutoCloseDialog;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.solvetro.view.PublishHintDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布玩乐
 */
public class PublishActivityActivity extends BasePublishActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.ll_activity_type)
    LinearLayout llActivityType;
    @BindView(R.id.tv_activity_city)
    TextView tvActivityCity;
    @BindView(R.id.ll_activity_city)
    LinearLayout llActivityCity;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.et_limit)
    TextView etLimit;
    @BindView(R.id.ll_limit)
    LinearLayout llLimit;

    /**
     * Whether the location row is part of the post. It is toggled by iv_location, drives the row's
     * visibility in showLocationView, makes mLocationBean required in the publish checks, and
     * decides whether getParams and savaInfo copy location fields.
     */
    private boolean isOpenLocation;

    /**
     * The post being edited when it has an id above 0; getParams then sends that id, and onBack
     * closes without offering a draft. It is null or id 0 for a new post.
     */
    private ActivityDetailBean mDetail;
    /**
     * Activity type options from the server. Their order matches the picker rows, so a picker
     * index is used directly as an index into this list.
     */
    private List<ClassifyBean> acTypeData = new ArrayList<>();

    @OnClick({R.id.back, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_activity_city,
            R.id.ll_activity_type, R.id.ll_location, R.id.ll_time, R.id.ll_limit, R.id.tv_publish})
    public void onViewClicked(View view) {
        // Publish runs its checks in this order and stops at the first failure with a toast. Title
        // and content are trimmed before the empty check; the activity fields are not, so text
        // made only of spaces passes those checks.
        switch (view.getId()) {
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
            case R.id.back:
                onBack();
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.ll_activity_city:
                startCitySelect();
                break;
            case R.id.ll_activity_type:
                // With no type options loaded yet, the list is fetched first, and the picker opens
                // when the fetch succeeds.
                if (acTypeData == null || acTypeData.isEmpty()) {
                    loadAcType(true);
                } else {
                    showAcTypeDialog();
                }
                break;
            case R.id.ll_time:
                showTimerDialog();
                break;
            case R.id.tv_publish:
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                final String images = getImages();
                if (TextUtils.isEmpty(images)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }
                // Location is only required while the location row is switched on; getParams reads
                // mLocationBean without a null check under the same condition.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                if (TextUtils.isEmpty(tvActivityType.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择活动类型");
                    return;
                }
                if (TextUtils.isEmpty(tvActivityCity.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择活动城市");
                    return;
                }
                if (TextUtils.isEmpty(etDetailAddress.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(etLimit.getText().toString())) {
                    CommonUtils.showShortToast(this, "请输入最多人数");
                    return;
                }
                // images is the value that passed the check above, so the photo list that was
                // validated is the one that gets sent.
                publish(images);
                break;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra or bad JSON leaves mDetail null, because Gson returns null for a null
        // string and parse errors are swallowed. The screen then starts as a new post.
        final Intent intent = getIntent();
        if (intent != null) {
            try {
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), ActivityDetailBean.class);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        isOpenLocation = false;
        // Set before the base class uses it elsewhere; the value is kept as it stands.
        type = 4;
        // Four columns with scrolling disabled on both axes, so the photo grid does not scroll by
        // itself and the outer MyScrollView handles all scrolling.
        recycler.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setAdapter(photoAdapter);

        showLocationView();
        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);

        // With no post from the intent, a saved draft is tried next. With neither, the current
        // place is looked up and photo picking starts at once.
        if (mDetail == null) {
            //再次编辑文章
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_activity", ""), ActivityDetailBean.class);
            } catch (Exception e) {
            }

            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                // The current place is only looked up when the draft has no stored address.
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                // mDetail is cleared so the screen still counts as a new post: getParams sends no
                // id, and onBack asks about saving again. The draft key is handed to
                // startAddPhoto.
                mDetail = null;
                startAddPhoto(true, "sp_publish_activity");
            }

        } else {
            //编辑
            setData();
        }
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

    private void showLocationView() {
        // Shows the checked icon and the location row when on; otherwise shows the normal icon and
        // hides the row (GONE), so it takes no space.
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
        super.onLocationCallback(bean);
        showLocationText(bean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        try {
            // Re-reads the same draft key that initView checked. A draft written by savaInfo
            // always has id 0, so filling the form from it never makes getParams send an id.
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_activity", ""), ActivityDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean bean) {
        if (etContent != null) {
            // Skips a user who is already mentioned. For example, content "@Tom hi" already
            // contains "@Tom ", so picking Tom again appends nothing. "hi @Tom" with no trailing
            // space does not match, so it gets "@Tom " appended.
            if (!etContent.getText().toString().contains("@" + bean.getUserName() + " ")) {
                etContent.append("@" + bean.getUserName() + " ");
            }
        }
    }

    @Override
    protected void onKeybroadChangeListener(int i) {
        //高度大于300则为打开了键盘，结果为键盘的高度
        if (llBottom != null) {
            // i is the keyboard height. The bottom bar only shows above 300; at 0 it hides, and
            // both the margin and the padding below go back to 0.
            if (i > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }

            // The bottom margin lifts the bar above the keyboard, and the scroll view padding of
            // the same height keeps its last fields reachable. The cast needs the bar's parent to
            // be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, i);
            llBottom.setLayoutParams(params);

            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, i);
            }
        }
    }

    @Override
    protected void onSelectCity(String city) {
        // An empty city from the selector leaves the current city text unchanged.
        if (!TextUtils.isEmpty(city)) {
            tvActivityCity.setText(city);
        }
    }

    private void loadAcType(final boolean isShow) {
        GetClassifiesParam param = new GetClassifiesParam();
        param.setType(7);
        // The sign is computed from the param's fields, so it has to come after every setter.
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<ClassifyResult>> observable = ApiRetrofitClient.buildApi().getCityClassify(CommonUtils.getPostMap(param));
        // The loading dialog is hidden in both callbacks, so a failed fetch does not leave it on
        // screen.
        showLoadingDialog();
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult result) {
                hideLoadingDialog();
                // Cleared before filling, so repeated loads never duplicate options. A null result
                // leaves the list empty, and a later tap fetches again.
                acTypeData.clear();
                if (result != null && result.getClassifys() != null) {
                    acTypeData.addAll(result.getClassifys());
                }
                if (isShow) {
                    showAcTypeDialog();
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
            }
        }));
    }

    private void showAcTypeDialog() {
        // Names are added in list order, so row options1 in the picker is
        // acTypeData.get(options1). An empty result opens a picker with no rows.
        final List list = new ArrayList();
        for (int i = 0; i < acTypeData.size(); i++) {
            list.add(acTypeData.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (list != null && !list.isEmpty()) {
                    // An option with an empty name leaves the type text as it was.
                    if (!TextUtils.isEmpty(acTypeData.get(options1).getName())) {
                        tvActivityType.setText(acTypeData.get(options1).getName());
                    }
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("活动类型选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#6E6E6E"))
                .setSubmitColor(Color.parseColor("#fadd4b"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.parseColor("#F8FAFB"))//滚轮背景颜色 Night mode
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setLineSpacingMultiplier(3f)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Only the first wheel gets data, so options2 and options3 are not used in the callback.
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void showTimerDialog() {
        // Used as the range start with no end, so the picker begins at the current moment and is
        // open-ended.
        Calendar calendar = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Minutes precision matches the picker, which shows no seconds column. An empty
                // formatted result leaves the previous time in place.
                final String time = CommonUtils.getTimeFormat(date, "yyyy-MM-dd HH:mm");
                if (!TextUtils.isEmpty(time)) {
                    tvTime.setText(time);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择时间")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#00B9FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))//取消按钮文字颜色
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTitleBgColor(Color.parseColor("#F5F5F6"))//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(14)//滚轮文字大小
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isCyclic(false)//是否循环滚动
                .setRangDate(calendar, null)//起始终止年月日设定
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2f)
                .build();
        pvTime.show();
    }

    private void onBack() {
        // Editing an existing post closes with no prompt and never touches the draft key.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
            return;
        }
        if (mDetail == null) {
            // savaInfo rebuilds mDetail from the form, so the draft keeps only current values.
            mDetail = new ActivityDetailBean();
        }
        // Confirming saves the form as a draft (savaInfo then closes the screen itself after its
        // hint). Cancelling writes an empty string to the draft key, which initView later reads
        // back as no draft, and closes.
        CommonOperationDialog dialog = new CommonOperationDialog(this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                //close
                PreferenceUtil.save("sp_publish_activity", "");
                finish();
            }
        });
        dialog.show();
        // The hint text is set after show().
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_activity;
    }

    private void publish(String images) {
        showLoadingDialog();
        // The whole form goes out as one post map to the "publish/activity" path; mApiObserver
        // keeps the observer in the inherited field.
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/activity",
                CommonUtils.getPostMap(getParams(images)));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                //succeed
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_activity", "");
                // The success steps all run before finish(), so the detail screen starts while
                // this screen is still open.
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishActivityActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();
                if (o != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123; text that is not numeric before the dot throws.
                    long id = o instanceof Number ? ((Number) o).longValue()
                            : Long.valueOf(String.valueOf(o).split("\\.")[0]);
                    Intent intent = new Intent(PublishActivityActivity.this, ActivitiesDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                //failed
                hideLoadingDialog();
                // The server's error message is shown when there is one; otherwise a generic
                // failure text.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    CommonUtils.showShortToast(PublishActivityActivity.this, e.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishActivityActivity.this, R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    private ActivitiesPublishParam getParams(String images) {
        ActivitiesPublishParam param = new ActivitiesPublishParam();
        // Only a real id above 0 is sent, so drafts and new posts (id 0) go out without an id.
        if (mDetail != null && mDetail.getId() > 0) {
            param.setId(String.valueOf(mDetail.getId()));
        }
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }

        // Mentions are taken from the content text as it is now, so a mention deleted by hand is
        // not sent.
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }

        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            param.setLabels(topic);
        }

        // ratio true sends a 1:1 shape (high 1, wide 1); false sends high 4, wide 3. setData reads
        // these back.
        if (ratio) {
            param.setHigh(1);
            param.setWide(1);
        } else {
            param.setHigh(4);
            param.setWide(3);
        }

        if (!TextUtils.isEmpty(images)) {
            param.setPic_urls(images);
        }

        // Precondition: mLocationBean is non-null here. The publish checks reject an open location
        // row without it.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }

        // Activity fields are copied as their text. Empty fields are left unset, though publish
        // has already rejected empty ones.
        if (!TextUtils.isEmpty(tvActivityType.getText().toString())) {
            param.setClassify_name(tvActivityType.getText().toString());
        }
        if (!TextUtils.isEmpty(tvActivityCity.getText().toString())) {
            param.setActivity_area(tvActivityCity.getText().toString());
        }
        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())) {
            param.setArea_detail(etDetailAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            param.setTime(tvTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etLimit.getText().toString())) {
            param.setCount(etLimit.getText().toString());
        }

        // Signed last, after all fields are set, so the sign covers the full param.
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    private void setData() {
        if (mDetail == null) return;
        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        // ratio is false only when both sides exceed 1. For example, wide 3 and high 4 gives
        // false, while 1x1, or a draft with 0x0, gives true. This matches the sizes getParams and
        // savaInfo write.
        ratio = mDetail.getWide() > 1 && mDetail.getHigh() > 1 ? false : true;
        setImages(mDetail.getPicUrls());

        // An empty city turns the location row off; in that case stored address and coordinates
        // are ignored.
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
                // Coordinates are stored as strings. A null or non-numeric value falls back to 0,0
                // rather than failing.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }

        }
        showLocationView();

        tvActivityType.setText(mDetail.getType() == null ? "" : mDetail.getType());
        tvActivityCity.setText(mDetail.getActivityArea() == null ? "" : mDetail.getActivityArea());
        etDetailAddress.setText(mDetail.getAreaDetail() == null ? "" : mDetail.getAreaDetail());
        tvTime.setText(mDetail.getTime() == null ? "" : mDetail.getTime());
        // A count of 0 shows as blank, so the publish check asks for the headcount again.
        etLimit.setText(mDetail.getCount() == 0 ? "" : String.valueOf(mDetail.getCount()));
    }

    private void savaInfo() {
        //保存
        mDetail = new ActivityDetailBean();
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }

        List<ReplyUserBean> list = getAtUsersList(etContent.getText().toString());
        if (list != null && !list.isEmpty()) {
            mDetail.setUsers(list);
        }

        if (mTopicList != null && !mTopicList.isEmpty()) {
            mDetail.setLabels(mTopicList);
        }
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        // Stored with the same 1:1 or 4:3 values that getParams sends, so setData works out the
        // same ratio on reload.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);
        // Location is only saved when the row is on and a place was chosen. Otherwise the draft
        // has no city, and setData turns the row off.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvActivityType.getText().toString())) {
            mDetail.setType(tvActivityType.getText().toString());
        }
        if (!TextUtils.isEmpty(tvActivityCity.getText().toString())) {
            mDetail.setActivityArea(tvActivityCity.getText().toString());
        }
        if (!TextUtils.isEmpty(etDetailAddress.getText().toString())) {
            mDetail.setAreaDetail(etDetailAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(tvTime.getText().toString())) {
            mDetail.setTime(tvTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etLimit.getText().toString())) {
            // The headcount text is parsed as an int for the bean's numeric count field.
            mDetail.setCount(Integer.parseInt(etLimit.getText().toString()));
        }

        // The draft is written before the hint shows, so it is stored even if the screen closes
        // early.
        PreferenceUtil.save("sp_publish_activity", new Gson().toJson(mDetail));
        final PublishHintDialog dialog = new PublishHintDialog(this);
        AutoCloseDialog autoDialog = new AutoCloseDialog(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // The hint closes itself after 2000 ms, and its dismiss listener then closes the screen.
        autoDialog.show(2000);
    }
}
