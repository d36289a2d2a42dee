/*
 * Loads the signed-in merchant's certification record, shows it read-only with a colored status
 * bar, and lets the user edit and resubmit it, or fill it in for the first time. On start,
 * loadCertification either fills the form from the server's record or leaves it empty with the
 * submit button showing. Submitting checks the required fields and then calls uploadImages. That
 * method sends each local image one at a time on an io thread and passes server URLs through
 * unchanged. It joins all URLs into one comma-separated string and hands it to doCertificate,
 * which posts the form. The image adapter, the volatile isUploadDone flag and mUploadDisposable
 * are shared between the picker callbacks, the upload thread and the main-thread observer.
 */
package com.solvetro.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvetro.R;
import com.solvetro.activity.common.ImagePreviewActivity;
import com.solvetro.activity.mine.adapter.CertificationImageAdapter;
import com.solvetro.activity.publish.adapter.ImageRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.CertificationParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.api.result.mine.CertificationResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.CertificationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.CertificationRemindDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers for keyboard state through SoftInputHandleUtil.assistActivity in initView, but
 * onKeyboardStateChange does nothing with the callback.
 */
public class MerchantCertificationActivity extends BaseActivity implements SoftInputHandleUtil.KeyBoardListener {
    /**
     * Status codes compared against bean.getState() in setState; any other value leaves the status
     * bar visible with whatever text it already had.
     */
    private static final int CERTIFICATION_IN_PROGRESS = 0x000;
    private static final int CERTIFICATION_PERMITTED = 0x001;
    private static final int CERTIFICATION_REJECT = 0x002;

    /**
     * Values for the "type" intent extra; when the extra is absent getIntExtra falls back to 0,
     * which is ACTION_ADD.
     */
    public static final int ACTION_ADD = 0x000;
    public static final int ACTION_EDIT = 0x001;

    /**
     * Set once in getIntentData and read by initView to choose the starting buttons and adapter
     * mode.
     */
    private int actionType;


    @BindView(R.id.menu_item_edit)
    ImageView ivEdit;
    @BindView(R.id.pb_btn_submit)
    TextView btnSubmit;
    @BindView(R.id.pb_edt_company_address)
    EditText edtCompanyAddress;
    @BindView(R.id.pb_edt_company_name)
    EditText edtCompanyName;
    @BindView(R.id.pb_edt_contact_email)
    EditText edtContactEmail;
    @BindView(R.id.pb_edt_contact_name)
    EditText edtContactName;
    @BindView(R.id.pb_edt_contact_phone)
    EditText edtContactPhone;
    @BindView(R.id.pb_edt_contact_wechat)
    EditText edtContactWechat;
    @BindView(R.id.pb_edt_register_code)
    EditText edtRegisterCode;
    @BindView(R.id.pb_switcher)
    ViewSwitcher mSwitcher;
    @BindView(R.id.publish_rv_img)
    RecyclerView rvImages;


    @BindView(R.id.tv_tag_company_address)
    TextView tagCompanyAddress;
    @BindView(R.id.tv_tag_company_code)
    TextView tagCompanyCode;
    @BindView(R.id.tv_tag_company_name)
    TextView tagCompanyName;
    @BindView(R.id.tv_tag_contact_email)
    TextView tagContactEmail;
    @BindView(R.id.tv_tag_contact_name)
    TextView tagContactName;
    @BindView(R.id.tv_tag_contact_phone)
    TextView tagContactPhone;
    @BindView(R.id.tv_tag_contact_wechat)
    TextView tagContactWechat;

    @BindView(R.id.pb_tv_state)
    TextView tvState;
    @BindView(R.id.certification_status_bar)
    LinearLayout topStatusBar;
    /**
     * Holds the certification images as plain strings: local file paths from the picker and
     * http(s) URLs loaded from the server; uploadImages walks these items in order.
     */
    protected CertificationImageAdapter mImgAdapter;
    /**
     * Shared between the io thread running the upload loop and the main-thread observer; the loop
     * spins until the observer sets it true, so it must stay volatile.
     */
    private volatile boolean isUploadDone;
    /**
     * Captured in onSubscribe; disposing it makes emitter.isDisposed() true, which ends both the
     * for loop and the spin-wait inside uploadImages.
     */
    private Disposable mUploadDisposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_merchant_certification;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            actionType = intent.getIntExtra("type", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftInputHandleUtil.assistActivity(this);
        // Five columns with vertical scrolling turned off, so the image grid never scrolls by
        // itself.
        rvImages.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mImgAdapter = new CertificationImageAdapter(this);

        // Edit mode starts with delete enabled and no add tile; add mode starts with the add tile
        // and no delete buttons.
        if (actionType == ACTION_EDIT) {
            mImgAdapter.setShowAddButton(false);
            mImgAdapter.setShowDelButton(true);
        } else {
            mImgAdapter.setShowAddButton(true);
            mImgAdapter.setShowDelButton(false);
        }
        rvImages.setAdapter(mImgAdapter);

        if (actionType == ACTION_ADD) {
            ivEdit.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            ivEdit.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }
        // Leaves the edit icon visible only for ACTION_EDIT, which matches the branch above for
        // the two defined action values.
        ivEdit.setVisibility(actionType == ACTION_EDIT ? View.VISIBLE : View.GONE);

        // The load is asynchronous, so its success callback may later replace the button and
        // adapter states set above.
        loadCertification();
        isUploadDone = false;
    }

    @Override
    protected void addListener() {
        mImgAdapter.setOnAddBtnClickListener(new ImageRecyclerAdapter.OnAddBtnClickListener() {
            @Override
            public void onAddBtnClick() {
                chooseImages();
            }
        });

        // When the adapter reports that every image was removed, the switcher goes back to child
        // 0, the same child onActivityResult shows for an empty list.
        mImgAdapter.addOnImageCleanCallback(new ImageRecyclerAdapter.OnImageCleanCallback() {
            @Override
            public void onImageClean() {
                mSwitcher.setDisplayedChild(0);
            }
        });

        mImgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object mData, int position) {
                // Copies the items into an ArrayList so they can go into the intent as a
                // Serializable extra; the tapped position travels under the "type" key.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(mImgAdapter.getItems());
                Intent intent = new Intent(MerchantCertificationActivity.this, ImagePreviewActivity.class);
                intent.putExtra("extra", list);
                intent.putExtra("type", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onKeyboardStateChange(boolean showing) {

    }

    @Override
    protected void onDestroy() {
        // Stops a running upload so the observer does not call back into a destroyed activity and
        // the io loop sees the disposal and exits.
        if (mUploadDisposable != null) {
            mUploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.menu_item_edit, R.id.pb_btn_submit, R.id.publish_tv_add_img})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.menu_item_edit:
                // Editing opens only after the user confirms the remind dialog; the confirm
                // handler swaps the edit icon for the submit button and unlocks the fields.
                new CertificationRemindDialog(this).setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ivEdit.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                        toggleEditorStatus(true);
                    }
                }).show();
                break;
            case R.id.pb_btn_submit:
                doSubmit();
                break;
            case R.id.publish_tv_add_img:
                chooseImages();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 77 is handled. If the permissions were granted, the gallery opens
        // directly. If neither permission may show a rationale any more (for example after "don't
        // ask again"), an explanation dialog is shown instead. Otherwise the camera permission is
        // requested again.
        if (requestCode == 77) {
            // The picker limit is 10 minus the images already held, for example 3 held allows 7
            // more.
            if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
                //选择照片
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(false)
                        .maxSelectNum(10 - mImgAdapter.getSelectedImgCount())
                        .forResult(188);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setMessage("您已禁止应用使用相机或访问相册，请打开相应权限后再试").create().show();
            } else {
                PermissionUtils.getInstance().requestCameraPermission(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code both picker launches pass to forResult.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        paths.add(media.getPath());
                    }

                    // The first pick replaces the adapter data; later picks append to the existing
                    // list.
                    if (mImgAdapter.isImageEmpty()) {
                        mImgAdapter.updateData(paths);
                    } else {
                        mImgAdapter.addItems(paths);
                    }
                    // The add tile stays while fewer than 10 images are held, for example 4 held
                    // plus 6 picked gives 10 and hides it.
                    if (mImgAdapter.getSelectedImgCount() < 10) {
                        mImgAdapter.setShowAddButton(true);
                    } else {
                        mImgAdapter.setShowAddButton(false);
                    }
                    mImgAdapter.setShowDelButton(true);
                    mImgAdapter.notifyDataSetChanged();
                    // Shows the image grid once there is at least one item and the first child
                    // otherwise.
                    if (mImgAdapter.getItemCount() >= 1) {
                        mSwitcher.setDisplayedChild(1);
                    } else {
                        mSwitcher.setDisplayedChild(0);
                    }
                }
            }
        }
    }

    /**
     * Fetches the current record with a signed request that carries no other fields. A non-null
     * auth object fills the form read-only and stores is_ctf as true. A missing result or auth
     * leaves an empty form with submit showing and stores is_ctf as false. A failure only shows
     * the error message, keeping the state initView set.
     */
    private void loadCertification() {
        showLoadingDialog();
        BaseParam param = new BaseParam();
        // The sign is computed from the param's own fields and stored on it before the post map is
        // built from that same param.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().merchantCertification(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CertificationResult>() {
            @Override
            public void onSucceed(CertificationResult certificationResult) {
                hideLoadingDialog();
                if (null != certificationResult && null != certificationResult.getAuth()) {
                    PreferenceUtil.save("is_ctf", true);
                    setCertificationInfo(certificationResult.getAuth());
                } else {
                    ivEdit.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    PreferenceUtil.save("is_ctf", false);
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(MerchantCertificationActivity.this, e.getMessage());
            }
        }));
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast. The register
     * code field is not required, which matches the missing red marker for it in
     * toggleEditorStatus. When every check passes, the images are uploaded with type 1.
     */
    private void doSubmit() {
        //校验所有输入
        if (mImgAdapter.isImageEmpty()) {
            CommonUtils.showShortToast(this, "请上传证件图片");
            return;
        }

        // The picker limits keep the count at 10 or below, so this check guards against the
        // adapter holding more than that by some other route.
        if (mImgAdapter.getSelectedImgCount() > 10) {
            CommonUtils.showShortToast(this, String.format("最多选择%d张图片", 10));
            return;
        }

        if (TextUtils.isEmpty(edtCompanyName.getText())) {
            CommonUtils.showShortToast(this, "请输入公司名称");
            return;
        }

        if (TextUtils.isEmpty(edtCompanyAddress.getText())) {
            CommonUtils.showShortToast(this, "请输入公司地址");
            return;
        }

        if (TextUtils.isEmpty(edtContactName.getText())) {
            CommonUtils.showShortToast(this, "请输入联系人名称");
            return;
        }

        if (TextUtils.isEmpty(edtContactPhone.getText())) {
            CommonUtils.showShortToast(this, "请输入联系人电话");
            return;
        }

        if (TextUtils.isEmpty(edtContactEmail.getText())) {
            CommonUtils.showShortToast(this, "请输入联系人邮箱");
            return;
        }

        if (TextUtils.isEmpty(edtContactWechat.getText())) {
            CommonUtils.showShortToast(this, "请输入联系人微信");
            return;
        }

        //校验通过，开始上传图片
        uploadImages(1);
    }

    /**
     * Receives the joined URL string straight from the upload observer, trailing comma included,
     * for example "u1,u2,". Every text field is trimmed before it is sent. On success the status
     * bar is set to in-progress, is_ctf is stored as true and the activity finishes. On failure
     * only a toast is shown, so the form stays editable for another attempt.
     */
    private void doCertificate(String picUrls) {
        showLoadingDialog();
        CertificationParam param = new CertificationParam();
        param.setPic_urls(picUrls);
        param.setCompany_name(edtCompanyName.getText().toString().trim());
        param.setCompany_address(edtCompanyAddress.getText().toString().trim());
        param.setRegist_code(edtRegisterCode.getText().toString().trim());
        param.setContact_name(edtContactName.getText().toString().trim());
        param.setContact_mobile(edtContactPhone.getText().toString().trim());
        param.setContact_email(edtContactEmail.getText().toString().trim());
        param.setContact_wechat(edtContactWechat.getText().toString().trim());

        // The sign has to be set after all the fields, because it is computed from the param as it
        // stands at this point.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().merchantCertificate(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                hideLoadingDialog();
                CommonUtils.showShortToast(MerchantCertificationActivity.this, getString(R.string.submit_success));
                toggleEditorStatus(false);
                ivEdit.setVisibility(View.VISIBLE);
                topStatusBar.setVisibility(View.VISIBLE);
                tvState.setText(R.string.certification_is_going);
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                topStatusBar.setBackgroundColor(ContextCompat.getColor(MerchantCertificationActivity.this, R.color.color999));
                PreferenceUtil.save("is_ctf", true);
                finish();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(MerchantCertificationActivity.this, e.getMessage());
            }
        }));
    }


    /**
     * Enables or disables all seven text fields together, and shows the edit icon only when they
     * are locked. The required-field markers and text colors are applied the same way in both
     * modes. Only the final branch differs: it toggles the status bar and the adapter's add and
     * delete controls, then refreshes the grid.
     */
    private void toggleEditorStatus(boolean editable) {
        //是否可编辑
        edtCompanyName.setEnabled(editable);
        edtCompanyAddress.setEnabled(editable);
        edtRegisterCode.setEnabled(editable);
        edtContactName.setEnabled(editable);
        edtContactPhone.setEnabled(editable);
        edtContactEmail.setEnabled(editable);
        edtContactWechat.setEnabled(editable);
        ivEdit.setVisibility(editable ? View.GONE : View.VISIBLE);

        //必填项的红色标记
        tagCompanyName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);
        tagCompanyAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);
        // The register code is the one field with its marker cleared, because doSubmit does not
        // require it.
        tagCompanyCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tagContactName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);
        tagContactPhone.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);
        tagContactEmail.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);
        tagContactWechat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_important_red, null), null, null, null);

        //文字颜色
        edtCompanyName.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtCompanyAddress.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtRegisterCode.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtContactName.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtContactPhone.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtContactEmail.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        edtContactWechat.setTextColor(ContextCompat.getColor(this, R.color.colorDark));

        if (editable) {
            topStatusBar.setVisibility(View.GONE);
            mImgAdapter.setShowAddButton(true);
            mImgAdapter.setShowDelButton(true);
            mImgAdapter.notifyDataSetChanged();
        } else {
            topStatusBar.setVisibility(View.VISIBLE);
            mImgAdapter.setShowAddButton(false);
            mImgAdapter.setShowDelButton(false);
            mImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the grid into display mode and locks the form before filling it. Then it loads the
     * images and text from the bean, sets the status bar from the state and reason, and hides
     * submit so only the edit icon can start changes.
     */
    private void setCertificationInfo(CertificationBean bean) {
        mImgAdapter.setShowAddButton(false);
        mImgAdapter.notifyDataSetChanged();
        mSwitcher.setDisplayedChild(1);
        toggleEditorStatus(false);
        ivEdit.setVisibility(View.VISIBLE);
        // getImageUrls returns null when the bean has no picture string, and that null is passed
        // to updateData as is.
        mImgAdapter.updateData(getImageUrls(bean.getPicUrls()));
        edtCompanyName.setText(bean.getCompanyName());
        edtCompanyAddress.setText(bean.getCompanyAddress());
        edtRegisterCode.setText(bean.getRegistCode());
        edtContactName.setText(bean.getContactName());
        edtContactPhone.setText(bean.getContactMobile());
        edtContactEmail.setText(bean.getContactEmail());
        edtContactWechat.setText(bean.getContactWechat());
        setState(bean.getState(), bean.getRefuseReason());
        btnSubmit.setVisibility(View.GONE);
    }

    /**
     * Splits the stored comma-separated URL string. "a,b" gives [a, b], a string with no comma
     * gives a one-item list, and null or "" gives null. String.split drops trailing empty parts,
     * so "a,b," also gives [a, b].
     */
    private List<String> getImageUrls(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        if (urls.contains(",")) {
            result.addAll(Arrays.asList(urls.split(",")));
        } else {
            result.add(urls);
        }
        return result;
    }

    /**
     * Without the camera permission it only requests it, and the picker then opens from
     * onRequestPermissionsResult once the permission is granted. With the permission it opens the
     * picker at once, limited to the remaining slots out of 10.
     */
    private void chooseImages() {
        if (!PermissionUtils.getInstance().hasCameraPermission(this)) {
            PermissionUtils.getInstance().requestCameraPermission(this);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(false)
                    .previewImage(false)
                    .maxSelectNum(10 - mImgAdapter.getSelectedImgCount())
                    .forResult(188);
        }
    }

    /**
     * Always makes the status bar visible, then sets its background color, text and icon from the
     * state code. For a rejection with a reason, the reason is appended after the rejected text
     * and a full-width colon; an empty reason shows the rejected text alone.
     */
    private void setState(int state, String reason) {
        topStatusBar.setVisibility(View.VISIBLE);
        switch (state) {
            case CERTIFICATION_IN_PROGRESS:
                topStatusBar.setBackgroundColor(getResources().getColor(R.color.color999));
                tvState.setText(R.string.certification_is_going);
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case CERTIFICATION_PERMITTED:
                topStatusBar.setBackgroundColor(getResources().getColor(R.color.colorCertificated));
                tvState.setText(R.string.certification_permitted);
                tvState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_certificated, null), null, null, null);
                break;
            case CERTIFICATION_REJECT:
                topStatusBar.setBackgroundColor(getResources().getColor(R.color.colorCertificateReject));
                if (TextUtils.isEmpty(reason)) {
                    tvState.setText(R.string.certification_rejected);
                } else {
                    String str = String.format(getResources().getString(R.string.certification_rejected) + "：%s", reason);
                    tvState.setText(str);
                }
                tvState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_certification_reject, null), null, null, null);
                break;
        }
    }

    /**
     * 批量上传图片
     */
    protected void uploadImages(final int type) {
        // The loading dialog stays up until the observer's onError or onComplete hides it.
        showLoadingDialog();
        isUploadDone = false;

        Observable.create(new ObservableOnSubscribe<String>() {
            // Counts URLs emitted so far, whether passed through or uploaded. Completion fires
            // when it equals getSelectedImgCount, so the total must match the number of items the
            // loop walks.
            private volatile int count = 0;
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Runs on the io thread because of subscribeOn, and reads the adapter items as
                // they are when the loop starts each step.
                for (String image : mImgAdapter.getItems()) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // Cleared before each image so the spin-wait below blocks until this image's
                    // own result has reached the observer.
                    isUploadDone = false;
                    // Items that are already server URLs are emitted without uploading. For
                    // example, with two URLs and one local path the count goes 1, 2, then reaches
                    // 3 in the upload callback, which completes the stream when
                    // getSelectedImgCount is 3.
                    if (image.contains("http:") || image.contains("https:")) {
                        emitter.onNext(image);
                        count++;
                        if (count == mImgAdapter.getSelectedImgCount()) {
                            emitter.onComplete();
                        }
                    } else {
                        // Local paths are uploaded with the caller's type. The loop then waits
                        // until onNext on the main thread sets isUploadDone, the count reaches the
                        // total, or the stream is disposed, so at most one upload is in flight.
                        ImagesUploadUtil.getInstance().uploadImage(image, type, new ApiObserver.RequestCallback<ImageUploadResult>() {
                            @Override
                            public void onSucceed(ImageUploadResult imageUploadResult) {
                                emitter.onNext(imageUploadResult.getFileUrl());
                                Log.e("ImageUpload", "图片上传成功");
                                count++;
                                if (count == mImgAdapter.getSelectedImgCount()) {
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onFailed(Throwable e, int code) {
                                Log.e("ImageUpload", "图片上传失败");
                                // Errors are sent only while the stream is live. After onError the
                                // observer also sets isUploadDone, which lets the waiting loop
                                // move on.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                            }
                        });
                        // wait until this upload reports back before starting the next one
                        while (!isUploadDone && count != mImgAdapter.getSelectedImgCount() && !emitter.isDisposed());
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Collects each URL followed by a comma in arrival order, for example
                    // "u1,u2,", and that exact string is what doCertificate receives.
                    StringBuffer buffer = new StringBuffer();
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel the upload.
                        mUploadDisposable = d;
                    }

                    @Override
                    public void onNext(String url) {
                        buffer.append(url);
                        buffer.append(",");
                        // Runs on the main thread because of observeOn, so the io loop only starts
                        // the next upload after this delivery has happened.
                        isUploadDone = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UploadFiles", "图片上传失败", e);
                        hideLoadingDialog();
                        CommonUtils.showShortToast(MerchantCertificationActivity.this, "图片上传失败");
                        isUploadDone = true;
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                        doCertificate(buffer.toString());
                        buffer.setLength(0);
                        buffer = null;
                        isUploadDone = true;
                    }
                });
    }
}
