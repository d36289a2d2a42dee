/*
 * Shows a paged list of used-car listings with a collapsing header, a right-side filter drawer and
 * a row of four drop-down filter tabs, all of which feed one FilterBean that loadData turns into a
 * signed market-list request. The day-range and distance seek bars come in mirrored pairs (sbDate
 * with sbTime, and sbNearby with sbDistance). Each bar snaps to fixed sections and writes the
 * chosen value into the bean. The sort grid, the popup tabs, the search dialog and the filter
 * fragment also update the bean or the keyword, and most of these changes end in loadData(true),
 * which restarts at page one. Pull-up loading appends the next page and rolls the page number back
 * on failure.
 */
package com.solvetro.activity.home.subclass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.adapter.FilterAdapter;
import com.solvetro.activity.home.adapter.UsedCarAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishIDLECarActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.home.HomePageMarketParam;
import com.solvetro.api.result.common.GetCodeResult;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.FilterDetailBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.CityCarFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.ToastUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

public class UsedCarActivity extends AppCompatActivity implements OnFilterChangedListener, FragmentFilterUpdateCallback {

    /**
     * Gives 10 distance stops, indices 0 to 9; the loops below read mDistanceArr[0..9], so the
     * resource array needs at least 10 entries.
     */
    private static final int DISTANCE_SECTION_COUNT = 9;
    /**
     * Gives 5 day-length stops, numbered 1 to 5 in the bean; showTime treats 5 as unlimited.
     */
    private static final int TIME_SECTION_COUNT = 4;

    /**
     * The single filter state read by loadData and written by the seek bars, the sort grid, the
     * popups and the fragment. It is replaced by a new instance on reset, and every helper
     * null-guards it.
     */
    private FilterBean cityFilterBean;
    /**
     * Seek-bar progress units per day-length section, so section n (1-based) sits at (n - 1) *
     * timeRatio.
     */
    private float timeRatio;
    /**
     * Progress units per distance section. For example, a max of 90 gives 10, so index i sits at i
     * * 10.
     */
    private float distanceRatio;
    /**
     * Radius values; index i in this array matches distance section i on both distance bars.
     */
    private int[] mDistanceArr;
    protected ConditionRecyclerAdapter mSortAdapter;
    private FragmentManager mFragmentManager;
    private CityCarFilterFragment carFilterFragment;
    private FilterCallback mFilterCallback;

    /**
     * This same instance is handed to the adapter, so loadData clears and appends to it in place
     * rather than reassigning it.
     */
    private List<MarketBean> list;
    /**
     * One-based page requested by loadData. It is incremented before a load-more and decremented
     * again if that request fails.
     */
    private int pageIndex;

    /**
     * When it is non-empty, it overrides the bean's keyword in every request.
     */
    private String searchKeyword;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private UsedCarAdapter adapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.cover)
    ImageView ivCover;

    /**
     * Selects the sort-label array without price entries; FILTER_HAS_PRICE selects the one with
     * them.
     */
    private int FILTER_NO_PRICE = 10;
    private int FILTER_HAS_PRICE = 11;

    private PopupWindow popupWindow;
    private FilterAdapter filterAdapter = null;
    /**
     * These lists are cached popup contents. The distance and price lists come from resources,
     * while the seat and type lists come from the server on first open.
     */
    private List<FilterDetailBean> seatList;
    private List<FilterDetailBean> typeList;
    private List<FilterDetailBean> priceList;
    private List<FilterDetailBean> distanceList;

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;

    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;

    @BindView(R.id.filter_tv_distance)
    TextView filterTvDistance;
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.distance)
    TextView tvDistance;
    @BindView(R.id.seat)
    TextView tvSeat;
    @BindView(R.id.type)
    TextView tvType;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;
    @BindView(R.id.search_white)
    TextView tvSearchWhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car);
        unbinder = ButterKnife.bind(this);

        // The cover image URL arrives as the "image" extra; the placeholder resource is shown if
        // it fails to load.
        GlideUtil.loadImageWithPlaceholder(this, getIntent().getStringExtra("image"), R.mipmap.icon_load_picture_failure, ivCover);

        // The order matters: the adapters, the ratios, mDistanceArr and carFilterFragment must all
        // exist before initFilter reads or calls them.
        initPopupWindow();
        loadDistanceList();
        loadPriceList();

        pageIndex = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new UsedCarAdapter(this, list);
        recyclerView.setAdapter(adapter);

        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);
        // The drawer is locked so it can't be swiped open; only the filter buttons open it through
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // timeRatio uses integer division before widening to float, so the fraction is dropped. A
        // max of 100 gives 25, but a max of 10 gives 2, not 2.5.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        // mDistanceArr and both ratios must be set before initFilter converts the bean's values
        // into bar progress.
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);

        initFilterBean();
        // The fragment is created before initFilter because initFilter passes the bean to it.
        initFilterFragments();
        initFilter();
        // This runs after initFilter, so at startup the sort grid shows the price variant and the
        // bean is a fresh instance.
        initFilterLayout();

        listener();
        // The first page loads immediately with the default filter.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void listener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });

        // verticalOffset runs from 0 (fully expanded) down to minus the bar height (fully
        // collapsed).
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The threshold is -0.6 times the height. With a height of 500, an offset of -200
            // hides the pinned layout, while -400 (more than 60% collapsed) shows it.
            if (verticalOffset > (Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }

            // Pull-to-refresh is only enabled when the header is fully expanded, so dragging a
            // partly collapsed header doesn't trigger it.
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
                // The footer spinner is closed at once, and loadData's own LoadingDialog shows
                // progress instead.
                refreshLayout.finishLoadMore();
                // A failed load-more decrements pageIndex again in onFailed, so the next pull
                // retries the same page.
                pageIndex++;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                loadData(true);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });
        // The header day bar reloads when dragging ends; its drawer twin sbTime waits for the
        // confirm button.
        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // This field keeps the last section picked during the drag so onStopTrackingTouch can
            // snap to it. It starts at 0.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This finds the first section whose midpoint lies above progress. With timeRatio
                // 25, progress 0–12 gives 1, 13–37 gives 2, and 88–100 gives 5.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < timeRatio * i + ((float) timeRatio / 2)) {
                        dateLong = i + 1;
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
                // The snap moves the bar to the section start. For example, dateLong 3 with a
                // ratio of 25 gives progress 50, and the drawer bar is moved to the same place.
                int progress = Math.round((dateLong - 1) * timeRatio);
                sbDate.setProgress(progress);
                sbTime.setProgress(progress);

                notifyFilterChange(false);
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Holds the radius value of the section matched during the drag. onStopTrackingTouch
            // uses it to find the snap index.
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The loop stores mDistanceArr[i] before testing, then returns as soon as a
                // section matches. So the bean's radius isn't written here, and showDistance only
                // runs when progress passes every midpoint.
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];
                    if (progress < i * distanceRatio + ((float) distanceRatio / 2)) {
                        return;
                    }
                }

                showDistance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // getRadiusIndex(int) turns the stored radius back into its array index. With
                // distanceRatio 10, index 3 snaps both bars to 30.
                int progress = Math.round(getRadiusIndex(distance) * distanceRatio);
                sbNearby.setProgress(progress);
                sbDistance.setProgress(progress);

                notifyFilterChange(false);
            }
        });
        // This is the drawer day bar. It writes the day length straight into the bean while
        // dragging, but doesn't reload.
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < timeRatio * i + ((float) timeRatio / 2)) {
                        setDayLong(String.valueOf(i + 1));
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
                // The bar snaps to the section the bean now holds. The request is sent later by
                // the confirm button.
                int index = getDayLong();
                int progress = Math.round((index - 1) * timeRatio);
                sbTime.setProgress(progress);
            }
        });
        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each pass writes mDistanceArr[i] into the bean before testing, and the loop
                // breaks on the first match. So the bean keeps the matched radius, or index 9's
                // value if none matches.
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    setDistance(String.valueOf(mDistanceArr[i]));
                    if (progress < i * distanceRatio + ((float) distanceRatio / 2)) {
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
                // The bar snaps from the bean's radius. If that radius isn't in mDistanceArr, the
                // index equals the array length.
                int progress = Math.round(getRadiusIndex() * distanceRatio);
                sbDistance.setProgress(progress);
            }
        });
        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean data, int position) {
                // Sort types are 1-based, matching the ids that getSortCondition assigns, so grid
                // position 0 becomes sort type 1.
                setSortType(position + 1);
            }
        });

        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(UsedCarActivity.this, CarDetailActivity.class);
                // The listing id is passed so onActivityResult can find the same card when the
                // detail screen returns.
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {

    }

    @Override
    public void onFilterUpdate(FilterBean filter) {
        // The bean from the callback replaces the current one. initFilter then re-syncs the bars,
        // the sort grid and the labels from it without sending a request.
        cityFilterBean = filter;
        initFilter();
    }

    @Override
    public void onResetFilter() {
        resetFilter();
        initFilter();
    }

    /**
     * 改变查询的参数
     */
    private void notifyFilterChange(boolean isLocation) {
        // Every call restarts at page one by clearing the list, and then requests with the current
        // bean and keyword.
        loadData(true);
    }

    private void initFilterBean() {
        cityFilterBean = new FilterBean();
    }

    private void initFilterLayout() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // A fresh bean replaces the one from initFilterBean, so whatever initFilter showed before
        // now points at a bean that is no longer used.
        cityFilterBean = new FilterBean();
        getSortCondition(cityFilterBean, FILTER_HAS_PRICE);
        carFilterFragment.setFilter(cityFilterBean);
        mFilterCallback = carFilterFragment;
        // The fragment is added under the tag "MARKET", replacing anything in
        // main_filter_container.
        mFragmentManager.beginTransaction().replace(R.id.main_filter_container, carFilterFragment, "MARKET").commit();
    }

    private void resetFilter() {
        // A new bean is created, and all four bars move to their maximum, which is the last
        // section: unlimited time and the last distance entry.
        cityFilterBean = new FilterBean();
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());

        if (carFilterFragment != null) {
            carFilterFragment.resetSelection();
        }
        showTime();
        showDistance();
        // The sort grid is put back on its first item, which matches sort type 1.
        mSortAdapter.setSelectedItem(0);
    }

    private void initFilter() {
        getSortCondition(cityFilterBean, FILTER_NO_PRICE);
        if (cityFilterBean != null) {
            // The bean's values are converted into progress. dateLong "3" with timeRatio 25 gives
            // 50, and the radius index times distanceRatio gives the distance position.
            setTimeProgress((int) ((Integer.parseInt(cityFilterBean.getDateLong()) - 1) * timeRatio));
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
            // Selects grid item sort_type - 1. sort_type must be in 1..array length, or the
            // adapter gets an out-of-range index.
            mSortAdapter.setSelectedItem(cityFilterBean.getSort_type() - 1);
        } else {
            // With no bean, both bar pairs go to their maximum, the unlimited end.
            resetProgress();
        }

        carFilterFragment.setFilter(cityFilterBean);

        showDistance();
        showTime();
    }

    /**
     * Keeps the header and drawer day bars on the same position.
     */
    private void setTimeProgress(int progress) {
        sbTime.setProgress(progress);
        sbDate.setProgress(progress);
    }

    /**
     * Keeps the header and drawer distance bars on the same position.
     */
    private void setDistanceProgress(int progress) {
        sbDistance.setProgress(progress);
        sbNearby.setProgress(progress);
    }

    private void resetProgress() {
        setTimeProgress(sbTime.getMax());
        setDistanceProgress(sbDistance.getMax());
    }

    /**
     * 查询条件选择排序的ITEM
     *
     * @param filter
     */
    protected void getSortCondition(FilterBean filter, int mFilterType) {
        ArrayList<ClassifyBean> data = new ArrayList<>();
        // FILTER_NO_PRICE selects the plain label array; any other value selects the array with
        // price entries.
        int itemTextArrayResId = (mFilterType == FILTER_NO_PRICE ? R.array.filter_sort_condition : R.array.filter_sort_condition_price);
        String[] itemTexts = getResources().getStringArray(itemTextArrayResId);
        // Ids start at 1 and follow the array order, so item k has id k + 1, which equals the sort
        // type it stands for.
        int id = 1;
        for (String name : itemTexts) {
            ClassifyBean classify = new ClassifyBean();
            classify.setSelected(false);
            classify.setId(id++);
            classify.setName(name);
            data.add(classify);
        }
        if (filter != null) {
            // For example, sort_type 4 marks index 3. A sort_type outside 1..label count throws
            // from data.get.
            data.get(filter.getSort_type() - 1).setSelected(true);
        } else {
            data.get(0).setSelected(true);
        }
        mSortAdapter.updateData(data);
    }

    private void showTime() {
        // Values 5, 4, 3 and 2 get their own labels; 1, and any other value, falls to the last
        // branch.
        int index = getDayLong();
        if (index == 5) {
            tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (index == 4) {
            // The month label is a format string filled with 1.
            tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (index == 3) {
            tvTime.setText("7天内");
        } else if (index == 2) {
            tvTime.setText("3天内");
        } else {
            tvTime.setText("1天内");
        }
    }

    private void showDistance() {
        int radius;
        int index;

        if (cityFilterBean != null) {
            // Radius 0 means unlimited. Any other radius must be a value in mDistanceArr, because
            // the label shows mDistanceArr[index] and not the radius itself.
            radius = Integer.parseInt(cityFilterBean.getRadius());
            index = getRadiusIndex(cityFilterBean);
        } else {
            // With no bean, index 0 is used for the label and radius 5 only decides that it isn't
            // the unlimited case.
            radius = 5;
            index = 0;
        }
        filterTvDistance.setText((radius == 0) ? getResources().getString(R.string.unlimited) : String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }

    /**
     * This is a linear search for the bean's radius in mDistanceArr. If it equals the third entry,
     * the method returns 2; if it is absent, it returns the array length.
     */
    private int getRadiusIndex(FilterBean filter) {
        int radius = Integer.parseInt(filter.getRadius());
        int index = 0;
        for (int i : mDistanceArr) {
            if (radius == i) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * 改变排序的值
     *
     * @param sortType 排序方式
     */
    private void setSortType(int sortType) {
        // This, and the setters below, do nothing while the bean is null.
        if (cityFilterBean != null) {
            cityFilterBean.setSort_type(sortType);
        }
    }

    private void setDayLong(String dateLong) {
        if (cityFilterBean != null) {
            cityFilterBean.setDateLong(dateLong);
        }
    }

    /**
     * 改变距离的值
     *
     * @param dis 距离
     */
    private void setDistance(String dis) {
        if (cityFilterBean != null) {
            cityFilterBean.setRadius(dis);
        }
    }

    private int getDayLong() {
        // With no bean it returns 5, which showTime displays as unlimited.
        return cityFilterBean != null ? Integer.parseInt(cityFilterBean.getDateLong()) : 5;
    }

    private int getRadiusIndex() {
        // With no bean it returns index 0.
        return cityFilterBean != null ? getRadiusIndex(cityFilterBean) : 0;
    }

    private void initFilterFragments() {
        carFilterFragment = new CityCarFilterFragment();
    }

    /**
     * This is the same search as getRadiusIndex(FilterBean), but for a raw radius value. It
     * returns the array length when the value is absent.
     */
    private int getRadiusIndex(int radius) {
        int index = 0;
        for (int i : mDistanceArr) {
            if (radius == i) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * The black and white variants of the back, filter, publish and search buttons are handled as
     * pairs with the same action.
     */
    @OnClick({R.id.back_black, R.id.filter_tv_confirm, R.id.filter_tv_reset, R.id.filter_black, R.id.filter_white, R.id.publish_black, R.id.publish_white, R.id.ll_distance, R.id.ll_seat, R.id.ll_type, R.id.ll_price, R.id.back_white, R.id.search_black, R.id.search_white})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_black:
            case R.id.back_white:
                finish();
                break;

            case R.id.filter_black:
                drawerLayout.openDrawer(GravityCompat.END);
                break;

            case R.id.filter_tv_confirm:
                drawerLayout.closeDrawer(GravityCompat.END);
                // Copies the drawer bars' positions onto the header bars, since each helper sets
                // both bars of a pair, and then reloads with the bean that the drawer bars already
                // updated.
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                notifyFilterChange(false);
                drawerLayout.closeDrawer(GravityCompat.END);
                break;

            // The load runs after resetFilter and clearSelection, so it uses the freshly cleared
            // bean.
            case R.id.filter_tv_reset:
                drawerLayout.closeDrawer(GravityCompat.END);
                drawerLayout.closeDrawer(GravityCompat.END);
                resetFilter();
                resetFilterStatus();
                clearSelection();
                notifyFilterChange(false);
                break;

            case R.id.filter_white:
                drawerLayout.openDrawer(GravityCompat.END);
                break;

            case R.id.publish_black:
                // An empty visit token sends the user to login; otherwise the publish screen for
                // this kind of listing opens.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, PublishIDLECarActivity.class);
                }
                break;
            case R.id.publish_white:
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, PublishIDLECarActivity.class);
                }
                break;

            case R.id.ll_distance://距离
                // All four tabs are first restored to the unselected look, then only the tapped
                // tab is highlighted. The number passed selects the case in showPopupWindow.
                resetFilterStatus();
                tvDistance.setTextColor(Color.parseColor("#FADD4B"));
                tvDistance.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_yellow), null);
                showPopupWindow(1);
                break;
            case R.id.ll_seat://座位数
                resetFilterStatus();
                tvSeat.setTextColor(Color.parseColor("#FADD4B"));
                tvSeat.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_yellow), null);
                showPopupWindow(2);
                break;
            case R.id.ll_type:
                resetFilterStatus();
                tvType.setTextColor(Color.parseColor("#FADD4B"));
                tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_yellow), null);
                showPopupWindow(3);
                break;
            case R.id.ll_price:
                resetFilterStatus();
                tvPrice.setTextColor(Color.parseColor("#FADD4B"));
                tvPrice.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_yellow), null);
                showPopupWindow(4);
                break;

            case R.id.search_black:
            case R.id.search_white:
                // The dialog is pre-filled with the last keyword. A search stores the new keyword,
                // shows it in both toolbar variants and reloads page one.
                SubclassSearchDialog dialog = new SubclassSearchDialog(UsedCarActivity.this);
                dialog.setText(searchKeyword);
                dialog.setOnSearchClickListener(val -> {
                    searchKeyword = val;

                    tvSearchBlack.setText(val);
                    tvSearchWhite.setText(val);

                    loadData(true);
                });
                dialog.show();
                break;
        }
    }

    private void loadData(boolean clear) {
        if (clear) {
            pageIndex = 1;
            // The list is cleared in place because the adapter holds this same instance; a new
            // list would leave the adapter showing stale items.
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }
        }
        dragButtonLayout.collapsingLayout();
        // Each call opens its own loading dialog, and both callbacks cancel it.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        HomePageMarketParam param = new HomePageMarketParam();
        param.setPage(pageIndex);
        // Type 2 is sent on every request from this screen.
        param.setType(2);

        if (cityFilterBean != null) {
            param.setCity(cityFilterBean.getCity());
            double latitude = cityFilterBean.getLatitude();
            double longitude = cityFilterBean.getLongitude();
            // A latitude or longitude of 0 in the bean falls back to the application-wide
            // location.
            param.setLatitude((latitude == 0) ? SolveTroApplication.getLatitude() : String.valueOf(latitude));
            param.setLongitude((longitude == 0) ? SolveTroApplication.getLongitude() : String.valueOf(longitude));

            param.setRadius(cityFilterBean.getRadius());
            param.setDate_long(cityFilterBean.getDateLong());
            param.setKeyword(cityFilterBean.getKeyword());
            param.setBrand(cityFilterBean.getBrand());
            param.setModel(cityFilterBean.getModel());
            param.setSeat(cityFilterBean.getSeat());
            param.setColor(cityFilterBean.getColor());
            param.setCar_type(cityFilterBean.getType());
            param.setSort_type(String.valueOf(cityFilterBean.getSort_type()));
        }
        // The search keyword is applied after the bean's keyword, so a non-empty one replaces it.
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);
        }
        // The signature is computed from the param's fields, so it must come after every setter; a
        // field set later would not be covered by it.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<MarketListResult>() {
            @Override
            public void onSucceed(MarketListResult data) {

                if (data != null) {
                    if (data.getGoods() != null && data.getGoods().size() > 0) {
                        list.addAll(data.getGoods());
                    }
                    // Only haveMore == 1 keeps pull-up loading enabled; any other value turns it
                    // off.
                    if (data.getHaveMore() == 1) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                dialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // Only a failed load-more rolls the page back. A failed fresh load leaves the
                // cleared list empty on page one.
                if (!clear) {
                    pageIndex--;
                }
                dialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        // One popup and one FilterAdapter are shared by all four tabs; showPopupWindow swaps in
        // the data and the selection listener each time.
        View view = getLayoutInflater().inflate(R.layout.popup_window_filter, null);
        popupWindow = new PopupWindow(this);

        popupWindow.setContentView(view);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The literal 000 is octal zero, so the background is a fully transparent color.
        ColorDrawable dw = new ColorDrawable(000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);

        // Any dismissal, whether by a choice or an outside touch, restores all tabs to the
        // unselected look.
        popupWindow.setOnDismissListener(() -> resetFilterStatus());

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        filterAdapter = new FilterAdapter(false, new ArrayList<FilterDetailBean>());
        recyclerView.setAdapter(filterAdapter);
    }

    /**
     * 载入距离
     */
    private void loadDistanceList() {
        // The list is built only once; later calls return early with the cached entries.
        if (distanceList != null && distanceList.size() > 0) {
            return;
        }
        if (distanceList == null) {
            distanceList = new ArrayList<>();
        }
        // These labels are parsed back into a radius by stripping "km" when chosen, so each label
        // after the first must be a number plus "km" that matches an mDistanceArr value.
        String[] sortText = getResources().getStringArray(R.array.filter_distance_text);
        for (String name : sortText) {
            distanceList.add(new FilterDetailBean(name));
        }
        // The first entry is preselected; choosing position 0 in the popup sets the radius to 0,
        // meaning unlimited.
        distanceList.get(0).setSelected(true);
    }

    /**
     * 载入价格
     */
    private void loadPriceList() {
        if (priceList != null && priceList.size() > 0) {
            return;
        }
        if (priceList == null) {
            priceList = new ArrayList<>();
        }
        String[] sortText = getResources().getStringArray(R.array.price_sort_type);
        for (String name : sortText) {
            priceList.add(new FilterDetailBean(name));
        }
        // The first price entry is preselected and maps to sort type 1 when chosen.
        priceList.get(0).setSelected(true);
    }

    /**
     * 载入座位数
     */
    private void loadSeatList() {
        // After one successful fetch the cached list is shown directly without another request.
        if (seatList != null && seatList.size() > 0) {
            filterAdapter.setData(seatList);
            popupWindow.showAsDropDown(llFilter);
            return;
        }
        if (seatList == null) {
            seatList = new ArrayList<>();
        }

        CodeParam codeParam = new CodeParam();
        // The dictionary code selects which server list is returned; the type list uses 1002
        // instead.
        codeParam.setCode(String.valueOf(1003));
        codeParam.setSign(CommonUtils.getMapParams(codeParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(codeParam)), new ApiObserver<>(new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult data) {

                // A leading entry is added ahead of the server names, so position 0 always means
                // no seat filter in showPopupWindow.
                seatList.add(new FilterDetailBean("全部"));
                if (data != null) {
                    if (data.getCodes() != null) {
                        for (ClassifyBean classify : data.getCodes()) {
                            seatList.add(new FilterDetailBean(classify.getName()));
                        }
                    }
                }

                filterAdapter.setData(seatList);
                // The popup only opens after the response arrives, below the filter row.
                popupWindow.showAsDropDown(llFilter);
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // On failure the list stays empty, so the next tap on the tab fetches again.
                ToastUtil.show(UsedCarActivity.this, throwable.getMessage());
            }
        }));
    }

    /**
     * 载入汽车类型
     */
    private void loadCarTypeList() {
        if (typeList != null && typeList.size() > 0) {
            filterAdapter.setData(typeList);
            popupWindow.showAsDropDown(llFilter);
            return;
        }
        if (typeList == null) {
            typeList = new ArrayList<>();
        }

        CodeParam codeParam = new CodeParam();
        // The code here selects the type dictionary, in the same way 1003 does for seats.
        codeParam.setCode(String.valueOf(1002));
        codeParam.setSign(CommonUtils.getMapParams(codeParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getDictionaryCode(CommonUtils.getPostMap(codeParam)), new ApiObserver<>(new ApiObserver.RequestCallback<GetCodeResult>() {
            @Override
            public void onSucceed(GetCodeResult data) {

                // Position 0 is this leading entry, which clears the type filter when chosen.
                typeList.add(new FilterDetailBean("全部"));
                if (data != null) {
                    if (data.getCodes() != null) {
                        for (ClassifyBean classify : data.getCodes()) {
                            typeList.add(new FilterDetailBean(classify.getName()));
                        }
                    }
                }

                filterAdapter.setData(typeList);
                popupWindow.showAsDropDown(llFilter);
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                ToastUtil.show(UsedCarActivity.this, throwable.getMessage());
            }
        }));
    }

    /**
     * 点击筛选按钮，显示PopupWindow
     */
    private void showPopupWindow(final int location) {
        // Closes any open popup before its contents and listener are replaced.
        popupWindow.dismiss();
        // A new listener is set on each open so it captures this location; it applies the pick to
        // the bean and reloads page one.
        filterAdapter.setOnItemSelectedLisener(new FilterAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int position) {
                popupWindow.dismiss();

                // A missing bean is recreated here so the cases below can write to it directly.
                if (cityFilterBean == null) {
                    cityFilterBean = new FilterBean();
                }

                switch (location) {
                    case 1://距离
                        tvDistance.setText(text);
                        if (position > 0) {
                            // For example, "10km" becomes radius "10". The bars then move to that
                            // value's index.
                            setDistance(text.replace("km", ""));
                            showDistance();
                            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
                        } else {
                            // Radius "0" is the unlimited case in showDistance, and the bars go to
                            // their maximum.
                            cityFilterBean.setRadius("0");
                            setDistanceProgress(sbDistance.getMax());
                        }
                        break;
                    case 2://座位数
                        tvSeat.setText(text);
                        if (position > 0) {
                            cityFilterBean.setSeat(text);
                        } else {
                            cityFilterBean.setSeat(null);
                        }
                        break;
                    case 3://车型
                        tvType.setText(text);
                        cityFilterBean.setType((position > 0) ? text : null);
                        break;
                    case 4://价格
                        tvPrice.setText(text);
                        if (position > 0) {
                            // Position 1 sets sort type 5, any later position sets 4, and position
                            // 0 goes back to sort type 1.
                            cityFilterBean.setSort_type((position == 1) ? 5 : 4);
                        } else {
                            cityFilterBean.setSort_type(1);
                        }
                        break;
                }

                loadData(true);
            }
        });
        switch (location) {
            case 1:
                loadDistanceList();
                filterAdapter.setData(distanceList);
                popupWindow.showAsDropDown(llFilter);
                break;
            case 2:
                // The seat and type tabs show the popup inside their loaders, possibly after a
                // network round trip.
                loadSeatList();
                break;
            case 3:
                loadCarTypeList();
                break;
            case 4:
                loadPriceList();
                filterAdapter.setData(priceList);
                popupWindow.showAsDropDown(llFilter);
                break;
        }

    }

    private void resetFilterStatus() {
        // Every tab gets the same unselected color and gray arrow. The click handler re-highlights
        // the tapped tab after calling this.
        tvDistance.setTextColor(Color.parseColor("#999999"));
        tvDistance.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_gray), null);

        tvSeat.setTextColor(Color.parseColor("#999999"));
        tvSeat.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_gray), null);

        tvType.setTextColor(Color.parseColor("#999999"));
        tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_gray), null);

        tvPrice.setTextColor(Color.parseColor("#999999"));
        tvPrice.setCompoundDrawables(null, null, CommonUtils.getDrawable(this, R.mipmap.icon_arrow_down_gray), null);
    }

    private void clearSelection() {
        // The bean is replaced once more. Each cached list then gets only its first entry
        // selected, and lists never loaded are skipped.
        cityFilterBean = new FilterBean();

        if (distanceList != null && distanceList.size() > 0) {
            for (FilterDetailBean detailBean : distanceList) {
                detailBean.setSelected(false);
            }
            distanceList.get(0).setSelected(true);
        }
        if (typeList != null && typeList.size() > 0) {
            for (FilterDetailBean detailBean : typeList) {
                detailBean.setSelected(false);
            }
            typeList.get(0).setSelected(true);
        }
        if (seatList != null && seatList.size() > 0) {
            for (FilterDetailBean detailBean : seatList) {
                detailBean.setSelected(false);
            }
            seatList.get(0).setSelected(true);
        }
        if (priceList != null && priceList.size() > 0) {
            for (FilterDetailBean detailBean : priceList) {
                detailBean.setSelected(false);
            }
            priceList.get(0).setSelected(true);
        }
    }

    /**
     * Request REQUEST_DETAILS comes from the card click. Result 1001 toggles the like on the first card with
     * that id, and the count never drops below 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQUEST_DETAILS:
                if (resultCode == 1001 && data != null) {
                    // A missing id extra reads as 0.
                    long id = data.getLongExtra("id", 0L);
                    // The search is linear over the loaded cards, and only the matching card is
                    // redrawn.
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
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
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

}
