/*
 * Shows one home-page tab: a strip of modules in recyclerView and a paged feed in
 * recyclerViewData, backed by list. Fetching starts in loadDynamicModule, which runs only while
 * the view is bound and the tab is visible; once its request ends, successful or not, it calls
 * loadData if the feed is empty. loadData appends one page, chosen by pageIndex and the optional
 * filter, then posts HomePageLoadMoreEvent for tab 2. MainRefreshEvent for position 2 drives
 * refresh and load-more, and setFilter restarts from page 1. Each resume fetches the user's
 * attention list, and item clicks open a detail screen whose result can toggle the like state in
 * place.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetAllCityListParam;
import com.solvetro.api.param.mine.GetMineUserListParam;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.bean.home.HomePageCityBean;
import com.solvetro.bean.home.SubclassTitleImageDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageCityAdapter;
import com.solvetro.fragment.home.adapter.HomePageCityDynamicModuleAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.MyNestScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageCityFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.data)
    RecyclerView recyclerViewData;

    @BindView(R.id.scrollView)
    MyNestScrollView scrollView;

    /**
     * Feed rows shown by cityAdapter, which holds this same list object, so a change here appears
     * only after a notify call. It is created in initView, so onActivityResult, setFilter and the
     * event handler must not run before onActivityCreated.
     */
    private List<CityBean> list;
    private HomePageCityAdapter cityAdapter;

    /**
     * Null until setFilter is called; while it is null, loadData sends neither radius nor date.
     */
    private FilterBean cityFilterBean;


    /**
     * Read only when a module request succeeds and builds a new module adapter; calling setPics
     * later does not rebuild an adapter that already exists.
     */
    private List<SubclassTitleImageDetailBean> pics;

    private Unbinder unbinder;

    /**
     * This is the page number sent to the server. It is reset to 1 on view creation, on
     * refresh and on filter change, and incremented on load-more.
     */
    private int pageIndex;

    /**
     * True from onCreateView until onDestroyView; loadDynamicModule and its callbacks check it, so
     * they do nothing with views that are unbound.
     */
    private boolean isPrepared = false;
    /**
     * Set once a module request succeeds; while it is true, becoming visible again does not fetch
     * the modules a second time.
     */
    private boolean isLoad = false;
    protected boolean isVisible;

    public void setPics(List<SubclassTitleImageDetailBean> pics) {
        this.pics = pics;
    }

    /**
     * The hint can arrive before onCreateView; loadDynamicModule then returns early because
     * isPrepared is false, and onActivityCreated does the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (!isLoad) {
                loadDynamicModule();
            }
        } else {
            isVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_city, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        // Lets loadDynamicModule proceed from now on, provided the tab is also visible.
        isPrepared = true;
        pageIndex = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView, so each created view registers once and a
        // recreated view registers again.
        EventBus.getDefault().register(this);
        initView();
        // Covers the case where the tab became visible before its view existed; if the tab is not
        // visible yet, this call returns at once.
        loadDynamicModule();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a detail screen opened by a feed click.
        getMyAttentionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Resetting these flags makes a recreated view behave like a first load: with isLoad
        // false, the next visible hint fetches the modules again.
        this.isVisible = false;
        isPrepared = false;
        isLoad = false;
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every detail screen is opened with request code REQUEST_DETAILS. Only result code 1001 with an "id"
        // extra toggles the like state locally, without reloading.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001) {
            if (data != null) {
                // A missing extra gives 0, which matches a row only if its data id is 0.
                long id = data.getLongExtra("id", 0l);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getData() != null && list.get(i).getData().getId() == id) {
                        // Toggles the like. For example isLike 1 with likeNum 3 becomes 0 and 2,
                        // and isLike 0 with likeNum 5 becomes 1 and 6; the count never drops below
                        // 0.
                        if (list.get(i).getData().getIsLike() == 1) {
                            list.get(i).getData().setIsLike(0);
                            if (list.get(i).getData().getLikeNum() > 0) {
                                list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() - 1);
                            }
                        } else {
                            list.get(i).getData().setIsLike(1);
                            list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() + 1);
                        }
                        // Only the matching row is redrawn, and the loop stops at the first row
                        // with that id.
                        cityAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        // Only events for position 2 apply here, the same tab index this fragment posts in
        // HomePageLoadMoreEvent.
        if (event.getPosition() == 2) {
            if (event.isRefresh()) {
                pageIndex = 1;
                list.clear();
                cityAdapter.notifyDataSetChanged();
                // When the view is unbound or the tab is hidden, a refresh skips the module
                // request and falls through to fetch page 1 directly.
                if (isPrepared && isVisible) {
                    // The module request fetches the list when it finishes.
                    loadDynamicModule();
                    return;
                }
            } else {
                // Load-more moves to the next page before the request; a failed request in
                // loadData moves it back.
                pageIndex++;
            }
            loadData();
        }
    }

    /**
     * Stores the filter and fetches again from page 1 with the list cleared, as a refresh does.
     */
    public void setFilter(FilterBean filter) {
        this.cityFilterBean = filter;
        pageIndex = 1;
        // The list is cleared without a notify; the adapter is redrawn when loadData succeeds.
        list.clear();
        loadData();
    }

    private void initView() {
        // Nested scrolling is off here, and both layout managers below refuse vertical scrolling,
        // so the outer scrollView does all the vertical scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewData.setNestedScrollingEnabled(false);

        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewData.setLayoutManager(gridLayoutManager);

        list = new ArrayList<>();
        cityAdapter = new HomePageCityAdapter(getActivity(), list);
        recyclerViewData.setAdapter(cityAdapter);

        //条目点击监听，按类型打开详情页
        cityAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                // A row whose object is null shows a short toast instead of opening anything.
                if (list.get(position).getObject() != null) {
                    // Types 1 to 7 and 9 each open their own detail screen with the object's id
                    // and request code REQUEST_DETAILS; any other type, 8 included, does nothing.
                    switch (list.get(position).getType()) {
                        case 1://同城社交
                            Intent intentSocial = new Intent(getActivity(), LocalServiceDetailsActivity.class);
                            intentSocial.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentSocial, Constants.REQUEST_DETAILS);
                            break;
                        case 2://房屋出租
                            Intent intentHouseRent = new Intent(getActivity(), HouseRentDetailActivity.class);
                            intentHouseRent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentHouseRent, Constants.REQUEST_DETAILS);
                            break;
                        case 3://求租房屋
                            Intent intentHouseNeed = new Intent(getActivity(), HouseNeedDetailActivity.class);
                            intentHouseNeed.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentHouseNeed, Constants.REQUEST_DETAILS);
                            break;
                        case 4://车位租用
                            Intent intentParking = new Intent(getActivity(), ParkingDetailActivity.class);
                            intentParking.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentParking, Constants.REQUEST_DETAILS);
                            break;
                        case 5://同城活动
                            Intent intentActive = new Intent(getActivity(), ActivitiesDetailActivity.class);
                            intentActive.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentActive, Constants.REQUEST_DETAILS);
                            break;
                        case 6://商家服务
                            Intent intentBusiness = new Intent(getActivity(), BusinessDetailActivity.class);
                            intentBusiness.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentBusiness, Constants.REQUEST_DETAILS);
                            break;
                        case 7://同城招聘
                            Intent intentJob = new Intent(getActivity(), JobDetailActivity.class);
                            intentJob.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentJob, Constants.REQUEST_DETAILS);
                            break;
                        case 9://其他
                            Intent intentOther = new Intent(getActivity(), OtherServiceDetailsActivity.class);
                            intentOther.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(intentOther, Constants.REQUEST_DETAILS);
                            break;
                    }
                } else {
                    CommonUtils.showShortToast(getActivity(), "未查询到该数据");
                }
            }
        });

        // Any scroll change asks the parent to slide its floating view out; nothing happens if the
        // parent is of another type.
        scrollView.setOnScrollListener(new MyNestScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(Boolean scrollYStatus, NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (getParentFragment() instanceof HomePageFragment) {
                    ((HomePageFragment) getParentFragment()).floatSlideOut();
                }
            }
        });
    }

    //加载同城动态模块，完成后加载列表数据
    private void loadDynamicModule() {
        // Either flag being false means no request; for example, a hidden tab with a bound view
        // returns here until setUserVisibleHint(true) arrives.
        if (!isPrepared || !isVisible) {
            return;
        }

        // Each request opens its own dialog, and every path through both callbacks cancels it.
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        // The sign is built from the param once its other fields are set, so any field added later
        // would not be covered by it.
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHomePageCityList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<HomePageCityBean>() {
            @Override
            public void onSucceed(HomePageCityBean data) {
                // A false isPrepared means the view was destroyed while the request ran; only the
                // dialog is closed, and isLoad stays false.
                if (!isPrepared) {
                    dialog.cancel();
                    return;
                }
                isLoad = true;
                if (data != null) {
                    if (data.getModels() != null && data.getModels().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built on each success, using the pics value current at
                        // that moment.
                        HomePageCityDynamicModuleAdapter homePageCityDynamicModuleAdapter = new HomePageCityDynamicModuleAdapter(getActivity(), data.getModels(), pics);
                        recyclerView.setAdapter(homePageCityDynamicModuleAdapter);
                    } else {
                        // An empty or missing module list hides the strip, and the feed still
                        // loads below.
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                dialog.cancel();

                // The list is fetched only after the module request finishes, whether it succeeded
                // or failed, unless it already holds items.
                if (list.isEmpty()) {
                    loadData();
                }
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                if (!isPrepared) {
                    dialog.cancel();
                    return;
                }
                // On failure isLoad stays false, so the tab's next visible hint retries the module
                // request.
                recyclerView.setVisibility(View.GONE);
                dialog.cancel();

                if (list.isEmpty()) {
                    loadData();
                }

            }
        }));
    }

    private void loadData() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        GetAllCityListParam param = new GetAllCityListParam();
        // The page number is sent as a string, for example "3" when pageIndex is 3.
        param.setPage(pageIndex + "");
        if (cityFilterBean != null) {
            // Radius and date are sent only once setFilter has stored a filter.
            param.setRadius(cityFilterBean.getRadius());
            param.setDate_long(cityFilterBean.getDateLong());
        }

        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getAllCity(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
            @Override
            public void onSucceed(CityResult data) {
                if (data != null) {
                    if (data.getCitys() != null && data.getCitys().size() > 0) {
                        // Results are appended. Clearing happens only on refresh and filter change.
                        list.addAll(data.getCitys());
                    }
                    // Posted even when the page was empty; haveMore 1 gives true and any other
                    // value gives false. No event is posted when data is null.
                    EventBus.getDefault().post(new HomePageLoadMoreEvent(2, data.getHaveMore() == 1 ? true : false));
                }

                dialog.cancel();
                // Runs even when data is null, so a list cleared by a refresh or filter change is
                // redrawn as empty.
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int errCode) {
                // This undoes the load-more step. For example, pageIndex 3 failing drops back to
                // 2, so the next load-more asks for 3 again; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                dialog.cancel();
            }
        }));
    }

    //获取我的友邻
    private void getMyAttentionList() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        GetMineUserListParam getMineUserListParam = new GetMineUserListParam();
        // Only the first page of the attention list is requested.
        getMineUserListParam.setPage(1);
        getMineUserListParam.setSign(CommonUtils.getMapParams(getMineUserListParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/attentions", CommonUtils.getPostMap(getMineUserListParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MyUserListResult>() {
                    @Override
                    public void onSucceed(MyUserListResult data) {
                        if (data != null) {
                            // When the user follows nobody, every feed user is marked as not
                            // followed. A non-empty result leaves the flags as they are.
                            if (data.getUsers() == null || data.getUsers().size() <= 0) {
                                for (CityBean cityBean : list) {
                                    if (cityBean != null && cityBean.getData() != null && cityBean.getData().getUser() != null) {
                                        if (cityBean.getData().getUser().getIsAttention() != 0) {
                                            cityBean.getData().getUser().setIsAttention(0);
                                        }
                                    }
                                }
                            }
                        } else {
                            for (CityBean cityBean : list) {
                                if (cityBean != null && cityBean.getData() != null && cityBean.getData().getUser() != null) {
                                    if (cityBean.getData().getUser().getIsAttention() != 0) {
                                        cityBean.getData().getUser().setIsAttention(0);
                                    }
                                }
                            }
                        }

                        dialog.cancel();
                    }

                    @Override
                    public void onFailed(Throwable e, int errCode) {
                        // A failed request also clears every feed user's follow flag.
                        for (CityBean cityBean : list) {
                            if (cityBean != null && cityBean.getData() != null && cityBean.getData().getUser() != null) {
                                if (cityBean.getData().getUser().getIsAttention() != 0) {
                                    cityBean.getData().getUser().setIsAttention(0);
                                }
                            }
                        }

                        dialog.cancel();
                    }
                }));
    }
}
