/*
 * Builds the signed-in user's own profile screen: it shows header data, an invite code, a
 * merchant-certification badge, unread-count badges and the current district or city, and routes
 * taps to other screens. initView prepares the header and starts a location lookup. Each onResume
 * re-fetches user info, certification state and unread counts unless a location-permission request
 * is still waiting for its result. getInfo stores the loaded user in mInfo for the share menu and
 * in countryCode for the profile screen. loadCertification stores the state in status and in the
 * "is_ctf" preference, and together these decide which mode the certification screen opens in.
 * Location results come back through this activity's own LoadLocationCallback methods.
 */
package com.solvetro.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.publish.LoadLocationCallback;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.MineInfoResult;
import com.solvetro.api.result.mine.CertificationResult;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.mine.MessageCountBean;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.bean.publish.LocationBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.MyShareDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements LoadLocationCallback so that loadCurrentPlace and startLoadLocation can report back
 * to this activity, which writes the result into tvMineAddress.
 */
public class MineInfoActivity extends BaseMineActivity implements LoadLocationCallback {

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @BindView(R.id.tv_certificate_status)
    TextView tvStatus;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.tv_my_collection)
    TextView tvMyCollection;
    @BindView(R.id.tv_unread_like_and_collection)
    TextView tvUnreadLikeAndCollection;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_unread_coupon)
    TextView tvUnreadCoupon;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.iv_msg_dot)
    ImageView iv_msg_dot;
    @BindView(R.id.msg_tv_merchant_certificate)
    LinearLayout msgTvMerchantCertificate;
    @BindView(R.id.msg_item_coupon)
    LinearLayout msgItemCoupon;
    @BindView(R.id.tv_merchant_certification)
    TextView tvMerchantCertification;
    @BindView(R.id.msg_item_suggestion)
    LinearLayout msgItemSuggestion;
    @BindView(R.id.mine_address)
    TextView tvMineAddress;
    @BindView(R.id.ll_like_and_collection)
    LinearLayout llLikeAndCollection;
    /**
     * Static, so it lasts across instances in the same process. Once the location permission has
     * been requested or answered, later instances show the failure text instead of asking again.
     */
    private static boolean isFirstRequestPermission = true;
    /**
     * Area code of the last successfully loaded user. It is null until getInfo succeeds and is
     * passed as-is to ProfileActivity.
     */
    private String countryCode;
    /**
     * Set true in initView and cleared after the first getInfo success.
     */
    private boolean isFirstLoad;
    /**
     * True from the moment the location permission is requested until onRequestPermissionsResult
     * runs. While it is set, onResume skips its three network refreshes.
     */
    private boolean isPermissionDialogShown;

    /**
     * Null until getInfo succeeds. The share menu item does nothing while it is null.
     */
    private UserInfoBean mInfo;

    /**
     * Last certification state passed to setCertificateStatus. It is null when none has been
     * received.
     */
    private Integer status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * One handler for every listed view id. Each branch opens another screen with the extras that
     * screen reads.
     */
    @OnClick({R.id.mine_iv_head, R.id.mine_tv_name, R.id.mine_tv_following, R.id.mine_tv_follower, R.id.mine_tv_like,
            R.id.mine_tv_introduction, R.id.tv_my_collection, R.id.tv_nearby, R.id.msg_item_coupon,
            R.id.msg_item_suggestion, R.id.msg_tv_merchant_certificate, R.id.ll_like_and_collection, R.id.iv_back})
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mine_iv_head:
                //区号
                intent = new Intent(this, ProfileActivity.class);
                // Still null if getInfo has not succeeded yet.
                intent.putExtra("countryCode", countryCode);
                startActivity(intent);
                break;
            case R.id.mine_tv_name:
            case R.id.mine_tv_introduction:
                // Name and introduction taps open the same editor with the current name and type
                // 11, exactly as the ivEditName listener in addListener does.
                intent = new Intent(this, EditorActivity.class);
                intent.putExtra("data", tvName.getText().toString());
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            case R.id.mine_tv_following:
                intent = new Intent(this, MyFollowActivity.class);
                // The follow list is opened with type 1 for following and type 2 for followers.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.mine_tv_follower:
                intent = new Intent(this, MyFollowActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.mine_tv_like://我的赞
                // The same screen shows likes with type 0 and collections with type 1.
                startActivity(new Intent(this, MyLikeNCollectionActivity.class)
                        .putExtra("type", 0));

                break;
            case R.id.tv_my_collection://我的收藏
                startActivity(new Intent(this, MyLikeNCollectionActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.tv_nearby:
                startActivity(this, NearbyActivity.class);
                break;
            case R.id.msg_item_coupon:
                startActivity(new Intent(this, CouponListActivity.class));
                break;
            case R.id.msg_item_suggestion:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.msg_tv_merchant_certificate:
                intent = new Intent(this, MerchantCertificationActivity.class);
                // Type 1 is sent only when the saved flag is true and a status has been received.
                // Example: loadCertification got state 0, so is_ctf is true and status is 0, which
                // gives type 1. Before any certification reply, status is null, which gives type
                // 0.
                if (PreferenceUtil.getBoolean("is_ctf", false)
                        && status != null) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
                break;
            case R.id.ll_like_and_collection:
                // Hides the badge right away. getMessage recomputes it on the next onResume.
                tvUnreadLikeAndCollection.setVisibility(View.GONE);
                startActivity(this, PersonalHomePageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the share and setting items handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_mine, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both header views stay hidden by default and are shown only on this screen.
        ivEditName.setVisibility(View.VISIBLE);
        tvLevel.setVisibility(View.VISIBLE);
        isFirstLoad = true;
        // Tells the base activity that this header belongs to the current user.
        isMineInfo(true);

        // Starts the location chain with this activity as the callback. The result arrives later
        // through onSucceed, onError or onFailed.
        loadCurrentPlace(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("我的", "onResume");
        // Requesting the permission can pause and resume the activity. The flag keeps the loading
        // dialog and the requests from starting again until the permission result arrives.
        if (!isPermissionDialogShown) {
            getInfo();
            loadCertification();
            getMessage();
        }
    }

    @Override
    protected void addListener() {

        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineInfoActivity.this, EditorActivity.class);
                intent.putExtra("data", tvName.getText().toString());
                intent.putExtra("type", 11);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The share title uses the user name when one is present and otherwise a fixed text.
            case R.id.menu_item_share:// 转发
                // user info not loaded yet
                if (mInfo == null) {
                    break;
                }
                String title;
                if (TextUtils.isEmpty(mInfo.getUserName())) {
                    title = "Ta的主页";
                } else {
                    title = mInfo.getUserName() + "的主页";
                }
                // The introduction is used as the description, and the title stands in when the
                // introduction is empty.
                MyShareDialog.start(this,
                        title,
                        mInfo.getPortrait(),
                        mInfo.getShareUrl(),
                        TextUtils.isEmpty(mInfo.getIntroduction()) ? title : mInfo.getIntroduction());
                break;
            case R.id.menu_item_setting:// 设置
                startActivity(this, SettingActivity.class);
                break;
            default:
                break;
        }
        // The base result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 73 gets special handling. Any other code falls straight through to
            // the flag resets below.
            case 73:
                if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
                    // Permission granted: geocoding starts directly. The service and Play-services
                    // checks in loadCurrentPlace are not repeated.
                    startLoadLocation(this);
                } else {
                    tvMineAddress.setText(R.string.location_failed);
                    isFirstRequestPermission = false;

                }
                break;
        }
        // Runs for every result, so no automatic request happens again in this process and the
        // next onResume refreshes normally.
        isFirstRequestPermission = false;
        isPermissionDialogShown = false;
    }

    @Override
    public void onSucceed(LocationBean bean) {
        if (tvMineAddress != null) {
            if (bean == null) return;
            if (!TextUtils.isEmpty(bean.getDistrict())) {
                tvMineAddress.setText(bean.getDistrict());
            } else {
                tvMineAddress.setText(bean.getCity());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (tvMineAddress != null) {
            tvMineAddress.setText("无法获取当前位置");
        }
    }

    @Override
    public void onFailed(Throwable e) {
        if (tvMineAddress != null) {
            tvMineAddress.setText("无法获取当前位置");
        }
    }

    /**
     * Shows the loading dialog, posts a signed request for the current user and fills the header
     * from the reply. The dialog is hidden on both the success path and the failure path.
     */
    private void getInfo() {
        showLoadingDialog();
        GetMineInfoParam param = new GetMineInfoParam();
        // The sign is computed from the parameter object and stored on it before the post map is
        // built from that same object.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<MineInfoResult>() {
            @Override
            public void onSucceed(MineInfoResult result) {
                // A missing result or user leaves the header, invite code, mInfo and countryCode
                // unchanged. The dialog is still hidden below.
                if (result != null && result.getUser() != null) {
                    setHeadContent(result.getUser());
                    tvInviteCode.setText(result.getUser().getInviteCode());
                    mInfo = result.getUser();
                    if (isFirstLoad) {
                    }

                    if (result.getUser() != null) {
                        // Kept for the head-image tap, which passes it to ProfileActivity.
                        countryCode = result.getUser().getAreaCode();
                    }
                }
                hideLoadingDialog();
                isFirstLoad = false;
            }

            @Override
            public void onFailed(Throwable error, int flag) {
                hideLoadingDialog();

            }
        }));
    }

    /**
     * Synchronous version of the lookup that runs on the calling thread. It writes the first
     * address's locality, or the stored user's city when Play services are unavailable, no address
     * is found or geocoding throws IOException.
     */
    private void location() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(SolveTroApplication.getContext());
        if (resultCode == ConnectionResult.SUCCESS) {//连接成功
            try {
                // A maximum of one result is requested, so only the closest match is considered.
                List<Address> addressList = geocoder.getFromLocation(
                        SolveTroApplication.getLatLng().latitude,
                        SolveTroApplication.getLatLng().longitude, 1);
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    tvMineAddress.setText(address.getLocality());

                } else {
                    tvMineAddress.setText(SolveTroApplication.getUser_2().getCity());
                }
            } catch (IOException e) {
                tvMineAddress.setText(SolveTroApplication.getUser_2().getCity());
            }
        } else {
            tvMineAddress.setText(SolveTroApplication.getUser_2().getCity());
        }
    }

    /**
     * Decides whether a lookup can start. Play services must be available, location services must
     * be on and the location permission must be held. Each failed check reports an error, asks for
     * permission or shows the failure text, and no lookup starts.
     */
    protected void loadCurrentPlace(final LoadLocationCallback callback) {
        if (GoogleApiAvailability.getInstance() == null) {
            if (callback != null) callback.onError(new Throwable("谷歌服务不可用"));
        } else {
            GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(SolveTroApplication.getContext());
            if (resultCode == ConnectionResult.SUCCESS) {
                if (!CommonUtils.isLocationServiceEnabled(this)) {
                    // Location services are off: the error is reported and no permission is
                    // requested.
                    callback.onError(new Throwable("未开启定位服务或定位服务不可用"));
                    return;
                }
                if (!PermissionUtils.getInstance().hasLocationPermission(MineInfoActivity.this)) {
                    //没有权限，申请权限。

                    if (isFirstRequestPermission) {
                        isFirstRequestPermission = false;
                        PermissionUtils.getInstance().requestLocation(MineInfoActivity.this);
                        isPermissionDialogShown = true;
                    } else {
                        tvMineAddress.setText(R.string.location_failed);
                    }
                    return;
                }
                startLoadLocation(callback);
            } else {
                // Shows Play services' own error dialog for the returned code, when one exists,
                // and then reports the error to the callback.
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 0);
                if (errorDialog != null) errorDialog.show();
                if (callback != null) callback.onError(new Throwable("谷歌服务不可用"));
            }
        }
    }

    /**
     * Runs the geocoder on an io thread and delivers the outcome on the main thread, so the
     * callback may touch views. A found address goes to onSucceed. An empty result or an
     * IOException goes to onFailed.
     */
    private void startLoadLocation(final LoadLocationCallback callback) {
        Observable.create(new ObservableOnSubscribe<LocationBean>() {
            @Override
            public void subscribe(ObservableEmitter<LocationBean> emitter) throws Exception {
                // The coordinates come from SolveTroApplication.getLatLng(), not from a new
                // location fix.
                Geocoder geocoder = new Geocoder(MineInfoActivity.this, Locale.getDefault());
                try {
                    List<Address> addressList = geocoder.getFromLocation(
                            SolveTroApplication.getLatLng().latitude,
                            SolveTroApplication.getLatLng().longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        LocationBean bean = new LocationBean();
                        Address address = addressList.get(0);
                        bean.setCity(address.getLocality());
                        // The sub-locality becomes the district, which onSucceed shows in
                        // preference to the city.
                        bean.setDistrict(address.getSubLocality());
                        bean.setStreet(address.getThoroughfare());
                        // The bean carries the geocoded address's own coordinates, which can
                        // differ from the queried point.
                        bean.setLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
                        emitter.onNext(bean);
                        emitter.onComplete();
                    } else {
                        // An empty address list becomes an error carrying the location_failed
                        // text, so the callback's onFailed path handles it.
                        emitter.onError(new Throwable(getResources().getString(R.string.location_failed)));
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<LocationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LocationBean value) {
                        if (callback != null) callback.onSucceed(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) callback.onFailed(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches unread counts and passes a non-null reply to showResult. Failures are ignored, so
     * the badges keep their previous state.
     */
    private void getMessage() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineLikeMessageCount(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<MessageCountBean>() {
            @Override
            public void onSucceed(MessageCountBean messageCountBean) {
                if (messageCountBean != null) {
                    showResult(messageCountBean);
                }
            }

            @Override
            public void onFailed(Throwable error, int flag) {

            }
        }));
    }

    /**
     * Maps a certification state to the badge text and colour. Any positive state first saves
     * is_ctf as true. Example: state 2 saves the flag and shows the rejected text in red. A null
     * state shows a fixed dark-coloured text.
     */
    public void setCertificateStatus(Integer status, String message) {
        this.status = status;
        if (status == null) {
            tvStatus.setText("未审核");
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
        } else {
            if (status > 0) {
                PreferenceUtil.save("is_ctf", true);
            }
            // The view is made visible only for a non-null state.
            tvStatus.setVisibility(View.VISIBLE);
            switch (status) {
                case 0:
                    // When called from loadCertification, is_ctf has just been saved as true, so
                    // state 0 there always shows the in-progress text.
                    if (PreferenceUtil.getBoolean("is_ctf", false)) {
                        tvStatus.setText(R.string.certification_is_going);
                        tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color999));
                    } else {
                        tvStatus.setText("未审核");
                        tvStatus.setTextColor(ContextCompat.getColor(this, R.color.colorDark));
                    }
                    break;
                case 1:

                    tvStatus.setText(R.string.certification_permitted);
                    tvStatus.setTextColor(Color.parseColor("#29cc7a"));
                    break;
                case 2:
                    tvStatus.setText(R.string.certification_rejected);
                    tvStatus.setTextColor(Color.parseColor("#ff5555"));
                    break;
                // Any other state leaves the previous text and colour in place.
                default:
                    break;
            }
        }

    }

    /**
     * An auth record in the reply sets is_ctf to true and updates the badge. A reply without one
     * sets the flag to false and leaves status and the badge unchanged. Request failures show a
     * toast with the error message.
     */
    private void loadCertification() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().merchantCertification(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<CertificationResult>() {
                    @Override
                    public void onSucceed(CertificationResult result) {
                        if (result != null && result.getAuth() != null) {
                            PreferenceUtil.save("is_ctf", true);
                            setCertificateStatus(result.getAuth().getState(), result.getAuth().getRefuseReason());

                        } else {
                            PreferenceUtil.save("is_ctf", false);
                        }
                    }

                    @Override
                    public void onFailed(Throwable error, int flag) {
                        CommonUtils.showShortToast(MineInfoActivity.this, error.getMessage());
                    }
                })

        );
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_info;
    }

    /**
     * A badge is shown only for a non-null count above zero. Example: 3 likes and collections with
     * an attention count of 0 shows "3" and hides the dot. A null count is treated the same as
     * zero.
     */
    private void showResult(MessageCountBean result) {
        if (result != null) {
            if (result.getLikeAndCollectionNum() != null && result.getLikeAndCollectionNum() > 0) {
                tvUnreadLikeAndCollection.setText(String.valueOf(result.getLikeAndCollectionNum()));
                tvUnreadLikeAndCollection.setVisibility(View.VISIBLE);
            } else {
                tvUnreadLikeAndCollection.setVisibility(View.GONE);
            }
            if (result.getAttentionNum() != null && result.getAttentionNum() > 0) {
                iv_msg_dot.setVisibility(View.VISIBLE);
            } else {
                iv_msg_dot.setVisibility(View.GONE);
            }
        } else {
            //关闭图标
            tvUnreadLikeAndCollection.setVisibility(View.GONE);
            iv_msg_dot.setVisibility(View.GONE);
        }
    }
}
