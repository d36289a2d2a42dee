/*
 * Screen for writing an answer to a question in a rich-text editor. The question id comes from the
 * launching intent, and the toolbar buttons drive the editor, the topic and @-user pickers, and a
 * photo picker. A camera or gallery result is uploaded and then inserted into the editor as an
 * image. Publishing wraps the editor HTML in a full page, sends it with the chosen users and
 * topics, and on success opens the details screen with the returned id. Keyboard height changes
 * move the bottom toolbar and hide the tag rows while the keyboard is up.
 */
package com.solvetro.activity.issue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.solvetro.api.param.discovery.question.PublishAnswerParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.PickPhotoDialog;
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

/**
 * desc : 写回答
 */
public class WriteAnswerActivity extends BasePublishActivity {

    /**
     * Full HTML page that publish() wraps around the editor output. In String.format, %% prints a
     * literal % and %s takes the body, so "<p>hi</p>" becomes "<div><p>hi</p></div>" inside the
     * body, with every image stretched to full width.
     */
    private static final String TEMPLATE = "<!DOCTYPE html><html><head lang=\"en\"><meta charset=\"UTF-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">" +
            "<style>img {display: block;width: 100%%;margin: 0px;}</style></head><body>" +
            "<div>%s</div></body></html>";

    /**
     * These fields are filled in by the generated binding class and set back to null by its
     * unbind, which is why the keyboard callback checks them for null.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.content)
    RichEditor content;
    @BindView(R.id.tfl_topic)
    TagFlowLayout tflTopic;
    @BindView(R.id.tfl_user)
    TagFlowLayout tflUser;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.fl_keybroad)
    FrameLayout flKeybroad;
    @BindView(R.id.fl_bold)
    FrameLayout flBold;
    @BindView(R.id.fl_photo)
    FrameLayout flPhoto;
    @BindView(R.id.fl_at)
    FrameLayout flAt;
    @BindView(R.id.iv_keybroad)
    ImageView ivKeybroad;
    @BindView(R.id.fl_topic)
    FrameLayout flTopic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.parent)
    RelativeLayout parent;

    //拍照图片地址
    private Uri headImgUri;
    //问题id
    private long questionId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_issue_write_answer;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent data = getIntent();
        if (data != null) {
            // Falls back to 0 when the launching intent carries no id extra.
            questionId = data.getLongExtra("id", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both adapters are inherited, so the two rows show whatever topics and @-users the base
        // class holds in them.
        tflTopic.setAdapter(mTagAdapter);
        tflUser.setAdapter(mAtUserAdapter);
        content.setPlaceholder("来吧,尽情发挥吧…");
        content.setAlignCenter();
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void onAtUserAdd(ReplyUserBean item) {
        // Redraws the @-user row so the newly added user appears, guarded against a null adapter.
        if (mAtUserAdapter != null) {
            mAtUserAdapter.notifyDataChanged();
        }
    }

    /**
     * Single handler for every bound click: the binding class routes all eight clickable views
     * here, and the view id picks the action.
     */
    @OnClick({R.id.back, R.id.tv_publish, R.id.fl_keybroad, R.id.fl_bold
            , R.id.fl_photo, R.id.fl_at, R.id.fl_topic, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_publish:
                // Only null or zero-length HTML is rejected, so markup that renders as blank still
                // gets published.
                if (TextUtils.isEmpty(content.getHtml())) {
                    CommonUtils.showShortToast(this, "请输入内容");
                    return;
                }
                publish();
                break;
            case R.id.fl_topic:
                startTopic();
                break;
            case R.id.fl_at:
                startAddUser();
                break;
            case R.id.fl_keybroad:
                // Above 300 the keyboard is treated as open, so the button closes it. The same
                // threshold drives the icon and the tag rows in onKeybroadChangeListener.
                if (realKeyboardHeight > 300) {
                    SoftInputHandleUtil.hideSoftKeyboard(content);
                } else {
                    SoftInputHandleUtil.showSoftInput(this);
                }
                break;
            case R.id.fl_photo:
                new PickPhotoDialog(this, new PickPhotoDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 1 opens the camera and position 2 the gallery. Their request
                        // codes, 0 and 1, match the cases in onActivityResult.
                        switch (position) {
                            case 1:
                                // The camera needs both the camera and storage-write permissions.
                                // If either is missing, both are requested and no photo is taken
                                // on this tap.
                                if (ActivityCompat.checkSelfPermission(WriteAnswerActivity.this, Manifest.permission.CAMERA)
                                        == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(WriteAnswerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // onActivityResult reads the photo from this field rather than
                                    // from the result intent.
                                    headImgUri = MediaUtil.openCamera(WriteAnswerActivity.this, 0);
                                } else {
                                    ActivityCompat.requestPermissions(WriteAnswerActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                                break;
                            case 2:
                                if (ActivityCompat.checkSelfPermission(WriteAnswerActivity.this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    MediaUtil.openGallery(WriteAnswerActivity.this, 1);
                                } else {
                                    // Here the request code is the position, 2.
                                    ActivityCompat.requestPermissions(WriteAnswerActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, position);
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.fl_bold:
                content.setBold();
                break;
        }
    }

    @Override
    protected void onKeybroadChangeListener(int keyboardHeight) {
        // unbind nulls these fields, so this callback does nothing once the views are gone.
        if (llBottom != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
            // A bottom margin equal to the keyboard height lifts the toolbar onto the keyboard; a
            // height of 0 puts it back at the bottom of the screen.
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            llBottom.setLayoutParams(layoutParams);
            if (flKeybroad != null) {
                ivKeybroad.setImageResource(keyboardHeight > 300 ? R.mipmap.icon_question_zip_down : R.mipmap.icon_issue_zip_up);
            }
            if (llContent != null) {
                llContent.setPadding(0, 0, 0, keyboardHeight);
            }

            if (tflUser != null) {
                // The tag rows are hidden while the keyboard is up (height above 300) to leave
                // room for the editor, and are shown again once it closes.
                tflUser.setVisibility(keyboardHeight > 300 ? View.GONE : View.VISIBLE);
            }
            if (tflTopic != null) {
                tflTopic.setVisibility(keyboardHeight > 300 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera is open, which would lose this field.
        // Saving it lets the case 0 result still find the photo.
        outState.putParcelable("headImgUri", headImgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when nothing was saved, which the camera branch treats as no photo.
        headImgUri = savedInstanceState.getParcelable("headImgUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://拍照
                // Both a success code and a stored URI are needed before anything is uploaded.
                if (resultCode == RESULT_OK && headImgUri != null) {
                    // A failed media refresh is only logged, so the upload still goes ahead.
                    try {
                        MediaUtil.refreshMediaData(headImgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uploadAvatar(headImgUri);
                }
                break;
            case 1://打开相册
                // The gallery returns the chosen image as the intent's data URI. A cancelled pick
                // or a missing URI uploads nothing.
                if (resultCode == RESULT_OK && data != null) {
                    Uri imgUri = data.getData();
                    if (imgUri != null) {
                        uploadAvatar(imgUri);
                    }
                }
                break;
        }

    }

    /**
     * 上传图片并插入编辑器
     */
    private void uploadAvatar(Uri uri) {
        showLoadingDialog();
        UploadParams avatarParams = new UploadParams();
        // The upload type is sent as the string "5". The sign is computed from the params after
        // the type is set, so it covers that field.
        avatarParams.setType(String.valueOf(5));
        avatarParams.setSign(CommonUtils.getMapParams(avatarParams));

        // The request body is built from the params map together with the file behind uri.
        Observable<BaseResult<ImageUploadResult>> observable = ApiRetrofitClient
                .buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(avatarParams), uri));

        // Each request replaces the inherited mApiObserver.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult result) {
                hideLoadingDialog();
                // The upload can finish after the screen has closed. In that case the dialog is
                // still hidden, but the editor is no longer touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The editor escapes this text, so its quotes stay inside the alt attribute and
                // add no style; the template's img style sets the width.
                content.insertImage(result.getFileUrl(), "picvision\" style=\"max-width:100% ");
            }

            @Override
            public void onFailed(Throwable ex, int errCode) {
                hideLoadingDialog();
                CommonUtils.showShortToast(WriteAnswerActivity.this, "图片上传失败");
            }
        });

        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * 发布回答
     */
    private void publish() {
        PublishAnswerParam params = new PublishAnswerParam();
        params.setContent(String.format(TEMPLATE, content.getHtml()));
        params.setQuestion_id(questionId);
        if (!TextUtils.isEmpty(content.getHtml())) {
            params.setContent(String.format(TEMPLATE, content.getHtml()));
        }
        // Quoted users and labels are set only when non-empty; otherwise they stay unset on the
        // params.
        if (!TextUtils.isEmpty(getAtUsers(""))) {
            params.setQuote_users(getAtUsers(""));
        }
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            params.setLabels(topic);
        }
        // Signed last, after every field is set, because the sign is derived from the params
        // object as it stands.
        params.setSign(CommonUtils.getMapParams(params));

        showLoadingDialog();
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi()
                .postData("question/publishAnswer", CommonUtils.getPostMap(params));

        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                hideLoadingDialog();
                CommonUtils.showShortToast(WriteAnswerActivity.this, R.string.published_succeed);
                // With no returned data the screen just closes. Otherwise the details screen is
                // opened with the converted id before finishing.
                if (data != null) {
                    // A numeric result is converted directly, so a large id that prints with an
                    // exponent stays whole. Any other result is cut at the first dot, e.g. "123.0"
                    // becomes 123.
                    long answerId = data instanceof Number ? ((Number) data).longValue()
                            : Long.valueOf(String.valueOf(data).split("\\.")[0]);
                    Intent to = new Intent(WriteAnswerActivity.this, QuestionDetailsActivity.class);
                    to.putExtra("id", answerId);
                    startActivity(to);
                }
                finish();
            }

            @Override
            public void onFailed(Throwable ex, int errCode) {
                hideLoadingDialog();
                // Shows the error's own message when it has one, and falls back to the generic
                // failure text otherwise.
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    CommonUtils.showShortToast(WriteAnswerActivity.this, ex.getMessage());
                } else {
                    CommonUtils.showShortToast(WriteAnswerActivity.this, R.string.published_failed);
                }
            }
        });

        ApiRetrofitClient.doOption(observable, mApiObserver);
    }
}
