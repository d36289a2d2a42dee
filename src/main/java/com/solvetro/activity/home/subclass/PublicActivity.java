/*
 * Shows one of four list categories (local services, jobs, activities or business cooperation),
 * chosen by the "type" intent extra. The screen has a horizontal subcategory strip, a paged result
 * list and a filter drawer. onCreate binds views, attaches the adapter for the type, builds the
 * filter state and sliders, then fetches subcategories and page 1. A subcategory pick, a search, a
 * filter confirm or reset, or releasing a header slider calls loadData(true), which clears the
 * shared list and refetches. Load-more bumps pageIndex and appends instead. Filter values live in
 * filterBean, and two slider pairs (sbDate/sbTime, sbNearby/sbDistance) mirror each other between
 * the header and the drawer.
 */
package com.solvetro.activity.home.subclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rey.dragbuttonlayout.DragButtonLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.adapter.ActivityAdapter;
import com.solvetro.activity.home.adapter.JobAdapter;
import com.solvetro.activity.home.adapter.PublicAdapter;
import com.solvetro.activity.home.adapter.SubclassTypeAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.BusinessSelectActivity;
import com.solvetro.activity.issue.PublishActivityActivity;
import com.solvetro.activity.issue.PublishLocalServiceActivity;
import com.solvetro.activity.issue.PublishRecruitActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetClassifiesParam;
import com.solvetro.api.param.home.PublicParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.home.PublicBean;
import com.solvetro.bean.home.PublicDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.CityFilterFragment;
import com.solvetro.fragment.filter.CityJobFilterFragment;
import com.solvetro.fragment.filter.NoteFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地服务、招聘、活动、商业合作列表页
 */
public class PublicActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.sub_title)
    TextView tvSubTitle;
    @BindView(R.id.cover)
    ImageView ivCover;
    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.type)
    RecyclerView recyclerViewType;
    @BindView(R.id.recycler)
    RecyclerView recyclerViewData;
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.filter_tv_distance)
    TextView tvDistance;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;

    private Unbinder unbinder;

    /**
     * Screen type codes compared against the "type" extra; only LOCAL_SERVICE, CITY_JOB,
     * CITY_BUSSINESS and CITY_ACTIVITY get an adapter, a request and a publish target.
     */
    private static final int JOB = 1;
    private static final int LOCAL_SERVICE = 4;
    private static final int CITY_JOB = 9; //同城招聘
    private static final int CITY_BUSSINESS = 7;
    private static final int CITY_ACTIVITY = 6;
    private static final int OTHER = 0; //其他
    /**
     * Time sliders snap to TIME_SECTION_COUNT + 1 points, mapped to day steps 1..5; distance
     * sliders snap to DISTANCE_SECTION_COUNT + 1 points, one per mDistanceArr entry.
     */
    private static final int TIME_SECTION_COUNT = 4; //时间滑块分段数
    private static final int DISTANCE_SECTION_COUNT = 9; //距离滑块分段数
    /**
     * Progress units per time step, computed in onCreate with integer division before the float
     * store.
     */
    private float timeRatio;
    private float distanceRatio;
    /**
     * Radius values indexed by distance-slider step; the slider loops read indexes
     * 0..DISTANCE_SECTION_COUNT, so the resource array needs at least ten entries.
     */
    private int[] mDistanceArr;
    private FragmentManager mFragmentManager;

    /**
     * One-based page requested by loadData; reset to 1 on every fresh load.
     */
    private int pageIndex;

    private SubclassTypeAdapter typeAdapter;
    private PublicAdapter publicAdapter;
    private JobAdapter jobAdapter;
    private ActivityAdapter activityAdapter;

    /**
     * Backing list of typeAdapter; replaced in place by loadClassify so the adapter keeps the same
     * reference.
     */
    private List<ClassifyBean> subtypeList;
    /**
     * Single result list shared by all three item adapters; whichever is attached shows it, and
     * item clicks and onActivityResult index into it.
     */
    private List<PublicDetailBean> list;

    private int type;
    /**
     * Name of the selected subcategory; null until classifications load, and the synthetic "全部"
     * entry means no subcategory restriction.
     */
    private String typeName;
    private String searchKeyword;
    private FilterBean filterBean;
    /**
     * Index 0 holds the NoteFilterFragment and index 1 the CityJobFilterFragment; the filter setup
     * methods pick by these indexes.
     */
    private List<BaseFragment> filterFragmentList;
    /**
     * Selects which sort-condition string array getSortCondition loads; the job screen uses the
     * price variant.
     */
    private int FILTER_NO_PRICE = 10;
    private int FILTER_HAS_PRICE = 11;
    /**
     * Drawer fragment currently shown; on confirm it supplies the FilterBean that replaces
     * filterBean.
     */
    private FilterCallback mFilterCallback;
    protected ConditionRecyclerAdapter mSortAdapter;

    /**
     * Dispatches all toolbar and drawer button clicks bound by ButterKnife; the black and white
     * variants of each button behave the same.
     */
    @OnClick({R.id.iv_close, R.id.back_black, R.id.back_white,
            R.id.search_black, R.id.search_white,
            R.id.filter_black, R.id.filter_white, R.id.publish_black, R.id.publish_white, R.id.filter_tv_reset, R.id.filter_tv_confirm})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                // The close icon folds the draggable button layout back.
                dragButtonLayout.collapsingLayout();
                break;
            }
            case R.id.back_white: {
                finish();
                break;
            }
            case R.id.back_black: {
                finish();
                break;
            }
            case R.id.search_black:
            case R.id.search_white: {
                // The search dialog opens prefilled with the current keyword. A submitted keyword
                // is stored, shown in both search labels, and triggers a reload from page 1.
                SubclassSearchDialog subclassSearchDialog = new SubclassSearchDialog(this);
                subclassSearchDialog.setText(searchKeyword);
                subclassSearchDialog.setOnSearchClickListener(keyword -> {
                    searchKeyword = keyword;
                    tvSearchBlack.setText(keyword);
                    tvSearchWhite.setText(keyword);
                    loadData(true);
                });
                subclassSearchDialog.show();
                break;
            }
            case R.id.filter_black:
            case R.id.filter_white: {
                // The drawer is locked closed in onCreate, so these buttons are the way it opens.
                drawerLayout.openDrawer(Gravity.END);
                break;
            }
            case R.id.filter_tv_reset: {
                // Reset installs an empty FilterBean and pushes every slider to its maximum before
                // reloading.
                drawerLayout.closeDrawer(Gravity.END);
                resetFilter();
                notifyFilterChange(false);
                break;
            }
            case R.id.filter_tv_confirm: {
                drawerLayout.closeDrawer(Gravity.END);
                // The fragment's bean replaces the current one. The header sliders are then set to
                // the drawer sliders' positions, and their change listeners write date and radius
                // into the new bean when a position differs.
                filterBean = mFilterCallback.confirmFilter();
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                notifyFilterChange(false);
                break;
            }
            case R.id.publish_white:
            case R.id.publish_black: {
                // Publishing needs a visit token; without one the user is sent to login and no
                // publish screen opens.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(PublicActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    // Each supported type opens its own publish screen; other types do nothing.
                    switch (type) {
                        case LOCAL_SERVICE:
                            BasePublishActivity.startAction(PublicActivity.this, PublishLocalServiceActivity.class);
                            break;
                        case CITY_JOB:
                            BasePublishActivity.startAction(PublicActivity.this, PublishRecruitActivity.class);
                            break;
                        case CITY_ACTIVITY:
                            BasePublishActivity.startAction(PublicActivity.this, PublishActivityActivity.class);
                            break;
                        case CITY_BUSSINESS:
                            BasePublishActivity.startAction(PublicActivity.this, BusinessSelectActivity.class);
                            break;
                    }
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        unbinder = ButterKnife.bind(this);

        // Cover image comes from the "image" extra, with a failure placeholder while it loads or
        // if it fails.
        GlideUtil.loadImageWithPlaceholder(this, getIntent().getStringExtra("image"), R.mipmap.icon_load_picture_failure, ivCover);
        // A missing "type" extra defaults to 4, i.e. LOCAL_SERVICE.
        type = getIntent().getIntExtra("type", 4);

        // Auto load-more is off, so a further page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        // Content is not touchable while a refresh or load runs.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        //设置二级分类列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewType.setLayoutManager(layoutManager);
        subtypeList = new ArrayList<>();
        typeAdapter = new SubclassTypeAdapter(subtypeList);
        recyclerViewType.setAdapter(typeAdapter);

        //设置数据列表
        list = new ArrayList<>();
        // All three adapters wrap the same list; the switch below attaches only the one matching
        // type.
        activityAdapter = new ActivityAdapter(PublicActivity.this, list);
        publicAdapter = new PublicAdapter(PublicActivity.this, type, list);
        jobAdapter = new JobAdapter(PublicActivity.this, list);
        // A one-column grid, so rows span the full width.
        GridLayoutManager dataLayoutManager = new GridLayoutManager(this, 1);
        recyclerViewData.setLayoutManager(dataLayoutManager);

        // Sets the header texts and the adapter per type; OTHER and JOB leave the list without an
        // adapter.
        switch (type) {
            case OTHER:
                break;
            case JOB:
                break;
            case LOCAL_SERVICE:
                tvTitle.setText("本地服务");
                tvSubTitle.setText("你想要的服务这里都有");
                recyclerViewData.setAdapter(publicAdapter);
                break;
            case CITY_ACTIVITY:
                tvTitle.setText("活动");
                tvSubTitle.setText("结交志同道合的朋友");
                recyclerViewData.setAdapter(activityAdapter);
                break;
            case CITY_BUSSINESS:
                tvTitle.setText("生意合作");
                tvSubTitle.setText("谈合作该如此简单");
                recyclerViewData.setAdapter(publicAdapter);
                break;
            case CITY_JOB:
                tvTitle.setText("招聘");
                tvSubTitle.setText("轻松获取海量职场精英");
                recyclerViewData.setAdapter(jobAdapter);
                break;
        }


        pageIndex = 1;

        // Sort conditions lay out three per row.
        rvCondition.setLayoutManager(new GridLayoutManager(this,
                3, LinearLayoutManager.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);

        // Locked closed, the drawer cannot be swiped open; openDrawer from the filter buttons
        // still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Integer division: with a max of 100, 100 / 4 = 25, so the time snap points are 0, 25,
        // 50, 75 and 100.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        // Distance has nine sections and is divided as a float. A max of 100 gives 100 / 9 = 11.1,
        // so the snap points are 0, 11 … 100.
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);

        // Fragments must exist before initFilter, because initCityFilter reads filterFragmentList.
        // initFilterLayout runs after it, installing a fresh FilterBean and its own drawer
        // fragment, so it sets the state the first loadData uses.
        initFilterFragments();
        initFilterBean();
        initFilter();
        initFilterLayout();
        listener();
        loadClassify();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void initFilterFragments() {
        filterFragmentList = new ArrayList<>();
        filterFragmentList.add(new NoteFilterFragment());
        filterFragmentList.add(new CityJobFilterFragment());
    }

    private void initFilterBean() {
        filterBean = new FilterBean();
    }

    /**
     * Shows the radius label from filterBean; without a bean it uses radius 5 and index 0. A
     * radius of 0 shows the unlimited text, otherwise the array value at the radius's index is
     * formatted in.
     */
    private void showDistance() {
        int radius = 5;
        int index = 0;
        if (filterBean != null) {
            radius = Integer.parseInt(filterBean.getRadius());
            index = getRadiusIndex(radius);
        }
        tvDistance.setText(radius == 0 ? getResources().getString(R.string.unlimited) :
                String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }

    /**
     * Index of the bean's radius in mDistanceArr, or 0 when there is no bean.
     */
    private int getRadiusIndex() {
        return filterBean != null ? getRadiusIndex(filterBean) : 0;
    }

    /**
     * Linear search for the first entry equal to radius; when none matches, the loop runs out and
     * the result is mDistanceArr.length.
     */
    private int getRadiusIndex(int radius) {
        int index = 0;
        for (int item : mDistanceArr) {
            if (radius == item) {
                break;
            }
            index++;
        }
        return index;
    }

    private void listener() {
        // Same action as the @OnClick handler for iv_close.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });
        // verticalOffset runs from 0 (expanded) down to minus the bar height (collapsed).
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The threshold is -0.6 × height. With height 500 it is -300: an offset of -100 hides
            // the layout, and -400 shows it.
            if (verticalOffset > Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }

            // Pull-to-refresh is allowed, and the toolbar hidden, only when the bar is fully
            // expanded, so a refresh can start only from the top.
            if (verticalOffset == 0) {
                toolbar.setVisibility(View.GONE);

                refreshLayout.setEnableRefresh(true);
            } else {
                toolbar.setVisibility(View.VISIBLE);

                refreshLayout.setEnableRefresh(false);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The indicator stops at once and loadData shows its own dialog. The page number
                // increases first, and loadData's failure path takes it back.
                refreshLayout.finishLoadMore();
                ++pageIndex;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Refresh refetches the subcategory strip as well as page 1.
                loadClassify();
                loadData(true);
            }
        });

        if (typeAdapter != null) {
            typeAdapter.setOnClickListener(position -> {
                // Tapping the already selected name does nothing; otherwise the first selected
                // entry is cleared so only one stays selected.
                if (typeName == null || !typeName.equals(subtypeList.get(position).getName())) {
                    for (ClassifyBean bean : subtypeList) {
                        if (bean.isSelected()) {
                            bean.setSelected(false);
                            break;
                        }
                    }
                    typeName = subtypeList.get(position).getName();
                    subtypeList.get(position).setSelected(true);
                    // After selecting, the filter drawer is rebuilt by initFilterLayout, which
                    // creates a new FilterBean and sort list. The list then reloads from page 1
                    // with typeName applied in loadData.
                    dragButtonLayout.unChangeWhenRefresh();
                    typeAdapter.notifyDataSetChanged();
                    if (filterBean != null) {
                        filterBean.setClassifyName(typeName);
                    }
                    initFilterLayout();
                    loadData(true);
                }
            });
        }

        if (activityAdapter != null) {
            activityAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
                @Override
                public void onParentLayoutClickListener(int position) {
                    Intent intent = new Intent(PublicActivity.this, ActivitiesDetailActivity.class);
                    // The clicked row's id comes from the shared list at the same position the
                    // adapter shows.
                    intent.putExtra("id", list.get(position).getId());
                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                }
            });
        }

        if (publicAdapter != null) {
            publicAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
                @Override
                public void onParentLayoutClickListener(int position) {
                    // publicAdapter serves two types, so the current type picks the detail screen;
                    // other types open nothing.
                    if (type == LOCAL_SERVICE) {
                        Intent intent = new Intent(PublicActivity.this, LocalServiceDetailsActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        startActivityForResult(intent, Constants.REQUEST_DETAILS);
                    } else if (type == CITY_BUSSINESS) {
                        Intent intent = new Intent(PublicActivity.this, BusinessDetailActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        startActivityForResult(intent, Constants.REQUEST_DETAILS);
                    }
                }
            });
        }

        if (jobAdapter != null) {
            jobAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
                @Override
                public void onParentLayoutClickListener(int position) {
                    Intent intent = new Intent(PublicActivity.this, JobDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                }
            });
        }

        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last day step computed while dragging; the release handler snaps to it.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Picks the first position whose midpoint boundary exceeds progress, i.e. the
                // nearest snap point. With timeRatio 25 and progress 30, position 0 has bound 12.5
                // and position 1 has bound 37.5, so dateLong is 2.
                for (int position = 0; position <= TIME_SECTION_COUNT; position++) {
                    if (progress < timeRatio * position + timeRatio / 2) {
                        dateLong = position + 1;
                        setDayLong(String.valueOf(dateLong));
                        break;
                    }
                }
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the step's exact progress, for example step 2 gives (2 - 1) × 25 = 25.
                // It copies that into the drawer slider and reloads.
                int newProgress = Math.round((dateLong - 1) * timeRatio);
                sbDate.setProgress(newProgress);
                sbTime.setProgress(newProgress);
                notifyFilterChange(false);
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the radius of the step reached while dragging; read on release.
            private int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes each step's radius until the boundary check breaks, so the last value
                // written is the nearest step. Progress 30 with ratio 11.1 passes positions 0 to 2
                // and stops at 3, leaving mDistanceArr[3].
                for (int position = 0; position <= DISTANCE_SECTION_COUNT; position++) {
                    distance = mDistanceArr[position];
                    setDistance(String.valueOf(distance));
                    if (progress < position * distanceRatio + distanceRatio / 2) {
                        break;
                    }
                }
                showDistance();
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the chosen step's position and mirrors it into sbDistance before
                // reloading. For example, index 3 with distanceRatio 11.1 gives 33.
                int radiusIndex = getRadiusIndex(distance);
                int newProgress = Math.round(radiusIndex * distanceRatio);
                sbNearby.setProgress(newProgress);
                sbDistance.setProgress(newProgress);
                notifyFilterChange(false);
            }
        });

        // Drawer time slider: uses the same step mapping as sbDate but does not reload; the
        // confirm button applies it.
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int position = 0; position <= TIME_SECTION_COUNT; position++) {
                    if (progress < timeRatio * position + timeRatio / 2) {
                        setDayLong(String.valueOf(position + 1));
                        break;
                    }
                }
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the step stored in filterBean rather than to a field of this listener.
                int dateLong = getDayLong();
                sbTime.setProgress(Math.round((dateLong - 1) * timeRatio));
            }
        });

        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike sbNearby, the radius is written only at the matching step; distance still
                // ends on that step's value.
                for (int position = 0; position <= DISTANCE_SECTION_COUNT; position++) {
                    distance = mDistanceArr[position];
                    if (progress < position * distanceRatio + distanceRatio / 2) {
                        setDistance(String.valueOf(distance));
                        break;
                    }
                }
                showDistance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int radiusIndex = getRadiusIndex(distance);
                // Only snaps; reloading waits for the confirm button.
                sbDistance.setProgress(Math.round(radiusIndex * distanceRatio));
            }
        });

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean bean, int position) {
                // Sort types are one-based, matching the ids getSortCondition assigns. The value
                // is applied on the next load, with no reload here.
                setSortType(position + 1);
            }
        });
    }

    /**
     * The flag is ignored; every filter change reloads from page 1.
     */
    private void notifyFilterChange(boolean isSpecialFilter) {
        loadData(true);
    }

    /**
     * Installs a fresh FilterBean and the drawer fragment for the type. The job type gets the
     * CityJob fragment and the price sort list; every other type gets the Note fragment and the
     * plain sort list. Fragment instances are reused from filterFragmentList and swapped into the
     * container under the "MARKET" tag.
     */
    private void initFilterLayout() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        filterBean = new FilterBean();
        if (type == CITY_JOB) {
            getSortCondition(filterBean, FILTER_HAS_PRICE);
            Fragment mFragment = filterFragmentList.get(1);
            ((CityJobFilterFragment) mFragment).setFilter(filterBean);
            mFilterCallback = ((CityJobFilterFragment) mFragment);
            mFragmentManager.beginTransaction()
                    .replace(R.id.main_filter_container, mFragment, "MARKET")
                    .commit();
        } else {
            getSortCondition(filterBean, FILTER_NO_PRICE);
            Fragment mFragment = filterFragmentList.get(0);
            mFilterCallback = ((NoteFilterFragment) mFragment);
            ((NoteFilterFragment) mFragment).setFilter(filterBean);
            if (mFragment.isAdded()) {
                mFragmentManager.beginTransaction()
                        .remove(mFragment);
            }
            mFragmentManager.beginTransaction()
                    .replace(R.id.main_filter_container, mFragment, "MARKET")
                    .commit();
        }
    }

    private void resetFilter() {
        // Fresh bean first, so when the slider moves below change the listeners write the widest
        // day step and radius into it rather than into the old one.
        filterBean = new FilterBean();
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        showTime();
        showDistance();
        // The first sort condition becomes the selected one again.
        mSortAdapter.setSelectedItem(0);
    }

    /**
     * Keeps the header slider and the drawer slider on the same position.
     */
    private void setTimeProgress(int progress) {
        sbTime.setProgress(progress);
        sbDate.setProgress(progress);
    }

    private void setDistanceProgress(int progress) {
        sbDistance.setProgress(progress);
        sbNearby.setProgress(progress);
    }

    private void resetProgress() {
        setTimeProgress(sbTime.getMax());
        setDistanceProgress(sbDistance.getMax());
    }

    /**
     * Builds one sort entry per string in the chosen array, with ids 1..n. It marks the entry at
     * sort_type - 1 as selected, so sort_type must lie in 1..n; a null bean selects the first
     * entry. The adapter is then handed the new list.
     */
    protected void getSortCondition(FilterBean filterBean, int mFILTER_TYPE) {
        ArrayList<ClassifyBean> SortCondition = new ArrayList<>();
        // This default is overwritten by the branch below.
        int arrayRes = R.array.filter_sort_condition;
        if (mFILTER_TYPE == FILTER_NO_PRICE) {
            arrayRes = R.array.filter_sort_condition;
        } else {
            arrayRes = R.array.filter_sort_condition_price;
        }
        int position = 1;
        for (String condition : getResources().getStringArray(arrayRes)) {
            ClassifyBean classifyBean = new ClassifyBean();
            classifyBean.setSelected(false);
            classifyBean.setId(position);
            classifyBean.setName(condition);
            SortCondition.add(classifyBean);
            position++;
        }
        if (filterBean != null) {
            SortCondition.get(filterBean.getSort_type() - 1).setSelected(true);
        } else {
            SortCondition.get(0).setSelected(true);
        }
        mSortAdapter.updateData(SortCondition);
    }

    /**
     * Day step 5 shows unlimited, 4 one month, 3 "within 7 days" and 2 "within 3 days"; any other
     * value shows "within 1 day".
     */
    private void showTime() {
        int dayLong = getDayLong();

        if (dayLong == 5) {
            tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (dayLong == 4) {
            tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (dayLong == 3) {
            tvTime.setText("7天内");
        } else if (dayLong == 2) {
            tvTime.setText("3天内");
        } else {
            tvTime.setText("1天内");
        }
    }

    /**
     * Parses the bean's radius string and searches it as the int overload does; a radius not in
     * the array yields mDistanceArr.length.
     */
    private int getRadiusIndex(FilterBean bean) {
        int radius = Integer.parseInt(bean.getRadius());
        int i = 0;
        for (int item : mDistanceArr) {
            if (radius == item) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * These setters write to filterBean only when it exists; with no bean the value is dropped.
     */
    private void setSortType(int sortType) {
        if (filterBean != null) {
            filterBean.setSort_type(sortType);
        }
    }

    private void setDayLong(String dateLong) {
        if (filterBean != null) {
            filterBean.setDateLong(dateLong);
        }
    }

    private void setDistance(String radius) {
        if (filterBean != null) {
            filterBean.setRadius(radius);
        }
    }

    private int getDayLong() {
        // Without a bean the widest step, 5 (unlimited), is assumed.
        return filterBean != null ? Integer.parseInt(filterBean.getDateLong()) : 5;
    }

    private void initFilter() {
        if (filterBean != null) {
            // Moves the sliders to the bean's values. With dateLong "3" and timeRatio 25 the
            // progress is 50; with radius index 3 and ratio 11.1 it is 33.3, truncated to 33. The
            // release handlers round instead.
            setTimeProgress((int) ((Integer.parseInt(filterBean.getDateLong()) - 1) * timeRatio));
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
            // The sort list is rebuilt later in initCityFilter, which marks the same sort_type
            // entry selected.
            mSortAdapter.setSelectedItem(filterBean.getSort_type() - 1);
        } else {
            resetProgress();
        }
        // The drawer fragment is installed before the labels are drawn.
        initCityFilter();
        showDistance();
        showTime();

    }

    /**
     * Like initFilterLayout, but it keeps the current filterBean. For non-job types it creates a
     * new CityFilterFragment, passing a per-type int with the bean.
     */
    private void initCityFilter() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (type == CITY_JOB) {
            getSortCondition(filterBean, FILTER_HAS_PRICE);
            Fragment mFragment = filterFragmentList.get(1);
            ((CityJobFilterFragment) mFragment).setFilter(filterBean);
            mFilterCallback = ((CityJobFilterFragment) mFragment);
            mFragmentManager.beginTransaction()
                    .replace(R.id.main_filter_container, mFragment, "MARKET")
                    .commit();
        } else {
            getSortCondition(filterBean, FILTER_NO_PRICE);
            CityFilterFragment mFragment = new CityFilterFragment();
            mFilterCallback = mFragment;
            switch (type) {
                case LOCAL_SERVICE:
                    mFragment.setFilter(filterBean, 1);
                    break;
                case CITY_ACTIVITY:
                    mFragment.setFilter(filterBean, 5);
                    break;
                case CITY_BUSSINESS:
                    mFragment.setFilter(filterBean, 6);
                    break;
            }
            if (mFragment.isAdded()) {
                mFragmentManager.beginTransaction()
                        .remove(mFragment);
            }

            mFragmentManager.beginTransaction()
                    .replace(R.id.main_filter_container, mFragment, "MARKET")
                    .commit();
        }
    }


    /**
     * 加载二级分类
     */
    private void loadClassify() {
        // The dialog covers the request and is cancelled in both callbacks.
        LoadingDialog loadingDialog = new LoadingDialog(PublicActivity.this);
        loadingDialog.show();
        GetClassifiesParam param = new GetClassifiesParam();
        // Maps the screen type to the request's type value; the values sent differ from the screen
        // constants, and OTHER and JOB send none.
        switch (type) {
            case OTHER:
                break;
            case JOB:
                break;
            case CITY_ACTIVITY:
                param.setType(7);
                break;
            case LOCAL_SERVICE:
                param.setType(1);
                break;
            case CITY_BUSSINESS:
                param.setType(6);
                break;
            case CITY_JOB:
                param.setType(5);
                break;
        }
        // The sign is computed from the fields set so far, so it must come after every other
        // setter.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getClassify("city/classifys",
                CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
            @Override
            public void onSucceed(ClassifyResult result) {
                // The strip is cleared before refilling. An empty or null result leaves it empty,
                // and typeName keeps its previous value.
                subtypeList.clear();
                loadingDialog.cancel();
                if (result != null && result.getClassifys() != null && result.getClassifys().size() > 0) {
                    subtypeList.addAll(result.getClassifys());

                    // A synthetic "全部" entry without an id is put first and selected; loadData
                    // treats that name as no subcategory filter.
                    ClassifyBean b = new ClassifyBean();
                    b.setName("全部");
                    subtypeList.add(0, b);

                    subtypeList.get(0).setSelected(true);
                    typeName = subtypeList.get(0).getName();
                }
                dragButtonLayout.unChangeWhenRefresh();
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                subtypeList.clear();
                dragButtonLayout.unChangeWhenRefresh();
                typeAdapter.notifyDataSetChanged();
                loadingDialog.cancel();
            }
        }));
    }

    /**
     * 加载数据
     */
    private void loadData(boolean init) {
        // A fresh load clears the shared list and restarts at page 1; a load-more keeps both.
        if (init) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            pageIndex = 1;
        }
        dragButtonLayout.collapsingLayout();
        LoadingDialog loadingDialog = new LoadingDialog(PublicActivity.this);
        loadingDialog.show();

        PublicParam param = new PublicParam();
        param.setPage(pageIndex);

        switch (type) {
            case OTHER:
                break;
            case JOB:
                break;
            case CITY_ACTIVITY:
                setActivityParam(param);
                // A non-"全部" subcategory is sent as classify_name, and a null typeName is also
                // passed through. Business sends it through setType instead, overwriting the type
                // copied by setBussinessParam.
                if (!"全部".equals(typeName)) {
                    param.setClassify_name(typeName);
                }
                break;
            case LOCAL_SERVICE:
                setLocalServiceParam(param);
                if (!"全部".equals(typeName)) {
                    param.setClassify_name(typeName);
                }
                break;
            case CITY_BUSSINESS:
                setBussinessParam(param);
                if (!"全部".equals(typeName)) {
                    param.setType(typeName);
                }
                break;
            case CITY_JOB:
                setJobParam(param);
                if (!"全部".equals(typeName)) {
                    param.setClassify_name(typeName);
                }
                break;
        }

        // Set after the helpers, so a non-empty search keyword replaces the keyword copied from
        // filterBean.
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);
        }
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<PublicBean>> observable = null;
        // Each supported type has its own list endpoint; OTHER and JOB leave observable null, so
        // no request is sent.
        switch (type) {
            case OTHER:
                break;
            case JOB:
                break;
            case CITY_ACTIVITY:
                observable = ApiRetrofitClient.buildApi().getPublicActivityList(CommonUtils.getPostMap(param));
                break;
            case LOCAL_SERVICE:
                observable = ApiRetrofitClient.buildApi().getPublicLocalServiceList(CommonUtils.getPostMap(param));
                break;
            case CITY_BUSSINESS:
                observable = ApiRetrofitClient.buildApi().getPublicBusinessList(CommonUtils.getPostMap(param));
                break;
            case CITY_JOB:
                observable = ApiRetrofitClient.buildApi().getPublicJobList(CommonUtils.getPostMap(param));
                break;
        }
        if (observable != null) {
            ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<PublicBean>() {
                @Override
                public void onSucceed(PublicBean result) {
                    // Appends only the list field that belongs to the current type; null or empty
                    // lists add nothing.
                    if (result != null) {
                        switch (type) {
                            case OTHER:
                                break;
                            case JOB:
                                break;
                            case CITY_ACTIVITY:
                                if (result.getActivitys() != null && result.getActivitys().size() > 0) {
                                    list.addAll(result.getActivitys());
                                }
                                break;
                            case LOCAL_SERVICE:
                                if (result.getServices() != null && result.getServices().size() > 0) {
                                    list.addAll(result.getServices());
                                }
                                break;
                            case CITY_BUSSINESS:
                                if (result.getBusinesss() != null && result.getBusinesss().size() > 0) {
                                    list.addAll(result.getBusinesss());
                                }
                                break;
                            case CITY_JOB:
                                if (result.getJobs() != null && result.getJobs().size() > 0) {
                                    list.addAll(result.getJobs());
                                }
                                break;
                        }
                        // The server's haveMore flag equal to 1 is the only case that allows
                        // another pull-up page.
                        if (result.getHaveMore() == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    loadingDialog.cancel();
                    dragButtonLayout.unChangeWhenRefresh();
                    // The whole list is refreshed, because items were appended or the list was
                    // cleared.
                    switch (type) {
                        case OTHER:
                            break;
                        case JOB:
                            break;
                        case CITY_ACTIVITY:
                            activityAdapter.notifyDataSetChanged();
                            break;
                        case LOCAL_SERVICE:
                            publicAdapter.notifyDataSetChanged();
                            break;
                        case CITY_BUSSINESS:
                            publicAdapter.notifyDataSetChanged();
                            break;
                        case CITY_JOB:
                            jobAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                @Override
                public void onFailed(Throwable e, int errorCode) {
                    // A failed load-more gives the page number back, so the next pull requests the
                    // same page; a failed fresh load stays at page 1 with an empty list.
                    if (!init) {
                        --pageIndex;
                    }
                    loadingDialog.cancel();
                    dragButtonLayout.unChangeWhenRefresh();
                    switch (type) {
                        case OTHER:
                            break;
                        case JOB:
                            break;
                        case CITY_ACTIVITY:
                            activityAdapter.notifyDataSetChanged();
                            break;
                        case LOCAL_SERVICE:
                            publicAdapter.notifyDataSetChanged();
                            break;
                        case CITY_BUSSINESS:
                            publicAdapter.notifyDataSetChanged();
                            break;
                        case CITY_JOB:
                            jobAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }));
        }
    }

    /**
     * Copies the job filter into the request: city, location, radius, date range, keyword, label,
     * sort, prices, welfare and classify name.
     */
    private void setJobParam(PublicParam param) {
        if (filterBean != null) {
            param.setCity(filterBean.getCity());
            double filterBeanLatitude = filterBean.getLatitude();
            double filterBeanLongitude = filterBean.getLongitude();
            // A coordinate of 0 in the bean counts as unset and falls back to the application's
            // stored string. A value that fails to parse leaves the parameter unset.
            if (filterBeanLatitude != 0) {
                param.setLatitude(filterBeanLatitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                    try {
                        param.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (filterBeanLongitude != 0) {
                param.setLongitude(filterBeanLongitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                    try {
                        param.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
            param.setKeyword(filterBean.getKeyword());
            param.setLabel_name(filterBean.getLabelName());
            param.setSort_type(filterBean.getSort_type());
            // Prices are strings in the bean; a non-numeric value is skipped and leaves that bound
            // unset.
            if (filterBean.getPriceMin() != null) {
                try {
                    param.setPrice_min(Double.parseDouble(filterBean.getPriceMin()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (filterBean.getPriceMax() != null) {
                try {
                    param.setPrice_max(Double.parseDouble(filterBean.getPriceMax()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            param.setWelfare_name(filterBean.getWelfareName());
            param.setClassify_name(filterBean.getClassifyName());
        }
    }

    /**
     * Same copying as setActivityParam, except the bean's type is sent in place of the classify
     * name.
     */
    private void setBussinessParam(PublicParam param) {
        if (filterBean != null) {
            param.setCity(filterBean.getCity());
            double filterBeanLatitude = filterBean.getLatitude();
            double filterBeanLongitude = filterBean.getLongitude();
            if (filterBeanLatitude != 0) {
                param.setLatitude(filterBeanLatitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                    try {
                        param.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (filterBeanLongitude != 0) {
                param.setLongitude(filterBeanLongitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                    try {
                        param.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
            param.setKeyword(filterBean.getKeyword());
            param.setLabel_name(filterBean.getLabelName());
            param.setSort_type(filterBean.getSort_type());
            param.setType(filterBean.getType());
        }
    }

    /**
     * Copies city, location with the application fallback, radius, date range, keyword, label,
     * sort and classify name from filterBean; with no bean nothing is set.
     */
    private void setActivityParam(PublicParam param) {
        if (filterBean != null) {
            param.setCity(filterBean.getCity());
            double filterBeanLatitude = filterBean.getLatitude();
            double filterBeanLongitude = filterBean.getLongitude();
            if (filterBeanLatitude != 0) {
                param.setLatitude(filterBeanLatitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                    try {
                        param.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (filterBeanLongitude != 0) {
                param.setLongitude(filterBeanLongitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                    try {
                        param.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
            param.setKeyword(filterBean.getKeyword());
            param.setLabel_name(filterBean.getLabelName());
            param.setSort_type(filterBean.getSort_type());
            param.setClassify_name(filterBean.getClassifyName());
        }
    }

    /**
     * Identical field set and location fallback to setActivityParam.
     */
    private void setLocalServiceParam(PublicParam param) {
        if (filterBean != null) {
            param.setCity(filterBean.getCity());
            double filterBeanLatitude = filterBean.getLatitude();
            double filterBeanLongitude = filterBean.getLongitude();
            if (filterBeanLatitude != 0) {
                param.setLatitude(filterBeanLatitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                    try {
                        param.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (filterBeanLongitude != 0) {
                param.setLongitude(filterBeanLongitude);
            } else {
                if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                    try {
                        param.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
            param.setKeyword(filterBean.getKeyword());
            param.setLabel_name(filterBean.getLabelName());
            param.setSort_type(filterBean.getSort_type());
            param.setClassify_name(filterBean.getClassifyName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screens are started with request code REQUEST_DETAILS. Result 1001 with an id toggles that
        // item's like state locally, without a reload.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && data != null) {
            // A missing id reads as 0.
            long id = data.getLongExtra("id", 0);

            // Toggles the like state of the first row with that id. Unliking lowers the count but
            // not below 0, and liking raises it by 1; only that row is redrawn.
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).getId() == id) {
                    if (list.get(i).getIsLike() == 1) {
                        list.get(i).setIsLike(0);
                        if (list.get(i).getLikeNum() > 0) {
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                        }
                    } else {
                        list.get(i).setIsLike(1);
                        list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    }
                    switch (type) {
                        case OTHER:
                            break;
                        case JOB:
                            break;
                        case CITY_ACTIVITY:
                            activityAdapter.notifyItemChanged(i);
                            break;
                        case LOCAL_SERVICE:
                            publicAdapter.notifyItemChanged(i);
                            break;
                        case CITY_BUSSINESS:
                            publicAdapter.notifyItemChanged(i);
                            break;
                        case CITY_JOB:
                            jobAdapter.notifyItemChanged(i);
                            break;
                    }
                    break;
                }
            }
        }
    }
}
