/*
 * Lets the user compose a photo note or edit an existing one, then publish it or keep it as a
 * local draft. mDetail holds the note: first from the intent's "data" JSON, otherwise from the
 * draft stored under "sp_publish_note". setData copies mDetail into the views and into read_auth,
 * isOpenLocation and the inherited ratio and mLocationBean. On publish, getParams reads the
 * current view state, signs it and posts it to "publish/note"; on success the detail screen opens.
 * On back, a note with no id can be saved through savaInfo, which writes mDetail back as JSON
 * under the same key.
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
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.publish.PublishActivityManager;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.publish.NotePublishParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.discovery.note.NoteDetailBean;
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

public class PublishNoteActivity extends BasePublishActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;

    /**
     * The note being edited or a restored draft; a non-zero id marks an existing post, which skips
     * the draft prompt and never overwrites the stored draft.
     */
    private NoteDetailBean mDetail;

    private boolean isOpenLocation;
    /**
     * Visibility level sent to the server; setData maps 1, 2 and 3 to their label texts, and any
     * other stored value leaves the previous one in place.
     */
    private int read_auth;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_note;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Malformed or missing JSON leaves mDetail null, so initView treats the screen as
                // a new note.
                mDetail = new Gson().fromJson(intent.getStringExtra("data"), NoteDetailBean.class);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        isNote = true;
        isOpenLocation = false;
        type = 1;
        // Defaults for a new note: location off and level 1, matching the label set below.
        read_auth = 1;

        // Both scroll directions are disabled, so the photo grid never scrolls on its own and
        // scrollView handles all scrolling.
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
        showLocationView();

        etContent.setMentionTextColor(Color.parseColor("#288EEF"));
        tflTopic.setAdapter(mTagAdapter);
        tvUser.setText("公开");

        // No note came from the intent, so a saved draft is tried. Without one, the screen asks
        // for the current place and opens the photo picker. With one, mDetail is reset to null and
        // the picker is opened with the draft key; onGetEditinfo later reads the same key and
        // fills the views.
        if (mDetail == null) {
            try {
                mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_note", ""), NoteDetailBean.class);
            } catch (Exception e) {
            }
            if (mDetail == null) {
                loadCurrentPlace();
                startAddPhoto();
            } else {
                // The current place is fetched only when the draft has no stored address.
                if (TextUtils.isEmpty(mDetail.getAddress())) {
                    loadCurrentPlace();
                }
                mDetail = null;
                startAddPhoto(true, "sp_publish_note");
            }
        } else {
            setData();
        }
    }


    /**
     * Keeps the toggle icon and the location row in step with isOpenLocation; call it after every
     * change to that flag.
     */
    private void showLocationView(){
        if (isOpenLocation) {
            ivLocation.setImageResource(R.mipmap.icon_publish_check);
            llLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setImageResource(R.mipmap.icon_publish_normal);
            llLocation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        addPhotoDrag(recycler);
        addScrollHideKeyborad(scrollView, this);
    }


    @OnClick({R.id.back, R.id.fl_topic, R.id.fl_user, R.id.iv_location, R.id.ll_location,R.id.ll_user, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.tv_publish:
                // Publishing needs at least one image. While location is on, it also needs a
                // picked location, because getParams reads mLocationBean without a null check.
                String images = getImages();
                if (TextUtils.isEmpty(images)) {
                    CommonUtils.showShortToast(this, R.string.pick_at_least_one_picture);
                } else if (isOpenLocation && mLocationBean == null) {
                    CommonUtils.showShortToast(this, R.string.select_current_location);
                } else {
                    publish(images);
                }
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
            case R.id.ll_location:
                startLocation();
                break;
            case R.id.ll_user:
                startCanLook();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onLocationCallback(LocationBean locationBean) {
        super.onLocationCallback(locationBean);
        showLocationText(locationBean, tvLocation);
    }

    /**
     * Re-reads the draft from preferences and applies it; an unreadable or absent draft leaves the
     * views as they are.
     */
    @Override
    protected void onGetEditinfo() {
        try {
            mDetail = new Gson().fromJson(PreferenceUtil.getString("sp_publish_note", ""), NoteDetailBean.class);
        } catch (Exception e) {
        }
        if (mDetail != null) {
            setData();
        }
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean user) {
        // The check includes the trailing space, e.g. text "hi @amy " and user amy adds nothing,
        // while "hi @amyx" still gets "@amy " appended.
        if (etContent != null && !etContent.getText().toString().contains("@" + user.getUserName() + " ")) {
            etContent.append("@" + user.getUserName() + " ");
        }
    }

    @Override
    protected void onKeybroadChangeListener(int heightDifference) {
        if (llBottom != null) {
            // A height difference above 300 shows the bottom bar, and anything smaller hides it.
            // The bar's bottom margin and the scroll view's bottom padding are then both set to
            // the same difference.
            if (heightDifference > 300) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            //更改显示的位置
            params.setMargins(0, 0, 0, heightDifference);
            llBottom.setLayoutParams(params);

            if (scrollView != null) {
                scrollView.setPadding(0, 0, 0, heightDifference);
            }
        }
    }

    @Override
    protected void onSelectCanLook(int read_auth, String name) {
        this.read_auth = read_auth;
        tvUser.setText(name == null ? "" : name);
    }

    /**
     * An existing post (id non-zero) closes without a prompt. Otherwise a dialog offers to save:
     * confirming calls savaInfo, and cancelling clears the stored draft and closes.
     */
    private void onBack() {
        if (mDetail != null && mDetail.getId() != 0) {
            finish();
        } else {
            if (mDetail == null) {
                // An empty note is created here so that savaInfo always has an object to fill; its
                // id stays 0.
                mDetail = new NoteDetailBean();
            }
            CommonOperationDialog dialog = new CommonOperationDialog(this);
            dialog.setOnDialogListener(new CommonOperationDialog.OnDialogClickListener() {
                @Override
                public void onSureClickListener() {
                    savaInfo();
                }

                @Override
                public void onCancleClickListener() {
                    PreferenceUtil.save("sp_publish_note", "");
                    finish();
                }
            });
            dialog.show();
            dialog.setHintText("是否保存当前信息，以便下次进来继续使用？");

        }
    }


    /**
     * Shows the loading dialog, then posts the signed parameters; both callbacks hide that dialog
     * again. The observer is kept in the inherited mApiObserver.
     */
    private void publish(String images) {
        showLoadingDialog();
        Observable<BaseResult> observable = ApiRetrofitClient
                .buildApi()
                .postData("publish/note", CommonUtils.getPostMap(getParams(images)));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // The draft is cleared first, so a later crash in this callback cannot bring back
                // an already published note.
                // An edit of an existing post leaves the stored new-post draft alone.
                if (mDetail == null || mDetail.getId() == 0)
                    PreferenceUtil.save("sp_publish_note", "");
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishNoteActivity.this, R.string.published_succeed);
                if (data != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123; text that is not numeric before the dot throws.
                    long id = data instanceof Number ? ((Number) data).longValue()
                            : Long.valueOf(String.valueOf(data).split("\\.")[0]);
                    Intent intent = new Intent(PublishNoteActivity.this, NoteDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                // The other publish screens are released before this one finishes.
                PublishActivityManager.getInstance().releaseAll();
                finish();
            }

            @Override
            public void onFailed(Throwable error, int code) {
                hideLoadingDialog();
                // The server or transport message is shown when there is one; otherwise a generic
                // failure text is shown.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtils.showShortToast(PublishNoteActivity.this, error.getMessage());
                } else {
                    CommonUtils.showShortToast(PublishNoteActivity.this, R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }


    /**
     * Builds the request from the current views and fields. Optional parts are set only when they
     * are non-empty, and an id is set only for an existing post (id above 0).
     */
    private NotePublishParam getParams(String images) {
        //获取参数
        NotePublishParam param = new NotePublishParam();

        if (mDetail != null && mDetail.getId() > 0) {
            param.setId(String.valueOf(mDetail.getId()));
        }

        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            param.setContent(etContent.getText().toString());
        }

        // read_auth 2: visible only to self, so no users are quoted
        if (2 != read_auth && !TextUtils.isEmpty(getAtUsers(etContent.getText().toString()))) {
            param.setQuote_users(getAtUsers(etContent.getText().toString()));
        }

        String getTopic = getTopic();
        if (!TextUtils.isEmpty(getTopic)) {
            param.setLabels(getTopic);
        }

        // Image shape: ratio true sends 1 by 1, otherwise height 4 and width 3. setData and
        // savaInfo use the same pair.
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

        param.setRead_auth(read_auth);

        // Relies on the publish click handler having refused a null mLocationBean while location
        // is on.
        if (isOpenLocation) {
            param.setCity(mLocationBean.getCity());
            param.setAddress(getAddress(mLocationBean));
            param.setLatitude(mLocationBean.getLatitude());
            param.setLongitude(mLocationBean.getLongitude());
        }


        // The signature is taken from the parameter object after every other field is set, so any
        // field added after this line would not be covered by it.
        String s = CommonUtils.getMapParams(param);
        param.setSign(s);
        return param;

    }


    /**
     * Applies mDetail to the views and to the fields that publishing reads; with a null mDetail it
     * does nothing.
     */
    private void setData() {
        //获取草稿箱数据
        if (mDetail == null) {
            return;
        }

        etContent.setText(mDetail.getContent() == null ? "" : mDetail.getContent());
        setAtUsers(mDetail.getUsers());
        setTopic(mDetail.getLabels());

        // ratio becomes false only when both sides exceed 1, e.g. width 3 and height 4 gives
        // false, while 1 by 1 or 3 by 1 gives true.
        ratio = mDetail.getWide() > 1 && mDetail.getHigh() > 1 ? false : true;

        setImages(mDetail.getPic_urls());

        switch (mDetail.getReadAuth()) {
            case 1:
                read_auth = 1;
                tvUser.setText("公开");
                break;
            case 2:
                read_auth = 2;
                tvUser.setText("仅自己可见");
                break;
            case 3:
                read_auth = 3;
                tvUser.setText("仅关注的人可见");
                break;
        }

        // An empty city means location is off; savaInfo stores an empty city for exactly that
        // case.
        if (TextUtils.isEmpty(mDetail.getCity())) {
            isOpenLocation = false;
        } else {
            isOpenLocation = true;
            if (mLocationBean == null) {
                mLocationBean = new LocationBean();
            }
            mLocationBean.setCity(mDetail.getCity() == null ? "" : mDetail.getCity());
            tvLocation.setText(mDetail.getAddress() == null ? "" : mDetail.getAddress());
            // A null or non-numeric stored latitude or longitude throws here, and the location
            // falls back to 0,0.
            try {
                mLocationBean.setLatLng(new LatLng(Double.parseDouble(mDetail.getLatitude()),
                        Double.parseDouble(mDetail.getLongitude())));
            } catch (Exception e) {
                mLocationBean.setLatLng(new LatLng(0, 0));
            }
        }
        showLocationView();
    }


    /**
     * Returns false without saving for an existing post. Otherwise it stores the current state as
     * JSON under the draft key, shows a hint dialog and closes the screen when that dialog is
     * dismissed.
     */
    private boolean savaInfo() {
        //表示没有发布成功，那么保存草稿箱数据
        if (mDetail != null && mDetail.getId() != 0) {
            return false;
        }

        if (mDetail == null) {
            mDetail = new NoteDetailBean();
        }

        // Every part is copied, so a field left empty also replaces any value mDetail already holds.
        mDetail.setContent(etContent.getText().toString());

        List<ReplyUserBean> atUserList = getAtUsersList(etContent.getText().toString());
        mDetail.setUsers(atUserList);

        mDetail.setLabels(mTopicList);

        mDetail.setPic_urls(getImages());
        mDetail.setHigh(ratio ? 1 : 4);
        mDetail.setWide(ratio ? 1 : 3);

        mDetail.setReadAuth(read_auth);

        // With location off, only city and address are blanked; the stored latitude and longitude
        // are left as they were.
        if (isOpenLocation && mLocationBean != null) {
            mDetail.setCity(mLocationBean.getCity() == null ? "" : mLocationBean.getCity());
            mDetail.setAddress(getAddress(mLocationBean));
            mDetail.setLatitude(mLocationBean.getLatitude());
            mDetail.setLongitude(mLocationBean.getLongitude());
        } else {
            mDetail.setCity("");
            mDetail.setAddress("");
        }

        PreferenceUtil.save("sp_publish_note", new Gson().toJson(mDetail));

        new AutoCloseDialog(
                new PublishHintDialog(this),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }
        ).show(2000);
        return true;
    }
}
