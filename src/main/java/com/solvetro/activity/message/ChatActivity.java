/*
 * Runs a one-to-one chat with the user whose name and token arrive in the launching intent.
 * loadMessage fetches messages around the anchor chatId. A pull-down anchors on the first held
 * message and prepends the results, while a sent message or a RefreshChatEvent anchors on the last
 * one and appends them. Text is sent on the Enter key; a captured or picked photo is uploaded
 * first and its file URL is sent as a type 1 message. Settings.isChat stays true from initView
 * until destroy.
 */
package com.solvetro.activity.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.activity.message.adapter.ChatRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.param.message.GetMessageParam;
import com.solvetro.api.param.message.SendMessageParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Settings;
import com.solvetro.bean.message.ChatDetailBean;
import com.solvetro.bean.message.ChatDetailChatUserBean;
import com.solvetro.bean.message.ChatDetailInfoBean;
import com.solvetro.bean.message.ChatDetailMyUserBean;
import com.solvetro.event.RefreshChatEvent;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.PickPhotoDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.edit)
    EditText editText;

    /**
     * Held in display order. loadMessage prepends or appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<ChatDetailInfoBean> list;
    private ChatRecyclerAdapter adapter;
    /**
     * Both stay null until the first successful load, which also passes them to the adapter.
     */
    private ChatDetailChatUserBean chatUser;
    private ChatDetailMyUserBean myUser;

    private String name;
    private String token;
    /**
     * Anchor id for loadMessage. It is null until a pull-down, send or event sets it, so the first
     * request carries neither chat_id nor type.
     */
    private Long chatId;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        name = getIntent().getStringExtra("name");
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Marks that a chat screen is open; destroy resets it.
        Settings.isChat = true;
        SoftInputHandleUtil.assistActivity(this);
        tvTitle.setText(name);
        // Only the pull-down gesture is used, to fetch earlier messages; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);

        list = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        // chatUser and myUser are still null here. loadMessage supplies them later through the
        // adapter setters.
        adapter = new ChatRecyclerAdapter(this, chatUser, myUser, list);
        recyclerView.setAdapter(adapter);

        // Initial load: with chatId null no anchor is sent, and on success the list scrolls to the
        // last item.
        loadMessage(1);

        // Registered after the first load has started; destroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_chat;
    }

    @Override
    public void destroy() {
        super.destroy();
        Settings.isChat = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and adapter are only changed from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatEvent(RefreshChatEvent event) {
        // Anchors on the newest held message so later ones are appended. With an empty list,
        // chatId keeps its previous value.
        if (list.size() > 0) {
            chatId = list.get(list.size() - 1).getId();
        }
        loadMessage(2);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner closes at once, and the load goes on without it.
            refreshLayout.finishRefresh();
            if (list.size() > 0) {
                // Anchors on the oldest message: if ids 10 to 20 are held, chatId becomes 10 and
                // loadMessage(1) prepends whatever comes back.
                chatId = list.get(0).getId();
            }
            loadMessage(1);
        });
        editText.setOnKeyListener((view, i, keyEvent) -> {
            // Only the key-down of Enter is consumed; the matching key-up returns false.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The untrimmed text is sent as type 0; trimming is used only for the empty
                    // check.
                    sendMessage(editText.getText().toString(), 0);
                }
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.image})
    void click(View type) {
        if (type.getId() == R.id.image) {
            // Dialog position 1 opens the camera and 2 the gallery. Request codes 0 and 1 are
            // reused below, so each choice matches up in onRequestPermissionsResult and
            // onActivityResult.
            PickPhotoDialog pickPhotoDialog = new PickPhotoDialog(this, position -> {
                switch (position) {
                    case 1:
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        } else {
                            // The returned Uri is where the camera writes the photo, and it is
                            // kept for onActivityResult.
                            headImgUri = MediaUtil.openCamera(this, 0);
                        }
                        break;
                    case 2:
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            MediaUtil.openGallery(this, 1);
                        }
                        break;
                }
            });
            pickPhotoDialog.show();
        }
    }

    /**
     * Target Uri of the last camera launch. It is saved in onSaveInstanceState so it survives if
     * the activity is recreated while the camera is in front.
     */
    private Uri headImgUri;

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Repeats the chosen action when CommonUtils.isAllowed accepts the results;
                // otherwise nothing happens.
                if (CommonUtils.isAllowed(grantResults)) {
                    headImgUri = MediaUtil.openCamera(this, 0);
                }
                break;
            case 1:
                if (CommonUtils.isAllowed(grantResults)) {
                    MediaUtil.openGallery(this, 1);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("headImgUri", headImgUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        headImgUri = savedInstanceState.getParcelable("headImgUri");
    }

    //拍照或选择照片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && headImgUri != null) {
                    try {
                        // Media refresh errors are only printed, so the upload still runs.
                        MediaUtil.refreshMediaData(headImgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uploadImage(headImgUri);
                }
                break;
            case 1:
                // A gallery pick returns the image Uri in the result intent, not in headImgUri.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        uploadImage(uri);
                    }
                }
                break;
        }
    }

    private void uploadImage(Uri uri) {
        showLoadingDialog();
        UploadParams params = new UploadParams();
        params.setType(String.valueOf(5));
        // The sign is computed from the fields already set, so any new field must be set before
        // setSign.
        params.setSign(CommonUtils.getMapParams(params));
        Observable<BaseResult<ImageUploadResult>> observable = ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(params), uri));
        // Each request overwrites mApiObserver, so it holds only the most recent request's
        // observer.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult data) {
                hideLoadingDialog();
                if (data != null) {
                    // The uploaded file's URL becomes the content of a type 1 message.
                    sendMessage(data.getFileUrl(), 1);
                } else {
                    CommonUtils.showShortToast(ChatActivity.this, "消息发送失败");
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ChatActivity.this, "消息发送失败");
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * type sets how results are merged: 1 prepends them and 2 appends them. type and chat_id are
     * sent only when chatId is set.
     */
    private void loadMessage(int type) {
        GetMessageParam param = new GetMessageParam();
        param.setVisittoken(token);
        if (chatId != null) {
            param.setChat_id(chatId);
            param.setType(type);
        }
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<ChatDetailBean>> observable = ApiRetrofitClient.buildApi()
                .getMessage("msg/chatMessage", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ChatDetailBean>() {
            @Override
            public void onSucceed(ChatDetailBean data) {
                if (data != null) {
                    // The user records are replaced on every successful load and given to the
                    // adapter before the list changes.
                    chatUser = data.getChatUser();
                    myUser = data.getMyUser();
                    adapter.setChatUser(chatUser);
                    adapter.setMyUser(myUser);
                    if (data.getChats() != null && data.getChats().size() > 0) {
                        // addAll at index 0 puts the incoming block, in its own order, ahead of
                        // the held messages. On an empty list, a plain addAll gives the same
                        // result.
                        if (type == 1) {
                            if (list.size() > 0) {
                                list.addAll(0, data.getChats());
                            } else {
                                list.addAll(data.getChats());
                            }
                        } else {
                            list.addAll(data.getChats());
                        }
                        adapter.notifyDataSetChanged();
                        // Scrolls to the newest message only for appends or the initial load, so a
                        // pull-down for history does not jump to the bottom.
                        if (type == 2 || chatId == null) {
                            recyclerView.scrollToPosition(list.size() - 1);
                        }
                    }
                    // Pull-down stays enabled only while the response reports haveMore == 1; a
                    // null or any other value turns it off.
                    if (data.getHaveMore() != null && data.getHaveMore() == 1) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {

            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    private void sendMessage(String content, final int type) {
        SendMessageParam param = new SendMessageParam();
        param.setContent(content);
        // The recipient comes from the loaded chatUser, not from the intent token. Before the
        // first load succeeds, an empty string is sent.
        param.setVisittoken(chatUser != null ? chatUser.getVisittoken() : "");
        param.setType(type);
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi()
                .sendMessage("msg/chat", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // Image messages (type 1) leave the text box alone, so text being typed is kept.
                if (type != 1) {
                    editText.setText("");
                }
                // After a send, messages after the last held id are fetched and appended; the sent
                // text is not inserted locally.
                if (list.size() > 0) {
                    chatId = list.get(list.size() - 1).getId();
                }
                loadMessage(2);
            }

            @Override
            public void onFailed(Throwable throwable, int errorCode) {
                Toast.makeText(ChatActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }
}
