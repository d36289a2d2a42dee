/*
 * Lets the user compose a business-circle post (title, content with @-mentions, topics, photos, an
 * optional location, category and service area) and either send it to the "publish/business"
 * endpoint or keep it as a draft in preferences under "sp_publish_business". The post to show
 * comes from an Intent JSON extra or, failing that, from the stored draft, and setData copies
 * mDetail into the views. The publish click checks the form first, and then getParams builds a
 * signed BusinessPublishParam from the views. When a new post is left, onBack asks whether to save
 * it: savaInfo rebuilds mDetail from the views and stores it as JSON, while cancel clears the
 * draft. The state that these steps share is mDetail, isOpenLocation and the inherited fields
 * mLocationBean, ratio, photoAdapter and mTagAdapter.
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
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.BusinessPublishParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.city.BusinessDetailBean;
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

import java.util.List;

/*发布商圈*/

public class PublishBusinessActivity extends BasePublishActivity {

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
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;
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
     * Whether the location row is shown and the location is sent. The iv_location click toggles
     * it, setData sets it from the post's city, and showLocationView, the publish check, getParams
     * and savaInfo read it.
     */
    private boolean isOpenLocation;

    /**
     * A nonzero id marks an existing post. With one, onBack finishes without a save prompt and
     * getParams sends the id. initView sets this back to null after looking at a stored draft, so
     * a draft is not treated as the post being edited.
     */
    private BusinessDetailBean mDetail;
    /**
     * initView compares this with the draft's type to choose how the photos are started.
     */
    private String categroy;//从发布进来的分类

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();

        if (intent != null) {
            try {
                // A missing or unparsable extra leaves mDetail null, and initView then falls back
                // to the stored draft.
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), BusinessDetailBean.class);
            } catch (Exception e) {
            }
            categroy = intent.getStringExtra("categroy");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        isOpenLocation = false;

        type = 4;

        // The four-column grid does not scroll by itself, so the photos move with the outer scroll
        // view.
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

        // Called here so the row starts hidden, because isOpenLocation was just reset to false.
        showLocationView();

        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);

        // setData can later overwrite this with the post's own type.
        if (!TextUtils.isEmpty(categroy))
            tvCategroy.setText(categroy);

        // Without an Intent post, the stored draft only decides how photos are started. A matching
        // type (two nulls also count as equal) passes the draft key to startAddPhoto, and any
        // other case uses the plain call. Either way mDetail goes back to null. A draft without an
        // address still calls loadCurrentPlace, as having no draft does.
        if (mDetail == null) {
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_business", ""), BusinessDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                if (TextUtils.isEmpty(mDetail.getAddress())) loadCurrentPlace();
                if (TextUtils.equals(mDetail.getType(), categroy)) {
                    mDetail = null;
                    startAddPhoto(true, "sp_publish_business");
                } else {
                    mDetail = null;
                    startAddPhoto();
                }
            }
        } else setData();
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollview, this);
    }

    @Override
    protected void onLocationCallback(LocationBean locationBean) {
        super.onLocationCallback(locationBean);
        showLocationText(locationBean, tvLocation);
    }

    @Override
    public void onBackPressed() {
        // A hardware back press goes through the same save prompt as the back button.
        onBack();
    }

    @Override
    protected void onGetEditinfo() {
        // An empty stored value parses to null, and then nothing is shown. A parse error leaves
        // mDetail as it was.
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_business", ""), BusinessDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) setData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_business;
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean replyUserBean) {
        // The mention is appended only if "@name " with its trailing space is not already present.
        // For example, picking Ann again while the text holds "hi @Ann " changes nothing.
        if (etContent != null && !etContent.getText().toString().contains("@" + replyUserBean.getUserName() + " "))
            etContent.append("@" + replyUserBean.getUserName() + " ");
    }

    @Override
    protected void onKeybroadChangeListener(int heightDifference) {
        if (llBottom != null) {
            // A difference over 300 counts as an open keyboard and shows the bottom bar. The bar's
            // bottom margin and the scroll view's bottom padding both follow the difference, so at
            // 0 they return to 0.
            if (heightDifference > 300) llBottom.setVisibility(View.VISIBLE);
            else llBottom.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            lp.setMargins(0, 0, 0, heightDifference);
            llBottom.setLayoutParams(lp);
            if (scrollview != null)
                scrollview.setPadding(0, 0, 0, heightDifference);
        }
    }

    @Override
    protected void onSelectCity(String city) {
        // A null city clears the label, and that empty label then blocks publishing.
        if (tvServiceArea != null)
            tvServiceArea.setText(city == null ? "" : city);
    }

    @OnClick({R.id.back, R.id.iv_location, R.id.ll_location,R.id.ll_service_area,
            R.id.tv_publish, R.id.fl_user, R.id.fl_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                onBack();
                break;
            case R.id.iv_location://开启地址
                isOpenLocation = isOpenLocation ? false : true;
                showLocationView();
                break;
            case R.id.ll_location://位置信息填写
                startLocation();
                break;
            case R.id.ll_service_area://选择城市
                startCitySelect();
                break;
            case R.id.tv_publish://发布
                // Checks run in this order and stop at the first failure with a toast: title,
                // content, at least one image, a location when the row is on, then service area.
                // Title and content are trimmed, so whitespace alone counts as empty, but the
                // service area is not trimmed.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_title);
                    return;
                }

                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonUtils.showShortToast(this, R.string.enter_content);
                    return;
                }

                String imgs = getImages();

                if (TextUtils.isEmpty(imgs)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                    return;
                }

                // A location is needed only while the row is on, because that is the only time
                // getParams reads mLocationBean.
                if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                    return;
                }

                if (TextUtils.isEmpty(tvServiceArea.getText().toString())) {
                    CommonUtils.showShortToast(this, "请选择服务区域");
                    return;
                }
                publish(imgs);
                break;
            case R.id.fl_user://添加@用户
                startAddUser();
                break;
            case R.id.fl_topic://添加话题
                startTopic();
                break;
        }
    }

    private void showLocationView() {
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    //弹出框提示是否保存当前信息，以便下次进来使用
    private void onBack() {
        // An existing post closes with no prompt, and the stored draft is left untouched.
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
            return;
        }

        // savaInfo rebuilds mDetail from the form, so the draft keeps only current values.
        if (mDetail == null)
            mDetail = new BusinessDetailBean();

        // Confirm saves the form as the draft and finishes once the hint dialog is dismissed.
        // Cancel erases any stored draft and finishes at once.
        CommonOperationDialog dialog = new CommonOperationDialog(this);
        dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                savaInfo();
            }

            @Override
            public void onCancleClickListener() {
                PreferenceUtil.save("sp_publish_business", "");
                finish();
            }
        });
        dialog.show();
        dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");
    }

    private void publish(String urls) {
        // mApiObserver is an inherited field, and it holds the callback for this request.
        Observable<BaseResult> postObservable = ApiRetrofitClient.buildApi()
                .postData("publish/business", CommonUtils.getPostMap(getParams(urls)));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                // The draft is cleared only after a successful publish of a new post. On failure
                // it stays stored.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_business", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishBusinessActivity.this, R.string.published_succeed);
                PublishActivityManager.getInstance().releaseAll();
                if (o != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123.
                    long id = o instanceof Number ? ((Number) o).longValue()
                            : Long.valueOf(String.valueOf(o).split("\\.")[0]);
                    Intent intent = new Intent(PublishBusinessActivity.this, BusinessDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                // The activity finishes whether or not an id came back.
                finish();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // The server's message is shown when present, and the generic failure text
                // otherwise. The form stays open for another try.
                hideLoadingDialog();
                if (e == null || TextUtils.isEmpty(e.getMessage()))
                    CommonUtils.showShortToast(PublishBusinessActivity.this, R.string.published_failed);
                else CommonUtils.showShortToast(PublishBusinessActivity.this, e.getMessage());
            }
        });
        ApiRetrofitClient.doOption(postObservable, mApiObserver);
    }

    /**
     * Each optional field is set only when it is non-empty, and the id only when it is positive,
     * so a new post sends no id.
     */
    private BusinessPublishParam getParams(String urls) {
        BusinessPublishParam params = new BusinessPublishParam();

        if (mDetail != null && mDetail.getId() > 0)
            params.setId(String.valueOf(mDetail.getId()));

        if (!TextUtils.isEmpty(etTitle.getText().toString()))
            params.setTitle(etTitle.getText().toString());

        if (!TextUtils.isEmpty(etContent.getText().toString()))
            params.setContent(etContent.getText().toString());

        if (!TextUtils.isEmpty(getAtUsers(etContent.getText().toString())))
            params.setQuote_users(getAtUsers(etContent.getText().toString()));

        String labels = getTopic();
        if (!TextUtils.isEmpty(labels))
            params.setLabels(labels);

        // For example, a true ratio sends high 1 and wide 1, and a false one sends high 4 and wide
        // 3.
        if (ratio) {//1:1
            params.setHigh(1);
            params.setWide(1);
        } else {//4:3
            params.setHigh(4);
            params.setWide(3);
        }

        if (!TextUtils.isEmpty(urls))
            params.setPic_urls(urls);

        // The publish check has made sure mLocationBean is non-null whenever this branch runs from
        // a click.
        if (isOpenLocation) {
            params.setCity(mLocationBean.getCity());
            params.setAddress(getAddress(mLocationBean));
            params.setLatitude(mLocationBean.getLatitude());
            params.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvCategroy.getText().toString()))
            params.setClassify_name(tvCategroy.getText().toString());

        if (!TextUtils.isEmpty(tvServiceArea.getText().toString()))
            params.setBussiness_area(tvServiceArea.getText().toString());

        // The sign is computed last, over the fields set above, so any new field must be set
        // before this call or it is left out of the signature.
        params.setSign(CommonUtils.getMapParams(params));

        return params;
    }

    //回显数据
    private void setData() {
        if (mDetail == null) return;

        etTitle.setText(mDetail.getTitle() == null ? "" : mDetail.getTitle());
        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());

        // This is true unless both sides exceed 1. For example, 1/1 gives true, 4/3 gives false,
        // and a draft with wide 0 also gives true.
        ratio = mDetail.getWide() <= 1 || mDetail.getHigh() <= 1;

        setImages(mDetail.getPicUrls());

        // A stored city is what turns the location on. Missing or unparsable coordinates fall back
        // to 0,0, so the location still counts as chosen.
        if (TextUtils.isEmpty(mDetail.getCity()))
            isOpenLocation = false;
        else {
            isOpenLocation = true;
            if (mLocationBean == null) mLocationBean = new LocationBean();
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            try {
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()),
                        Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        // Must run after isOpenLocation is updated, so the icon and row match the restored state.
        showLocationView();

        // The post's own type replaces any category that initView filled in from the Intent.
        tvCategroy.setText(mDetail.getType() == null ? "" : mDetail.getType());
        tvServiceArea.setText(mDetail.getBusinessArea() == null ? "" : mDetail.getBusinessArea());
    }

    //储存信息
    private void savaInfo() {
        // mDetail is rebuilt from the form, so a field the user emptied does not keep its earlier
        // value in the saved draft.
        mDetail = new BusinessDetailBean();
        if (!TextUtils.isEmpty(etTitle.getText().toString()))
            mDetail.setTitle(etTitle.getText().toString());

        if (!TextUtils.isEmpty(etContent.getText().toString()))
            mDetail.setContent(etContent.getText().toString());

        List<ReplyUserBean> users = getAtUsersList(etContent.getText().toString());
        if (users != null && !users.isEmpty()) mDetail.setUsers(users);

        if (mTopicList != null && !mTopicList.isEmpty())
            mDetail.setLabels(mTopicList);

        if (!TextUtils.isEmpty(getImages()))
            mDetail.setPicUrls(getImages());
        // Saving 1/1 or 4/3 means setData's ratio test reads back the same ratio.
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);

        // A null city is stored as empty, and setData treats an empty city as location off.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        }

        if (!TextUtils.isEmpty(tvCategroy.getText().toString()))
            mDetail.setType(tvCategroy.getText().toString());

        if (!TextUtils.isEmpty(tvServiceArea.getText().toString()))
            mDetail.setBusinessArea(tvServiceArea.getText().toString());

        // Stored under the same key that initView, onGetEditinfo and the cancel path use.
        PreferenceUtil.save("sp_publish_business", new Gson().toJson(mDetail));

        // finish runs from the dismiss listener, so the activity stays open while the hint dialog
        // is showing.
        AutoCloseDialog dialog = new AutoCloseDialog(new PublishHintDialog(this),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        dialog.show(2000);
    }
}
