/*
 * Shows users near the device's current position as a paged list, and falls back to a two-column
 * grid of recommended users when no position can be found or the nearby list comes back empty.
 * Each pull-to-refresh resets the page to 1 and checks Google Play services. getFusedLocation then
 * requests location permission, reuses the cached coordinates, or reads the last known location,
 * and getNearbyPeople posts the page and coordinates. Load-more calls getNearbyPeople again with
 * the page left by the last success. The page counter and the cached coordinates are shared by all
 * of these callbacks.
 */
package com.solvetro.activity.home;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * 附近的人
 */
public class NearbyPeopleActivity extends BaseActivity {

  /**
   * These three views are assigned by NearbyPeopleActivity_ViewBinding and set back to null when
   * it unbinds.
   */
  @BindView(R.id.mine_rv_nearby) RecyclerView rvNearby;
  @BindView(R.id.nearby_friends_layout) LinearLayout recommendLayout;
  @BindView(R.id.nearby_recycler) RecyclerView rvRecommend;

  /**
   * Next page to request: set to 1 on refresh and increased only after a response with haveMore ==
   * 1. Example: refresh loads page 1 with haveMore 1, page becomes 2, and load-more then fetches
   * and appends page 2.
   */
  private int page;
  /**
   * Coordinates used for the nearby request; null until a location is found. Once set, later
   * refreshes skip the location lookup and reuse them.
   */
  private LatLng mLatlng;
  private NearbyRecyclerAdapter mNearbyAdapter;
  private NearbyRecommendAdapter mRecommendAdapter;
  private boolean hasPermission;
  /**
   * Created only when a lookup is needed, that is when permission is held and mLatlng is still
   * null.
   */
  private FusedLocationProviderClient fusedLocationProviderClient;

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_nearby;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mToolbar.setVisibility(View.VISIBLE);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    rvNearby.setLayoutManager(linearLayoutManager);
    rvNearby.addItemDecoration(
        new RecyclerDivider(this, LinearLayoutManager.VERTICAL).setDividerColor(
            SolveTroApplication.getColorRes(R.color.colorDivider))
            .setDividerSize(.8f)
            .setPaddingLeft(16f)
            .setPaddingRight(16f));
    mNearbyAdapter = new NearbyRecyclerAdapter(this);
    rvNearby.setAdapter(mNearbyAdapter);
    // Starts the first load; the work runs in the onRefresh callback registered in addListener.
    mRefreshLayout.autoRefresh();

    // Two columns; vertical scrolling is turned off so the grid never scrolls by itself.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    rvRecommend.setLayoutManager(gridLayoutManager);
    mRecommendAdapter = new NearbyRecommendAdapter(this);
    rvRecommend.setAdapter(mRecommendAdapter);
  }

  @Override
  protected void addListener() {
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the page value already advanced by the last successful response, so the next page
        // is appended.
        getNearbyPeople();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next successful response replace the list instead of appending
        // to it.
        page = 1;
        // The fused location provider depends on Google Play services, so location is only looked
        // up when they report SUCCESS.
        int googlePlayServiceStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SolveTroApplication.getContext());
        if (googlePlayServiceStatus == ConnectionResult.SUCCESS) {
          getFusedLocation();
        } else {
          // Show dialog to prompt the user for resolving
          Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(NearbyPeopleActivity.this,
                  googlePlayServiceStatus, 0);
          // Without Play services there is no location: the refresh spinner stops at once and the
          // recommendation grid replaces the nearby list.
          dialog.show();
          finishRefresh();
          loadRecommendPeople();
          recommendLayout.setVisibility(View.VISIBLE);
          rvNearby.setVisibility(View.GONE);
        }
      }
    });
    mNearbyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(Object o, int i) {
      }
    });
    mRecommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NearbyRecommendBean>() {
      @Override public void onItemClick(NearbyRecommendBean nearbyRecommendBean, int position) {
        // Opens the tapped user's personal page, identified by its visit token.
        CommonUtils.goToPersonalHomePage(NearbyPeopleActivity.this, nearbyRecommendBean.getVisittoken());
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 73: location permission request
    if (requestCode == 73) {
      // Granted: retry the lookup that asked for permission. Denied: show recommendations instead
      // of the nearby list.
      if (PermissionUtils.getInstance().isPermissionPermitted(permissions, grantResults)) {
        getFusedLocation();
      } else {
        recommendLayout.setVisibility(View.VISIBLE);
        rvNearby.setVisibility(View.GONE);

        loadRecommendPeople();
      }
    }
  }

  /**
   * Three outcomes: without location permission it asks for it and stops; with cached coordinates
   * it fetches nearby users at once; otherwise it reads the last known location asynchronously,
   * with callbacks bound to this activity.
   */
  private void getFusedLocation() {
    if (PermissionUtils.getInstance().hasLocationPermission(this)) {
      if (mLatlng == null) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationProviderClient.getLastLocation()
            .addOnCompleteListener(this, new OnCompleteListener<Location>() {
              @Override public void onComplete(@NonNull Task<Location> task) {
                // A failed task also reaches the failure listener below, which stops the refresh
                // and shows the message.
                if (!task.isSuccessful()) {
                  return;
                }
                // getLastLocation yields null when the device has no recent fix. A real location
                // is cached both here and app-wide before the request.
                if (task.getResult() != null) {
                  Location location = task.getResult();
                  mLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                  SolveTroApplication.setLatLng(location.getLatitude(), location.getLongitude());
                  getNearbyPeople();
                } else {
                  // Falls back to coordinates stored app-wide earlier. A zero latitude or
                  // longitude counts as unset, so (0, 120.5) is rejected.
                  LatLng tempLatLng = SolveTroApplication.getLatLng();
                  if (tempLatLng != null && tempLatLng.latitude != 0 && tempLatLng.longitude != 0) {
                    mLatlng = tempLatLng;
                    getNearbyPeople();
                  } else {
                    // No coordinates anywhere: show recommendations, whose callback ends the
                    // refresh.
                    recommendLayout.setVisibility(View.VISIBLE);
                    rvNearby.setVisibility(View.GONE);
                    loadRecommendPeople();
                  }
                }
              }
            }).addOnFailureListener(this, new OnFailureListener() {
          @Override public void onFailure(@NonNull Exception e) {
            finishRefresh();
            // The toast asks the user to turn GPS on and try again.
            CommonUtils.showShortToast(NearbyPeopleActivity.this, "GPS开关已关闭,请打开后再试");
          }
        });
      } else {
        getNearbyPeople();
      }
    } else {
      // The result arrives in onRequestPermissionsResult, which either resumes the lookup or falls
      // back to recommendations.
      PermissionUtils.getInstance().requestLocation(this);
    }
  }

  /**
   * Posts the current page and coordinates to user/nearby, then updates the list, the page
   * counter, load-more, and which panel is visible. With no coordinates it only shows the
   * recommendation panel and stops the refresh, without requesting recommendations.
   */
  private void getNearbyPeople() {
    if (mLatlng == null) {
      recommendLayout.setVisibility(View.VISIBLE);
      rvNearby.setVisibility(View.GONE);
      finishRefresh();
      return;
    }

    recommendLayout.setVisibility(View.GONE);

    GetNearbyPeopleParam param = new GetNearbyPeopleParam();
    param.setPage(page);
    param.setLatitude(mLatlng.latitude);
    param.setLongitude(mLatlng.longitude);
    // The sign is built from the param last, after page and coordinates are set.
    param.setSign(CommonUtils.getMapParams(param));

    ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/nearby", CommonUtils.getPostMap(param)),
        new ApiObserver<>(new ApiObserver.RequestCallback<MyUserListResult>() {
      @Override
      public void onSucceed(MyUserListResult myList) {
        // Page 1 replaces the adapter data; later pages append to it.
        if (page > 1) {
          mNearbyAdapter.addItems(myList.getUsers());
        } else {
          mNearbyAdapter.updateData(myList.getUsers());
        }
        // Any value other than 1 disables load-more and leaves the page as is.
        if (myList.getHaveMore() == 1) {
          ++page;
          if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(true);
          }
        } else {
          if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
          }
        }
        // The count covers all loaded pages, so recommendations show only when nothing at all was
        // returned.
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
      public void onFailed(Throwable e, int errorType) {
        // The page is not advanced on failure, so the next load-more retries the same page.
        finishRefresh();
      }
    }));
  }

  /**
   * Fetches the first page of recommended users and replaces the grid's data. It does not hide the
   * nearby list itself; callers do that.
   */
  private void loadRecommendPeople() {
    RecommendParam param;
    param = new RecommendParam();
    param.setPage(1);
    param.setSign(CommonUtils.getMapParams(param));
    ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getRecommendFriends(CommonUtils.getPostMap(param)),
        new ApiObserver<>(new ApiObserver.RequestCallback<NearbyRecommendResult>() {
      @Override
      public void onSucceed(NearbyRecommendResult result) {
        if (result == null) return;
        mRecommendAdapter.updateData(result.getUsers());
        recommendLayout.setVisibility(View.VISIBLE);
        finishRefresh();
      }

      @Override
      public void onFailed(Throwable e, int errorType) {
        finishRefresh();
      }
    }));
  }
}
