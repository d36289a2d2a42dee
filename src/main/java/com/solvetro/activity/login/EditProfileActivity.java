/*
 * Runs the profile step of sign-up as two pages in a ViewSwitcher. Page 0 takes nickname, email
 * and an optional avatar. Page 1 takes city and college. On page 0 the confirm button validates
 * the input and asks the server to check the email; on success it copies name and email into the
 * active param and flips to page 1. On page 1 it requires a city, copies name, city and college
 * into the param and opens InvitationActivity. Avatars go from PickPhotoDialog to camera or
 * gallery (after permissions), then to an upload whose returned URL becomes the param's portrait.
 * type picks which of the two params is filled, as in the other sign-up screens.
 */
package com.solvetro.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.param.auth.CheckEmailParam;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.SoftInputHandleUtil;
import com.solvetro.view.PickPhotoDialog;

import io.reactivex.Observable;

import java.util.List;

public class EditProfileActivity extends BaseActivity implements PickPhotoDialog.OnItemClickListener {

    @BindView(R.id.edit_profile_iv_head)
    ImageButton ibHead;
    @BindView(R.id.editor_name)
    EditText editorName;
    @BindView(R.id.editor_email)
    EditText editorEmail;
    @BindView(R.id.edit_profile_btn)
    TextView btnConfirm;
    @BindView(R.id.edit_profile_switcher)
    ViewSwitcher mSwitcher;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_collage)
    TextView tvCollage;

    /**
     * These are child indices in mSwitcher: page 0 is name and email, page 1 is city and college.
     */
    private static final int EDIT_PROFILE = 0;
    private static final int EDIT_CITY_N_COLLAGE = 1;

    private int mEditType;

    /**
     * Request codes for CityCollageSelectionActivity results, matched in onActivityResult.
     */
    private static final int REQUEST_COLLAGE = 2;
    private static final int REQUEST_CITY = 3;

    /**
     * Filled from the selection results and copied into the param by goNextSteps; null until a
     * selection returns.
     */
    private String mCollage;
    private String mCity;

    private PickPhotoDialog mPickPhotoDialog;
    private Uri headImgUri;

    private RegisterParam registerParam;
    private ThirdRegisterParam thirdParam;

    private int type;


    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" defaults to 0, which means a regular registration and fills
            // registerParam.
            type = intent.getIntExtra("type", 0);
            if (type > 0) {
                thirdParam = intent.getParcelableExtra("extra");
            } else {
                registerParam = intent.getParcelableExtra("extra");
            }
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftInputHandleUtil.assistActivity(this);
        mPickPhotoDialog = new PickPhotoDialog(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On page 1 the toolbar up button returns to page 0 and restores the page-0 button
            // label instead of leaving the screen. On page 0 the default handling runs.
            if (mSwitcher.getDisplayedChild() == EDIT_CITY_N_COLLAGE) {
                mSwitcher.setDisplayedChild(EDIT_PROFILE);
                btnConfirm.setText("下一步");
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key behaves like the up button: page 1 falls back to page 0, and page 0 gets
        // the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSwitcher.getDisplayedChild() == EDIT_CITY_N_COLLAGE) {
            mSwitcher.setDisplayedChild(EDIT_PROFILE);
            btnConfirm.setText("下一步");
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void addListener() {
        // Both fields share one watcher, so the confirm button reflects whether both are filled
        // whichever one changes.
        editorName.addTextChangedListener(pwdLoginTextWatch);
        editorEmail.addTextChangedListener(pwdLoginTextWatch);
    }

    @Override
    public void onItemClick(int which) {
        switch (which) {
            case 1:
                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is
                // missing, both are requested under code 0, and onRequestPermissionsResult opens
                // the camera once they are granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Captures a single compressed image. The result arrives in onActivityResult
                    // under PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .minimumCompressSize(150)
                            .cropCompressQuality(100)
                            .previewImage(true)
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                break;
            case 2:
                // The gallery needs only READ_EXTERNAL_STORAGE.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(true)
                            .previewImage(true)
                            .minimumCompressSize(150)
                            .cropCompressQuality(100)// 裁剪质量
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    // request code 1 is handled as the gallery case in onRequestPermissionsResult
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

                break;
        }
    }

    @OnClick({R.id.tv_city, R.id.tv_collage, R.id.edit_profile_btn, R.id.edit_profile_iv_head})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.edit_profile_iv_head:
                mPickPhotoDialog.show();
                break;
            case R.id.edit_profile_btn:
                // One button serves both pages: it validates page 0 or submits page 1, depending
                // on which child is showing.
                if (mSwitcher.getDisplayedChild() == EDIT_PROFILE) {
                    doNext();
                } else {
                    goNextSteps();
                }
                break;
            case R.id.tv_city:
                Intent intent = new Intent(this, CityCollageSelectionActivity.class);
                // Type 1 goes with REQUEST_CITY and type 2 with REQUEST_COLLAGE. The chosen name
                // comes back as the "extra" string in onActivityResult.
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.tv_collage:
                Intent intent1 = new Intent(this, CityCollageSelectionActivity.class);
                intent1.putExtra("type", 2);
                startActivityForResult(intent1, REQUEST_COLLAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia media = selectList.get(0);
                        if (media != null) {
                            // Picks the file to upload in this order: the compressed copy, then
                            // the cropped copy, then the original path.
                            String imagePath = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                            showLoadingDialog();
                            // Uses upload type 5, the same value uploadAvatar sends.
                            ImagesUploadUtil.getInstance().uploadImage(imagePath, 5, new ApiObserver.RequestCallback<ImageUploadResult>() {
                                @Override
                                public void onSucceed(ImageUploadResult response) {

                                    hideLoadingDialog();
                                    GlideApp.with(EditProfileActivity.this)
                                            .load(response.getFileUrl())
                                            .asAvatar()
                                            .into(ibHead);

                                    // The portrait is set only after a successful upload; a failed
                                    // one leaves the param's portrait unchanged.
                                    if (type <= 0) {
                                        registerParam.setPortrait(response.getFileUrl());
                                    } else {
                                        thirdParam.setPortrait(response.getFileUrl());
                                    }

                                }

                                @Override
                                public void onFailed(Throwable t, int state) {
                                    hideLoadingDialog();
                                    CommonUtils.showShortToast(EditProfileActivity.this, "头像上传失败");
                                }
                            });
                        } else {
                            CommonUtils.showShortToast(EditProfileActivity.this, "头像上传失败");

                        }

                    }
                }
                break;
            // Result codes 0 and 1 upload a Uri directly through uploadAvatar rather than through
            // ImagesUploadUtil.
            case 0:
                if (resultCode == RESULT_OK && headImgUri != null) {
                    try {
                        // The media-store refresh is best effort: a failure is only logged and the
                        // upload still runs.
                        MediaUtil.refreshMediaData(headImgUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    uploadAvatar(headImgUri);

                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri chooseUri = data.getData();
                    if (chooseUri != null) {
                        uploadAvatar(chooseUri);
                    }
                }
                break;
            case REQUEST_COLLAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // mCollage takes the returned value even when it is empty; only the label
                    // update is skipped in that case.
                    mCollage = data.getStringExtra("extra");
                    if (!TextUtils.isEmpty(mCollage)) {
                        tvCollage.setText(mCollage);
                    }
                }
                break;
            case REQUEST_CITY:
                if (resultCode == RESULT_OK && data != null) {
                    // The same applies to mCity: the field is overwritten and the label changes
                    // only for non-empty text.
                    mCity = data.getStringExtra("extra");
                    if (!TextUtils.isEmpty(mCity)) {
                        tvCity.setText(mCity);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // The camera or gallery is relaunched with the same options as onItemClick, but
                // only when CommonUtils.isAllowed accepts the grant results. A denial does
                // nothing.
                if (CommonUtils.isAllowed(grantResults)) {
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .minimumCompressSize(150)
                            .cropCompressQuality(100)
                            .previewImage(true)
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case 1:
                if (CommonUtils.isAllowed(grantResults)) {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(true)
                            .previewImage(true)
                            .minimumCompressSize(150)
                            .cropCompressQuality(100)// 裁剪质量
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                break;
        }
    }

    /**
     * The checks run in this order: nickname, then email presence, then email shape. Only input
     * that passes all three reaches the server check.
     */
    private void doNext() {
        if (TextUtils.isEmpty(editorName.getText())) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_your_nick_name));
        } else if (TextUtils.isEmpty(editorEmail.getText())) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_your_email));
        } else if (!editorEmail.getText().toString().trim().contains("@") || editorEmail.getText().toString().trim().equals("@")) {
            CommonUtils.showShortToast(this, getResources().getString(R.string.enter_the_correct_email));
        } else {
            checkEmail();
        }
    }

    private void goNextSteps() {

        // The city is required, judged by the label text. The college is optional, so mCollage may
        // be null when copied.
        if (TextUtils.isEmpty(tvCity.getText())) {
            CommonUtils.showShortToast(this, "请选择所在城市");
        } else {
            if (type <= 0) {
                // The name is read again here, so an edit made after going back to page 0 is kept.
                // The email is set only in checkEmail.
                registerParam.setUserName(editorName.getText().toString().trim());
                registerParam.setCity(mCity);
                registerParam.setUniversity(mCollage);
            } else {
                thirdParam.setUser_name(editorName.getText().toString().trim());
                thirdParam.setCity(mCity);
                thirdParam.setUniversity(mCollage);
            }
            InvitationActivity.actionIntent(this, thirdParam, registerParam, type);
        }
    }


    /**
     * Uploads the picked file as a multipart body built from the signed params and the Uri.
     * Success shows the URL as a circular avatar and stores it as the active param's portrait.
     */
    private void uploadAvatar(Uri uri) {
        showLoadingDialog();

        UploadParams params = new UploadParams();
        // The sign is computed after the type is set, so it covers the type.
        params.setType(String.valueOf(5));
        params.setSign(CommonUtils.getMapParams(params));

        Observable<BaseResult<ImageUploadResult>> observable = ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(params), uri));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult response) {
                hideLoadingDialog();
                GlideUtil.loadCircleImageWithPlaceholder(EditProfileActivity.this, response.getFileUrl(), R.mipmap.img_def_avatar, ibHead);

                if (type <= 0) {
                    registerParam.setPortrait(response.getFileUrl());
                } else {
                    thirdParam.setPortrait(response.getFileUrl());
                }
            }

            @Override
            public void onFailed(Throwable t, int state) {
                hideLoadingDialog();
                // The failure toast shows the throwable's message.
                CommonUtils.showShortToast(EditProfileActivity.this, t.getMessage());
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * Posts the trimmed email to "auth/checkEmail". Only a successful response copies name and
     * email into the param and moves to page 1. The response body itself is not read.
     */
    private void checkEmail() {
        showLoadingDialog();
        CheckEmailParam emailParam = new CheckEmailParam();
        emailParam.setEmail(editorEmail.getText().toString().trim());
        emailParam.setSign(CommonUtils.getMapParams(emailParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getData("auth/checkEmail", CommonUtils.getPostMap(emailParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object response) {
                hideLoadingDialog();
                if (type <= 0) {
                    registerParam.setUserName(editorName.getText().toString().trim());
                    registerParam.setEmail(editorEmail.getText().toString().trim());
                } else {
                    thirdParam.setUser_name(editorName.getText().toString().trim());
                    thirdParam.setEmail(editorEmail.getText().toString().trim());
                }
                mSwitcher.setDisplayedChild(EDIT_CITY_N_COLLAGE);
                // Switches the button to its page-1 label, which the up and back handlers restore
                // on the way back.
                btnConfirm.setText("确定提交");

            }

            @Override
            public void onFailed(Throwable t, int state) {
                hideLoadingDialog();
                CommonUtils.showShortToast(EditProfileActivity.this, t.getMessage());
            }
        }));
    }


    private TextWatcher pwdLoginTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the confirm button only while both nickname and email are non-empty. Format
            // checks are left to doNext.
            if (TextUtils.isEmpty(editorName.getText()) || TextUtils.isEmpty(editorEmail.getText())) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
            }
        }
    };
}
