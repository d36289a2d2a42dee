/*
 * Screen for writing and submitting a question: a title, a category picked on another screen, a
 * rich-text body with inserted images, plus @-mentioned users and topic tags held by the base
 * publishing class. Images are chosen through startActivityForResult with code 0 (camera) or 1
 * (gallery). They come back in onActivityResult, are uploaded, and the returned URL is inserted
 * into the editor. Tapping publish checks the title, category and body, then getQuestionParams
 * wraps the editor HTML in TEMPLATE, signs the params and posts them; on success the details
 * screen opens and this one closes. Keyboard-height callbacks from the base class move the bottom
 * toolbar and hide the tag rows while typing.
 */
package com.solvetro.activity.issue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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

import com.solvetro.R;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.param.publish.QuestionPublishParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.PickPhotoDialog;
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PublishQuestionActivity extends BasePublishActivity {

    @BindView(R.id.back) RelativeLayout back;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_publish) TextView tvPublish;

    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.tv_categroy) TextView tvCategroy;

    @BindView(R.id.content) RichEditor content;
    @BindView(R.id.tfl_topic) TagFlowLayout tflTopic;
    @BindView(R.id.tfl_user) TagFlowLayout tflUser;
    @BindView(R.id.ll_content) LinearLayout llContent;

    @BindView(R.id.fl_keybroad) FrameLayout flKeybroad;
    @BindView(R.id.fl_bold) FrameLayout flBold;
    @BindView(R.id.fl_photo) FrameLayout flPhoto;
    @BindView(R.id.fl_at) FrameLayout flAt;
    @BindView(R.id.iv_keybroad) ImageView ivKeybroad;

    @BindView(R.id.fl_topic) FrameLayout flTopic;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.parent) RelativeLayout parent;

    private List<ClassifyBean> typeData = new ArrayList<>();
    /**
     * Set when the camera is launched and kept across recreation. The camera writes the photo
     * here, so request code 0 reads the image from this Uri and not from the result Intent.
     */
    private Uri headImgUri;

    @Override
    protected int getLayoutRes() {
        // Every id resolved by PublishQuestionActivity_ViewBinding must exist in this layout, or
        // binding fails when the screen opens.
        return R.layout.activity_issue_question;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both flow layouts show the base class's adapters, so topics and @-users kept there
        // appear once those adapters are notified.
        tflTopic.setAdapter(mTagAdapter);
        tflUser.setAdapter(mAtUserAdapter);

        content.setPlaceholder("来吧,尽情发挥吧…");
        content.setAlignCenter();

    }

    @Override
    protected void onAtUserAdd(ReplyUserBean bean) {
        // The bean is not read here; notifying the adapter redraws the mention row from the
        // adapter's own data.
        if(null != mAtUserAdapter){
            mAtUserAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onKeybroadChangeListener(int keybroadHeight) {
        // A height above 300 counts as keyboard open. For example, 0 drops the toolbar to the
        // bottom and shows the zip-up icon and both tag rows. 800 lifts the toolbar by an 800
        // bottom margin and pads the content by the same amount so the editor can scroll above it;
        // it also swaps to the zip-down icon and hides both tag rows.
        if(llBottom != null){
            // The cast holds only while llBottom sits directly in a RelativeLayout; any other
            // parent type throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0,0,0,keybroadHeight);
            llBottom.setLayoutParams(layoutParams);

            if(flKeybroad != null){
                ivKeybroad.setImageResource(keybroadHeight > 300 ? R.mipmap.icon_question_zip_down : R.mipmap.icon_issue_zip_up);
            }

            if(llContent != null){
                llContent.setPadding(0,0,0,keybroadHeight);
            }

            if(null != tflUser){
                tflUser.setVisibility(keybroadHeight > 300 ? View.GONE : View.VISIBLE);
            }

            if (null != tflTopic) {
                tflTopic.setVisibility(keybroadHeight > 300 ? View.GONE : View.VISIBLE);
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onRestoreInstanceState.
        outState.putParcelable("headImgUri", headImgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        headImgUri = savedInstanceState.getParcelable("headImgUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes match those used when launching: 0 for openCamera, 1 for openGallery, 513 for
        // the category screen. Any other code is ignored.
        switch (requestCode) {
            case 0://拍照
                if (Activity.RESULT_OK == resultCode && headImgUri != null) {
                    try {
                        // A failed media refresh is only logged, so the upload still goes ahead.
                        MediaUtil.refreshMediaData(headImgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uploadAvatar(headImgUri);
                }
                break;

            case 1://相册
                // A gallery result carries the picked image as the Intent's data; a cancelled pick
                // or a missing Uri uploads nothing.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        uploadAvatar(uri);
                    }
                }
                break;

            case 513://选择问题类型
                if (Activity.RESULT_OK == resultCode) {
                    String categroy = null;
                    // If data is null, the NullPointerException is swallowed and categroy stays
                    // null. An empty extra is skipped the same way, so in both cases the shown
                    // category is left unchanged.
                    try {
                        categroy = data.getStringExtra("categroy");
                    } catch (Exception ex) {

                    }
                    if (!TextUtils.isEmpty(categroy)) {
                        tvCategroy.setText(categroy);
                    }
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(Uri uri) {
        // Each callback hides this loading dialog. The sign is built from the filled params, so it
        // is set after the type. It is then sent with the image as the request body, and the
        // observer replaces whatever request was stored in the inherited mApiObserver.
        showLoadingDialog();
        UploadParams uploadParams = new UploadParams();
        uploadParams.setType(String.valueOf(5));
        uploadParams.setSign(CommonUtils.getMapParams(uploadParams));
        Observable<BaseResult<ImageUploadResult>> observable = ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(uploadParams), uri));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult imgBaseResult) {
                hideLoadingDialog();
                // The upload can finish after the screen has closed; in that case the URL is
                // dropped rather than written into the editor.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The editor escapes the second argument, so its quotes stay inside the alt
                // attribute and add no style; the template's img style sets the width.
                content.insertImage(imgBaseResult.getFileUrl(), "picvision\" style=\"max-width:100% ");
            }

            @Override
            public void onFailed(Throwable e, int type) {
                hideLoadingDialog();
                // Nothing is inserted on failure, and the editor keeps its content.
                CommonUtils.showShortToast(PublishQuestionActivity.this, "图片上传失败");
            }
        });

        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * In String.format, %% becomes a literal %, giving width 100%. The editor HTML fills %s as an
     * argument, so a % typed by the user is not read as a format code.
     */
    private static final String TEMPLATE = "<!DOCTYPE html><html><head lang=\"en\"><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"><style>img {display: block;width: 100%%;margin: 0px;}</style></head><body><div>%s</div></body></html>";

    private void publish(){
        // The request posts the form map built by getQuestionParams. The success data is treated
        // as the new question's id.
        showLoadingDialog();
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData("publish/question", CommonUtils.getPostMap(getQuestionParams()));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishQuestionActivity.this, R.string.published_succeed);
                if (data != null) {
                    String questionId = String.valueOf(data);
                    // A numeric id is read as a long directly. Other values are rendered as text;
                    // for example, "1024.0" split at "." gives 1024.
                    long id = data instanceof Number ? ((Number) data).longValue() : Long.valueOf(questionId.split("\\.")[0]);
                    Intent intent = new Intent(PublishQuestionActivity.this, QuestionDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }

                // The screen finishes whether or not an id came back, so a null result closes it
                // without opening details.
                finish();
            }

            @Override
            public void onFailed(Throwable e, int type) {
                hideLoadingDialog();
                CommonUtils.showShortToast(PublishQuestionActivity.this, R.string.published_failed);
                if(e != null && !TextUtils.isEmpty(e.getMessage())){
                    CommonUtils.showShortToast(PublishQuestionActivity.this, e.getMessage());
                }else {
                    CommonUtils.showShortToast(PublishQuestionActivity.this, R.string.published_failed);
                }
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    private QuestionPublishParam getQuestionParams() {
        // Each field is set only when its text is not empty, so blank inputs stay unset on the
        // param.
        QuestionPublishParam param = new QuestionPublishParam();
        if (!TextUtils.isEmpty(etTitle.getText().toString())) {
            param.setTitle(etTitle.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCategroy.getText().toString())) {
            param.setClassify_name(tvCategroy.getText().toString());
        }
        if (!TextUtils.isEmpty(content.getHtml())) {
            // The editor's raw HTML goes inside TEMPLATE's div, so the server receives a full page
            // carrying the img styling.
            param.setContent(String.format(TEMPLATE, content.getHtml()));
        }
        if (!TextUtils.isEmpty(getAtUsers())) {
            param.setQuote_users(getAtUsers());
        }
        String topicStr = getTopic();
        if (!TextUtils.isEmpty(topicStr)) {
            param.setLabels(topicStr);
        }
        // The sign is computed from the param as filled, so it is set after every other field.
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    @OnClick({R.id.back, R.id.ll_categroy, R.id.tv_publish, R.id.fl_photo, R.id.fl_topic, R.id.fl_keybroad, R.id.fl_bold, R.id.fl_at, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_categroy://选择分类
                // The result returns to onActivityResult under 513, which shows the category name
                // from the extra.
                Intent intent = new Intent(this, QuestionSelectActivity.class);
                startActivityForResult(intent, 513);
                break;
            case R.id.tv_publish:
                // The checks run in the order title, category, body. The first empty one shows its
                // prompt toast and stops, so publish runs only when all three are filled.
                if(TextUtils.isEmpty(etTitle.getText())){
                    CommonUtils.showShortToast(PublishQuestionActivity.this,"请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(tvCategroy.getText())){
                    CommonUtils.showShortToast(PublishQuestionActivity.this,"请选择分类");
                    return;
                }
                if(TextUtils.isEmpty(content.getHtml())){
                    CommonUtils.showShortToast(PublishQuestionActivity.this,"请输入内容");
                    return;
                }
                publish();
                break;
            case R.id.fl_keybroad:
                // realKeyboardHeight comes from the base class and uses the same 300 cut-off as
                // onKeybroadChangeListener, so the button hides an open keyboard and otherwise
                // shows it.
                if(realKeyboardHeight > 300){
                    SoftInputHandleUtil.hideSoftKeyboard(content);
                }else {
                    SoftInputHandleUtil.showSoftInput(PublishQuestionActivity.this);
                }
                break;
            case R.id.fl_bold:
                content.setBold();
                break;
            case R.id.fl_photo://选择图片
                new PickPhotoDialog(this, new PickPhotoDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        switch (type) {
                            case 1://拍照
                                // The camera needs both camera and storage-write permission. With
                                // both granted, the Uri returned by openCamera is kept for request
                                // code 0; otherwise the permissions are requested and no camera
                                // opens from this branch.
                                if (ActivityCompat.checkSelfPermission(PublishQuestionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                        ActivityCompat.checkSelfPermission(PublishQuestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    headImgUri = MediaUtil.openCamera(PublishQuestionActivity.this, 0);
                                } else {
                                    ActivityCompat.requestPermissions(PublishQuestionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                                break;
                            case 2://相册
                                if (ActivityCompat.checkSelfPermission(PublishQuestionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // The gallery result arrives in onActivityResult under request
                                    // code 1.
                                    MediaUtil.openGallery(PublishQuestionActivity.this, 1);
                                } else {
                                    ActivityCompat.requestPermissions(PublishQuestionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, type);
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.fl_at://添加@用户
                startAddUser();
                break;
            case R.id.fl_topic://标签
                startTopic();
                break;

        }
    }
}
