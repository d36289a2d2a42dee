/*
 * Builds the home screen from several parts: a banner carousel, a scrolling news marquee, a grid
 * of category shortcuts, three recommendation cards, a row of nearby users and a two-column feed
 * of notes. Three network loads fill these parts. loadHomeInfo fills the banner, categories,
 * cards, store count and news; loadHomeNote pages the note feed through the page field;
 * loadNearbyFriends fills the nearby row. Pull-to-refresh and refreshData reset page to 1 and run
 * all three loads, while load-more reruns only the note load. Taps on banners, news, categories
 * and cards go through actionClick, which uses the numeric type to open a detail screen by id,
 * switch MainActivity's page, or open a browser through openLink.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.stx.xmarqueeview.XMarqueeView;
import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.home.MainActivity;
import com.solvetro.activity.home.NearbyPeopleActivity;
import com.solvetro.activity.home.adapter.HomeRecyclerAdapter;
import com.solvetro.activity.home.adapter.NearbyPeopleAdapter;
import com.solvetro.activity.home.adapter.ViewFlipperAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomeInfoParam;
import com.solvetro.api.param.home.HomeNoteParam;
import com.solvetro.api.param.mine.GetNearbyPeopleParam;
import com.solvetro.api.result.home.GetHomeInfoResult;
import com.solvetro.api.result.home.HomeNoteResult;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.bean.home.BannerBean;
import com.solvetro.bean.home.HomeClassifyBean;
import com.solvetro.bean.home.HomeRecommendBean;
import com.solvetro.bean.home.NewsBean;
import com.solvetro.fragment.home.adapter.BannerImageHolder;
import com.solvetro.fragment.home.adapter.HomeClassifyAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment{
    @BindView(R.id.layout) ConstraintLayout constraintLayout;
    @BindView(R.id.home_banner) ConvenientBanner<BannerBean> homeBanner;//首页轮播图
    @BindView(R.id.home_viewflipper) XMarqueeView xMarqueeView;//首页文字轮播
    @BindView(R.id.home_recycler) RecyclerView recyclerView;
    @BindView(R.id.home_rv_classify) RecyclerView rvClassify;//分类
    @BindView(R.id.home_rv_nearby_people) RecyclerView rvNearbyPeople;//附近的人
    @BindView(R.id.home_tv_nearby_store) TextView tvNeabyStore;//附近的商品
    @BindView(R.id.home_cl_iv_today) RoundedImageView ivToday;
    @BindView(R.id.home_cl_tv_today) TextView tvToday;//今日推荐
    @BindView(R.id.home_cl_iv_store) RoundedImageView ivStore;
    @BindView(R.id.home_cl_tv_store) TextView tvStore;//商店推荐
    @BindView(R.id.home_cl_iv_service) RoundedImageView ivService;
    @BindView(R.id.home_cl_tv_service) TextView tvService;//服务推荐

    @BindView(R.id.home_cl_today) ConstraintLayout clToday;
    @BindView(R.id.home_cl_store) ConstraintLayout clStore;
    @BindView(R.id.home_cl_service) ConstraintLayout clService;

    /**
     * Column count of the category grid. Together with HOME_CLASSIFY_ROW_COUNT it sets the item
     * count above which setClassify widens the grid: 5 × 2 = 10.
     */
    private static final int DEF_COLUMN_COUNT = 5;

    private static final int HOME_CLASSIFY_ROW_COUNT = 2;

    /**
     * Created once per view in initView; its click listener and the feed's like updates both use
     * this instance.
     */
    private HomeRecyclerAdapter mAdapter;
    private HomeClassifyAdapter mClassifyAdapter;
    private NearbyPeopleAdapter mNearbyAdapter;
    /**
     * Null until the first news list arrives, and set back to null in onDestroyView so the next
     * view builds a new adapter for its new marquee.
     */
    private ViewFlipperAdapter mFliperAdapter;

    /**
     * The three cards hold the beans from the last recommendation list that reached each index.
     * Each stays null until data arrives, and onClick ignores a tap on a card whose bean is null.
     */
    private HomeRecommendBean todayRecommend;
    private HomeRecommendBean storeRecommend;
    private HomeRecommendBean serviceRecommend;

    /**
     * Next note page to request. At 1 the feed is replaced; above 1 the results are appended.
     * loadHomeNote advances it only when the server reports more.
     */
    private int page;
    /**
     * The same instance is handed to the banner in initView. setBannerData refills it in place,
     * and the banner click listener indexes into it by position.
     */
    private List<BannerBean> bannerDataList;//首页轮播数据
    /**
     * The list the marquee adapter reads. loadHomeInfo refills it in place instead of replacing
     * it.
     */
    private List<NewsBean> newsList;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Kept if it already exists, so a recreated view reuses the fragment's earlier news list.
        if(newsList == null){
            newsList = new ArrayList<>();
        }
        page = 1;
        mRefreshLayout.setEnableRefresh(true);

        // Two columns, orientation 1 being vertical. Vertical scrolling is turned off, so the feed
        // does not take scroll gestures itself.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new HomeRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);


        // Starting grid of 5 columns. setClassify replaces this manager once the categories
        // arrive.
        rvClassify.setLayoutManager(new GridLayoutManager(getContext(), DEF_COLUMN_COUNT, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mClassifyAdapter = new HomeClassifyAdapter(getContext());
        rvClassify.setAdapter(mClassifyAdapter);

        // A horizontal row whose own horizontal scrolling is turned off.
        rvNearbyPeople.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mNearbyAdapter = new NearbyPeopleAdapter(getContext());
        rvNearbyPeople.setAdapter(mNearbyAdapter);

        // Must exist before setPages below, because the banner keeps this exact list and later
        // refills of it show up after notifyDataSetChanged.
        bannerDataList = new ArrayList<>();

        homeBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View view) {
                return new BannerImageHolder(getContext(), view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.content_home_banner;
            }
        }, bannerDataList).setPageIndicator(new int[]{R.drawable.home_indicator_normal, R.mipmap.ic_pager_indicator_white}).
                setFirstItemPos(0)
                .setClickable(true);
        // The first load of banners, categories, cards and news. The note and nearby loads start
        // later, in onActivityCreated.
        loadHomeInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started, and onStop stops it.
        xMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        xMarqueeView.stopFlipping();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout.setNestedScrollingEnabled(true);
        // Load-more stays off until loadHomeNote receives a page with haveMore equal to 1.
        mRefreshLayout.setEnableLoadMore(false);
        loadHomeNote();
        loadNearbyFriends();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code used when opening a note detail at line 288. Only result code
        // 1001 with data updates a like state. A missing "id" extra reads as 0.
        if(requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            mAdapter.updateLike(id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning is stopped only if it is running and looping is allowed. setBannerData
        // allows looping only for more than one banner.
        if(homeBanner != null && homeBanner.isTurning() && homeBanner.isCanLoop()) {
            homeBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-turning after a pause, but only when looping is allowed, so a single
        // banner stays still.
        if(homeBanner != null && !homeBanner.isTurning() && homeBanner.isCanLoop()) {
            homeBanner.startTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this makes the next loadHomeInfo build a new adapter, because the old one was
        // attached to the destroyed view's marquee.
        mFliperAdapter = null;
    }

    /**
     * 获取首页附近的用户
     */
    public void loadNearbyFriends() {
        // Nothing is requested until the application has a location.
        if(SolveTroApplication.getLatLng() == null) {
            return;
        }
        GetNearbyPeopleParam param = new GetNearbyPeopleParam();
        param.setPage(1);
        // The coordinates are read from preferences, not from getLatLng. A missing key parses as
        // 0, and a stored value that is not numeric makes parseDouble throw.
        param.setLatitude(Double.parseDouble(PreferenceUtil.getString("lat", "0")));
        param.setLongitude(Double.parseDouble(PreferenceUtil.getString("lgt", "0")));
        // The signature is computed from the fields already set, so any new parameter must be set
        // before this call.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("sss", param.toString());
        // Success replaces the nearby row with the returned users. Failure only ends the refresh
        // animation; on success the note load ends it.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/nearby", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MyUserListResult>() {
                    @Override
                    public void onSucceed(MyUserListResult result) {
                        mNearbyAdapter.updateData(result.getUsers());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        finishRefresh();
                    }
                }));
    }

    @Override
    protected void addListener() {
        super.addListener();
        // Banner taps look up the bean by position in bannerDataList and pass its content and type
        // to actionClick.
        homeBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                actionClick(bannerDataList.get(position).getRelativeContent(), bannerDataList.get(position).getType());
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current value of page, which the previous successful note load
                // already advanced.
                loadHomeNote();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts the feed over at page 1, so the next note result replaces the
                // list, and all three sections reload.
                page = 1;
                loadHomeInfo();
                loadHomeNote();
                loadNearbyFriends();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NoteBean>() {
            @Override
            public void onItemClick(NoteBean noteBean, int position) {
                Intent intent = new Intent(getContext(), NoteDetailsActivity.class);
                intent.putExtra("id", noteBean.getId());
                // Type 1 is sent when the note has an author who is not the current user. Type 0
                // is sent for the user's own notes and for notes with no author.
                if(noteBean.getUser() != null && !SolveTroApplication.isCurrentUser(noteBean.getUser().getVisittoken())) {
                    intent.putExtra("type", 1);
                }else {
                    intent.putExtra("type", 0);
                }
                // Started for a result so that onActivityResult can update the like state in the
                // feed.
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });



        mClassifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeClassifyBean>() {
            @Override
            public void onItemClick(HomeClassifyBean bean, int position) {
                // Types below 13 with no content switch MainActivity to the page numbered by the
                // type. Any other case goes to actionClick, which opens a link for types above 12
                // or a detail screen by id.
                if(bean.getType() < 13 && TextUtils.isEmpty(bean.getRelativeContent())) {
                    ((MainActivity) getActivity()).setSelectedPage(bean.getType());
                }else {
                    actionClick(bean.getRelativeContent(), bean.getType());
                }
            }
        });
    }


    /**
     * Handles the two nearby entries and the three recommendation cards. A card with empty content
     * switches MainActivity to the page given by its type; otherwise it goes through actionClick.
     */
    @OnClick({R.id.home_nearby_layout_people, R.id.home_nearby_layout_store, R.id.home_cl_today, R.id.home_cl_store, R.id.home_cl_service})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_nearby_layout_people://看看附近的人

                startActivity(new Intent(getContext(), NearbyPeopleActivity.class));
                break;
            case R.id.home_nearby_layout_store://附近的店
                ((MainActivity) getActivity()).setSelectedPage(4);
                break;
            case R.id.home_cl_today:
                // A tap before any recommendation has loaded does nothing.
                if(todayRecommend != null){
                    if(TextUtils.isEmpty(todayRecommend.getRelativeContent())){
                        ((MainActivity) getActivity()).setSelectedPage(todayRecommend.getType());
                        return;
                    }
                    actionClick(todayRecommend.getRelativeContent(), todayRecommend.getType());
                }

                break;
            case R.id.home_cl_store:
                if(storeRecommend != null){
                    if(TextUtils.isEmpty(storeRecommend.getRelativeContent())){
                        ((MainActivity) getActivity()).setSelectedPage(storeRecommend.getType());
                        return;
                    }
                    actionClick(storeRecommend.getRelativeContent(), storeRecommend.getType());
                }
                break;
            case R.id.home_cl_service:
                if(serviceRecommend != null){
                    if(TextUtils.isEmpty(serviceRecommend.getRelativeContent())){
                        ((MainActivity) getActivity()).setSelectedPage(serviceRecommend.getType());
                        return;
                    }
                    actionClick(serviceRecommend.getRelativeContent(), serviceRecommend.getType());
                }
                break;
            default:
                break;
        }
    }


    public void refreshData(){
        // When the refresh layout exists, autoRefresh runs the onRefresh listener, which performs
        // the same reset and the three loads. Without it, the same steps run here directly.
        if(mRefreshLayout != null){
            mRefreshLayout.autoRefresh();
        }else{
            page = 1;
            loadNearbyFriends();
            loadHomeNote();
            loadHomeInfo();
        }
    }

    /**
     * 加载首页信息
     *
     */
    private void loadHomeInfo() {
        // A new dialog is shown on each call and dismissed in both callbacks.
        LoadingDialog dialog = new LoadingDialog((getContext()));
        dialog.show();
        HomeInfoParam param = new HomeInfoParam();
        param.setLatitude(SolveTroApplication.getLatitude());
        param.setLongitude(SolveTroApplication.getLongitude());
        // Signed after latitude and longitude are set, as with the other requests.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHomeInfo(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<GetHomeInfoResult>() {
                    @Override
                    public void onSucceed(GetHomeInfoResult result) {
                        //更新banner
                        setBannerData(result.getBanners());
                        setClassify(result.getClassifys());

                        setRecommendData(result.getRecommend());

                        //更新附近的商品
                        tvNeabyStore.setText(String.format(getResources().getString(R.string.nearby_store_num), result.getServiceCount()));

                       // A missing or empty news list leaves the marquee showing its earlier
                       // items.
                       if(result.getNews() != null && result.getNews().size() > 0){
                           if(newsList == null){
                               newsList = new ArrayList<>();
                           }
                           newsList.clear();
                           newsList.addAll(result.getNews());
                           // The adapter is built once per view over newsList. Later loads refill that list
                           // and only notify the adapter.
                           if(mFliperAdapter == null){
                               mFliperAdapter = new ViewFlipperAdapter(getActivity(), newsList);
                               xMarqueeView.setAdapter(mFliperAdapter);
                               mFliperAdapter.setOnItemClickListener(new ViewFlipperAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(NewsBean data, int position) {
                                       // News taps use the item's content and type, just as
                                       // banners and categories do.
                                       actionClick(data.getContent(), data.getType());
                                   }
                               });
                           }else{
                               mFliperAdapter.notifyDataChanged();
                           }
                       }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.network_error);
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 首页轮播
     */
    private void setBannerData(List<BannerBean> bannerData){
        // A null or empty banner list leaves the current banners unchanged.
        if(bannerData == null || bannerData.isEmpty()){
            return;
        }
        if(bannerDataList == null){
            bannerDataList = new ArrayList<>();
        }
        bannerDataList.clear();
        bannerDataList.addAll(bannerData);
        if(homeBanner != null) {
            // Looping and auto-turning are turned on only for two or more banners. For example, a
            // single banner is shown without turning.
            homeBanner.setCanLoop(bannerData.size() > 1);
            if(homeBanner.isCanLoop()) {
                homeBanner.startTurning();
            }
            homeBanner.notifyDataSetChanged();
        }
    }

    private void setClassify(List<HomeClassifyBean> classifyData){
        if(mClassifyAdapter != null) {
            int spanCount = DEF_COLUMN_COUNT;
            // Up to 10 items keep 5 columns, which fill two rows. Above that, the grid widens so
            // the items still fit in two rows. For example, 11 items give 11 / 2 + 1 = 6 columns,
            // and 14 items give 8. classifyData must not be null, because its size is read here.
            if(classifyData.size() > (DEF_COLUMN_COUNT * HOME_CLASSIFY_ROW_COUNT)) {
                spanCount = classifyData.size() / HOME_CLASSIFY_ROW_COUNT + 1;
            }
            // The layout manager is replaced on each call because the span count may change
            // between loads.
            rvClassify.setLayoutManager(new GridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mClassifyAdapter.updateData(classifyData);
        }
    }

    private void setRecommendData(List<HomeRecommendBean> recommendData){
        // Skips all image loads and view updates once the host activity is gone or finishing.
        if(getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()){
            return;
        }
        if(recommendData == null || recommendData.isEmpty()){
            return;
        }
        //今日推荐
        todayRecommend = recommendData.get(0);
        GlideApp.with(ivToday).load(todayRecommend.getPicUrl()).imageLoading().into(ivToday);
        tvToday.setText(todayRecommend.getTitle());
        if(recommendData.size() < 2){
            return;
        }

        //商店推荐
        storeRecommend = recommendData.get(1);
        GlideApp.with(ivStore).load(storeRecommend.getPicUrl()).imageLoading().into(ivStore);
        tvStore.setText(storeRecommend.getTitle());
        if(recommendData.size() < 3){
            return;
        }

        //服务推荐
        serviceRecommend = recommendData.get(2);
        GlideApp.with(ivService).load(serviceRecommend.getPicUrl()).imageLoading().into(ivService);
        tvService.setText(serviceRecommend.getTitle());
    }

    /**
     * 获取首页发现
     *
     */
    private void loadHomeNote() {
        HomeNoteParam param = new HomeNoteParam();
        // Uses the current page before signing, so the page number is part of the signature.
        param.setPage(page);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHomeNote(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<HomeNoteResult>() {
                    @Override
                    public void onSucceed(HomeNoteResult result) {
                        finishRefresh();
                        // Page 1 replaces the feed, and later pages append to it.
                        if(page > 1){
                            mAdapter.addItems(result.getNotes());
                        }else {
                            mAdapter.updateData(result.getNotes());
                        }
                        // Only haveMore equal to 1 advances page and enables load-more; any other
                        // value disables it. For example, a first load with haveMore 1 moves page
                        // to 2, and the next load-more requests page 2.
                        if(result.getHaveMore() == 1){
                            page++;
                            if(mRefreshLayout != null){
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                        }else {
                            if(mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        finishRefresh();
                    }
                }));
    }

    /**
     * 统一处理点击事件
     *
     * @param relativeCode
     * @param type
     */
    private void actionClick(String relativeCode, int type) {
        // Types above 12 are web links, whatever the content holds.
        if(type > 12) {
            openLink(relativeCode);//处理需要调起浏览器
            return;
        }
        // Non-empty content is taken as a numeric id. If it is not numeric, parseLong throws.
        // Types 10 and 11 open the same house rent screen.
        if(!TextUtils.isEmpty(relativeCode)) {
            Intent intent = new Intent();
            switch (type) {
                case 1://圈子
                    intent.setClass(getContext(), NoteDetailsActivity.class);
                    break;
                case 2://闲置
                    intent.setClass(getContext(), MarketDetailsActivity.class);
                    break;
                case 3://问问
                    intent.setClass(getContext(), QuestionDetailsActivity.class);
                    break;
                case 4://本地
                    intent.setClass(getContext(), LocalServiceDetailsActivity.class);
                    break;
                case 5://车辆
                    intent.setClass(getContext(), CarDetailActivity.class);
                    break;
                case 6://活动
                    intent.setClass(getContext(), ActivitiesDetailActivity.class);
                    break;
                case 7://商家
                    intent.setClass(getContext(), BusinessDetailActivity.class);
                    break;
                case 8://停车
                    intent.setClass(getContext(), ParkingDetailActivity.class);
                    break;
                case 9://工作
                    intent.setClass(getContext(), JobDetailActivity.class);
                    break;
                case 10://房子租售
                    intent.setClass(getContext(), HouseRentDetailActivity.class);
                    break;
                case 11://房子租售
                    intent.setClass(getContext(), HouseRentDetailActivity.class);
                    break;
                case 12:// 代捡
                    intent.setClass(getContext(), OtherServiceDetailsActivity.class);
                    break;
                default:
                    break;
            }
            // The id is passed as a long under "id", the same key used for the note detail opened
            // from the feed.
            intent.putExtra("id", Long.parseLong(relativeCode));
            startActivity(intent);
        }else {
            ((MainActivity)getActivity()).setSelectedPage(type);
        }
    }

    /**
     * 调起浏览器
     * @param uri
     */
    private void openLink(String uri){
        Intent intent = new Intent();
        // An empty link only shows a toast.
        if(TextUtils.isEmpty(uri)){
            CommonUtils.showShortToast(SolveTroApplication.getContext(), "无法打开此项");
            return;
        }
        if(!uri.contains("https://") && !uri.contains("http://")){
            uri = "http://" + uri;
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // The intent is resolved first so that a chooser opens only if some app can handle the
        // link; otherwise a toast is shown.
        if(intent.resolveActivity(SolveTroApplication.getContext().getPackageManager()) != null){
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }else{
            CommonUtils.showShortToast(SolveTroApplication.getContext(), "未找到可以打开此项的应用");
        }
    }
}
