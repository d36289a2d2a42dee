/*
 * Shows a paged, searchable list of market listings of request type 3 and lets the user narrow it
 * through a right-hand filter drawer. One FilterBean holds the filter state; two pairs of seek
 * bars (sbDate/sbTime for posting age, sbNearby/sbDistance for radius) and a sort grid all write
 * into it, and it is also passed to a CityFilterFragment, which can hand back a new bean through
 * onFilterUpdate. loadData turns that bean, the search keyword, the device location and pageIndex
 * into a signed request and appends the returned goods to a list that the adapter reads directly.
 * Opening a row starts the detail screen for a result, and like changes reported back are applied
 * to the matching row.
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
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.adapter.MotorbikeAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishIDLEMobikeActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomePageMarketParam;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.CityFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MotorbikeActivity extends AppCompatActivity implements OnFilterChangedListener, FragmentFilterUpdateCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cover)
    ImageView ivCover;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    //筛选抽屉栏内容相关
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.filter_tv_distance)
    TextView tvDistance;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;

    private Unbinder unbinder;
    /**
     * 1-based page number sent to the server; refreshing resets it to 1, load-more raises it, and
     * a failed load-more lowers it again.
     */
    private int pageIndex;
    /**
     * The adapter is built over this same instance, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<MarketBean> list;
    private MotorbikeAdapter adapter;
    private String searchKeyword;
    /**
     * Radius values taken from resources and indexed by distance section; the snapping loops read
     * indexes 0 to DISTANCE_SECTION_COUNT, so the array needs at least ten entries.
     */
    private int[] mDistanceArr;
    private FilterBean filterBean;
    /**
     * Seek-bar progress covered by one posting-age section, set in onCreate from sbDate's max.
     */
    private float timeRatio;
    /**
     * Seek-bar progress covered by one distance section, computed as a float from sbNearby's max.
     */
    private float distanceRatio;
    private CityFilterFragment filterFragment;
    private FragmentManager mFragmentManager;
    private static final int TIME_SECTION_COUNT = 4;
    private static final int DISTANCE_SECTION_COUNT = 9;
    protected ConditionRecyclerAdapter mSortAdapter;
    private FilterCallback mFilterCallback;
    private int FILTER_NO_PRICE = 10;

    @OnClick({R.id.back_black, R.id.back_white, R.id.publish_black, R.id.publish_white,
            R.id.search_black, R.id.search_white, R.id.filter_black, R.id.filter_white,
            R.id.filter_tv_reset, R.id.filter_tv_confirm, R.id.iv_close})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_white:
            case R.id.back_black:
                finish();
                break;
            case R.id.publish_white:
            case R.id.publish_black:
                // Publishing needs a visit token; without one the user is sent to the login
                // screen.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this,PublishIDLEMobikeActivity.class);
                }
                break;
            case R.id.search_white:
            case R.id.search_black:
                SubclassSearchDialog searchDialog = new SubclassSearchDialog(this);
                searchDialog.setText(searchKeyword);
                // A confirmed search stores the keyword, shows it in both search bars and reloads
                // from page 1.
                searchDialog.setOnSearchClickListener(text -> {
                    searchKeyword = text;
                    tvSearchBlack.setText(text);
                    tvSearchWhite.setText(text);
                    loadData(true);
                });
                searchDialog.show();
                break;
            case R.id.iv_close:
                dragButtonLayout.collapsingLayout();
                break;
            case R.id.filter_black:
            case R.id.filter_white:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            // Reset rebuilds the filter and redraws the drawer before reloading, so the request
            // uses default values.
            case R.id.filter_tv_reset:
                onResetFilter();
                drawerLayout.closeDrawer(GravityCompat.END);
                loadData(true);
                break;
            case R.id.filter_tv_confirm:
                drawerLayout.closeDrawer(GravityCompat.END);
                loadData(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motorbike);
        unbinder = ButterKnife.bind(this);
        GlideUtil.loadImageWithPlaceholder(this, getIntent().getStringExtra("image"), R.mipmap.icon_load_picture_failure, ivCover);
        pageIndex = 1;
        // A one-column grid, which lays out like a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new MotorbikeAdapter(this, list);
        recyclerView.setAdapter(adapter);
        //筛选抽屉栏-排序
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);
        // Locked closed, so the drawer opens only through the filter buttons and not by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //筛选抽屉栏-筛选百分比
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);
        // Order matters: initFilter calls filterFragment.setFilter, so initFilterFragments must
        // run first, and the ratios and distance array must be set before initFilter places the
        // seek bars.
        initFilterBean();
        initFilterFragments();
        initFilter();
        initFilterLayout();
        listener();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void listener() {
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                // Started for a result so that a like toggled on the detail screen is reported
                // back to onActivityResult.
                Intent intent = new Intent(MotorbikeActivity.this, MotoDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and goes negative as it
            // collapses; the parsed string equals minus the bar height. With a height of 500 the
            // threshold is -300, so an offset of -100 hides the layout and -400 shows it.
            if (verticalOffset > Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            // Pull-to-refresh is enabled only while the app bar is fully expanded, so a pull
            // partway down the page scrolls the bar instead of refreshing.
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
                // Load-more finishes at once; the LoadingDialog in loadData shows progress
                // instead.
                refreshLayout.finishLoadMore();
                // The page is raised before the request; onFailed lowers it again so the next
                // attempt asks for the same page.
                pageIndex++;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                loadData(true);
            }
        });
        //筛选
        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last snapped section (1 to 5), kept so onStopTrackingTouch can move the thumb onto
            // it.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snaps progress to the nearest section. With a max of 100, timeRatio is 25;
                // progress 60 fails the thresholds 12.5 and 37.5, passes 62.5 at i = 2, and gives
                // dateLong 3.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < ((timeRatio * i) + timeRatio / 2)) {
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
                // Moves the thumb to the start of the chosen section and mirrors it onto sbTime;
                // that bar's own listener then writes the same value into the filter.
                int i = Math.round((dateLong - 1) * timeRatio);
                sbDate.setProgress(i);
                sbTime.setProgress(i);
                notifyFilterChange(false);
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each pass stores mDistanceArr[i] before testing, so progress beyond every
                // threshold leaves the last entry. With a max of 90 the ratio is 10, and progress
                // 23 stops at i = 2 (threshold 25), selecting mDistanceArr[2].
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];
                    if (progress < (i * distanceRatio + distanceRatio / 2)) {
                        break;
                    }
                }
                setDistance(String.valueOf(distance));
                showDistance();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns the chosen radius back into its section index and snaps both distance bars
                // to it.
                int i = Math.round(getRadiusIndex(distance) * distanceRatio);
                sbNearby.setProgress(i);
                sbDistance.setProgress(i);//进度条长度对应
                notifyFilterChange(false);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < ((timeRatio * i) + timeRatio / 2)) {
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
                // Reads back the value its onProgressChanged stored in the filter and snaps only
                // this bar; sbDate is not changed here.
                int i = getDayLong();
                int progress = Math.round((i - 1) * timeRatio);
                sbTime.setProgress(progress);
            }
        });
        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    // The radius is written on every pass, so the filter keeps the value from the
                    // last pass, as in the sbNearby listener.
                    setDistance(String.valueOf(mDistanceArr[i]));
                    if (progress < (i * distanceRatio + distanceRatio / 2)) {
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
                int i = getRadiusIndex();
                int progress = Math.round(i * distanceRatio);
                sbDistance.setProgress(progress);
            }
        });

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean classificationBean, int position) {
                // Adapter positions are 0-based and sort types are 1-based, so the first grid cell
                // is sort type 1.
                setSortType(position + 1);
            }
        });

    }

    @Override
    public void onFilterUpdate(FilterBean filterBean) {
        // Called by the filter fragment with its updated bean; initFilter then moves the seek bars
        // and sort grid to match it.
        this.filterBean = filterBean;
        initFilter();
    }

    @Override
    public void onResetFilter() {
        resetFilter();
        initFilter();
    }

    private void initFilterBean() {
        filterBean = new FilterBean();
    }

    private void initFilterLayout() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Replaces the bean made by initFilterBean, so the fragment and the activity share this
        // new instance from here on.
        filterBean = new FilterBean();
        getSortCondition(filterBean, FILTER_NO_PRICE);
        CityFilterFragment cityFilterFragment = filterFragment;
        mFilterCallback = cityFilterFragment;
        // The same bean is handed to the fragment, so changes the fragment makes to it appear in
        // the next request.
        cityFilterFragment.setFilter(filterBean, 9);
        if (cityFilterFragment.isAdded()) {
            mFragmentManager.beginTransaction().remove(cityFilterFragment);
        }
        // Puts the fragment into the drawer's container under the tag "MARKET", replacing whatever
        // was there.
        mFragmentManager.beginTransaction().replace(R.id.main_filter_container, cityFilterFragment, "MARKET").commit();
    }

    private void resetFilter() {
        filterBean = new FilterBean();
        // Every bar goes to its max, which maps to the last section, the "unlimited" choice for
        // posting age.
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        showTime();
        showDistance();
        mSortAdapter.setSelectedItem(0);
    }

    private void initFilter() {
        if (filterBean != null) {
            // Needs dateLong to be numeric text from 1 to 5; dateLong 3 places the time bars at 2
            // × timeRatio.
            setTimeProgress((int) ((Integer.parseInt(filterBean.getDateLong()) - 1) * timeRatio));
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
            mSortAdapter.setSelectedItem(filterBean.getSort_type() - 1);
        } else {
            resetProgress();
        }
        // Rebuilds the sort grid so its selected cell matches the bean's sort type, or the first
        // cell when the bean is null.
        getSortCondition(filterBean, FILTER_NO_PRICE);
        filterFragment.setFilter(filterBean, 9);
        showDistance();
        showTime();
    }

    /**
     * Keeps the two posting-age bars on the same progress.
     */
    private void setTimeProgress(final int progress) {
        sbTime.setProgress(progress);
        sbDate.setProgress(progress);
    }

    private void setDistanceProgress(final int progress) {
        sbDistance.setProgress(progress);
        sbNearby.setProgress(progress);
    }

    private void resetProgress() {
        setTimeProgress(sbTime.getMax());
        setDistanceProgress(sbDistance.getMax());
    }

    protected void getSortCondition(FilterBean filterBean, int value) {
        ArrayList<ClassifyBean> sortCondition = new ArrayList<>();
        // FILTER_NO_PRICE picks the sort list without price options; any other value picks the
        // list with price options.
        int arrayId = (value == FILTER_NO_PRICE) ? R.array.filter_sort_condition : R.array.filter_sort_condition_price;
        String[] typedArray = getResources().getStringArray(arrayId);
        int id = 1;
        for (String sort : typedArray) {
            ClassifyBean classificationBean = new ClassifyBean();
            classificationBean.setSelected(false);
            // Ids start at 1 to match the 1-based sort types kept in FilterBean.
            classificationBean.setId(id++);
            classificationBean.setName(sort);
            sortCondition.add(classificationBean);
        }
        if (filterBean != null) {
            // sort_type must lie between 1 and the size of the array, or get throws.
            sortCondition.get(filterBean.getSort_type() - 1).setSelected(true);
        } else {
            sortCondition.get(0).setSelected(true);
        }
        mSortAdapter.updateData(sortCondition);
    }

    private void showTime() {
        // Maps the section number to a label: 5 is unlimited, 4 is one month, 3 and 2 are fixed
        // day-count labels, and any other value gets the one-day label.
        int i = getDayLong();
        if (i == 5) {
            tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (i == 4) {
            tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (i == 3) {
            tvTime.setText("7天内");
        } else if (i == 2) {
            tvTime.setText("3天内");
        } else {
            tvTime.setText("1天内");
        }
    }

    private void showDistance() {
        // Defaults for a null filter: radius 5 and index 0, so the label shows mDistanceArr[0].
        int distance = 5;
        int index = 0;
        if (filterBean != null) {
            distance = Integer.parseInt(filterBean.getRadius());
            index = getRadiusIndex(filterBean);

        }
        //调整显示
        tvDistance.setText((distance == 0) ? getResources().getString(R.string.unlimited) :
                String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }

    /**
     * Linear search for the bean's radius in mDistanceArr; when no entry matches, the result
     * equals the array length.
     */
    private int getRadiusIndex(FilterBean filterBean) {
        int distance = Integer.parseInt(filterBean.getRadius());
        int index = 0;
// 遍历
        for (int temp : mDistanceArr) {
            if (distance == temp) {
                break;
            }
            index++;
        }
        return index;
    }

    private void setSortType(int value) {
        // Setters on a null filter do nothing, so bar and grid changes are dropped until a bean
        // exists.
        if (filterBean != null) {
            filterBean.setSort_type(value);
        }
    }

    private void setDayLong(String dayLong) {
        if (filterBean != null) {
            filterBean.setDateLong(dayLong);
        }
    }

    private void setDistance(String radius) {
        if (filterBean != null) {
            filterBean.setRadius(radius);
        }
    }

    private int getDayLong() {
        // With no filter the posting age counts as section 5, unlimited.
        int i = 5;
        if (filterBean != null) {
            i = Integer.parseInt(filterBean.getDateLong());
        }
        return i;
    }

    private void notifyFilterChange(boolean byUser) {

    }

    private int getRadiusIndex() {
        int position = 0;
        if (filterBean != null) {
            position = getRadiusIndex(filterBean);
        }
        return position;
    }

    private void initFilterFragments() {
        filterFragment = new CityFilterFragment();
    }

    /**
     * Same search as the FilterBean overload, for a radius already held as an int.
     */
    private int getRadiusIndex(int distance) {
        int index = 0;
// 遍历
        for (int temp : mDistanceArr) {
            if (distance == temp) {
                break;
            }
            index++;
        }
        return index;
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            // A refresh clears the shared list in place and returns to page 1 before the request
            // goes out.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            pageIndex = 1;
        }
        // Closes the drag layout before each load; unChangeWhenRefresh is called on it once the
        // request ends.
        dragButtonLayout.collapsingLayout();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        HomePageMarketParam param = new HomePageMarketParam();
        param.setPage(pageIndex);
        param.setType(3);
        // Sort type 1 is sent unless the filter holds a sort type of zero or more.
        param.setSort_type("1");
        if (filterBean != null) {
            param.setCity(filterBean.getCity());
            if (filterBean.getSort_type() >= 0) {
                param.setSort_type(filterBean.getSort_type() +"" );
            }
            //位置
            if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                try {
                    param.setLatitude(SolveTroApplication.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                try {
                    param.setLongitude(SolveTroApplication.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);
        }
        // The signature is computed from the fields already set, so every parameter must be filled
        // in before this line.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)),
                new ApiObserver<MarketListResult>(new ApiObserver.RequestCallback<MarketListResult>() {
            @Override
            public void onSucceed(MarketListResult result) {
                if (result != null) {
                    // Goods are appended, so a refresh shows only the new page because the list
                    // was cleared above.
                    if (result.getGoods() != null && result.getGoods().size() > 0) {
                        list.addAll(result.getGoods());
                    }
                    // More pages may be loaded only when the server reports haveMore as 1.
                    if(result.getHaveMore()==1){
                        refreshLayout.setEnableLoadMore(true);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable, int errorType) {
                // Only a failed load-more lowers the page; a failed refresh leaves the page at 1
                // and the list empty.
                if (!refresh) {
                    pageIndex--;
                }
                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                // Notifies on failure too, so a list cleared by a refresh is redrawn empty.
                adapter.notifyDataSetChanged();
            }
        }));
    }

    //在详情页面中点赞，回调接口
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code used when opening the detail page, and 1001 is the result that
        // means a like was toggled there.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001) {
            if (data != null) {
                long id = data.getLongExtra("id", 0);
                int size = list.size();
                // Only the first row with the returned id is updated, and only that item is
                // redrawn.
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getId() == id) {
                        if (list.get(i).getIsLike() == 1) {
                            list.get(i).setIsLike(0);
                            // Un-liking never lowers the like count below zero.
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
        }
    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {
    }
}
