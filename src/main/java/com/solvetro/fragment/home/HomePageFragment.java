/*
 * Builds the home screen: a picture carousel, a category grid, topic chips and a pager of five
 * feed pages, with a pull-to-refresh wrapper and a sliding time and distance filter panel. Startup
 * is chained: onViewCreated wires views and listeners, and then requests the category header
 * pictures. Whether that succeeds or fails, the pager is built and the carousel, category and
 * topic data are requested. The child pages are driven by EventBus: this fragment posts
 * MainRefreshEvent for refreshes, sub-type picks and paging, and each page posts
 * HomePageLoadMoreEvent back to switch load-more on or off. Filter state lives in one FilterBean
 * per filterable page and is pushed into the current page when a seek bar is released.
 */
package com.solvetro.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.common.CityCollageSelectionActivity;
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
import com.solvetro.activity.home.SearchActivity;
import com.solvetro.activity.home.TopicListActivity;
import com.solvetro.activity.home.adapter.HomePageSubjectReferenceAdapter;
import com.solvetro.activity.home.adapter.HomePageTypeAdapter;
import com.solvetro.activity.home.subclass.MarketActivity;
import com.solvetro.activity.home.subclass.MotorbikeActivity;
import com.solvetro.activity.home.subclass.NoteActivity;
import com.solvetro.activity.home.subclass.OtherServiceActivity;
import com.solvetro.activity.home.subclass.PublicActivity;
import com.solvetro.activity.home.subclass.QAActivity;
import com.solvetro.activity.home.subclass.RentalActivity;
import com.solvetro.activity.home.subclass.UsedCarActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.mine.MineInfoActivity;
import com.solvetro.activity.publish.adapter.FragmentManagerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.NoteTagsParam;
import com.solvetro.api.param.home.HomeInfoParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.api.result.home.GetHomeInfoResult;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.NoteTagsBean;
import com.solvetro.bean.NoteTagsDetailBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.home.BannerBean;
import com.solvetro.bean.home.SubclassTitleImageBean;
import com.solvetro.bean.home.SubclassTitleImageDetailBean;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.HomePageRefreshEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageMarketSubtypeAdapter;
import com.solvetro.fragment.home.adapter.HomePageNoteSubtypeAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host fragment for the five feed pages, whose indices are the FRAGMENT_ constants below. It keeps
 * each page's load-more flag and filter beans, and it owns the sub-type chip list shown above the
 * market and note pages.
 */
public class HomePageFragment extends Fragment {
    /**
     * Request code for the city picker. onActivityResult only acts on this code when the result is
     * RESULT_OK.
     */
    private final static int REQUEST_CITY_CHANGE = 55;

    /**
     * Pager positions. They must match the order in which loadFragment adds the pages, because
     * every switch in this class maps a position to a page by these values.
     */
    private final static int FRAGMENT_ATTENTION = 0;
    private final static int FRAGMENT_MARKET = 1;
    private final static int FRAGMENT_CITY = 2;
    private final static int FRAGMENT_NOTE = 3;
    private final static int FRAGMENT_QUESTION = 4;

    /**
     * Number of equal steps on each seek bar. Distance has 9 steps, so it has 10 stops and reads
     * mDistanceArr[0..9]. Time has 4 steps, so it has 5 stops, which give dateLong values 1 to 5.
     */
    private final static int DISTANCE_SECTION_COUNT = 9;
    private final static int TIME_SECTION_COUNT = 4;
    /**
     * Static, so every instance shares it. It is set in onViewCreated before initViews, and
     * initViews uses it both to build the slide animators and to park the filter panel off screen.
     */
    private static float screenWith;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.type)
    RecyclerView recyclerViewType;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.filter)
    RecyclerView recyclerViewFilter;
    @BindView(R.id.avatar)
    ImageView ivAvatar;
    @BindView(R.id.address)
    TextView tvAddress;
    @BindView(R.id.title)
    LinearLayout llTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.main_appbar_layout)
    AppBarLayout appBar;
    @BindView(R.id.discovery_iv_floating)
    ImageView ivFloating;
    @BindView(R.id.floating_tab)
    ConstraintLayout floatingTab;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.ll_subject_reference)
    LinearLayout llTextSubjectReference;
    @BindView(R.id.subject_reference)
    RecyclerView recyclerViewSubjectReference;
    @BindView(R.id.qa)
    LinearLayout llQA;
    @BindView(R.id.qa_auslese)
    TextView tvQaAuslese;
    @BindView(R.id.qa_newest)
    TextView tvQaNewest;
    @BindView(R.id.qa_to_answer)
    TextView tvQaToAnswer;

    /**
     * Created only in loadFragment, after the header picture request has finished.
     * notifyFilterChange dereferences it, so it is null until then.
     */
    private FragmentManagerAdapter adapter;

    private Unbinder unbinder;
    /**
     * Header pictures per category type, filled by loadSubclassTitleImage. The city page, the
     * category grid and the carousel click handler all receive this same list instance.
     */
    private List<SubclassTitleImageDetailBean> pics;
    /**
     * Animators that move floatingTab between translationX screenWith (hidden to the right) and 0
     * (fully shown). A translationX of exactly 0 is the test used everywhere for "panel open".
     */
    private ObjectAnimator slideIn, slideOut;
    private HomePageMarketSubtypeAdapter marketFilterAdapter;
    private HomePageNoteSubtypeAdapter noteFilterAdapter;
    /**
     * Backing lists for the two chip adapters. They are created once and then mutated in place,
     * because each adapter was constructed with this list and is refreshed with
     * notifyDataSetChanged.
     */
    private List<ClassifyBean> marketFilterList;
    private List<NoteTagsDetailBean> noteFilterList;
    /**
     * Currently chosen market sub-type and note tag. They are sent in MainRefreshEvent and
     * compared by name to ignore taps on the chip that is already selected.
     */
    private int marketSubType;
    private String marketSubTypeName;
    private String noteSubTypeName;
    private FilterBean marketFilterBean;
    private FilterBean cityFilterBean;
    private FilterBean noteFilterBean;
    private FilterBean questionFilterBean;
    /**
     * Per-page load-more flags, indexed by the FRAGMENT_ constants from One to Five. They are set
     * by HomePageLoadMoreEvent and reapplied to refreshLayout when a page is selected.
     */
    private boolean canLoadMoreFragmentOne;
    private boolean canLoadMoreFragmentTwo;
    private boolean canLoadMoreFragmentThree;
    private boolean canLoadMoreFragmentFour;
    private boolean canLoadMoreFragmentFive;
    /**
     * Seek-bar units per step, computed in initViews from the bars' max values. A progress value
     * is divided into steps by these ratios.
     */
    private float timeRatio;
    private float distanceRatio;
    /**
     * Distance values from resources. Step i of sbNearby maps to mDistanceArr[i], so the array
     * needs at least DISTANCE_SECTION_COUNT + 1 entries.
     */
    private int[] mDistanceArr;
    /**
     * Page that was selected before the current onPageSelected call, or -1 before the first
     * selection. onPageSelected reads it to decide whether cached chip lists can be reused.
     */
    private int viewPagerSelectedPosition;
    /**
     * Question-page sort button, 1 to 3 matching the three qa buttons. -1 means no button has been
     * chosen yet, which forces a reset to 1 on entering the question page.
     */
    private int qaType;

    /**
     * One ButterKnife click handler for all nine views. It dispatches on the view id.
     */
    @OnClick({R.id.avatar, R.id.address, R.id.discovery_iv_floating, R.id.search, R.id.iv_close,
            R.id.subject_reference_more, R.id.qa_auslese, R.id.qa_newest, R.id.qa_to_answer})
    void click(View view) {
        switch (view.getId()) {
            case R.id.discovery_iv_floating:
                slideIn.start();
                break;
            case R.id.iv_close:
                slideOut.start();
                break;
            case R.id.avatar:
                // An empty visit token is treated as logged out, so the avatar opens the login
                // screen. Otherwise it opens the profile screen.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MineInfoActivity.class));
                }
                break;
            case R.id.address:
                // Opened for a result. The chosen city comes back through onActivityResult under
                // REQUEST_CITY_CHANGE.
                Intent intent = new Intent(getActivity(), CityCollageSelectionActivity.class);
                intent.putExtra("data", 1);
                intent.putExtra("data_type", 13);
                startActivityForResult(intent, REQUEST_CITY_CHANGE);
                break;
            case R.id.search:
                intent = new Intent(getActivity(), SearchActivity.class);
                String address = tvAddress.getText().toString().trim();
                // The address is passed to search only when it is a real city. When the label
                // reads the "all" string, the extra is left off.
                if (!getResources().getString(R.string.all).equals(address)) {
                    intent.putExtra("extra", address);
                }
                Objects.requireNonNull(getActivity()).startActivity(intent);
                break;
            case R.id.subject_reference_more:
                getActivity().startActivity(new Intent().setClass(Objects.requireNonNull(getActivity()), TopicListActivity.class));
                break;
            case R.id.qa_auslese:
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_normal_bg);
                // Each qa button updates all three backgrounds. It posts a refresh only when the
                // sort actually changes, so tapping the active button twice does not reload the
                // page.
                if (qaType != 1) {
                    qaType = 1;
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), qaType));
                }
                break;
            case R.id.qa_newest:
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_normal_bg);
                if (qaType != 2) {
                    qaType = 2;
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), qaType));
                }
                break;
            case R.id.qa_to_answer:
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_selected_bg);
                if (qaType != 3) {
                    qaType = 3;
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), qaType));
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the fields here. Every @BindView field is null until this returns, and
        // unbind in onDestroyView releases them.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The city chosen last time (saved in onActivityResult), else the "all" label.
        tvAddress.setText(PreferenceUtil.getString("h_city", getResources().getString(R.string.all)));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auto load-more is off. Paging happens only through the explicit onLoadMore callback, and
        // the content is not touchable while either action runs.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        // Every page starts able to load more. HomePageLoadMoreEvent later turns a page off when
        // it has nothing further to load.
        canLoadMoreFragmentOne = canLoadMoreFragmentTwo = canLoadMoreFragmentThree = canLoadMoreFragmentFour = canLoadMoreFragmentFive = true;
        // The -1 sentinels mean that no page has been selected and no qa sort has been chosen.
        // onPageSelected branches on both.
        viewPagerSelectedPosition = -1;
        qaType = -1;
        pics = new ArrayList<>();
        marketFilterList = new ArrayList<>();
        noteFilterList = new ArrayList<>();
        marketFilterAdapter = new HomePageMarketSubtypeAdapter(marketFilterList);
        noteFilterAdapter = new HomePageNoteSubtypeAdapter(noteFilterList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerViewFilter.setLayoutManager(linearLayoutManager);
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        // Must be set before initViews, which builds the animators and positions the panel from
        // this width.
        screenWith = dm2.widthPixels;
        // Order matters: initViews creates the animators and filter beans, and the listeners added
        // next use them. The network chain started last builds the pager.
        initViews();
        addListener();
        loadSubclassTitleImage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView. Each view lifecycle therefore has
        // exactly one registration, which @Subscribe methods need in order to receive events.
        EventBus.getDefault().register(this);
        // Pushes the title row down by the status bar height. getStatusBarHeight returns 0 when
        // the system dimension cannot be found.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        llTitle.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar reflects the current user object. When there is no
        // user, the avatar already shown is left alone.
        if (SolveTroApplication.getUser_2() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(getActivity(), SolveTroApplication.getUser_2().getPortrait(), R.mipmap.icon_default_avatar, ivAvatar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding the views, so a late event cannot reach handlers that touch
        // unbound views.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择城市
        if (requestCode == REQUEST_CITY_CHANGE && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without data is ignored. An empty or missing city string falls back to
            // the "all" label, and that label is saved as well.
            if (data == null) return;
            String address = data.getStringExtra("extra");
            if (TextUtils.isEmpty(address)) {
                address = getResources().getString(R.string.all);
            }
            tvAddress.setText(address);
            PreferenceUtil.save("h_city", address);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canLoadMoreEvent(HomePageLoadMoreEvent event) {
        // A child page reports whether it can page further. The flag is stored for that page, and
        // refreshLayout follows the latest event whichever page sent it. onPageSelected reapplies
        // the stored flag of the page that is shown.
        switch (event.getPosition()) {
            case FRAGMENT_ATTENTION:
                canLoadMoreFragmentOne = event.isCanLoadMore();
                refreshLayout.setEnableLoadMore(canLoadMoreFragmentOne);
                break;
            case FRAGMENT_MARKET:
                canLoadMoreFragmentTwo = event.isCanLoadMore();
                refreshLayout.setEnableLoadMore(canLoadMoreFragmentTwo);
                break;
            case FRAGMENT_CITY:
                canLoadMoreFragmentThree = event.isCanLoadMore();
                refreshLayout.setEnableLoadMore(canLoadMoreFragmentThree);
                break;
            case FRAGMENT_NOTE:
                canLoadMoreFragmentFour = event.isCanLoadMore();
                refreshLayout.setEnableLoadMore(canLoadMoreFragmentFour);
                break;
            case FRAGMENT_QUESTION:
                canLoadMoreFragmentFive = event.isCanLoadMore();
                refreshLayout.setEnableLoadMore(canLoadMoreFragmentFive);
                break;
        }
    }

    /**
     * Builds the pager once the header picture request has returned. It starts both chip lists
     * loading and then selects the market page after layout.
     */
    private void loadFragment() {
        adapter = new FragmentManagerAdapter(getChildFragmentManager());
        // The add order defines the pager positions and must match the FRAGMENT_ constants:
        // attention 0, market 1, city 2, note 3, questions 4.
        adapter.addFragment(new HomePageAttentionFragment(), "关注");
        adapter.addFragment(new HomePageMarketFragment(), "闲置");
        HomePageCityFragment cityFragment = new HomePageCityFragment();
        cityFragment.setPics(pics);
        adapter.addFragment(cityFragment, "同城");
        adapter.addFragment(new HomePageNoteFragment(), "笔记");
        adapter.addFragment(new HomePageQAFragment(), "问答");
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps all five pages alive, so pages keep their state and can receive
        // MainRefreshEvent while off screen.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // Both chip lists load up front. Their callbacks attach an adapter only if the matching
        // page is already selected, and otherwise they just fill the list for later.
        loadMarketClassify();
        loadNoteClassify();
        // Posted, so the tabs have been laid out. setCurrentItem(1) fires onPageSelected, and
        // setIndicator needs tab views that exist.
        tabLayout.post(() -> {
            viewPager.setCurrentItem(1);
            setIndicator(tabLayout, 20, 20);
        });
    }

    /**
     * Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when the
     * dimension is not found, and the method then returns 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initViews() {
        // 设置轮播的时间间隔
        banner.setDelayTime(3000);
        // 设置指示器的位置
        banner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);

        // Default grid of 4 columns. loadBannerAndType replaces it once the category count is
        // known.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerViewType.setLayoutManager(manager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerViewSubjectReference.setLayoutManager(linearLayoutManager);
        // Creates the four page filter beans if they are missing. This must happen before the
        // listeners and resetFloatingTabData read them.
        initFilterBean();
        // Needs screenWith to be set already, because both animators are built from that value.
        initFloatingTabAnimator();
        marketFilterBean = new FilterBean();
        // Starts the filter panel off screen to the right, which matches the start value of
        // slideIn.
        floatingTab.setTranslationX(screenWith);
        // The time division is between ints, so timeRatio is truncated before it becomes a float. A
        // max of 100 gives timeRatio 25 and distanceRatio 11.1. The seek bars must already
        // carry their max from the layout at this point.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        // Distance values indexed by seek bar step. getRadiusIndex turns a stored radius back into
        // its step index.
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);
    }

    /**
     * Closes the filter panel only when it is fully open, so calling it while the panel is closed
     * starts no animation.
     */
    public void floatSlideOut(){
        if (floatingTab.getTranslationX() == 0) {
            slideOut.start();
        }
    }

    /**
     * Last app bar offset that counted as a real scroll. It is updated only on jumps over 30 px,
     * so small steps add up until they cross that threshold.
     */
    private int oldOffset = 0;

    private void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loading indicator is closed at once. The page itself does the fetch when it
                // receives the MainRefreshEvent with the refresh flag false.
                refreshLayout.finishLoadMore();
                EventBus.getDefault().post(new MainRefreshEvent(false, viewPager.getCurrentItem()));
                // Re-arms the current page's flag. The page's next HomePageLoadMoreEvent switches
                // it off again if nothing more is left.
                switch (viewPager.getCurrentItem()) {
                    case FRAGMENT_ATTENTION:
                        canLoadMoreFragmentOne = true;
                        break;
                    case FRAGMENT_MARKET:
                        canLoadMoreFragmentTwo = true;
                        break;
                    case FRAGMENT_CITY:
                        canLoadMoreFragmentThree = true;
                        break;
                    case FRAGMENT_NOTE:
                        canLoadMoreFragmentFour = true;
                        break;
                    case FRAGMENT_QUESTION:
                        canLoadMoreFragmentFive = true;
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Like load-more, the spinner is closed straight away. The market and note pages
                // reload their chip list first, and that load posts the page refresh itself.
                refreshLayout.finishRefresh();
                if (viewPagerSelectedPosition == FRAGMENT_MARKET) {
                    loadMarketClassify();
                } else if (viewPagerSelectedPosition == FRAGMENT_NOTE) {
                    loadNoteClassify();
                } else if (viewPagerSelectedPosition == FRAGMENT_QUESTION) {
                    // The question page is refreshed with its current sort, so a pull keeps the
                    // chosen qa button.
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), qaType));
                } else {
                    // 此处需要无条件刷新
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem()));
                }

            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar's vertical offset and is 0 or negative. The event is true only
                // when the bar is fully collapsed, for example height 600 and offset -600.
                EventBus.getDefault().post(new HomePageRefreshEvent(-i == appBarLayout.getHeight()));
                Log.e("onScroll", "" + Math.abs(i - oldOffset));
                // Example: with oldOffset 0, an offset of -45 gives 45, which is over 30, so
                // oldOffset becomes -45 and an open panel slides out. A further move to -60 gives
                // only 15 and is ignored.
                if (Math.abs(i - oldOffset) > 30) { // 滚动的距离过小不处理，过大在处理
                    oldOffset = i; // 滚动距离足够大时赋值给oldOffset
                    if (floatingTab.getTranslationX() == 0) {
                        slideOut.start();
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Chip handling depends on the page being entered and the page it came from. The
                // filter RecyclerView is shared by market and note, and the qa buttons are shown
                // only for questions.
                if (position == FRAGMENT_MARKET) {
                    // The cached market classes are shown again only when arriving from the attention
                    // or city page with a non-empty list. Otherwise they are fetched again, and
                    // loadMarketClassify posts the page refresh itself.
                    if ((viewPagerSelectedPosition == FRAGMENT_ATTENTION || viewPagerSelectedPosition == FRAGMENT_CITY)
                            && marketFilterList.size() != 0) {
                        recyclerViewFilter.setAdapter(marketFilterAdapter);
                    } else {
                        loadMarketClassify();
                    }
                    llQA.setVisibility(View.GONE);
                    recyclerViewFilter.setVisibility(View.VISIBLE);
                } else if (position == FRAGMENT_NOTE) {
                    // Same rule as the market branch, but for the note page's neighbours, the city
                    // and question pages.
                    if ((viewPagerSelectedPosition == FRAGMENT_CITY || viewPagerSelectedPosition == FRAGMENT_QUESTION)
                            && noteFilterList.size() != 0) {
                        recyclerViewFilter.setAdapter(noteFilterAdapter);
                    } else {
                        loadNoteClassify();
                    }
                    llQA.setVisibility(View.GONE);
                    recyclerViewFilter.setVisibility(View.VISIBLE);
                } else if (position == FRAGMENT_QUESTION) {
                    // The qa sort is reset to 1 and the page reloaded whenever the question page
                    // is entered from any page except note, or when no sort has been chosen yet.
                    // Coming back from note keeps the last chosen sort.
                    if (viewPagerSelectedPosition != FRAGMENT_NOTE || qaType == -1) {
                        qaType = 1;
                        tvQaAuslese.setBackgroundResource(R.drawable.sub_option_selected_bg);
                        tvQaNewest.setBackgroundResource(R.drawable.sub_option_normal_bg);
                        tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_normal_bg);
                        EventBus.getDefault().post(new MainRefreshEvent(true, FRAGMENT_QUESTION, qaType));
                    }
                    llQA.setVisibility(View.VISIBLE);
                    recyclerViewFilter.setVisibility(View.GONE);
                } else {
                    llQA.setVisibility(View.GONE);
                    recyclerViewFilter.setVisibility(View.GONE);
                }

                // Recorded only after the branches above, which need the previous page.
                viewPagerSelectedPosition = position;

                // The attention page has no filter panel. Every other page loads its own saved
                // filter into the seek bars through resetFloatingTabData.
                if (position == FRAGMENT_ATTENTION) {
                    ivFloating.setVisibility(View.GONE);
                } else {
                    resetFloatingTabData();
                    ivFloating.setVisibility(View.VISIBLE);
                }

                // Applies the selected page's stored load-more flag, because HomePageLoadMoreEvent
                // may have last set refreshLayout for a different page.
                switch (position) {
                    case FRAGMENT_ATTENTION:
                        refreshLayout.setEnableLoadMore(canLoadMoreFragmentOne);
                        break;
                    case FRAGMENT_MARKET:
                        refreshLayout.setEnableLoadMore(canLoadMoreFragmentTwo);
                        break;
                    case FRAGMENT_CITY:
                        refreshLayout.setEnableLoadMore(canLoadMoreFragmentThree);
                        break;
                    case FRAGMENT_NOTE:
                        refreshLayout.setEnableLoadMore(canLoadMoreFragmentFour);
                        break;
                    case FRAGMENT_QUESTION:
                        refreshLayout.setEnableLoadMore(canLoadMoreFragmentFive);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any start or end of a swipe closes an open filter panel.
                if (floatingTab.getTranslationX() == 0) {
                    slideOut.start();
                }
            }
        });

        marketFilterAdapter.setOnClickListener(new HomePageMarketSubtypeAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // A tap on the chip that is already selected, matched by name, does nothing.
                // Otherwise the selection moves and the market page reloads with the new sub-type.
                if (!marketSubTypeName.equals(marketFilterList.get(position).getName())) {
                    // At most one chip is marked selected, so the loop stops at the first one
                    // found.
                    for (ClassifyBean classifyBean : marketFilterList) {
                        if (classifyBean.isSelected()) {
                            classifyBean.setSelected(false);
                            break;
                        }
                    }
                    marketFilterList.get(position).setSelected(true);
                    marketFilterAdapter.notifyDataSetChanged();
                    marketSubType = marketFilterList.get(position).getType();
                    marketSubTypeName = marketFilterList.get(position).getName();
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), marketSubType, marketSubTypeName));
                }
            }
        });

        noteFilterAdapter.setOnClickListener(new HomePageNoteSubtypeAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Same single-selection rule as the market chips. Note tags carry only a name, so
                // only the name is sent.
                if (!noteSubTypeName.equals(noteFilterList.get(position).getName())) {
                    for (NoteTagsDetailBean tagsBean : noteFilterList) {
                        if (tagsBean.isSelected()) {
                            tagsBean.setSelected(false);
                            break;
                        }
                    }
                    noteFilterList.get(position).setSelected(true);
                    noteFilterAdapter.notifyDataSetChanged();
                    noteSubTypeName = noteFilterList.get(position).getName();
                    EventBus.getDefault().post(new MainRefreshEvent(true, viewPager.getCurrentItem(), noteSubTypeName));
                }
            }
        });

        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last step computed while dragging. It keeps its value between drags and is 0 until
            // the first progress change.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Finds the first step i whose band is above progress and stores i + 1. With max
                // 100, timeRatio is 25, so progress 30 fails the 12.5 threshold and passes 37.5,
                // giving dateLong 2. Progress 100 reaches i 4 and gives 5.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < ((timeRatio * i) + (timeRatio / 2))) {
                        dateLong = i + 1;
                        break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the step is stored in the current page's filter bean, the thumb
                // snaps to the step start and the page gets the new filter. For dateLong 2 the
                // thumb goes to 25.
                setDayLong(String.valueOf(dateLong));
                // (dateLong - 1) undoes the +1 added in onProgressChanged, so steps 1 to 5 map
                // back to 0, 25, 50, 75 and 100.
                int progress = Math.round((dateLong - 1) * timeRatio);
                sbDate.setProgress(progress);
                notifyFilterChange();
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Distance value of the step reached while dragging, taken straight from mDistanceArr
            // and not an index.
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Stores mDistanceArr[i] at each step and stops at the first band above progress.
                // With max 100, distanceRatio is about 11.11, so progress 30 stops at i 3
                // (threshold 38.9) and keeps mDistanceArr[3].
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];
                    if (progress < ((distanceRatio * i) + (distanceRatio / 2))) {
                        break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the distance is saved and converted back to its step index. With an
                // index of 3 and max 100, the thumb snaps to round(3 × 11.11), which is 33.
                setDistance(String.valueOf(distance));
                int progress = Math.round(getRadiusIndex(distance) * distanceRatio);
                sbNearby.setProgress(progress);
                notifyFilterChange();
            }
        });
    }

    /**
     * 加载子类型标题图片
     */
    private void loadSubclassTitleImage() {
        // A loading dialog covers this request and is cancelled in both callbacks.
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        BaseParam param = new BaseParam();
        String sign = CommonUtils.getMapParams(param);
        param.setSign(sign);
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getSubclassPic(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<SubclassTitleImageBean>() {
                    @Override
                    public void onSucceed(SubclassTitleImageBean bean) {
                        dialog.cancel();
                        // The old pictures are replaced only when the response has some. An empty
                        // or null response keeps whatever pics held before.
                        if (bean != null) {
                            if (bean.getPics() != null && bean.getPics().size() > 0) {
                                pics.clear();
                                pics.addAll(bean.getPics());
                            }
                        }
                        // The pager and home info are built on success and on failure alike, so
                        // the screen never waits on these pictures. The order puts pics in place
                        // before the city page and the grid receive the list.
                        loadFragment();
                        loadBannerAndType();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Failure takes the same path as success, only without new pictures.
                        dialog.cancel();
                        loadFragment();
                        loadBannerAndType();
                    }
                }));
    }

    /**
     * 加载轮播图、分类和话题推荐
     */
    private void loadBannerAndType() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        HomeInfoParam param = new HomeInfoParam();
        // The home info request is sent with the app's current location.
        param.setLatitude(SolveTroApplication.getLatitude());
        param.setLongitude(SolveTroApplication.getLongitude());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHomeInfo(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<GetHomeInfoResult>() {
                    @Override
                    public void onSucceed(GetHomeInfoResult result) {
                        if (result != null) {
                            if (result.getBanners() != null && result.getBanners().size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                                // Each carousel item is a BannerBean, and the loader draws its
                                // picture URL. A null item leaves the ImageView untouched.
                                banner.setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        BannerBean bean = (BannerBean) path;
                                        if (bean != null) {
                                            GlideUtil.loadImage(getActivity(), bean.getPicUrl(), imageView);
                                        }
                                    }
                                });
                                // The click listener below captures this response, so a click
                                // position indexes result.getBanners() from the same response that
                                // set the images.
                                banner.setImages(result.getBanners());
                                //设置点击事件，按轮播类型跳转到对应列表或详情
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The banner type selects the target screen. When
                                        // relativeContent is empty, a category list page opens
                                        // with the matching header picture. When it is set,
                                        // relativeContent is parsed as a long id and opens a
                                        // detail page. A type with no case leaves intent null, and
                                        // nothing starts.
                                        Intent intent = null;
                                        switch (result.getBanners().get(position).getType()) {
                                            case 1:
                                                intent = new Intent();
                                                // The "image" extra is the first entry of pics with
                                                // the looked-up type. When pics is empty the extra
                                                // is left out.
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), NoteActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 1) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), NoteDetailsActivity.class);
                                                    // Long.parseLong needs relativeContent to be a
                                                    // decimal number. Any other text throws
                                                    // NumberFormatException.
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 2:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), MarketActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 2) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), MarketDetailsActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 3:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), QAActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 3) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 4:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), PublicActivity.class);
                                                    // Types 4, 6, 7 and 9 share PublicActivity, and
                                                    // types 8, 10 and 11 share RentalActivity. The
                                                    // "type" extra tells those screens which category to
                                                    // show.
                                                    intent.putExtra("type", 4);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 4) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), LocalServiceDetailsActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 5:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), UsedCarActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 5) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), CarDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 6:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), PublicActivity.class);
                                                    intent.putExtra("type", 6);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 6) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 7:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), PublicActivity.class);
                                                    intent.putExtra("type", 7);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 7) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), BusinessDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 8:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), RentalActivity.class);
                                                    intent.putExtra("type", 8);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 8) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), ParkingDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 9:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), PublicActivity.class);
                                                    intent.putExtra("type", 9);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 9) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), JobDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 10:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), RentalActivity.class);
                                                    intent.putExtra("type", 10);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 10) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), HouseRentDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 11:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), RentalActivity.class);
                                                    intent.putExtra("type", 11);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 11) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), HouseNeedDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            case 12:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), OtherServiceActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 12) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), OtherServiceDetailsActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                            // Type 13 always opens the web screen and passes
                                            // relativeContent as the URL, with no empty check.
                                            case 13:
                                                intent = new Intent();
                                                intent.setClass(Objects.requireNonNull(getActivity()), WebActivity.class);
                                                intent.putExtra("url", result.getBanners().get(position).getRelativeContent());
                                                break;
                                            case 14:
                                                intent = new Intent();
                                                if (TextUtils.isEmpty(result.getBanners().get(position).getRelativeContent())) {
                                                    intent.setClass(Objects.requireNonNull(getActivity()), MotorbikeActivity.class);
                                                    if (pics != null && pics.size() > 0) {
                                                        for (SubclassTitleImageDetailBean b : pics) {
                                                            if (b.getType() == 13) {
                                                                intent.putExtra("image", b.getPicUrl());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    intent = new Intent(getActivity(), MotoDetailActivity.class);
                                                    intent.putExtra("id", Long.parseLong(result.getBanners().get(position).getRelativeContent()));
                                                }
                                                break;
                                        }
                                        // Only the cases above assign intent, so unknown banner
                                        // types are ignored.
                                        if (intent != null) {
                                            Objects.requireNonNull(getActivity()).startActivity(intent);
                                        }
                                    }
                                });
                                banner.start();
                            }
                            if (result.getClassifys() != null && result.getClassifys().size() > 0) {
                                recyclerViewType.setVisibility(View.VISIBLE);
                                GridLayoutManager manager;
                                //根据分类的个数进行排版
                                int listSize = result.getClassifys().size();
                                // Up to 8 categories are laid out in rows of 4. More than 8 are
                                // forced into two rows of ceil(n/2) columns: 10 items give 5
                                // columns, and 11 give 6 columns with 6 in the first row and 5 in
                                // the second.
                                if (listSize <= 8) { //不多于8个就每行4个
                                    manager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    };
                                    recyclerViewType.setLayoutManager(manager);
                                } else { //多于8个，分两行
                                    // Vertical scrolling is disabled on each grid manager, so the
                                    // grid never scrolls inside the page.
                                    if (listSize % 2 == 0) { //总个数是偶数
                                        manager = new GridLayoutManager(getContext(), listSize / 2, GridLayoutManager.VERTICAL, false) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false;
                                            }
                                        };
                                    } else {//总个数是奇数
                                        manager = new GridLayoutManager(getContext(), listSize / 2 + 1, GridLayoutManager.VERTICAL, false) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false;
                                            }
                                        };
                                    }
                                }
                                recyclerViewType.setLayoutManager(manager);
                                // The grid adapter also gets pics, so a category tile can pass on
                                // its header picture.
                                HomePageTypeAdapter adapter = new HomePageTypeAdapter(getActivity(), result.getClassifys(), pics);
                                recyclerViewType.setAdapter(adapter);
                            } else {
                                recyclerViewType.setVisibility(View.GONE);
                            }
                            // The topic title and topic list are shown or hidden together,
                            // depending on whether any tags came back.
                            if (result.getTags() != null && result.getTags().size() > 0) {
                                llTextSubjectReference.setVisibility(View.VISIBLE);
                                recyclerViewSubjectReference.setVisibility(View.VISIBLE);
                                HomePageSubjectReferenceAdapter adapter = new HomePageSubjectReferenceAdapter(getActivity(), result.getTags());
                                recyclerViewSubjectReference.setAdapter(adapter);
                            } else {
                                llTextSubjectReference.setVisibility(View.GONE);
                                recyclerViewSubjectReference.setVisibility(View.GONE);
                            }
                        } else {
                            // A null result hides all four home sections, which is the same
                            // outcome as onFailed below.
                            banner.setVisibility(View.GONE);
                            recyclerViewType.setVisibility(View.GONE);
                            llTextSubjectReference.setVisibility(View.GONE);
                            recyclerViewSubjectReference.setVisibility(View.GONE);
                        }
                        dialog.cancel();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        dialog.cancel();
                        // On failure the sections are hidden and nothing is retried. A later
                        // pull-to-refresh does not call this method.
                        banner.setVisibility(View.GONE);
                        recyclerViewType.setVisibility(View.GONE);
                        llTextSubjectReference.setVisibility(View.GONE);
                        recyclerViewSubjectReference.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Reads TabLayout's private mTabStrip through reflection and gives every tab equal width with
     * fixed side margins. The field is looked up on the runtime class, so when it is not found
     * there, NoSuchFieldException is caught and the tabs stay as they were.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        try {
            Field tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout llTab = null;
            try {
                // A failed read leaves llTab null, and the layout loop is then skipped.
                llTab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Uses the system display metrics to convert the margins. At a density of 3, 20 dp
            // becomes 60 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            if (llTab != null) {
                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    // Width 0 with weight 1 splits the strip evenly across the tabs, and the
                    // padding is cleared so that only the margins set the spacing.
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two animators are mirror images. Entering decelerates and leaving accelerates, and the
     * floating icon swaps visibility with the panel.
     */
    private void initFloatingTabAnimator() {
        // The animated property name is read from a string resource, and the animation target is
        // floatingTab itself.
        slideIn = ObjectAnimator.ofFloat(floatingTab, getResources().getString(R.string.translationX),
                screenWith, 0);
        slideIn.setInterpolator(new DecelerateInterpolator());

        slideOut = ObjectAnimator.ofFloat(floatingTab, getResources().getString(R.string.translationX),
                0, screenWith);
        slideOut.setInterpolator(new AccelerateInterpolator());

        // The icon is hidden as soon as the panel starts to enter. slideOut shows it again only
        // once the panel has fully left.
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivFloating.setVisibility(View.INVISIBLE);
            }
        });

        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivFloating.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the position of the bean's radius in mDistanceArr, using the first match. When the
     * radius is missing from the array, it returns the array length. The radius string must parse
     * as an int.
     */
    private int getRadiusIndex(FilterBean filterBean) {
        int radius = Integer.parseInt(filterBean.getRadius());
        int index = 0;
        for (int i : mDistanceArr) {
            if (radius == i) {
                return index;
            } else {
                index++;
            }
        }
        return index;
    }

    /**
     * Writes the day step into the current page's filter bean. The attention page has no bean, and
     * any other position is ignored.
     */
    private void setDayLong(String mDay) {
        switch (viewPager.getCurrentItem()) {
            case FRAGMENT_ATTENTION:
                break;
            case FRAGMENT_MARKET:
                if (marketFilterBean != null) {
                    marketFilterBean.setDateLong(mDay);
                }
                break;
            case FRAGMENT_CITY:
                if (cityFilterBean != null) {
                    cityFilterBean.setDateLong(mDay);
                }
                break;
            case FRAGMENT_NOTE:
                if (noteFilterBean != null) {
                    noteFilterBean.setDateLong(mDay);
                }
                break;
            case FRAGMENT_QUESTION:
                if (questionFilterBean != null) {
                    questionFilterBean.setDateLong(mDay);
                }
                break;
        }
    }

    /**
     * Writes the distance value, not its index, into the current page's filter bean.
     */
    private void setDistance(String mDistance) {
        switch (viewPager.getCurrentItem()) {
            case FRAGMENT_ATTENTION:
                break;
            case FRAGMENT_MARKET:
                if (marketFilterBean != null) {
                    marketFilterBean.setRadius(mDistance);
                }
                break;
            case FRAGMENT_CITY:
                if (cityFilterBean != null) {
                    cityFilterBean.setRadius(mDistance);
                }
                break;
            case FRAGMENT_NOTE:
                if (noteFilterBean != null) {
                    noteFilterBean.setRadius(mDistance);
                }
                break;
            case FRAGMENT_QUESTION:
                if (questionFilterBean != null) {
                    questionFilterBean.setRadius(mDistance);
                }
                break;
        }
    }

    /**
     * Returns the market filter's day step as an int, or 5 when there is no market bean.
     */
    private int getDayLong() {
        if (marketFilterBean != null) {
            return Integer.parseInt(marketFilterBean.getDateLong());
        } else {
            return 5;
        }
    }

    /**
     * Returns the step index of the current page's radius. The attention page, or a missing bean,
     * gives 0.
     */
    private int getRadiusIndex() {
        switch (viewPager.getCurrentItem()) {
            case FRAGMENT_MARKET:
                if (marketFilterBean != null) {
                    return getRadiusIndex(marketFilterBean);
                }
                break;
            case FRAGMENT_CITY:
                if (cityFilterBean != null) {
                    return getRadiusIndex(cityFilterBean);
                }
                break;
            case FRAGMENT_NOTE:
                if (noteFilterBean != null) {
                    return getRadiusIndex(noteFilterBean);
                }
                break;
            case FRAGMENT_QUESTION:
                if (questionFilterBean != null) {
                    return getRadiusIndex(questionFilterBean);
                }
                break;
        }
        return 0;
    }

    /**
     * Hands the current page's filter bean to that page fragment. It relies on adapter being
     * built, and the instanceof checks keep a position from being handed the wrong page's bean.
     */
    private void notifyFilterChange() {
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        switch (viewPager.getCurrentItem()) {
            case FRAGMENT_MARKET:
                if (fragment instanceof HomePageMarketFragment) {
                    ((HomePageMarketFragment) fragment).setFilter(marketFilterBean);
                }
                break;
            case FRAGMENT_CITY:
                if (fragment instanceof HomePageCityFragment) {
                    ((HomePageCityFragment) fragment).setFilter(cityFilterBean);
                }
                break;
            case FRAGMENT_NOTE:
                if (fragment instanceof HomePageNoteFragment) {
                    ((HomePageNoteFragment) fragment).setFilter(noteFilterBean);
                }
                break;
            case FRAGMENT_QUESTION:
                if (fragment instanceof HomePageQAFragment) {
                    ((HomePageQAFragment) fragment).setFilter(questionFilterBean);
                }
                break;
        }
    }

    /**
     * Same lookup as the FilterBean overload but on a raw distance. An unmatched value returns
     * mDistanceArr.length, which sets the thumb one step beyond the last stop.
     */
    private int getRadiusIndex(int distance) {
        int index = 0, radius = distance;
        for (int i : mDistanceArr) {
            if (radius == i) {
                return index;
            } else {
                index++;
            }
        }
        return index;
    }

    /**
     * Creates only the beans that are missing, so existing filters survive a repeated call.
     */
    private void initFilterBean() {
        if (noteFilterBean == null) {
            noteFilterBean = new FilterBean();
        }
        if (cityFilterBean == null) {
            cityFilterBean = new FilterBean();
        }
        if (marketFilterBean == null) {
            marketFilterBean = new FilterBean();
        }
        if (questionFilterBean == null) {
            questionFilterBean = new FilterBean();
        }
    }

    /**
     * Loads the current page's saved filter into both seek bars. A dateLong of 0, which covers the
     * attention page and a missing bean, puts both bars at max.
     */
    private void resetFloatingTabData() {
        int dateLong = 0;
        switch (viewPager.getCurrentItem()) {
            case FRAGMENT_ATTENTION:
                break;
            case FRAGMENT_MARKET:
                if (marketFilterBean != null) {
                    dateLong = Integer.parseInt(marketFilterBean.getDateLong());
                }
                break;
            case FRAGMENT_CITY:
                if (cityFilterBean != null) {
                    dateLong = Integer.parseInt(cityFilterBean.getDateLong());
                }
                break;
            case FRAGMENT_NOTE:
                if (noteFilterBean != null) {
                    dateLong = Integer.parseInt(noteFilterBean.getDateLong());
                }
                break;
            case FRAGMENT_QUESTION:
                if (questionFilterBean != null) {
                    dateLong = Integer.parseInt(questionFilterBean.getDateLong());
                }
                break;
        }
        // Otherwise each thumb snaps to its step start. With dateLong 3 and timeRatio 25, date
        // progress is 50. The distance bar follows the index of the saved radius. The date string
        // must parse as an int.
        if (dateLong == 0) {
            sbDate.setProgress(sbDate.getMax());
            sbNearby.setProgress(sbNearby.getMax());
        } else {
            sbDate.setProgress(Math.round((dateLong - 1) * timeRatio));
            sbNearby.setProgress(Math.round(getRadiusIndex() * distanceRatio));
        }
    }

    /**
     * Fetches the market sub-type chips. In every case, success or failure, it then posts a market
     * refresh, so callers rely on this method to reload the page.
     */
    private void loadMarketClassify() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        BaseParam param = new BaseParam();
        String sign = CommonUtils.getMapParams(param);
        param.setSign(sign);
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getClassify("market/classifys", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
                    @Override
                    public void onSucceed(ClassifyResult result) {
                        // The list is cleared before the response is checked, so an empty response
                        // leaves no market chips. The note loader instead keeps its old tags in
                        // that case.
                        marketFilterList.clear();
                        dialog.cancel();
                        if (result != null) {
                            if (result.getClassifys() != null && result.getClassifys().size() > 0) {
                                marketFilterList.addAll(result.getClassifys());
                                // The first chip is selected by default and becomes the current
                                // sub-type sent with the refresh.
                                marketFilterList.get(0).setSelected(true);
                                marketSubType = marketFilterList.get(0).getType();
                                marketSubTypeName = marketFilterList.get(0).getName();
                            }
                        }
                        marketFilterAdapter.notifyDataSetChanged();
                        // The adapter is attached only when the market page is the one shown.
                        // Otherwise onPageSelected attaches it later.
                        if (viewPagerSelectedPosition == FRAGMENT_MARKET) {
                            recyclerViewFilter.setAdapter(marketFilterAdapter);
                        }
                        EventBus.getDefault().post(new MainRefreshEvent(true, FRAGMENT_MARKET, marketSubType,
                                marketSubTypeName));
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        dialog.cancel();
                        // On failure the page reloads with the previous sub-type. Before the first
                        // success that is 0 and a null name.
                        EventBus.getDefault().post(new MainRefreshEvent(true, FRAGMENT_MARKET, marketSubType,
                                marketSubTypeName));
                    }
                }));
    }

    /**
     * Fetches the note tag chips and then posts a note refresh, with the same structure and attach
     * rule as loadMarketClassify.
     */
    private void loadNoteClassify() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        NoteTagsParam param = new NoteTagsParam();
        param.setType(1);
        String sign = CommonUtils.getMapParams(param);
        param.setSign(sign);
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteTags(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteTagsBean>() {
                    @Override
                    public void onSucceed(NoteTagsBean result) {
                        dialog.cancel();
                        if (result != null) {
                            if (result.getTags() != null && result.getTags().size() > 0) {
                                // The old tags are replaced only when the response has some, and
                                // the first tag then becomes the selection.
                                noteFilterList.clear();
                                noteFilterList.addAll(result.getTags());
                                noteFilterList.get(0).setSelected(true);
                                noteSubTypeName = noteFilterList.get(0).getName();
                            }
                        }
                        // The adapter is attached only when the note page is shown, but
                        // notifyDataSetChanged runs either way.
                        noteFilterAdapter.notifyDataSetChanged();
                        if (viewPagerSelectedPosition == FRAGMENT_NOTE) {
                            recyclerViewFilter.setAdapter(noteFilterAdapter);
                        }
                        EventBus.getDefault().post(new MainRefreshEvent(true, FRAGMENT_NOTE, noteSubTypeName));
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        dialog.cancel();
                        // On failure the note page still reloads, using whatever tag name was
                        // chosen before.
                        EventBus.getDefault().post(new MainRefreshEvent(true, FRAGMENT_NOTE, noteSubTypeName));
                    }
                }));
    }
}
