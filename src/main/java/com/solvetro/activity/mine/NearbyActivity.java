/*
 * Lists people near the device in a paged vertical list. When Play services, location permission,
 * a usable location or nearby results are missing, it shows a two-column grid of recommended users
 * instead. A pull-to-refresh resets the page to 1 and runs this chain: Play services check, then
 * permission check or request, then the last fused location (or the coordinates stored in the
 * application), then getNearbyPeople. Load-more calls getNearbyPeople directly, using the page
 * that the previous response advanced. mLatlng is kept once found, so later refreshes skip the
 * location lookup and query straight away.
 */
package com.solvetro.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.adapter.NearbyRecommendAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.RecommendParam;
import com.solvetro.api.param.mine.GetNearbyPeopleParam;
import com.solvetro.api.result.common.NearbyRecommendResult;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.NearbyRecommendBean;
import com.solvetro.fragment.mine.adapter.NearbyRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PermissionUtils;
import com.solvetro.utils.RecyclerDivider;

public class NearbyActivity extends BaseActivity {

    /**
     * Page sent with the next nearby request. Refresh resets it to 1, and it is incremented only
     * when a response reports more data, so each load-more asks for the page after the last one
     * received.
     */
    private int page;
    private NearbyRecyclerAdapter mNearbyAdapter;
    private NearbyRecommendAdapter mRecommendAdapter;
    /**
     * Coordinates for the nearby query. It is null until a location is found, and while null
     * getNearbyPeople shows recommendations instead. Nothing clears it, so every later refresh
     * reuses the first location found.
     */
    private LatLng mLatlng;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Filled in by NearbyActivity_ViewBinding. The code toggles rvNearby and recommendLayout
     * between nearby results and recommendations.
     */
    @BindView(R.id.mine_rv_nearby)
    RecyclerView rvNearby;
    @BindView(R.id.nearby_friends_layout)
    LinearLayout recommendLayout;
    @BindView(R.id.nearby_recycler)
    RecyclerView rvRecommend;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvNearby.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Hairline dividers between nearby rows, inset 16 on the left and right.
        rvNearby.addItemDecoration(new RecyclerDivider(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider))
                .setDividerSize(0.8f)
                .setPaddingLeft(16)
                .setPaddingRight(16));
        mNearbyAdapter = new NearbyRecyclerAdapter(this);
        rvNearby.setAdapter(mNearbyAdapter);

        // Two-column grid with its own vertical scrolling turned off, so it does not scroll
        // independently of the surrounding refresh layout.
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecommendAdapter = new NearbyRecommendAdapter(this);
        rvRecommend.setAdapter(mRecommendAdapter);
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnableNestedScroll(true);
        }
        // autoRefresh fires the onRefresh callback registered in addListener, so the first load
        // follows the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reuses the cached mLatlng and the page already advanced by the last response. If
                // no location was ever found, this falls back to recommendations.
                getNearbyPeople();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the response replace the list rather than append to it.
                page = 1;
                // Fused location needs Play services. Without them, Google's error dialog is shown
                // (request code 0) and the refresh ends with recommendations.
                int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext());
                if (playServicesStatus == ConnectionResult.SUCCESS) {
                    getFusedLocation();
                } else {
                    GoogleApiAvailability.getInstance()
                            .getErrorDialog(NearbyActivity.this, playServicesStatus, 0).show();
                    recommendLayout.setVisibility(View.VISIBLE);
                    loadRecommendPeople();
                    finishRefresh();
                }
            }
        });

        mNearbyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos) {
            }
        });

        mRecommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NearbyRecommendBean>() {
            @Override
            public void onItemClick(NearbyRecommendBean item, int pos) {
                // A recommended user's card opens that user's personal home page, keyed by its
                // visit token.
                CommonUtils.goToPersonalHomePage(NearbyActivity.this, item.getVisittoken());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 73: location permission request
        if (requestCode == 73) {
            // Granted goes on to read the location. Denied swaps the nearby list for
            // recommendations, with no further location attempt.
            boolean hasPermission = PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults);
            if (hasPermission) {
                startLoadFusedLocation();
            } else {
                loadRecommendPeople();
                recommendLayout.setVisibility(View.VISIBLE);
                rvNearby.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Permission held: read the location. Otherwise request the permission; a denial shows the
     * recommendations.
     */
    private void getFusedLocation() {
        boolean hasPermission = PermissionUtils.getInstance().hasLocationPermission(this);

        if (hasPermission) {
            startLoadFusedLocation();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The user's answer arrives in onRequestPermissionsResult.
                PermissionUtils.getInstance().requestLocation(this);
            } else {
                PermissionUtils.getInstance().requestLocation(this);
            }
        }
    }

    /**
     * Posts the signed nearby query for the current page and coordinates, then updates the list,
     * the load-more switch and which section is visible.
     */
    private void getNearbyPeople() {
        // Without coordinates there is nothing to query, so the nearby list is hidden and
        // recommendations are loaded.
        if (null == mLatlng) {
            loadRecommendPeople();
            recommendLayout.setVisibility(View.VISIBLE);
            rvNearby.setVisibility(View.GONE);
            return;
        }
        GetNearbyPeopleParam param = new GetNearbyPeopleParam();
        param.setPage(page);
        param.setLatitude(mLatlng.latitude);
        param.setLongitude(mLatlng.longitude);
        // The sign is derived from the param object, so it is set only after page and coordinates
        // are filled in.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("sss", param.toString());
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/nearby", CommonUtils.getPostMap(param)), new ApiObserver<MyUserListResult>(new ApiObserver.RequestCallback<MyUserListResult>() {
            @Override
            public void onSucceed(MyUserListResult result) {
                if (null != mNearbyAdapter) {
                    // Page 1 replaces the list and later pages append. Example: a refresh sends
                    // page 1 and replaces; haveMore is 1, so page becomes 2; the next load-more
                    // sends 2 and its users are added below.
                    if (page > 1) {
                        mNearbyAdapter.addItems(result.getUsers());
                    } else {
                        mNearbyAdapter.updateData(result.getUsers());
                    }
                }
                if (null != mRefreshLayout) {
                    // Only a haveMore of exactly 1 advances the page and keeps load-more on. Any
                    // other value turns load-more off.
                    if (result.getHaveMore() == 1) {
                        page += 1;
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
                // This checks the adapter after the update. So an empty first page, with no
                // earlier rows, switches to recommendations.
                if (mNearbyAdapter.getItemCount() <= 0) {
                    rvNearby.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    loadRecommendPeople();
                } else {
                    rvNearby.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.GONE);
                }
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // On failure only the refresh indicator stops. The list and the page stay as they
                // were.
                finishRefresh();
            }
        }));
    }

    /**
     * Requests page 1 of recommended friends and replaces the grid's contents. It never pages
     * further.
     */
    private void loadRecommendPeople() {
        RecommendParam param = new RecommendParam();
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getRecommendFriends(CommonUtils.getPostMap(param)), new ApiObserver<NearbyRecommendResult>(new ApiObserver.RequestCallback<NearbyRecommendResult>() {

            @Override
            public void onSucceed(NearbyRecommendResult result) {
                // A null result leaves the grid as it was and returns here.
                if (null == result) {
                    return;
                }

                mRecommendAdapter.updateData(result.getUsers());
                // Recommendations are the last step of several fallback paths, so the refresh
                // indicator is stopped here too.
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                finishRefresh();
            }
        }));
    }

    /**
     * Callers reach this only after hasLocationPermission passed or the request was granted.
     */
    @SuppressLint("MissingPermission")
    private void startLoadFusedLocation() {
        // Cached coordinates skip the location lookup entirely.
        if (null != mLatlng) {
            getNearbyPeople();
            return;
        }
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // getLastLocation returns the last known fix, which can be null. Listeners bound to the
        // activity are removed when it stops, so late results do not reach a stopped screen.
        fusedLocationProviderClient.getLastLocation()
                .addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        // An unsuccessful task is handled by the failure listener below, so this
                        // listener does nothing in that case.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        Location location = task.getResult();
                        if (location != null) {
                            mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                            // Stored in the application as the fallback for later lookups that
                            // return no fix.
                            SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
                            getNearbyPeople();
                        } else {
                            // fall back to the last location stored in the application
                            LatLng latLng = SolveTroApplication.getLatLng();
                            // A stored latitude or longitude of exactly 0 is treated as no stored
                            // location.
                            if (null != latLng && latLng.latitude != 0 && latLng.longitude != 0) {
                                mLatlng = latLng;
                                getNearbyPeople();
                            } else {
                                rvNearby.setVisibility(View.GONE);
                                recommendLayout.setVisibility(View.VISIBLE);
                                loadRecommendPeople();
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        finishRefresh();
                        // On failure the refresh stops and a short toast asks the user to turn GPS
                        // on and try again.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "GPS开关已关闭,请打开后再试");
                    }
                });
    }


}
