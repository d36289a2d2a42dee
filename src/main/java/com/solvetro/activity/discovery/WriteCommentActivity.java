/*
 * Lets the user write a rich-text comment on an answer, or a reply to an existing comment, and
 * post it to the server. The launch extras supply the answer and comment ids. The user fills in
 * the editor, the topic tags and the @-user tags, and onActivityResult adds the picks returned
 * from other screens. An image goes through a chain: onItemClick checks permissions and opens the
 * camera or gallery, zipImage compresses the chosen file, uploadAvatar sends it, and the returned
 * URL is inserted into the editor. doPublish wraps the editor HTML in TEMPLATE, adds topics and
 * @-users, signs the parameters, posts them and closes the screen on success.
 */
package com.solvetro.activity.discovery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.activity.publish.adapter.AtUserTagAdapter;
import com.solvetro.activity.publish.adapter.TopicTagAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.param.discovery.question.AnswerCommentParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.PickPhotoDialog;
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布评论
 */
public class WriteCommentActivity extends BaseActivity implements SoftInputHandleUtil.KeyBoardListener,
        PickPhotoDialog.OnItemClickListener {

    /**
     * Request code for TopicActivity. It must differ from the other codes onActivityResult
     * handles: 0 for the camera, 1 for the gallery and 1010 for the @-user picker.
     */
    private static final int CHOOSE_TOPIC = 0x21;
    /**
     * Format string that doPublish uses with String.format. The single %s receives the editor
     * HTML, and "100%%" is written doubled so the formatter outputs a literal "100%" for the image
     * width.
     */
    private static final String TEMPLATE = "<!DOCTYPE html>" +
            "<html>" +
            "<head lang=\"en\">" +
            "<meta charset=\"UTF-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">" +
            "<style>" +
            "img {" +
            "display: block;" +
            "width: 100%%;" +
            "margin: 0px;" +
            "}" +
            "</style>" +
            "</head>" +
            "<body>" +
            "<div>" +
            "%s" +
            "</div>" +
            "</body>" +
            "</html>";                              // html模板

    @BindView(R.id.pb_tv_publish)
    TextView tvPublish;

    @BindView(R.id.publish_tag_layout)
    TagFlowLayout topicLayout;

    @BindView(R.id.at_user_layout)
    TagFlowLayout userLayout;

    @BindView(R.id.publish_editor_content)
    RichEditor editorContent;                                   // 内容

    @BindView(R.id.item_iv_topic)
    ImageView ivTopic;

    /**
     * Both ids come from the launch intent and default to 0. A commentId of 0 means a top-level
     * comment on the answer, and comment_id is then left unset.
     */
    private long answerId;
    private long commentId;

    /**
     * This same list instance is handed to the adapter, so adding to it and then calling
     * notifyDataChanged is what refreshes the topic tags.
     */
    private List<String> selectedTopicList;         // 选中的话题列表
    private TopicTagAdapter adapter;                // 话题Adapter

    /**
     * Shared with mAtUserAdapter in the same way. doPublish reads the selected users back through
     * the adapter, not from this list.
     */
    private List<AtUserBean> atList;// 后台使用的At用户集合
    private AtUserTagAdapter mAtUserAdapter;

    @BindView(R.id.item_iv_input_method)
    ImageView ivInput;          // 输入法切换按钮

    /**
     * Kept current by onKeyboardStateChange, and read by the input-method button to decide whether
     * to hide or show the keyboard.
     */
    private boolean isInputMethodShow;                  // 是否显示输入法

    /**
     * mPhotoDialog is built with this activity as its item listener, so the option picked in it
     * arrives in onItemClick.
     */
    private PickPhotoDialog mPhotoDialog,pickPhotoDialog;                      // 选择照片
    /**
     * Set when the camera is launched and read again when the camera result comes back. It is
     * saved and restored with the instance state so it survives recreation of the activity while
     * the camera app is in front.
     */
    private Uri imgUri;                                 // 拍照获取照片的路径

    private boolean bold;                          // 设置加粗与否

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // If either extra is missing, its field becomes 0.
            commentId = intent.getLongExtra("commentId", 0);
            answerId = intent.getLongExtra("answerId", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取键盘显示状态
        SoftInputHandleUtil.assistActivity(this, this);
        ivTopic.setVisibility(View.VISIBLE);
        // The lists are created before their adapters because each adapter is given the very same
        // list object.
        selectedTopicList = new ArrayList<>();
        adapter = new TopicTagAdapter(this, selectedTopicList);
        topicLayout.setAdapter(adapter);

        atList = new ArrayList<>();
        mAtUserAdapter = new AtUserTagAdapter(atList);
        userLayout.setAdapter(mAtUserAdapter);

        pickPhotoDialog = new PickPhotoDialog(this);
        mPhotoDialog = new PickPhotoDialog(this, this);
        bold = false;
        editorContent.setPlaceholder("在这里详细描述您的问题~");
        editorContent.setAlignCenter();
    }

    @Override
    public void onItemClick(int position) {
        // Only positions 1 and 2 act; any other position does nothing. The permission request
        // codes 0 and 1 match the activity request codes, so onRequestPermissionsResult can resume
        // the same action once access is granted.
        switch (position) {
            
            case 1:// 拍照
                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either one is
                // missing, both are requested together under code 0.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The returned Uri is the only way the camera result case can later locate the
                    // photo.
                    imgUri = MediaUtil.openCamera(this, 0);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                break;
            case 2:// 相册
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    MediaUtil.openGallery(this, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                break;
        }
    }

    @Override
    protected void addListener() {
        editorContent.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

                // The publish button is enabled only while the editor reports non-empty text.
                tvPublish.setEnabled(!TextUtils.isEmpty(text));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the value written in onSaveInstanceState under the same key.
        imgUri = savedInstanceState.getParcelable("imgUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://拍照后的回调
                // The camera result is read from imgUri rather than from data. A failure to
                // refresh the media data is caught and logged, so compression still runs.
                if (resultCode == RESULT_OK && imgUri != null) {
                    try {
                        MediaUtil.refreshMediaData(imgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    zipImage(imgUri);//压缩完成后开始上传
                }
                break;
            case 1:// 图库回调
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        zipImage(uri);//压缩完成后开始上传
                    }
                }
                break;
            case 1010:// 选择At用户
                // Only a non-null AtUserBean under "extra" is added. Repeat picks are not
                // filtered, so choosing the same user twice adds two tags.
                if (data != null) {
                    AtUserBean user = data.getParcelableExtra("extra");
                    if (user != null) {
                        atList.add(user);
                        mAtUserAdapter.notifyDataChanged();
                    }
                }
                break;
            case CHOOSE_TOPIC:// 选择话题
                if (data != null) {
                    String topic = data.getStringExtra("extra");
                        // A missing or empty topic string is ignored.
                        if (!TextUtils.isEmpty(topic)) {
                            selectedTopicList.add(topic);
                            adapter.notifyDataChanged();
                        }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:// 读取存储卡 回调
                // If access is denied, nothing more happens, and the user has to tap the option
                // again.
                if (CommonUtils.isAllowed(grantResults)) {// 成功
                    MediaUtil.openGallery(this, 1);
                }
                break;
            case 0:// 拍照 回调
                if (CommonUtils.isAllowed(grantResults)) {
                    imgUri = MediaUtil.openCamera(this, 0);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick({R.id.pb_tv_publish, R.id.item_iv_topic, R.id.item_iv_font, R.id.item_iv_img, R.id.item_iv_input_method, R.id.item_iv_at})
    protected final void onClick(View view) {
        // All bound clicks go through this switch by view id. The font, image and @ buttons are
        // optional, so a layout without them never reaches those cases.
        switch (view.getId()) {
            case R.id.item_iv_at:// At
                Intent quest = new Intent(this, AtUserActivity.class);
                startActivityForResult(quest, 1010);
                break;
            case R.id.item_iv_font:// 字体加粗
                if (bold) {
                    editorContent.setItalic();
                } else {
                    editorContent.setBold();
                }
                break;
            case R.id.item_iv_img:// 图片
                mPhotoDialog.show();
                break;
            case R.id.item_iv_input_method:// 切换输入法
                // When the keyboard is showing, removing focus from the editor hides it. Otherwise
                // the editor is focused and the keyboard is opened explicitly.
                if (isInputMethodShow)
                    editorContent.clearFocusEditor();
                else {
                    editorContent.focusEditor();
                    SolveTroApplication.showKeyboard(editorContent);
                }
                break;
            case R.id.pb_tv_publish:// 发布信息
                doPublish();
                break;
            case R.id.publish_tv_topic:// 点击话题
            case R.id.item_iv_topic:// 点击话题
                Intent intent = new Intent(this, TopicActivity.class);
                startActivityForResult(intent, CHOOSE_TOPIC);
                break;
        }
    }

    /**
     * 发布
     */
    private void doPublish() {

        // Publishing stops with a toast when the editor HTML is empty.
        if (TextUtils.isEmpty(editorContent.getHtml())) {
            CommonUtils.showShortToast(this, R.string.enter_content);
            return;
        }

        AnswerCommentParam param = new AnswerCommentParam();
        // For example, editor HTML "<p>hi</p>" is sent as the whole TEMPLATE document with
        // "<p>hi</p>" inside its div.
        param.setContent(String.format(TEMPLATE, editorContent.getHtml()));
        param.setAnswer_id(answerId);
        if (commentId != 0)// 回复评论
            param.setComment_id(commentId);

        // Labels and quote_users are set only when they are non-empty, so they are otherwise
        // absent from the request.
        if (!TextUtils.isEmpty(getSelectedTopic())) {
            param.setLabels(getSelectedTopic());
        }
        if (!TextUtils.isEmpty(mAtUserAdapter.getAtUsers())) {
            param.setQuote_users(mAtUserAdapter.getAtUsers());
        }
        // setSign runs after every other field has been set and is given the finished param. Any
        // new field belongs above this line.
        param.setSign(CommonUtils.getMapParams(param));
        showLoadingDialog();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/publishComment", CommonUtils.getPostMap(param))
                , new ApiObserver(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object result) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(WriteCommentActivity.this, R.string.published_succeed);
                        // On success the screen closes. On failure it stays open with the content
                        // intact, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable e, int type) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(WriteCommentActivity.this, R.string.published_failed);
                    }
                }));
    }

    /**
     * 解析选择的标签 按","分割
     */
    private String getSelectedTopic() {
        // Returns null for a missing or empty list, which the isEmpty check in doPublish treats as
        // having no topics.
        if (selectedTopicList == null || selectedTopicList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Every topic is followed by a comma, so ["a","b"] gives "a,b,".
        for (String selectedTopic : selectedTopicList) {
            builder.append(String.format("%s,", selectedTopic));
        }
        String topic = builder.toString();
        builder.setLength(0);
        return topic;
    }


    /**
     * 压缩图片
     */
    private void zipImage(Uri from) {
        // A null Uri, a path that can't be resolved, or a file that doesn't exist each end in the
        // same toast, and compression is skipped.
        if (from == null) {
            CommonUtils.showShortToast(this, "文件不存在");
            return;
        }
        String path = MediaUtil.getImagePath(from);
        File file = new File(path == null ? "" : path);
        if (!file.exists()) {
            CommonUtils.showShortToast(this, "文件不存在");
            return;
        }
        // Luban skips compression for files under 100 KB and writes its output to Pictures/Solvetro
        // in public external storage. The loading dialog opened in onStart is closed only by
        // onError or by the upload callbacks.
        Luban.with(this)
                //待压缩文件
                .load(file)
                //忽略压缩图片的大小
                .ignoreBy(100)
                //压缩至Zaiuk文件夹
                .setTargetDir(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/Solvetro/")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File zipImage) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        uploadAvatar(Uri.fromFile(zipImage));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideLoadingDialog();
                        CommonUtils.showShortToast(WriteCommentActivity.this, "图片压缩失败");

                    }
                }).launch();
    }


    /**
     * 上传图片
     */
    private void uploadAvatar(Uri imageUri) {
        showLoadingDialog();
        UploadParams param = new UploadParams();
        // The sign is set after the type field so that it is computed from the completed param, as
        // in doPublish.
        param.setType(String.valueOf(5));
        param.setSign(CommonUtils.getMapParams(param));
        // The request body combines the string map of the signed params with the image read from
        // imageUri.
        Observable<BaseResult<ImageUploadResult>> uploadImg = ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(param), imageUri));
        mApiObserver = new ApiObserver(new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult result) {
                hideLoadingDialog();
                // The second argument puts an escaped quote and a max-width:100% style next to the
                // text "picvision".
                editorContent.insertImage(result.getFileUrl(), "picvision\" style=\"max-width:100% ");
            }

            @Override
            public void onFailed(Throwable e, int type) {
                hideLoadingDialog();
                CommonUtils.showShortToast(WriteCommentActivity.this, "图片上传失败");
            }
        });
        ApiRetrofitClient.doOption(uploadImg, mApiObserver);
    }

    @Override
    public void onKeyboardStateChange(boolean isShow) {
        isInputMethodShow = isShow;
        // The icon points down while the keyboard is shown and up while it is hidden.
        ivInput.setImageResource(isShow ? R.drawable.ic_triangle_down_fill_gray : R.drawable.ic_triangle_up_fill_gray);
    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain pb_tv_publish, publish_tag_layout, at_user_layout,
        // publish_editor_content, item_iv_topic and item_iv_input_method, because the binding
        // requires them. item_iv_font, item_iv_img and item_iv_at may be absent.
        return R.layout.activity_write_comment;
    }
}
