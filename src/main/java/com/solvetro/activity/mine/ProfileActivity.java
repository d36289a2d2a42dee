/*
 * Shows and edits the signed-in user's profile. Each time the screen resumes it fetches the
 * settings info and fills the avatar, the text fields and the visibility of the three
 * bound-account icons. Tapping a field opens another screen for result, and onActivityResult
 * writes any non-empty returned "extra" string into the matching TextView until the next fetch
 * replaces it. An avatar change goes through PickPhotoDialog, a permission check, PictureSelector
 * and an image upload that yields a file URL. A portrait-edit post then saves that URL, and its
 * success updates the cached user and the ImageView.
 */
package com.solvetro.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.param.setting.EditPortraitParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.api.result.setting.SettingInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.setting.SettingInfoBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.MediaUtil;
import com.solvetro.view.PickPhotoDialog;

import io.reactivex.Observable;

import java.util.List;

/**
 * 个人资料
 */

public class ProfileActivity extends BaseActivity implements PickPhotoDialog.OnItemClickListener {
	/**
	 * Request codes for the screens started from onClick. They share one switch in
	 * onActivityResult with PictureConfig.CHOOSE_REQUEST, 0 and 1, so a duplicate value would not
	 * compile.
	 */
	private static final int REQUEST_BIND = 39;
	private static final int REQUEST_CITY = 36;
	private static final int REQUEST_COLLAGE = 37;
	private static final int REQUEST_EMAIL = 34;
	private static final int REQUEST_INTRODUCTION = 38;
	private static final int REQUEST_NAME = 33;
	private static final int REQUEST_PHONE = 35;

	@BindView(R.id.profile_iv_avatar)
	ImageView     ivAvatar;
	@BindView(R.id.profile_tv_name)
	TextView      tvName;
	@BindView(R.id.profile_tv_city)
	TextView      tvCity;
	@BindView(R.id.profile_tv_collage)
	TextView      tvCollage;
	@BindView(R.id.profile_tv_introduction)
	TextView      tvIntroduction;
	@BindView(R.id.profile_tv_phone)
	TextView      tvPhone;
	@BindView(R.id.profile_tv_email)
	TextView      tvEmail;
	@BindView(R.id.profile_tv_third_part)
	TextView      tvThirdPart;
	@BindView(R.id.iv_qq)
	ImageView     ivQq;
	@BindView(R.id.iv_wechat)
	ImageView     ivWechat;
	@BindView(R.id.iv_weibo)
	ImageView     ivWeibo;
	/**
	 * Created in initView and given this activity as its listener in addListener. Tapping the
	 * avatar shows it.
	 */
	private PickPhotoDialog pickPhotoDialog;
	/**
	 * Taken from the launching Intent and passed unchanged to CheckOldPhoneActivity. It is null if
	 * the extra was not supplied.
	 */
	private String countryCode;
	/**
	 * Read by request code 0 in onActivityResult. While it is null, that branch uploads nothing.
	 */
	private Uri headImgUri;

	@Override
	protected void getIntentData() {
		countryCode = getIntent().getStringExtra("countryCode");
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_profile;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		pickPhotoDialog = new PickPhotoDialog(this);
	}

	/**
	 * Runs on first show and again after every return from an editor, picker or bind screen, so
	 * the profile is fetched again each time. Android delivers onActivityResult before onResume,
	 * so values set by showBackData are replaced by the server's copy once this fetch succeeds.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getMyProfile();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored for every request code, so a cancelled picker
		// or editor changes nothing.
		if (resultCode == RESULT_OK) {
			List<LocalMedia> resultArray;
			LocalMedia localMedia;
			switch (requestCode) {
				case 0://相机拍摄
					if (resultCode == RESULT_OK) {
						// If refreshMediaData throws, the error is only logged and the upload
						// still runs.
						if (headImgUri != null) {
							try {
								MediaUtil.refreshMediaData(headImgUri);
							} catch (Exception e) {
								e.printStackTrace();
							}
							uploadAvatar(headImgUri);
						}
					}
					break;
				case 1://相册
					if (resultCode == RESULT_OK && data != null) {
						// A gallery result carries the chosen image as its data Uri. A null Uri
						// uploads nothing.
						Uri selectedImgUri = data.getData();
						if (selectedImgUri != null) {
							uploadAvatar(selectedImgUri);
						}
					}
					break;
				case PictureConfig.CHOOSE_REQUEST://PicutreSelector
					if (resultCode == RESULT_OK) {
						// Only one item was allowed by maxSelectNum(1), so only the first entry is
						// used. A null or empty list leaves the avatar as it is, with no message.
						resultArray = PictureSelector.obtainMultipleResult(data);
						if (resultArray != null && !resultArray.isEmpty()) {
							localMedia = resultArray.get(0);
							if (localMedia != null) {
								String realPath = "";
								// Compressed beats cropped, which beats the original. A photo that
								// was both cropped and compressed uploads its compress path.
								if (localMedia.isCompressed()) {
									//取压缩路径
									realPath = localMedia.getCompressPath();
								} else if (localMedia.isCut()) {
									realPath = localMedia.getCutPath();
								} else {
									realPath = localMedia.getPath();
								}

								showLoadingDialog();
								// This path uploads through ImagesUploadUtil rather than
								// uploadAvatar. On success the returned file URL goes to
								// changePortrait, which saves it as the portrait.
								ImagesUploadUtil.getInstance().uploadImage(realPath, 5, new ApiObserver.RequestCallback<ImageUploadResult>() {
									@Override
									public void onSucceed(ImageUploadResult data) {
										hideLoadingDialog();
										changePortrait(data.getFileUrl());
									}

									@Override
									public void onFailed(Throwable e, int errorCode) {
										hideLoadingDialog();
										CommonUtils.showShortToast(ProfileActivity.this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
									}
								});
							} else {
								CommonUtils.showShortToast(this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
							}
						}
					}
					break;
				case REQUEST_NAME://修改昵称
					// Editor replies carry the new text under "extra". These cases read data
					// without a null check, so a RESULT_OK reply must include an Intent.
					showBackData(tvName, data.getStringExtra("extra"));
					break;
				case REQUEST_EMAIL://邮箱
					showBackData(tvEmail, data.getStringExtra("extra"));
					break;
				case REQUEST_PHONE://电话
					showBackData(tvPhone, data.getStringExtra("extra"));
					break;
				case REQUEST_CITY://城市
					showBackData(tvCity, data.getStringExtra("extra"));
					break;
				case REQUEST_COLLAGE://大学
					showBackData(tvCollage, data.getStringExtra("extra"));
					break;
				case REQUEST_INTRODUCTION://个人简介
					showBackData(tvIntroduction, data.getStringExtra("extra"));
					break;
				default:
					break;
			}
		}

	}

	@Override
	protected void addListener() {
		pickPhotoDialog.setOnItemClickListener(this);
	}

	/**
	 * Position 1 opens the camera and position 2 the gallery, both through PictureSelector with
	 * CHOOSE_REQUEST. If a needed permission is missing, it is requested with code 0 or 1 instead,
	 * and onRequestPermissionsResult then opens the picker. Other positions do nothing.
	 */
	@Override
	public void onItemClick(int position) {
		switch (position) {
			case 1: //拍照
				// Camera and external-storage write must both be granted already. If either is
				// missing, both are requested together.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					PictureSelector.create(this)
							.openCamera(PictureMimeType.ofImage())
							.compress(true)//是否压缩
							.minimumCompressSize(150)//图片大于多少压缩
							.cropCompressQuality(100)//压缩质量
							.previewImage(true)//图片预览（是否可点放大该图片）
							.maxSelectNum(1)//最大选择数量
							.forResult(PictureConfig.CHOOSE_REQUEST);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
				}
				break;
			case 2://从手机相册中选择
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					PictureSelector.create(ProfileActivity.this)
							.openGallery(PictureMimeType.ofImage())
							.compress(true)//是否压缩
							.previewImage(true)//是否可预览图片
							.minimumCompressSize(150)//图片大于多少压缩
							.cropCompressQuality(100)//裁剪压缩质量
							.maxSelectNum(1)// 最大图片选择数量
							.forResult(PictureConfig.CHOOSE_REQUEST);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
				}
				break;
			default:
				break;

		}
	}

	/**
	 * Codes 0 and 1 are the ones onItemClick passes to requestPermissions. When isAllowed is false
	 * nothing opens and no message appears. These pickers use a compress threshold of 80, where
	 * onItemClick uses 150.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 0: //头像
				if (CommonUtils.isAllowed(grantResults)) {
					PictureSelector.create(this)
							.openCamera(PictureMimeType.ofImage())
							.compress(true)//是否压缩
							.minimumCompressSize(80)//图片大于多少压缩
							.cropCompressQuality(100)//压缩质量
							.previewImage(true)//图片预览（是否可点放大该图片）
							.previewImage(false)//是否可预览图片
							.maxSelectNum(1)//最大选择数量
							.forResult(PictureConfig.CHOOSE_REQUEST);
				}
				break;
			case 1://手机相册
				if (CommonUtils.isAllowed(grantResults)) {
					PictureSelector.create(ProfileActivity.this)
							.openGallery(PictureMimeType.ofImage())
							.compress(true)//是否压缩
							.minimumCompressSize(80)//图片大于多少压缩
							.cropCompressQuality(100)//压缩质量
							.previewImage(true)//图片预览（是否可点放大该图片）
							.previewImage(false)//是否可预览图片
							.maxSelectNum(1)// 最大图片选择数量
							.forResult(PictureConfig.CHOOSE_REQUEST);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Each editable field opens its own screen with a distinct request code so onActivityResult
	 * can tell the replies apart. The avatar instead shows the photo dialog. BindActivity's reply
	 * has no case of its own; its effect shows up when onResume fetches the profile again.
	 */
	@OnClick({R.id.profile_iv_avatar, R.id.profile_tv_name, R.id.profile_tv_city, R.id.profile_tv_collage
			, R.id.profile_tv_introduction, R.id.profile_tv_email, R.id.profile_tv_phone, R.id.profile_tv_third_part})
	protected final void onClick(View view) {
		String extraData;
		switch (view.getId()) {
			case R.id.profile_iv_avatar:
				pickPhotoDialog.show();
				break;
			case R.id.profile_tv_name://昵称
				// The shown text is passed as the editor's starting value.
				goToEditorActivity(tvName.getText().toString(), 11, REQUEST_NAME);
				break;
			case R.id.profile_tv_email:
				goToEditorActivity(tvEmail.getText().toString(), 12, REQUEST_EMAIL);
				break;
			case R.id.profile_tv_phone: //修改手机号
				// Phone changes go to CheckOldPhoneActivity with the current number and
				// countryCode, not to EditorActivity.
				Intent intentPhone = new Intent(this, CheckOldPhoneActivity.class);
				extraData = tvPhone.getText().toString();
				intentPhone.putExtra("extra", extraData);
				intentPhone.putExtra("countryCode", countryCode);
				startActivityForResult(intentPhone, REQUEST_PHONE);
				break;
			case R.id.profile_tv_city://城市
				goToCityCollageActivity(1, REQUEST_CITY);
				break;
			case R.id.profile_tv_collage://大学
				goToCityCollageActivity(2, REQUEST_COLLAGE);
				break;
			case R.id.profile_tv_introduction://个人简介
				Intent intent = new Intent(this, EditIntroductionActivity.class);
				extraData = tvIntroduction.getText().toString();
				intent.putExtra("extra", extraData);
				startActivityForResult(intent, REQUEST_INTRODUCTION);
				break;
			case R.id.profile_tv_third_part:
				startActivityForResult(this, BindActivity.class, REQUEST_BIND);
				break;
			default:
				break;
		}

	}

	/**
	 * 去编辑界面
	 *
	 * @param requestCode code
	 */
	private void goToEditorActivity(String data, int type, int requestCode) {
		// The current value goes under "data" and the field kind under "type". The reply comes
		// back under "extra", which onActivityResult reads.
		Intent intent = new Intent(this, EditorActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("type", type);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 去编辑城市和大学界面
	 *
	 * @param type 1城市，2大学
	 */
	private void goToCityCollageActivity(int type, int requestCode) {
		// data_type is the same for city and university; only type tells the two apart.
		Intent intent = new Intent(this, CityCollageSelectionActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("data_type", 11);
		startActivityForResult(intent, requestCode);
	}


	/**
	 * Keeps the old text when the reply is null or empty. For example, an editor returning ""
	 * leaves tvName unchanged.
	 */
	private void showBackData(TextView tv, String data) {
		if (TextUtils.isEmpty(data)) return;
		tv.setText(data);
	}

	/*拉取个人设置信息*/
	private void getMyProfile() {
		// Each call shows the loading dialog and replaces mApiObserver. Both outcomes hide the
		// dialog, and a failure toasts the throwable's text.
		showLoadingDialog();
		BaseParam baseParam = new BaseParam();
		baseParam.setSign(CommonUtils.getMapParams(baseParam));
		Observable<BaseResult<SettingInfoResult>> observable = ApiRetrofitClient.buildApi().getSettingInfo(CommonUtils.getPostMap(baseParam));
		mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<SettingInfoResult>() {
			@Override
			public void onSucceed(SettingInfoResult data) {
				hideLoadingDialog();
				showUserInfo(data.getUser());
			}

			@Override
			public void onFailed(Throwable e, int errorCode) {
				hideLoadingDialog();
				CommonUtils.showShortToast(ProfileActivity.this, e.toString());
			}
		});
		ApiRetrofitClient.doOption(observable, mApiObserver);
	}

	/**
	 * A null user shows a toast and leaves every view unchanged.
	 */
	private void showUserInfo(SettingInfoBean setting) {
		if (setting == null) {
			CommonUtils.showShortToast(this, "\u4e2a\u4eba\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
			return;
		}

		GlideApp.with(this).load(setting.getPortrait()).asAvatar().into(ivAvatar);
		tvName.setText(setting.getUserName());
		tvCity.setText(setting.getCity());
		tvCollage.setText(setting.getUniversity());
		// The hint is set before the text, so a null introduction, turned into "", shows the hint.
		tvIntroduction.setHint("\u65e0");
		tvIntroduction.setText(setting.getIntroduction() == null ? "" : setting.getIntroduction());
		tvPhone.setText(setting.getMobile());
		tvEmail.setText(setting.getEmail());

		// With only a WeChat id set, noThirdPart is false: the row's hint is cleared, ivWechat is
		// shown, and ivQq and ivWeibo are hidden. With no id set, the hint string is shown and all
		// three icons are hidden.
		boolean noThirdPart = TextUtils.isEmpty(setting.getQqId()) && TextUtils.isEmpty(setting.getWxId()) && TextUtils.isEmpty(setting.getSinaId());
		tvThirdPart.setHint(noThirdPart ? "\u672a\u7ed1\u5b9a" : "");

		if (TextUtils.isEmpty(setting.getQqId())) {
			ivQq.setVisibility(View.GONE);
		} else {
			ivQq.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(setting.getWxId())) {
			ivWechat.setVisibility(View.GONE);
		} else {
			ivWechat.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(setting.getSinaId())) {
			ivWeibo.setVisibility(View.GONE);
		} else {
			ivWeibo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts the Uri's content as an upload with the signed params. On success the cached user's
	 * portrait is set at once, and changePortrait then saves the URL and later hides the loading
	 * dialog. A failure hides the dialog and shows the network error string.
	 */
	private void uploadAvatar(Uri uri) {
		showLoadingDialog();
		UploadParams uploadParams = new UploadParams();
		uploadParams.setType(String.valueOf(5));
		uploadParams.setSign(CommonUtils.getMapParams(uploadParams));
		Observable<BaseResult<ImageUploadResult>> observable = ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(uploadParams), uri));
		mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ImageUploadResult>() {
			@Override
			public void onSucceed(ImageUploadResult data) {
				if (SolveTroApplication.getUser_2() != null) {
					SolveTroApplication.getUser_2().setPortrait(data.getFileUrl());
				}
				changePortrait(data.getFileUrl());
			}

			@Override
			public void onFailed(Throwable e, int errorCode) {
				hideLoadingDialog();
				CommonUtils.showShortToast(ProfileActivity.this, getResources().getString(R.string.network_error));
			}
		});
		ApiRetrofitClient.doOption(observable, mApiObserver);
	}

	/**
	 * Final step of both avatar paths: it posts an already uploaded URL to setting/portraitEdit.
	 * Here the cached user and ivAvatar change only in onSucceed, so a failed post leaves the
	 * picture on screen as it was.
	 */
	private void changePortrait(final String imgUrl) {
		showLoadingDialog();
		EditPortraitParam param = new EditPortraitParam();
		param.setPortrait(imgUrl);
		param.setSign(CommonUtils.getMapParams(param));

		// This observer is created inline and is not stored in mApiObserver.
		ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("setting/portraitEdit", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
			@Override
			public void onSucceed(Object data) {
				hideLoadingDialog();
				if (SolveTroApplication.getUser_2() != null) {
					SolveTroApplication.getUser_2().setPortrait(imgUrl);
				}

				GlideApp.with(ivAvatar).load(imgUrl).asAvatar().into(ivAvatar);
			}

			@Override
			public void onFailed(Throwable e, int errorCode) {
				hideLoadingDialog();
				CommonUtils.showShortToast(ProfileActivity.this, getResources().getString(R.string.network_error));
			}
		}));
	}
}
