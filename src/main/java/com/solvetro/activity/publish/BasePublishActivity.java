/*
 * Shared base for publish screens: it keeps a horizontal image list whose picker opens only while
 * the adapter holds fewer than ten items, a tag layout of chosen topics, a list of users that can
 * be @-mentioned, and location lookups. Storage and camera permissions are requested in initView
 * and again before PublishPicturesActivity is opened, and that screen's result (request code 777)
 * comes back through onActivityResult into the image adapter. Subclasses supply onConfirmBtnClick
 * and OnImageUploadDone; uploadImage or uploadImages turns the adapter's paths into one
 * comma-joined string of URLs and hands it to OnImageUploadDone. The fused location provider fills
 * mLatlng and the application-wide coordinates, which loadCurrentPlace and location() then
 * reverse-geocode.
 */
package com.solvetro.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.ImagePreviewActivity;
import com.solvetro.activity.discovery.AtUserActivity;
import com.solvetro.activity.publish.adapter.ImageRecyclerAdapter;
import com.solvetro.activity.publish.adapter.TopicTagAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.SoftInputHandleUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Implements the keyboard listener because initView registers this activity through
 * SoftInputHandleUtil, so onKeyboardStateChange runs when the soft keyboard shows or hides.
 */
public abstract class BasePublishActivity  extends BaseActivity implements SoftInputHandleUtil.KeyBoardListener {
    protected static final int CHOOSE_LOCATION = 0x21;
    /**
     * Request codes for TopicActivity and AtUserActivity, matched in onActivityResult to tell the
     * two results apart.
     */
    private static final int ADD_TOPIC = 0x15;
    private static final int ADD_USER = 0x16;
    /**
     * Flag returned by the picker under "ratio"; it is sent back as isOneToOne only once at least
     * one image is selected, and forced false while none is.
     */
    boolean ratio;

    @Nullable
    @BindView(R.id.pb_at_user_layout)
    LinearLayout atUserLayout;
    @BindView(R.id.publish_rv_img)
    RecyclerView rvImages;
    @Nullable
    @BindView(R.id.publish_btn_confirm)
    TextView btnConfirm;
    @Nullable
    @BindView(R.id.pb_tv_at_user)
    TextView tvAtUser;

    /**
     * Child 0 is shown while no image is selected; addSelectedImages switches to child 1, and the
     * adapter's clean callback switches back to 0.
     */
    @BindView(R.id.pb_switcher)
    ViewSwitcher mSwitcher;
    @BindView(R.id.publish_tag_layout)
    TagFlowLayout tagLayout;

    /**
     * Id read from the launching intent's "id" extra in getIntentData, left for subclasses.
     */
    protected String mItemId;
    /**
     * Reset to false in initView and forwarded to the picker as "isNote".
     */
    protected boolean isNote;
    protected boolean isSelectImg;
    /**
     * Written on the main thread by the uploadImages observer and read by the upload loop on an io
     * thread, so it must be volatile for the loop to see the change.
     */
    private volatile boolean isUploadDone;
    /**
     * Working state for uploadImage only; uploadImages uses its own observer buffer and counter.
     */
    private StringBuffer buffer;
    /**
     * Starts at 1 rather than 0 so that the finishing test compares directly with getItemCount(),
     * which counts one item beyond the selected images.
     */
    private int uploadedCount = 0;

    protected ImageRecyclerAdapter mImgAdapter;
    /**
     * Fused location state: mLatlng is filled once from the last known location and is then not
     * read again while it stays non-null.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;
    protected LatLng mLatlng;
    protected String district;
    protected String street;
    private TopicTagAdapter mTagAdapter;
    /**
     * Topic names shown in tagLayout through mTagAdapter; created in initView and set to null in
     * onDestroy.
     */
    private List<String> mTopicList;
    /**
     * Users picked for @-mention; may hold duplicates, which getAtUsers filters out by user name.
     */
    private List<ReplyUserBean> mUserList;

    public List<ReplyUserBean> getmUserList(){
        return mUserList;
    }

    /**
     * Called when the confirm button is tapped; subclasses decide what publishing means.
     */
    public abstract void onConfirmBtnClick();

    @Optional
    @OnClick({R.id.publish_btn_confirm, R.id.publish_tv_add_img, R.id.publish_tv_topic})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.publish_btn_confirm:
                onConfirmBtnClick();
                break;

            case R.id.publish_tv_add_img:
                // 10 minus the item count is how many images may still be picked; with one item
                // (nothing selected yet) the picker allows 9, and with ten items the tap does
                // nothing.
                if(10 - mImgAdapter.getItemCount() > 0){
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // Checks read, write and camera in that order and requests only the first
                    // missing one, so several taps may be needed before the picker opens; the read
                    // and camera grant callbacks continue into chooseImages.
                    if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        applyForSDCardReadPermission();
                    } else {
                        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            applyForSDCardWritePermission();
                        } else {
                            if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                applyForCameraPermission();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(this, PublishPicturesActivity.class);
                                // isFirst is true when no image has been selected yet, since the
                                // adapter then holds only one item.
                                intent.putExtra("isFirst",mImgAdapter.getItemCount()==1);
                                intent.putExtra("isNote",isNote);
                                intent.putExtra("maxSelected", 10 - mImgAdapter.getItemCount());
                                // The previous ratio applies only when images already exist, so a
                                // fresh selection always starts with isOneToOne false.
                                intent.putExtra("isOneToOne", mImgAdapter.getItemCount()==1?false:ratio);
                                // 777 is the request code onActivityResult matches to read the
                                // chosen paths.
                                startActivityForResult(intent, 777);
                            }
                        }
                    }
                }
                break;

            case R.id.publish_tv_topic:
                Intent i = new Intent(this, TopicActivity.class);
                // The chosen topic comes back under "extra" and is added in onActivityResult.
                startActivityForResult(i, ADD_TOPIC);
                break;

        }
    }

    /**
     * Requests the camera permission if missing; once granted, chooseImages opens the picker.
     */
    private void applyForCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            // On API 23 and below Permissions4M is used with forced and pre-Marshmallow requests;
            // newer versions use RxPermissions.requestEach.
            if (Build.VERSION.SDK_INT <= 23){
                Permissions4M.get(this)
                        .requestForce(true)
                        .requestUnderM(true)
                        .requestPermissions(Manifest.permission.CAMERA)
                        .requestCodes(13)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                // A grant leads straight into chooseImages, so the user lands in
                                // the picker without tapping again.
                                chooseImages();
                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }
                        })
                        .requestCustomRationaleListener((int requestCode) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("是否授予摄像机的使用权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("同意", (dialog, which) -> {
                                        dialog.cancel();
                                        Permissions4M.get(BasePublishActivity.this)
                                                .requestOnRationale()
                                                .requestPermissions(Manifest.permission.CAMERA)
                                                .requestCodes(13)
                                                .request();
                                    })
                                    .setNegativeButton("拒绝", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .requestPageType(0)
                        .requestPage((int requestCode, Intent intent) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("是否授予摄像机的使用权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        dialog.cancel();
                                        startActivity(intent);
                                    })
                                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .request();

            }else {
                // RxPermissions emits one result per requested permission; only a grant has an
                // effect here.
                rxPermissions
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                chooseImages();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again

                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings

                            }
                        });
            }
        }
    }

    /**
     * Requests the write permission; unlike the read and camera requests, a grant here does not
     * continue into chooseImages.
     */
    private void applyForSDCardWritePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Same two-path request as the camera permission, with request code 17.
            if (Build.VERSION.SDK_INT <= 23){
                Permissions4M.get(this)
                        .requestForce(true)
                        .requestUnderM(true)
                        .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCodes(17)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {

                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }
                        })
                        .requestCustomRationaleListener((int requestCode) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("是否授予SD卡的写入权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("同意", (dialog, which) -> {
                                        dialog.cancel();
                                        Permissions4M.get(BasePublishActivity.this)
                                                .requestOnRationale()
                                                .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .requestCodes(17)
                                                .request();
                                    })
                                    .setNegativeButton("拒绝", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .requestPageType(0)
                        .requestPage((int requestCode, Intent intent) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("是否授予SD卡的写入权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        dialog.cancel();
                                        startActivity(intent);
                                    })
                                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .request();

            }else {
                // Every outcome of the RxPermissions request leaves the screen unchanged.
                rxPermissions
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again

                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings

                            }
                        });
            }
        }
    }

    /**
     * Requests the read permission with request code 16; a grant continues into chooseImages on
     * both API paths.
     */
    private void applyForSDCardReadPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT <= 23){
                Permissions4M.get(this)
                        .requestForce(true)
                        .requestUnderM(true)
                        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .requestCodes(16)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                chooseImages();
                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }
                        })
                        .requestCustomRationaleListener((int requestCode) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("需要读取手机SD卡的内容，是否授予SD卡的读取权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("同意", (dialog, which) -> {
                                        dialog.cancel();
                                        Permissions4M.get(BasePublishActivity.this)
                                                .requestOnRationale()
                                                .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .requestCodes(16)
                                                .request();
                                    })
                                    .setNegativeButton("拒绝", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .requestPageType(0)
                        .requestPage((int requestCode, Intent intent) -> {
                            new AlertDialog.Builder(BasePublishActivity.this).setCancelable(false)
                                    .setTitle("授权")
                                    .setMessage("需要读取手机SD卡的内容，是否授予SD卡的读取权限?\n（不授予该权限会导致部分功能无法使用）")
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        dialog.cancel();
                                        startActivity(intent);
                                    })
                                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                                    .show();
                        })
                        .request();

            }else {
                // On newer versions a grant also opens the picker through chooseImages.
                rxPermissions
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                chooseImages();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again

                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings

                            }
                        });
            }
        }
    }
    /**
     * 上传图片
     */
    protected void uploadImages(int fileType){
        // Runs the upload loop on an io thread and delivers results to the main thread through an
        // Observable; paths containing "http:" or "https:" are already remote and are passed
        // through without uploading.
        showLoadingDialog();
        isUploadDone = false;
        Observable.create(new ObservableOnSubscribe<String>() {
            // Counts results from 1, so onComplete fires after getItemCount() minus 1 results;
            // with 4 adapter items the third result raises count to 4 and completes.
            private int count = 1;
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                for (String path : mImgAdapter.getItems()) {
                    // Cleared for each path so the loop below waits for this path's result.
                    isUploadDone = false;
                    if (!path.contains("http:") && !path.contains("https:")) {
                        ImagesUploadUtil.getInstance().uploadImage(path, fileType, new ApiObserver.RequestCallback<ImageUploadResult>() {
                            @Override
                            public void onSucceed(ImageUploadResult data) {
                                // Each uploaded file's URL is emitted as soon as its upload
                                // succeeds.
                                emitter.onNext(data.getFileUrl());
                                Log.e("ImageUpload","图片上传成功");
                                if(++count == mImgAdapter.getItemCount())
                                    emitter.onComplete();
                            }

                            @Override
                            public void onFailed(Throwable t, int responseCode) {
                                Log.e("ImageUpload","图片上传失败");
                                // One failure ends the stream through onError, so
                                // OnImageUploadDone is then not called.
                                if(!emitter.isDisposed())
                                    emitter.onError(t);
                            }

                        });
                        // Spins until the main-thread observer sets isUploadDone after receiving a
                        // result or an error, or until every result has been counted, so local
                        // uploads are started one after another.
                        while(!isUploadDone && count!=mImgAdapter.getItemCount()){

                        }
                    } else {
                        emitter.onNext(path);
                        if(++count == mImgAdapter.getItemCount())
                            emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The observer's own buffer, separate from the field used by uploadImage.
                    StringBuffer buffer = new StringBuffer();
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(String path) {
                        buffer.append(path).append(",");
                        // Setting the flag lets the io-thread loop move on to the next path.
                        isUploadDone = true;
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("UploadFiles",e.getMessage());
                        hideLoadingDialog();
                        // Also releases the loop after a failure so the io thread does not keep
                        // waiting.
                        isUploadDone = true;
                    }
                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                        // The joined string keeps a trailing comma, for example "u1,u2," for two
                        // images.
                        OnImageUploadDone(buffer.toString());
                        buffer.setLength(0);
                        buffer = null;
                        isUploadDone = true;
                    }
                });

    }

    /**
     * Callback-based variant: when the adapter holds one item or none there is nothing to upload
     * and OnImageUploadDone receives null at once; otherwise all uploads start in a single pass.
     */
    protected void uploadImage(int fileType){
        //只有默认图片的情况
        if(mImgAdapter.getItemCount() <= 1){
            OnImageUploadDone(null);
        }else {
            // Reset to 1 so the finishing test matches getItemCount() after getItemCount() minus 1
            // results.
            uploadedCount = 1;
            buffer = new StringBuffer();
            showLoadingDialog();
            for (String path : mImgAdapter.getItems()) {
                if (!path.contains("http:") && !path.contains("https:")) {
                    ImagesUploadUtil.getInstance().uploadImage(path, fileType, new ImagesUploadUtil.FileUploadCallback() {
                        @Override
                        public void onFileUploadDone(String url) {
                            // URLs are appended in the order their callbacks arrive, which may
                            // differ from the order of items in the adapter.
                            buffer.append(url).append(",");
                            Log.i("ImageUpload","图片上传成功");
                            // The last result hands the comma-joined string (with a trailing
                            // comma) to the subclass, then clears the shared state for the next
                            // upload.
                            if (++uploadedCount == mImgAdapter.getItemCount()) {
                                OnImageUploadDone(buffer.toString());
                                buffer.setLength(0);
                                buffer = null;
                                hideLoadingDialog();
                                uploadedCount = 1;
                            }
                        }
                    });
                } else {
                    // Remote paths are reused as they are and counted toward completion in the
                    // same way.
                    buffer.append(path).append(",");
                    if (++uploadedCount == mImgAdapter.getItemCount()) {
                        OnImageUploadDone(buffer.toString());
                        hideLoadingDialog();
                        buffer.setLength(0);
                        buffer = null;
                        uploadedCount = 1;
                    }
                }
            }
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        if(i != null){
            // The "id" extra may be absent, leaving mItemId null.
            mItemId = i.getStringExtra("id");
        }
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Always reset here, so any non-note setup must happen after initView.
        isNote = false;
        SoftInputHandleUtil.assistActivity(this,this);
        // Requests read, write and camera permissions at startup; each request is skipped when the
        // permission is already granted.
        applyForSDCardReadPermission();
        applyForSDCardWritePermission();
        applyForCameraPermission();
        // Images scroll horizontally in a single row.
        rvImages.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mImgAdapter = new ImageRecyclerAdapter(this);
        rvImages.setAdapter(mImgAdapter);
        // Topic and user lists must exist before the tag adapter is built on them and before
        // onActivityResult adds to them.
        mTopicList = new ArrayList<>();
        mUserList = new ArrayList<>();
        mTagAdapter = new TopicTagAdapter(this, mTopicList);
        tagLayout.setAdapter(mTagAdapter);
        // The fused location lookup runs only when Google Play services report SUCCESS; otherwise
        // mLatlng stays null.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext())==ConnectionResult.SUCCESS){
            getFusedLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and dropped after the base class's own teardown.
        mTopicList.clear();
        mTopicList = null;
    }

    protected abstract void OnImageUploadDone(String data);
    @Override
    public void onKeyboardStateChange(boolean isShow) {
        // The @-user bar follows the keyboard only when getIsShowHide returns true; otherwise it
        // stays hidden.
        if (atUserLayout != null&&getIsShowHide()){
            atUserLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        }else if (atUserLayout != null) {
            atUserLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Returns false here, so the @-user bar stays hidden unless a subclass overrides this.
     */
    protected boolean getIsShowHide(){
        return false;
    }

    @Override
    protected void addListener() {

        // The adapter's add button opens the picker through the same permission and count checks
        // as chooseImages.
        mImgAdapter.setOnAddBtnClickListener(new ImageRecyclerAdapter.OnAddBtnClickListener() {
            @Override
            public void onAddBtnClick() {
                chooseImages();
            }
        });

        mImgAdapter.addOnImageCleanCallback(new ImageRecyclerAdapter.OnImageCleanCallback() {
            @Override
            public void onImageClean() {
                // Shows switcher child 0 again once the adapter reports that its images were
                // cleared.
                mSwitcher.setDisplayedChild(0);
            }
        });
        mImgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int Position) {
                // The items are copied into an ArrayList because putExtra needs a concrete
                // ArrayList here; the tapped position goes in the "type" extra.
                List<String> mPicList = new ArrayList<>();
                List<String> items = mImgAdapter.getItems();
                mPicList.addAll(items);
                Intent intent = new Intent(BasePublishActivity.this, ImagePreviewActivity.class);
                intent.putExtra("extra", (ArrayList<String>) mPicList);
                intent.putExtra("type", Position);
                startActivity(intent);
            }
        });
        // The @-user entry exists only in some layouts; the picked user comes back to
        // onActivityResult under ADD_USER.
        if (tvAtUser!=null){
            tvAtUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(BasePublishActivity.this, AtUserActivity.class);
                    startActivityForResult(i, ADD_USER);
                }
            });
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限通过后打开图片选择
        if (requestCode == 77 && PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
            Intent intent = new Intent();
            intent.setClass(this, PublishPicturesActivity.class);
            intent.putExtra("isFirst",mImgAdapter.getItemCount()==1);
            intent.putExtra("isNote",isNote);
            intent.putExtra("maxSelected", 10 - mImgAdapter.getItemCount());
            intent.putExtra("isOneToOne", mImgAdapter.getItemCount()==1?false:ratio);
            startActivityForResult(intent, 777);
        }

        //google定位权限申请
        if (requestCode == 73) {
            if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
                //确保mLatlng是null执行读取当前位置的操作
                if(mLatlng == null){
                    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                    fusedLocationProviderClient.getLastLocation()
                            .addOnSuccessListener(new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // getLastLocation can succeed with null when the device has no
                                    // cached fix; mLatlng then stays null.
                                    if (location != null) {
                                        mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                                        SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
                                    }
                                }
                            })
                            .addOnFailureListener(this, new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    finishRefresh();
                                }
                            });
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case ADD_TOPIC:
                if (data!=null){
                    String topic = data.getStringExtra("extra");
                    // A null topic or one already in the list is ignored, so each topic name
                    // appears once.
                    if (topic!=null&&!mTopicList.contains(topic)){
                        mTopicList.add(topic);
                        mTagAdapter.notifyDataChanged();
                    }
                }
                break;
            case ADD_USER:
                if (data!=null){
                    AtUserBean selectedUser = data.getParcelableExtra("extra");
                    if (selectedUser!=null){
                        // AtUserBean is passed where a ReplyUserBean is expected; OnAtUserAdd runs
                        // only when addUser accepts the user, that is when its name is not empty.
                        if (addUser(selectedUser)){
                            OnAtUserAdd();
                        }
                    }
                }
                break;
            case 777:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the chosen paths as one comma-separated string under
                    // "path".
                    String picturesPaths = data.getStringExtra("path");
                    // The latest ratio is kept so the next picker launch can reuse it.
                    ratio = data.getBooleanExtra("ratio",false);
                    String[] picturesPath = picturesPaths.split("\\,");
                    addSelectedImages(picturesPath);
                }
                break;
        }
    }

    /**
     * Empty hook that subclasses may override to react to a newly added @-user.
     */
    protected void OnAtUserAdd(){

    }

    private void addSelectedImages(String[] picturesPath){
        if(picturesPath == null){
            return;
        }
        List<String> images = Arrays.asList(picturesPath);
        // New images are added after the existing items.
        mImgAdapter.addItems(images);
        // More than one item means at least one real image, so the switcher shows child 1.
        if(mImgAdapter.getItemCount()>1){
            mSwitcher.setDisplayedChild(1);

        }
    }

    /**
     * 需要在6.0以上动态申请相机权限
     */
    protected void chooseImages() {
        // Recorded even when the count check below stops the picker from opening.
        isSelectImg = true;
        if(10 - mImgAdapter.getItemCount() > 0){
            // Only the camera permission is checked here; without it the request goes through
            // PermissionUtils and, on grant, onRequestPermissionsResult opens the picker.
            if(PermissionUtils.getInstance().hasCameraPermission(this)) {
                Intent intent = new Intent();
                intent.setClass(this, PublishPicturesActivity.class);
                intent.putExtra("isFirst",mImgAdapter.getItemCount()==1);
                intent.putExtra("isNote",isNote);
                intent.putExtra("maxSelected", 10 - mImgAdapter.getItemCount());
                intent.putExtra("isOneToOne", mImgAdapter.getItemCount()==1?false:ratio);
                startActivityForResult(intent, 777);
            } else {
                PermissionUtils.getInstance().requestCameraPermission(this);
            }
        }
    }

    /**
     * google定位
     */
    @SuppressLint("MissingPermission")
    private void getFusedLocation() {
        // Without location permission this only starts the request; the location is then read in
        // onRequestPermissionsResult.
        if (!PermissionUtils.getInstance().hasLocationPermission(this)) {
            PermissionUtils.getInstance().requestLocation(this);
        }else {
            //确保mLatlng是null执行读取当前位置的操作
            if(mLatlng == null){
                fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                fusedLocationProviderClient.getLastLocation()
                        .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // A failed task or a null last location leaves both mLatlng and
                                // the application-wide coordinates unchanged.
                                Location mLastLocation = task.isSuccessful() ? task.getResult() : null;
                                if (mLastLocation != null) {
                                    //保存经纬度值
                                    mLatlng = new LatLng(mLastLocation.getLatitude(),mLastLocation.getLongitude());
                                    // Also stored application-wide, where loadCurrentPlace and
                                    // location() read the coordinates.
                                    SolveTroApplication.setLatLng(mLastLocation.getLatitude(),mLastLocation.getLongitude());
                                }
                            }
                        })
                        .addOnFailureListener(this, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Failure ends any refresh state that BaseActivity keeps.
                                finishRefresh();
                            }
                        });
            }

        }
    }

    /**
     * 展示已选中图片
     * @param picList 逗号分隔的图片地址
     */
    protected void setImages(String picList){
        // Null or empty input leaves the adapter untouched.
        if(TextUtils.isEmpty(picList))
            return;
        List<String> images = new ArrayList<>();
        // A string without commas becomes a single image; "a.jpg,b.jpg" becomes two.
        if(!picList.contains(",")){
            images.add(picList);
            mImgAdapter.updateData(images);
            return;
        }
        String[] imgsList = picList.split(",");
        images.addAll(Arrays.asList(imgsList));
        mImgAdapter.updateData(images);
    }

    /**
     * 展示已选话题
     * @param checkedTopics 已选话题
     */
    protected void setTopic(List<DiscoveryLabelBean> checkedTopics){
        if(checkedTopics == null || checkedTopics.isEmpty())
            return;
        // Names are appended without the duplicate check that onActivityResult applies to topics.
        for (DiscoveryLabelBean topic : checkedTopics) {
            mTopicList.add(topic.getName());
        }
        mTagAdapter.notifyDataChanged();
    }

    /**
     * 获取已选话题ID，用逗号分隔
     */
    protected String getTopicIds(){
        // The comma-separated result comes from the tag adapter's current selection.
        return mTagAdapter.getSelectedItems();
    }

    public String getAtUsers(String desc){
        if (mUserList==null||TextUtils.isEmpty(desc)){
            return "";
        }

        StringBuilder stringBuilder =new StringBuilder();
        List<ReplyUserBean>  replyUserBeanCollect =new ArrayList<>();
        boolean isTrue;
        for (ReplyUserBean replyUserBean:mUserList){
            // A user whose name was already matched is skipped, so duplicates from addUser count
            // only once.
            isTrue=isContainUser(replyUserBeanCollect,replyUserBean.getUserName());
            if(isTrue){
                continue;
            }
            if (!TextUtils.isEmpty(replyUserBean.getUserName())
                    &&desc.contains("@"+replyUserBean.getUserName()+" ")){
                replyUserBeanCollect.add(replyUserBean);
                    // A comma is placed before every token except the first.
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString())?replyUserBean.getVisittoken()
                    :","+replyUserBean.getVisittoken()
                    );
            }
        }
        return  stringBuilder.toString();
    }

    /**
     * Replaces the current users with the given list; null leaves the list empty.
     */
    public void setAtUsers(List<ReplyUserBean> userList){
        if (mUserList==null){
            mUserList=new ArrayList<>();
        }
        mUserList.clear();
        if (userList!=null){
            mUserList.addAll(userList);
        }
    }
    /**
     * Appends without checking for duplicates; users with an empty name are refused and false is
     * returned.
     */
    public boolean addUser(ReplyUserBean userBean){
        if (userBean==null||TextUtils.isEmpty(userBean.getUserName())){
            return false;
        }
        if (mUserList==null){
            mUserList=new ArrayList<>();
        }
        mUserList.add(userBean);
        return true;
    }

    /**
     * Matches by user name only; a null or empty list, or an empty name, gives false.
     */
    public boolean isContainUser(List<ReplyUserBean> userList,String thisUser){
        if (userList==null||userList.size()==0||TextUtils.isEmpty(thisUser)){
            return false;
        }
        for (ReplyUserBean replyUserBean:userList) {
            if (TextUtils.equals(thisUser,replyUserBean.getUserName())){
                return true;
            }
        }
        return false;
    }

    /**
     * google定位获取当前信息
     * @param callback 定位结果回调
     */
    protected void loadCurrentPlace(LoadLocationCallback callback) {
        // Each failed precondition reports through callback.onError and returns before any
        // background work starts.
        if(GoogleApiAvailability.getInstance() == null) {
            if(callback != null)
                callback.onError(new Throwable("谷歌服务不可用"));
            return;
        }
        //检查谷歌服务状态
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext());
        if(code != ConnectionResult.SUCCESS){
            // Shows Google's own error dialog for the reported status code, using request code 0.
            GoogleApiAvailability.getInstance().showErrorDialogFragment(this, code, 0);
            if(callback != null)
                callback.onError(new Throwable("谷歌服务不可用"));
            return;
        }

        //检查定位相关权限
        if(!CommonUtils.isLocationServiceEnabled(this) || !PermissionUtils.getInstance().hasLocationPermission(this)){
            if(callback != null)
                callback.onError(new Throwable("未开启定位服务或定位服务不可用"));
            return;
        }
        Observable.create(new ObservableOnSubscribe<LocationBean>() {
            @Override
            public void subscribe(ObservableEmitter<LocationBean> emitter) throws Exception {
                // Geocoder lookups block, which is why they run inside the io-scheduled
                // Observable.
                Geocoder mGeocoder = new Geocoder(BasePublishActivity.this, Locale.getDefault());
                List<Address> mAddresses = null;
                if(code == ConnectionResult.SUCCESS) {
                    //获取当前位置
                    try {
                        // Reverse-geocodes the application-wide coordinates stored by the fused
                        // lookup, asking for at most one address.
                        mAddresses = mGeocoder.getFromLocation(SolveTroApplication.getLatLng().latitude, SolveTroApplication.getLatLng().longitude, 1);
                        if (mAddresses != null && mAddresses.size() > 0) {
                            LocationBean location = new LocationBean();
                            // City, district and street come from the address's locality,
                            // sub-locality and thoroughfare.
                            location.setCity(mAddresses.get(0).getLocality());
                            location.setDistrict(mAddresses.get(0).getSubLocality());
                            location.setStreet(mAddresses.get(0).getThoroughfare());
                            location.setLatLng(new LatLng(mAddresses.get(0).getLatitude(), mAddresses.get(0).getLongitude()));
                            GeoDataClient mGeoDataClient = Places.getGeoDataClient(BasePublishActivity.this);

                            if(mGeoDataClient != null) {
                                // The search box has the geocoded point as its south-west corner
                                // and a point 0.3 degrees further north and east as its north-east
                                // corner; for (10.0, 20.0) that is roughly (10.3, 20.3).
                                LatLngBounds currentBound = new LatLngBounds(location.getLatLng(), new LatLng(location.getLatLng().latitude + 0.3f, location.getLatLng().longitude + 0.3f));
                                // The query text comes from getAddress, so it uses the name,
                                // street or district, whichever is set first.
                                Task<AutocompletePredictionBufferResponse> mAutoCompleteTask = mGeoDataClient.getAutocompletePredictions(getAddress(location), currentBound, null);
                                LocationBean finalLocation = location;
                                mAutoCompleteTask.addOnCompleteListener(new OnCompleteListener<AutocompletePredictionBufferResponse>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AutocompletePredictionBufferResponse> task) {
                                        if (task.isSuccessful()) {
                                            AutocompletePredictionBufferResponse response = task.getResult();
                                            if (response != null) {
                                                // The first prediction fills in name, description
                                                // and place id, and then the stream completes;
                                                // RxJava ignores any later onNext once it has
                                                // completed.
                                                for (AutocompletePrediction autocompletePrediction : response) {
                                                    //取第一项
                                                    finalLocation.setName(autocompletePrediction.getPrimaryText(null).toString());
                                                    finalLocation.setDescription(autocompletePrediction.getSecondaryText(null).toString());
                                                    finalLocation.setLocationId(autocompletePrediction.getPlaceId());
                                                    emitter.onNext(finalLocation);
                                                    emitter.onComplete();
                                                }
                                            }
                                            // When there were no predictions the emitter is still
                                            // live, so the geocoded location is sent without place
                                            // details.
                                            if (!emitter.isDisposed()) {
                                                emitter.onNext(finalLocation);
                                                emitter.onComplete();
                                            }
                                            response.release();
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // A failed prediction query reaches callback.onFailed
                                        // unless the stream has already ended.
                                        if (!emitter.isDisposed())
                                            emitter.onError(e);
                                    }
                                });
                            }else{
                                // Without a GeoDataClient the geocoded location is delivered as it
                                // is.
                                emitter.onNext(location);
                                emitter.onComplete();
                            }
                        }else{
                            // No address for the coordinates is reported as the location_failed
                            // string.
                            emitter.onError(new Throwable(getResources().getString(R.string.location_failed)));
                            return;
                        }
                    } catch (IOException e) {
                        // Geocoder throws IOException when the lookup fails, for example with no
                        // network.
                        emitter.onError(e);
                    }
                }else{
                    emitter.onError(new Throwable(getResources().getString(R.string.location_failed)));
                    return;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<LocationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // Only the first LocationBean reaches onSucceed, because the stream
                        // completes right after it.
                        if(callback != null)
                            callback.onSucceed(locationBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised inside the stream go to onFailed, while precondition
                        // failures use onError.
                        if(callback != null)
                            callback.onFailed(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展示地址信息
     * @param textView 显示地址的控件
     */
    protected void showLocationText(LocationBean location, TextView textView) {
        // The label uses the most specific value set, in the order name, street, district, city,
        // and falls back to location_failed.
        if(textView == null)
            return;
        if(!TextUtils.isEmpty(location.getName()))
            textView.setText(location.getName());
        else if(!TextUtils.isEmpty(location.getStreet()))
            textView.setText(location.getStreet());
        else if(!TextUtils.isEmpty(location.getDistrict()))
            textView.setText(location.getDistrict());
        else if(!TextUtils.isEmpty(location.getCity()))
            textView.setText(location.getCity());
        else
            textView.setText(getResources().getString(R.string.location_failed));
    }

    /**
     * Api搜索地址
     * @param location 当前位置
     */
    protected String getAddress(LocationBean location) {
        // Same order as showLocationText but without city; returns null when name, street and
        // district are all empty.
        String address = null;
        if (!TextUtils.isEmpty(location.getName()))
            address = location.getName();
        else if(!TextUtils.isEmpty(location.getStreet())){
            address = location.getStreet();
        }
        else if(!TextUtils.isEmpty(location.getDistrict()))
            address = location.getDistrict();

        return address;
    }

    /**
     * 获取城市信息（优先GOOGLE）
     */
    public String location() {
        // Returns the city of the stored coordinates when Play services are available and
        // geocoding finds an address; otherwise it falls back to the logged-in user's city.
        Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());
        List<Address> mAddresses = null;
        String city;
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext())==ConnectionResult.SUCCESS){
            //获取当前位置
            try {
                mAddresses = mGeocoder.getFromLocation(SolveTroApplication.getLatLng().latitude,SolveTroApplication.getLatLng().longitude,1);
                if(mAddresses!= null && mAddresses.size()>0){
                    city = mAddresses.get(0).getLocality();
                }else{
                    // An empty address list and an IOException both use the same fallback.
                    city = getCity();
                }

            } catch (IOException e) {
                    city = getCity();
            }

        }else{
            city = getCity();
        }
        return city;
    }

    /**
     * 获取登录城市信息
     */
    private String getCity() {
        // With no user or no city, an empty string is returned instead of null.
        if(SolveTroApplication.getUser_2() !=null ){
            if(TextUtils.isEmpty(SolveTroApplication.getUser_2().getCity()))
                return "";
            return SolveTroApplication.getUser_2().getCity();
        }
        return "";
    }

    protected boolean hasImageSelected(){
        // True only when the adapter holds more than its one extra item.
        return getSelectedImgCount() > 0;
    }

    protected int getSelectedImgCount() {
        // Subtracts the adapter's extra item; two items mean one selected image.
        return mImgAdapter.getItemCount() - 1;
    }

    protected List<ClassifyBean> handleClassify(List<ClassifyBean> classifies) {
        // A null or empty list is returned as it is.
        if(classifies==null || classifies.isEmpty())
            return classifies;

        // Removes in place through the iterator, which avoids ConcurrentModificationException, and
        // returns the same list without the two literal category names.
        for (Iterator<ClassifyBean> iterator = classifies.iterator(); iterator.hasNext();) {
            ClassifyBean classify = iterator.next();
            String name = classify.getName();
            if("全部".equals(name) || "最新".equals(name)){
                iterator.remove();
            }
        }
        return classifies;
    }
}
