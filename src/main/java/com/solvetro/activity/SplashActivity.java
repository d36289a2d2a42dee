/*
 * Splash screen that decides when to move to the home page while it fetches location, the user's
 * data, push settings and a list of timed promotional loading pages from the server. initView
 * starts the location lookup and then either auto-login, when a token is stored under "at", or a
 * fallback timer. onResume asks for the loading list and push settings on each resume, and uploads
 * the push id when "my_save" is stored. When the list arrives the fallback timer is cancelled and
 * setLoadings shows the pages one by one, each on its own countdown, then goes home with the task
 * cleared. Tapping a page opens its content, and coming back from most content also goes home,
 * while onDestroy cancels both timers so neither fires after the screen is gone.
 */
package com.solvetro.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.WebActivity;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.api.result.common.LoadingResult;
import com.solvetro.api.result.setting.PushSettingResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.base.Constants;
import com.solvetro.bean.common.LoadingBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.PreferenceUtil;

import io.reactivex.Observable;

import java.util.List;

/**
 * 开屏页
 * <p>
 */

public class SplashActivity extends BaseActivity {

    /**
     * Shows the current loading page's picture; a click opens that page's content.
     */
    @BindView(R.id.image_loading)
    ImageView imageLoading;

    /**
     * Shows the seconds left on the current page, and is clickable only when the page may be
     * skipped.
     */
    @BindView(R.id.btn_skip)
    TextView btnSkip;//跳过

    /**
     * mTimer is the fixed 3 s fallback to the home page; mPageTimer counts down the current loading
     * page.
     */
    private CountDownTimer mTimer,mPageTimer;
    /**
     * Null until the loading list first arrives, which also tells loadingPic's failure handler
     * that pages are already running.
     */
    private List<LoadingBean> plist;
    /**
     * Index into plist of the page shown; skipping or a finished page countdown increments it, and
     * no shown code resets it.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds imageLoading and btnSkip to their views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The location lookup runs first because it may set isPermissionDialogShown, which decides
        // below whether the fallback timer starts now.
        getLocation();

        // With a stored "at" token only autoLogin runs and mTimer stays null until loadingPic
        // fails before any loading list has arrived.
        if (!TextUtils.isEmpty(PreferenceUtil.getString("at", null))) {
            autoLogin();
        } else {
            initTimer();
            // While the permission dialog is open, the start is put off until
            // onRequestPermissionsResult, so the timer does not run out behind the dialog.
            if (!isPermissionDialogShown) {
                mTimer.start();
            }
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning here fetches the list again and restarts the page
        // display from the current mPosition.
        loadingPic();
        // The push id is uploaded only when "my_save" holds a non-empty value.
        if(!TextUtils.isEmpty(PreferenceUtil.getString("my_save",null))){
            uploadPushID();
        }
        getPushSetting();
    }

    private void initTimer() {
        // Only onFinish does anything: it opens the home page and finishes.
        mTimer = new CountDownTimer(Configuration.SPLASH_COUNT_DOWN_TIME, Configuration.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startActivity(SplashActivity.this, HomePageActivity.class);
                finish();
            }
        };
    }

    /**
     * Cancelling both timers first keeps a single countdown running. Each call then shows
     * plist[mPosition] or goes home; with two pages, positions 0 and 1 are shown and position 2
     * goes home.
     */
    private void setLoadings() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPageTimer != null) {
            mPageTimer.cancel();
        }

        // An empty list goes home straight away.
        if (mPosition >= plist.size()) {
            startActivityWithClearTask(this, HomePageActivity.class);
            finish();
        } else {
            LoadingBean loadingBean = plist.get(mPosition);
            GlideUtil.loadImage(this,loadingBean.getPicUrl(),imageLoading);
            // The listener keeps this page's bean, so a click opens that page's own type and
            // content.
            imageLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageClick(loadingBean.getType(), loadingBean.getRelativeContent());
                }
            });
            btnSkip.setVisibility(View.VISIBLE);
            // A canIgnore of 0 uses the time_skip text and lets a click advance; any other value
            // uses time_skip_time with no click listener, so the user must wait out the countdown.
            if(loadingBean.getCanIgnore() == 0){
                btnSkip.setText(String.format(getResources().getString(R.string.time_skip),loadingBean.getTime()));
                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPosition++;
                        setLoadings();
                    }
                });
            } else {
                btnSkip.setText(String.format(getResources().getString(R.string.time_skip_time),loadingBean.getTime()));
                btnSkip.setOnClickListener(null);
            }

            // getTime is in seconds; 5 becomes a 5000 ms countdown.
            mPageTimer = new CountDownTimer((loadingBean.getTime() * 1000), Configuration.COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(loadingBean.getCanIgnore() == 0){
                        // The cast applies before the division, so 4300 ms left shows as 4.
                        btnSkip.setText(String.format(getResources().getString(R.string.time_skip),(int)millisUntilFinished/1000));
                    } else {
                        btnSkip.setText(String.format(getResources().getString(R.string.time_skip_time),(int)millisUntilFinished/1000));
                    }

                }

                @Override
                public void onFinish() {
                    // A finished countdown moves on as a skip click would.
                    mPosition++;
                    setLoadings();
                }
            };
            mPageTimer.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 73 the location lookup runs only if the permission was granted.
        if (requestCode == 73) {
            if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
                getFusedLocation();
            }
        }
        // Starts the fallback timer held back in initView; it is null on the auto-login path.
        if (mTimer != null) {
            mTimer.start();
        }
    }


    private void imageClick(int type, String content) {
        // Types 1 to 14 stop the countdown before content opens; any other type keeps it running.
        if(mPageTimer != null && type >= 1 && type <= 14){
            mPageTimer.cancel();
        }

        Intent intent = new Intent();
        // content goes into the "id" extra through CommonUtils.pasrLong and, unchanged, into the
        // "url" extra.
        intent.putExtra("id", CommonUtils.pasrLong(content));
        intent.putExtra("url", content);

        switch (type) {
            case 1:
                intent.setClass(this, NoteDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 2:
                intent.setClass(this, MarketDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 3:
                intent.setClass(this, QuestionDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 4:
                intent.setClass(this, LocalServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 5:
                intent.setClass(this, CarDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 6:
                intent.setClass(this, ActivitiesDetailActivity.class);
                // Type 6 opens without a request code, so coming back from it does not go home
                // through onActivityResult.
                startActivity(intent);
                break;
            case 7:
                intent.setClass(this, BusinessDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 8:
                intent.setClass(this, ParkingDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 9:
                intent.setClass(this, JobDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 10:
                intent.setClass(this, HouseRentDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 11:
                intent.setClass(this, HouseNeedDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 12:
                intent.setClass(this, OtherServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 13:
                // Type 13 opens WebActivity with the content as "url" and "form" set to "loading".
                intent.setClass(this,WebActivity.class).putExtra("url",content).putExtra("form","loading");
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 14:
                intent.setClass(this, MotoDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            // Other types open nothing and leave the page countdown running.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from any content opened with code REQUEST_DETAILS goes to home with the task cleared.
        if (requestCode == Constants.REQUEST_DETAILS) {
            startActivityWithClearTask(this, HomePageActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their onFinish from opening the home page after this screen
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if(mPageTimer != null){
            mPageTimer.cancel();
        }
    }

    private void autoLogin() {
        if (!TextUtils.isEmpty(PreferenceUtil.getString("at", null))) {//已登录
            BaseParam param = new BaseParam();
            // The signature is computed from the parameter map and stored on the param before the
            // whole param is posted.
            param.setSign(CommonUtils.getMapParams(param));
            Observable<BaseResult<UserInfoResult>> resultObservable = ApiRetrofitClient.buildApi()
                    .getUserInfo("auth/autoLogin", CommonUtils.getPostMap(param));
            mApiObserver = new ApiObserver<>(true, new ApiObserver.RequestCallback<UserInfoResult>() {

                @Override
                public void onSucceed(UserInfoResult result) {
                    // Only the returned user is saved; failures are ignored, and page display and
                    // navigation never wait for this call.
                    SolveTroApplication.saveUser(result.getUser());
                }

                @Override
                public void onFailed(Throwable error, int code) {
                }
            });

            ApiRetrofitClient.doOption(resultObservable, mApiObserver);
        }
    }

    private void getLocation() {
        // Without a SUCCESS result from Play services there is no location lookup and no
        // permission request, so the fallback timer starts without delay.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext())
                == ConnectionResult.SUCCESS) {
            getFusedLocation();
        }
    }

    private void getFusedLocation() {
        // Without permission it sets the dialog flag and requests access; the answer comes back in
        // onRequestPermissionsResult.
        if (PermissionUtils.getInstance().hasLocationPermission(this)) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(this,
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // A failed task or no cached fix leaves the stored location unchanged.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            if (location != null) {
                                LatLng latLng = new LatLng(location.getLatitude(),
                                        location.getLongitude());
                                if (latLng != null) {
                                    SolveTroApplication.setLatLng(location.getLatitude(),
                                            location.getLongitude());
                                }
                            }
                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed lookup starts the fallback timer if one was built.
                    if (mTimer != null) {
                        mTimer.start();
                    }
                }
            });
        } else {
            // initView reads this flag to hold back the fallback timer.
            isPermissionDialogShown = true;
            PermissionUtils.getInstance().requestLocation(this);
        }
    }

    /**
     * Set only once location permission is held, in getFusedLocation.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;
    private boolean isPermissionDialogShown;

    private void loadingPic(){
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<LoadingResult>> resultObservable = ApiRetrofitClient.buildApi()
                .getLoadingData("common/loading", CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(resultObservable, new ApiObserver<>(true, new ApiObserver.RequestCallback<LoadingResult>() {
            @Override
            public void onSucceed(LoadingResult loadingResult) {
                // Cancelling the fallback timer leaves navigation to the page countdowns.
                if(mTimer != null){
                    mTimer.cancel();
                }

                plist = loadingResult.getLoadings();
                setLoadings();
            }

            @Override
            public void onFailed(Throwable error, int code) {
                // A timer that already exists is already running or waiting on the permission
                // result, and an earlier list means pages are already counting, so only when
                // neither is true is a fallback built and started.
                if (mTimer == null && plist == null) {
                    initTimer();
                    mTimer.start();
                }
            }
        }));
    }

    private void getPushSetting(){
        // Signed the same way as the other requests before posting.
        GetMineInfoParam param = new GetMineInfoParam();
        param.setSign(CommonUtils.getMapParams(param));

        Observable<BaseResult<PushSettingResult>> mineObservable = ApiRetrofitClient.buildApi()
                .pushSetting(CommonUtils.getPostMap(param));
        ApiRetrofitClient.doOption(mineObservable, new ApiObserver<>(true, new ApiObserver.RequestCallback<PushSettingResult>() {
            @Override
            public void onSucceed(PushSettingResult result) {
                if(result != null && result.getSetting() != null){
                    // Saves five push switch flags under these preference keys.
                    PreferenceUtil.save("switchMsgRelateMe",result.getSetting().getAtFlg());
                    PreferenceUtil.save("switchMsgCommentMe",result.getSetting().getCommentFlg());
                    PreferenceUtil.save("switchPrivateMsg",result.getSetting().getChatFlg());
                    PreferenceUtil.save("switchReceiveConcerned",result.getSetting().getAttentionPublishFlg());
                    PreferenceUtil.save("switchSystemMsg",result.getSetting().getSysFlg());
                }
            }

            @Override
            public void onFailed(Throwable error, int code) {
                // On failure it only hides the loading dialog; stored flags stay as they were.
                hideLoadingDialog();
            }
        }));
    }
}
