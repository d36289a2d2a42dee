/*
 * Drives a form for creating or editing an "other service" post: title, mention-aware content,
 * topics, a photo grid, an optional location and a required service area. A post to edit arrives
 * as JSON in the intent's "data" extra. Without it, a draft stored under "sp_publish_others" is
 * checked first. On publish the fields are validated in order, packed into a signed
 * OtherPublishParam and posted to "publish/otherService". Success opens the detail screen with the
 * returned id. Leaving a new post asks whether to save the form into the draft key, while an
 * existing post just closes.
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

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solvetro.R;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.OtherPublishParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.OtherServiceDetailBean;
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

import java.math.BigDecimal;
import java.util.List;

public class PublishOthersActivity extends BasePublishActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_service_area)
    TextView tvServiceArea;
    @BindView(R.id.ll_service_area)
    LinearLayout llServiceArea;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * Holds the post being edited or the draft loaded into the form, and is null for a fresh post.
     * An id above zero marks an existing post. onBack and savaInfo never write such a post to the
     * draft key, and getParams sends its id.
     */
    private OtherServiceDetailBean mDetail;
    /**
     * Location toggle state, flipped by the iv_location click. It decides whether the location row
     * is shown, whether publishing needs a picked location, and whether location fields go into
     * the request and the draft.
     */
    private boolean isOpenLocation;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_others;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // If parsing throws, the exception is dropped and mDetail stays null, so initView takes
        // the draft path.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String jsonData = intent.getStringExtra("data");
                mDetail = new Gson().fromJson(jsonData, OtherServiceDetailBean.class);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        type = 4;
        // Four columns with scrolling disabled in both directions, so the photo grid never scrolls
        // on its own inside the surrounding scroll view.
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

        isOpenLocation = false;
        showLocationView();

        etContent.setMentionTextColor(Color.parseColor("#288EEF"));

        tflTopic.setAdapter(mTagAdapter);

        // No post came with the intent, so the stored draft is read. With no draft, the current
        // place is fetched and photo picking starts straight away.
        if (mDetail == null) {
            try {
                String jsonData = PreferenceUtil.getString("sp_publish_others", "");
                mDetail = new Gson().fromJson(jsonData, OtherServiceDetailBean.class);
            } catch (Exception e) {

            }
            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                // A draft without a city still needs the current place. mDetail is then set back
                // to null, so the draft does not fill the form here. onGetEditinfo reads the same
                // key again and calls setData.
                if (TextUtils.isEmpty(mDetail.getCity())) {
                    loadCurrentPlace();
                }
                mDetail = null;
                startAddPhoto(true, "sp_publish_others");
            }
        } else {
            // Editing a post that came with the intent, so every view is filled from mDetail.
            setData();
        }
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

    /**
     * With the toggle on, shows the checked icon and the location row; with it off, shows the
     * normal icon and hides the row.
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

    @Override
    protected void onLocationCallback(LocationBean locationBean) {
        super.onLocationCallback(locationBean);

        showLocationText(locationBean, tvLocation);
    }

    @OnClick({R.id.back, R.id.tv_publish, R.id.ll_location, R.id.iv_location, R.id.ll_service_area, R.id.fl_topic, R.id.fl_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.tv_publish:
                // Checks run in this order and stop at the first failure with a toast: title,
                // content, at least one image, a picked location when the toggle is on, then a
                // service area. Title and content are trimmed, so whitespace alone counts as
                // empty.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }
                String images = getImages();
                if (TextUtils.isEmpty(images)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }
                // This check is what lets getParams read mLocationBean without a null test.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }
                if (TextUtils.isEmpty(tvServiceArea.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择服务区域");
                    return;
                }
                publish(images);
                break;
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.iv_location:
                isOpenLocation = !isOpenLocation;
                showLocationView();
                break;
            case R.id.ll_service_area:
                startCitySelect();
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.fl_user:
                startAddUser();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Reloads the draft from preferences and pushes it into the views through setData when it
     * parses to a bean. A parse exception leaves mDetail as it was.
     */
    @Override
    protected void onGetEditinfo() {
        try {
            String jsonData = PreferenceUtil.getString("sp_publish_others", "");
            mDetail = new Gson().fromJson(jsonData, OtherServiceDetailBean.class);
        } catch (Exception e) {

        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean replyUserBean) {
        // Appends "@name " only when that exact text, trailing space included, is not already in
        // the content. Example: with content "hi @Ann ", adding Ann does nothing, while adding Bob
        // gives "hi @Ann @Bob ".
        if (etContent != null && !etContent.getText().toString().contains("@" + replyUserBean.getUserName() + " ")) {
            etContent.append("@" + replyUserBean.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int keybrodaHeight) {
        if (llBottom != null) {
            // The bottom bar is shown only while the reported keyboard height exceeds 300: 800
            // shows it and 0 hides it. Its bottom margin and the scroll view's bottom padding both
            // take the height, so the bar sits on top of the keyboard and the form can scroll past
            // it. At 0 both are reset.
            if (keybrodaHeight > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keybrodaHeight);
            llBottom.setLayoutParams(layoutParams);

            if (scrollview != null) {
                scrollview.setPadding(0, 0, 0, keybrodaHeight);
            }
        }
    }

    @Override
    protected void onSelectCity(String city) {
        if (tvServiceArea != null) {
            // A null city clears the field, and a later publish then fails the service-area check.
            tvServiceArea.setText(city == null ? "" : city);
        }
    }

    private void onBack() {
        // An existing post with a non-zero id closes without any draft prompt.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
            return;
        }

        CommonOperationDialog dialog = new CommonOperationDialog(PublishOthersActivity.this);
        // Confirm saves the form as a draft and closes after the hint. Cancel wipes the stored
        // draft and closes at once.
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                PreferenceUtil.save("sp_publish_others", "");
                finish();
            }
        });
        dialog.show();
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    private void publish(String images) {
        // Both callbacks hide this dialog, so it closes on success and on failure.
        showLoadingDialog();
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/otherService",
                CommonUtils.getPostMap(getParams(images)));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // A successful publish clears the draft so it is not offered again.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_others", "");

                hideLoadingDialog();
                CommonUtils.showShortToast(PublishOthersActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();

                if (data != null) {
                    String map = String.valueOf(data);
                    // The id arrives as a number that prints with a fraction or an exponent. The
                    // text is read as a decimal and truncated, so 123.0 becomes 123.
                    long id = new BigDecimal(map).longValue();
                    Intent intent = new Intent(PublishOthersActivity.this, OtherServiceDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                // The form closes even when no id came back, and in that case no detail screen is
                // opened.
                finish();
            }

            @Override
            public void onFailed(Throwable e, int errorType) {
                hideLoadingDialog();
                // Shows the throwable's message when there is one, otherwise the generic failure
                // text.
                if (e == null || TextUtils.isEmpty(e.getMessage())) {
                    CommonUtils.showShortToast(PublishOthersActivity.this, R.string.published_failed);
                } else {
                    CommonUtils.showShortToast(PublishOthersActivity.this, e.getMessage());
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Builds the request from the views. The id is set only for posts with an id above zero;
     * title, content, mentions, topics and images are set only when non-empty. The sign is
     * computed last from the filled param, so any field set after setSign would not be covered by
     * it.
     */
    private OtherPublishParam getParams(String images) {
        OtherPublishParam param = new OtherPublishParam();
        if (mDetail != null && mDetail.getId() > 0) {
            param.setId(String.valueOf(mDetail.getId()));
        }
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }
        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            param.setLabels(topic);
        }
        // When ratio is true the photos are square and sent as 1 by 1; otherwise the request
        // carries high 4 and wide 3.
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
        // Relies on onViewClicked having already rejected a publish with the toggle on and no
        // location.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            param.setService_area(tvServiceArea.getText().toString());
        }
        String sign = CommonUtils.getMapParams(param);
        param.setSign(sign);
        return param;
    }

    private void setData() {
        if (mDetail == null) {
            return;
        }

        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());
        // Square when either side is at most 1. Example: wide 3, high 4 gives false; wide 1, high
        // 4 gives true; a bean with both sides 0 also gives true.
        ratio = mDetail.getWide() <= 1 || mDetail.getHigh() <= 1;
        setImages(mDetail.getPicUrls());
        // A post without a city keeps the toggle off. Otherwise a LocationBean is built from the
        // stored city, address and coordinates.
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
                // Coordinates are stored as text. If either is missing or not a number, parsing
                // throws and the location falls back to 0, 0.
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()), Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();
        tvServiceArea.setText(mDetail.getServiceArea() == null ? "" : mDetail.getServiceArea());
    }

    /**
     * Copies the form into mDetail and stores it as JSON under the draft key. It then shows a hint
     * that closes itself after 2000 ms and finishes the activity on dismiss. Existing posts are
     * never saved. Fields are written only when non-empty, so a blank view keeps whatever value an
     * earlier draft loaded into mDetail.
     */
    private void savaInfo() {
        if (mDetail != null && mDetail.getId() > 0) {
            return;
        }

        if (mDetail == null) {
            mDetail = new OtherServiceDetailBean();
        }
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            mDetail.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            mDetail.setContent(etContent.getText().toString());
        }
        List<ReplyUserBean> atList = getAtUsersList(etContent.getText().toString());
        if (atList != null && !atList.isEmpty()) {
            mDetail.setUsers(atList);
        }
        if (mTopicList != null && !mTopicList.isEmpty()) {
            mDetail.setLabels(mTopicList);
        }
        if (!TextUtils.isEmpty(getImages())) {
            mDetail.setPicUrls(getImages());
        }
        // Uses the same aspect encoding as getParams, so setData reads it back as the same ratio.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);
        // Location is saved only with the toggle on, and a missing city is stored as empty.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }
        if (!TextUtils.isEmpty(tvServiceArea.getText().toString())) {
            mDetail.setServiceArea(tvServiceArea.getText().toString());
        }

        PreferenceUtil.save("sp_publish_others", new Gson().toJson(mDetail));

        new AutoCloseDialog(new PublishHintDialog(PublishOthersActivity.this), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        }).show(2000L);
    }
}
