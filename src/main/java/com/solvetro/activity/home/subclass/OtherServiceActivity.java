/*
 * Shows a paged list of service entries from the server and lets the user narrow it with a search
 * keyword, two pairs of time and distance sliders and a sort grid. One FilterBean holds the shared
 * state. The sliders, the sort grid and the CityFilterFragment in the end-side drawer write into
 * it, and loadData reads it to build the signed request. Each slider pair (sbDate with sbTime,
 * sbNearby with sbDistance) is kept at the same progress, mapped to buckets through timeRatio and
 * distanceRatio. Results are appended to list, and a refresh or filter change clears it and
 * restarts at page 1.
 */
package com.solvetro.activity.home.subclass;

import android.content.Intent;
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
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.adapter.OtherServiceAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishOthersActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetAllCityListParam;
import com.solvetro.api.result.discovery.city.OtherResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.city.BaseCityBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.CityFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the two filter listener interfaces; of their methods onFilterUpdate and onResetFilter
 * act, while onFilterChanged has an empty body.
 */
public class OtherServiceActivity extends AppCompatActivity implements OnFilterChangedListener,FragmentFilterUpdateCallback {


    /**
     * Shown only once the app bar has collapsed past 60% of its height; see the offset listener in
     * listener().
     */
    @BindView(R.id.layout)
    LinearLayout layout;


    @BindView(R.id.recycler)
    RecyclerView recyclerView;



    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    /**
     * Visible whenever the app bar is not fully expanded.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.cover)
    ImageView ivCover;

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded; load-more follows the
     * server's haveMore flag.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    /**
     * Drawer time slider: dragging it only writes the day bucket into filterBean and updates the
     * label, and the list reloads on confirm.
     */
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;

    @BindView(R.id.filter_tv_distance)
    TextView tvDistance;
    /**
     * Drawer distance slider: dragging it writes the radius into filterBean; like sbTime it does
     * not reload by itself.
     */
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;

    /**
     * In-page time slider: releasing it snaps to a bucket, mirrors the value onto sbTime and
     * reloads the list.
     */
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;

    /**
     * In-page distance slider: releasing it snaps to a bucket, mirrors onto sbDistance and
     * reloads.
     */
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;

    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;

    /**
     * Collapsed at the start of each load and when iv_close is tapped.
     */
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;

    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Both search labels show the current keyword after a search.
     */
    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;

    @OnClick({R.id.back_white, R.id.back_black, R.id.filter_white, R.id.filter_black, R.id.publish_white, R.id.publish_black,
            R.id.search_white, R.id.search_black, R.id.iv_close, R.id.filter_tv_reset, R.id.filter_tv_confirm})
    void click(View v) {
        switch (v.getId()) {
            // Reset replaces the bean and pushes all four sliders to their maximum, then reloads
            // from page 1 with those defaults.
            case R.id.filter_tv_reset:
                resetFilter();
                notifyFilterChange(false);
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.filter_tv_confirm:
                drawerLayout.closeDrawer(GravityCompat.END);
                // The drawer fragment's bean replaces filterBean; the next two lines copy the
                // drawer sliders' positions onto their in-page twins so both pairs match again.
                filterBean = mFilterCallback.confirmFilter();
                this.setTimeProgress(this.sbTime.getProgress());
                this.setDistanceProgress(this.sbDistance.getProgress());
                // notifyFilterChange reloads with the filter just read from the fragment.
                notifyFilterChange(false);
                break;
            case R.id.search_black:
            case R.id.search_white:
                // The dialog starts with the current keyword. The keyword lives outside
                // filterBean, so resetting the filter does not clear it.
                SubclassSearchDialog searchDialog = new SubclassSearchDialog(OtherServiceActivity.this);
                searchDialog.setText(searchKeyword);
                searchDialog.setOnSearchClickListener(keyword -> {
                    searchKeyword = keyword;
                    tvSearchBlack.setText(searchKeyword);
                    tvSearchWhite.setText(searchKeyword);
                    loadData(true);
                });
                searchDialog.show();
                break;
            case R.id.publish_black:
            case R.id.publish_white:
                // Publishing requires a visit token; without one the login screen is opened
                // instead.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, PublishOthersActivity.class);
                }

                break;
            case R.id.filter_white:
            case R.id.filter_black:
                // Opening is only programmatic, because onCreate locks the drawer closed against
                // swipe gestures.
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.iv_close:
                dragButtonLayout.collapsingLayout();
                break;

            case R.id.back_white:
            case R.id.back_black:
                finish();
                break;
        }
    }

    private OtherServiceAdapter adapter;

    /**
     * Assigned once in onCreate; loadData clears and appends to it rather than replacing it, and
     * item clicks and like toggles index into it by position.
     */
    private List<BaseCityBean> list;
    /**
     * 1-based page sent to the server, reset to 1 on every full reload and raised by one on each
     * load-more.
     */
    private int pageIndex;

    /**
     * When non-empty, it overrides the bean's keyword in each request.
     */
    private String searchKeyword;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_service);
        // Must run before any bound view field is touched.
        unbinder = ButterKnife.bind(this);
        // The cover image URL comes from the "image" extra of the starting intent.
        GlideUtil.loadImageWithPlaceholder(this, getIntent().getStringExtra("image"), R.mipmap.icon_load_picture_failure, this.ivCover);
        pageIndex = 1;
        // A span count of 1 lays the results out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();

        adapter = new OtherServiceAdapter(this, list);
        recyclerView.setAdapter(adapter);

        // The sort options are laid out three per row.
        this.rvCondition.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        this.mSortAdapter = new ConditionRecyclerAdapter(this);
        this.rvCondition.setAdapter(mSortAdapter);

        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // For timeRatio, integer division happens before the float assignment: a max of 102 gives 25, not 25.5.
        // The ratios, mDistanceArr, mSortAdapter and the filter fragment must all exist before
        // initFilter runs below.
        this.timeRatio = this.sbDate.getMax() / TIME_SECTION_COUNT;
        // Unlike timeRatio, this divides as floats: a max of 100 gives about 11.11 progress units
        // per distance bucket.
        this.distanceRatio = (float) this.sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        // Distance values by bucket; the slider listeners read indexes 0 to
        // DISTANCE_SECTION_COUNT, so the array needs at least ten entries.
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);
        // initFilter needs filterFragment, and initFilterLayout then installs a fresh bean and
        // attaches the fragment. The slider listeners are registered after both, so the progress
        // set here fires none of them, and loading comes last.
        initFilterBean();
        this.initFilterFragments();
        this.initFilter();
        initFilterLayout();
        listener();
        loadData(true);
    }

    protected ConditionRecyclerAdapter mSortAdapter;


    @Override
    protected void onDestroy() {
        // Bindings are released before the activity's own teardown.
        unbinder.unbind();
        super.onDestroy();
    }

    private int[] mDistanceArr;

    private void listener() {

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });

        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int pos) {
                // pos is used directly as an index into list; the detail screen is opened for a
                // result so onActivityResult can mirror like changes.
                Intent intent = new Intent(OtherServiceActivity.this, OtherServiceDetailsActivity.class);
                intent.putExtra("id", list.get(pos).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });


        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The parsed value is minus the bar height. With a height of 500 the threshold is
            // -300: an offset of -200 hides layout, and -350 shows it.
            if (verticalOffset > Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            // An offset of 0 means fully expanded; only then is pull-to-refresh allowed, so it
            // does not fight the app bar's scrolling.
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
                // The indicator is finished before the request starts, and loadData(false) keeps
                // the list and appends the next page.
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadData(true) clears the list and asks for page 1 again.
                refreshLayout.finishRefresh();
                loadData(true);
            }
        });




        this.sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last bucket chosen while dragging, 1 to 5, read on release to snap the thumb.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bucket j holds progress below ratio*j + ratio/2. With timeRatio 25, progress 30
                // fails j=0 (12.5) and passes j=1 (37.5), giving dateLong 2.
                for (int j = 0; j <= TIME_SECTION_COUNT; j++) {
                    if (progress < (OtherServiceActivity.this.timeRatio * j + OtherServiceActivity.this.timeRatio / 2.0F)) {
                        this.dateLong = j + 1;
                        OtherServiceActivity.this.setDayLong(String.valueOf(this.dateLong));
                        break;
                    }
                }
                OtherServiceActivity.this.showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the bucket's start: dateLong 2 with ratio 25 gives progress 25 on both
                // bars, then reloads.
                int progress = Math.round((this.dateLong - 1) * OtherServiceActivity.this.timeRatio);
                OtherServiceActivity.this.sbDate.setProgress(progress);
                OtherServiceActivity.this.sbTime.setProgress(progress);
                OtherServiceActivity.this.notifyFilterChange(false);
            }
        });

        this.sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Value from mDistanceArr for the bucket under the thumb, used on release.
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Returns as soon as the bucket is found, so showDistance runs only if progress
                // passes every boundary; this listener itself never writes filterBean.
                for (int j = 0; j <= DISTANCE_SECTION_COUNT; j++) {
                    distance = mDistanceArr[j];

                    if (progress < (OtherServiceActivity.this.distanceRatio * j + OtherServiceActivity.this.distanceRatio / 2.0F)) {
                        return;
                    }
                }
                OtherServiceActivity.this.showDistance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Setting sbDistance fires its own listener when the value changes, and that
                // listener writes the radius into filterBean before the reload.
                int progress = Math.round(OtherServiceActivity.this.getRadiusIndex(distance)
                        * OtherServiceActivity.this.distanceRatio);
                OtherServiceActivity.this.sbNearby.setProgress(progress);
                OtherServiceActivity.this.sbDistance.setProgress(progress);
                OtherServiceActivity.this.notifyFilterChange(false);
            }
        });


        this.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same bucketing as sbDate, but the result goes straight into the bean.
                for (int j = 0; j <= TIME_SECTION_COUNT; j++) {
                    if (progress < (OtherServiceActivity.this.timeRatio * j + OtherServiceActivity.this.timeRatio / 2.0F)) {
                        OtherServiceActivity.this.setDayLong(String.valueOf(j + 1));
                        break;
                    }
                }

                OtherServiceActivity.this.showTime();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int currentDateLong = OtherServiceActivity.this.getDayLong();
                // Only this bar is snapped; sbDate is brought into line when the drawer is
                // confirmed.
                OtherServiceActivity.this.sbTime.setProgress(Math.round((currentDateLong - 1) * OtherServiceActivity.this.timeRatio));
            }
        });

        this.sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes each bucket's distance into the bean until the bucket holding progress is
                // reached. With ratio 10, progress 23 fails against 5 and 15 and stops at 25,
                // leaving mDistanceArr[2]. Past every boundary, the value at index 9 remains.
                for (int j = 0; j <= DISTANCE_SECTION_COUNT; j++) {
                    OtherServiceActivity.this.setDistance(String.valueOf(mDistanceArr[j]));

                    if (progress < (OtherServiceActivity.this.distanceRatio * j + OtherServiceActivity.this.distanceRatio / 2.0F)) {
                        break;
                    }

                }
                OtherServiceActivity.this.showDistance();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The thumb snaps to the start of the bucket whose value matches the bean's
                // radius.
                OtherServiceActivity.this.sbDistance.setProgress(Math.round(OtherServiceActivity.this.getRadiusIndex()
                        * OtherServiceActivity.this.distanceRatio));
            }
        });

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean classifyBean, int i) {
                // Grid positions start at 0 while sort types start at 1, matching the ids
                // getSortCondition assigns.
                OtherServiceActivity.this.setSortType(i + 1);
            }
        });


    }


    private CityFilterFragment filterFragment;
    private FragmentManager mFragmentManager;
    /**
     * Set to filterFragment in initFilterLayout; confirm takes the new bean from it.
     */
    private FilterCallback mFilterCallback;

    /**
     * Shared filter state, read by loadData and written by the sliders, the sort grid and the
     * fragment; it may be replaced wholesale by reset, confirm or onFilterUpdate.
     */
    private FilterBean filterBean;

    /**
     * Progress units per bucket; bucket j covers progress below ratio*j + ratio/2.
     */
    private float timeRatio, distanceRatio;

    /**
     * Four sections give five time buckets, dateLong 1 to 5, where 5 is shown as unlimited.
     */
    private static final int TIME_SECTION_COUNT = 4;
    /**
     * Nine sections give ten distance buckets, indexes 0 to 9 of mDistanceArr.
     */
    private static final int DISTANCE_SECTION_COUNT = 9;

    @Override
    public void onFilterUpdate(FilterBean vo) {

        // The bean passed in becomes the shared state, and every control is redrawn from it
        // without a reload.
        filterBean = vo;
        this.initFilter();
    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {

    }

    @Override
    public void onResetFilter() {
        // Controls are redrawn from the fresh bean; unlike the reset button, this does not reload
        // the list.
        this.resetFilter();
        this.initFilter();
    }

    private void notifyFilterChange(boolean needRefresh) {
        // Reloads from page 1 whatever needRefresh holds.
        loadData(true);

    }


    /**
     * getSortCondition compares its type against this value to pick R.array.filter_sort_condition
     * over filter_sort_condition_price.
     */
    private int FILTER_NO_PRICE = 10;


    private void initFilterBean() {
        filterBean = new FilterBean();
    }

    private void initFilterLayout() {
        // The manager is fetched once and then reused.
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getSupportFragmentManager();
        }

        //初始化成需要的类型
        this.filterBean = new FilterBean();

        // The grid is rebuilt for the fresh bean before the fragment receives the same bean.
        getSortCondition(this.filterBean, this.FILTER_NO_PRICE);
        CityFilterFragment fragment = this.filterFragment;
        this.mFilterCallback = fragment;
        fragment.setFilter(this.filterBean, 9);

        if (fragment.isAdded()) {
            this.mFragmentManager.beginTransaction().remove(fragment);
        }

        // The fragment is placed in main_filter_container under the tag "MARKET", displacing
        // whatever that container held.
        this.mFragmentManager.beginTransaction().replace(R.id.main_filter_container, fragment, "MARKET").commit();
    }

    private void resetFilter() {
        filterBean = new FilterBean();
        // At max the time listeners land in the last bucket: max 100 with ratio 25 fails every j
        // up to 3 and passes j=4 (112.5), giving dateLong 5, shown as unlimited.
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        this.showTime();
        this.showDistance();
        // Only the grid highlight moves here; the bean's sort type is not set.
        this.mSortAdapter.setSelectedItem(0);

    }

    private void initFilter() {
        if (this.filterBean != null) {
            // dateLong must parse as an integer. The cast truncates, so dateLong "3" with ratio 25
            // gives 50, while the release handlers round instead.
            this.setTimeProgress((int) ((Integer.parseInt(this.filterBean.getDateLong()) - 1) * this.timeRatio));
            this.setDistanceProgress((int) (this.getRadiusIndex() * this.distanceRatio));

            // sort_type is 1-based, the grid selection 0-based.
            this.mSortAdapter.setSelectedItem(this.filterBean.getSort_type() - 1);
        } else {
            // Without a bean both pairs go to their maximum.
            this.resetProgress();
        }

        // With a bean, its sort_type must lie between 1 and the option count, or the lookup in
        // getSortCondition throws.
        getSortCondition(this.filterBean, this.FILTER_NO_PRICE);
        this.filterFragment.setFilter(this.filterBean, 9);
        this.showDistance();
        this.showTime();
    }

    /**
     * Both time bars always receive the same progress.
     */
    private void setTimeProgress(int progress) {
        this.sbTime.setProgress(progress);
        this.sbDate.setProgress(progress);
    }

    /**
     * Both distance bars always receive the same progress.
     */
    private void setDistanceProgress(int progress) {
        this.sbDistance.setProgress(progress);
        this.sbNearby.setProgress(progress);
    }

    private void resetProgress() {
        this.setTimeProgress(this.sbTime.getMax());
        this.setDistanceProgress(this.sbDistance.getMax());
    }

    /**
     * Builds the sort options from a string array, marks one as selected and hands the list to
     * mSortAdapter; nothing is returned.
     */
    protected void getSortCondition(FilterBean mFilterData, int type) {
        ArrayList<ClassifyBean> data = new ArrayList<>();
        int strings = type == this.FILTER_NO_PRICE ? R.array.filter_sort_condition : R.array.filter_sort_condition_price;

        String[] array = this.getResources().getStringArray(strings);

        // ids start at 1 and follow the order of the string array
        int i = 1;
        for (String s : array) {
            ClassifyBean vo = new ClassifyBean();
            vo.setSelected(false);
            vo.setId(i++);
            vo.setName(s);
            data.add(vo);
        }

        if (mFilterData != null) {
            // A null bean selects the first option.
            data.get(mFilterData.getSort_type() - 1).setSelected(true);
        } else {
            data.get(0).setSelected(true);
        }

        mSortAdapter.updateData(data);
    }


    private void showTime() {
        int dayLong = this.getDayLong();
        // Maps dayLong to a label: 5 is unlimited, 4 one month, 3, 2 and anything else the 7, 3
        // and 1 day texts.
        if (dayLong == 5) {
            this.tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (dayLong == 4) {
            this.tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (dayLong == 3) {
            this.tvTime.setText("7天内");
        } else if (dayLong == 2) {
            this.tvTime.setText("3天内");
        } else {
            this.tvTime.setText("1天内");
        }

    }

    private void showDistance() {
        int radius;
        int index;
        // Without a bean, radius 5 and index 0 stand in, so the label shows mDistanceArr[0].
        if (filterBean != null) {
            radius = Integer.parseInt(filterBean.getRadius());
            index = this.getRadiusIndex(filterBean);
        } else {
            radius = 5;
            index = 0;
        }

        // The array is read only for a non-zero radius. A zero radius therefore needn't be listed,
        // but any other unlisted radius gives an index equal to the array length and throws.
        this.tvDistance.setText(radius == 0 ?
                getResources().getString(R.string.unlimited) :
                String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }


    // Position of the filter's radius in mDistanceArr, or the array length if it is not listed
    private int getRadiusIndex(FilterBean filterBean) {
        // Integer.parseInt throws NumberFormatException if the radius is not numeric.
        int originalRadius = Integer.parseInt(filterBean.getRadius());
        int index = 0;

        for (int radius : mDistanceArr) {
            if (originalRadius == radius) {
                break;
            }

            ++index;
        }

        return index;
    }

    /**
     * This setter and the next two drop the change when there is no bean.
     */
    private void setSortType(int type) {
        if (this.filterBean != null) {
            this.filterBean.setSort_type(type);
        }

    }

    private void setDayLong(String dateLong) {
        if (this.filterBean != null) {
            this.filterBean.setDateLong(dateLong);
        }

    }

    private void setDistance(String distance) {
        if (this.filterBean != null) {
            this.filterBean.setRadius(distance);
        }

    }

    private int getDayLong() {
        // With no bean the day bucket is 5, which showTime shows as unlimited.
        return this.filterBean != null ? Integer.parseInt(this.filterBean.getDateLong()) : 5;
    }

    private int getRadiusIndex() {
        // With no bean the index is 0, the first distance bucket.
        return this.filterBean != null ? this.getRadiusIndex(this.filterBean) : 0;
    }

    private void initFilterFragments() {
        this.filterFragment = new CityFilterFragment();
    }

    // Position of the given radius in mDistanceArr, or the array length if it is not listed
    private int getRadiusIndex(int currentRadius) {
        int index = 0;

        for (int radius : mDistanceArr) {
            if (currentRadius == radius) {
                break;
            }

            ++index;
        }

        return index;
    }

    /**
     * true starts over at page 1 with an empty list; false keeps the list and asks for the current
     * pageIndex.
     */
    private void loadData(boolean bool) {
        if (bool) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            pageIndex = 1;
        }
        dragButtonLayout.collapsingLayout();


        // A new dialog is shown for each call and cancelled in either callback.
        LoadingDialog loadingDialog = new LoadingDialog(OtherServiceActivity.this);
        loadingDialog.show();


        GetAllCityListParam param = new GetAllCityListParam();

        param.setPage(pageIndex + "");

        if (filterBean != null) {
            param.setCity(filterBean.getCity());


            double latitude = filterBean.getLatitude();
            double longitude = filterBean.getLongitude();


            // A zero coordinate in the bean falls back to the location held by
            // SolveTroApplication.
            param.setLatitude(latitude == 0 ? SolveTroApplication.getLatitude() : String.valueOf(latitude));
            param.setLongitude(longitude == 0 ? SolveTroApplication.getLongitude() : String.valueOf(longitude));

            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
            param.setKeyword(filterBean.getKeyword());
            param.setLabel_name(filterBean.getLabelName());
            param.setSort_type(filterBean.getSort_type());

        }

        // A non-empty search keyword replaces the bean's keyword.
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);
        }
        // The signature is computed over the finished param, so any field change must come before
        // this line.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getOtherList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<OtherResult>() {
            @Override
            public void onSucceed(OtherResult result) {
                // Responses arriving after the activity is destroyed are ignored, so views are not
                // touched.
                if (OtherServiceActivity.this.isDestroyed()) {
                    return;
                }
                if (result != null) {
                    if (result.getOthers() != null && result.getOthers().size() > 0) {
                        list.addAll(result.getOthers());
                    }

                    // Load-more stays enabled only while the server reports haveMore as 1.
                    if (1 == result.getHaveMore()) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(Throwable throwable, int type) {
                if (OtherServiceActivity.this.isDestroyed()) {
                    return;
                }
                // On failure after a full reload the list was already cleared, so the notify shows
                // it empty.
                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                adapter.notifyDataSetChanged();

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code used when opening a detail. 1001 tells that the like state
        // changed there, so the local item is toggled to match.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001) {
            if (data != null) {
                // A missing id reads as 0.
                long id = data.getLongExtra("id", 0);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getId() == id) {
                        if (list.get(i).getIsLike() == 1) {
                            list.get(i).setIsLike(0);
                            // The like count is lowered only while positive, so it never drops
                            // below zero.
                            if (list.get(i).getLikeNum() >0) {
                                list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                            }
                        } else {
                            list.get(i).setIsLike(1);
                            list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                        }
                        adapter.notifyItemChanged(i);
                        // Only the first entry with a matching id is toggled.
                        return;
                    }
                }
            }
        }
    }

}
