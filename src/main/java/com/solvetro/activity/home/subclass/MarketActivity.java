/*
 * Shows a paged list of market goods below a row of category tabs, loaded from the server, with a
 * header that collapses, a search dialog and a right-hand filter drawer. The single FilterBean in
 * marketFilterBean is the shared filter state: the header seek bars, the drawer seek bars, the
 * sort grid and a MarketFilterFragment all write into it. loadData reads that bean together with
 * the selected tab, the keyword and the page to build a signed request. Each time and distance
 * setting is shown by two seek bars that are kept in step and mapped to sections through timeRatio
 * and distanceRatio. onCreate must call listener() before initFilter(), because listener creates
 * the sort adapter, the ratios and the distance table that initFilter uses. Loading the categories
 * selects the first tab and triggers the first page load.
 */
package com.solvetro.activity.home.subclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.adapter.MarketAdapter;
import com.solvetro.activity.home.adapter.SubclassTypeAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.IDLESelectActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomePageMarketParam;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.MarketFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends AppCompatActivity implements FragmentFilterUpdateCallback {

    private Unbinder unbinder;
    /**
     * One-based page number sent with each list request; a refresh sets it back to 1 and loading
     * more adds 1.
     */
    private int pageIndex;
    /**
     * Backing list shared with marketAdapter; it is cleared on refresh and appended to for later
     * pages, so list positions match adapter positions.
     */
    private List<MarketBean> marketList;
    /**
     * Radius values read from the filter_distance resource, one per distance section; a section
     * index is a position in this array.
     */
    private int[] mDistanceArr;
    private FilterBean marketFilterBean;
    private MarketAdapter marketAdapter;
    private String typeName;
    private int subType;
    private String searchKeyword;
    /**
     * Passed to getSortCondition to pick the sort array without price options; any other value
     * picks the array with price options.
     */
    private int FILTER_NO_PRICE = 10;
    private int FILTER_HAS_PRICE = 11;

    /**
     * Each paired id (black and white) refers to the same action placed in two header variants, so
     * both cases in each pair run the same code.
     */
    @OnClick({R.id.filter_black, R.id.filter_white,
            R.id.filter_tv_confirm, R.id.filter_tv_reset,
            R.id.search_white, R.id.search_black, R.id.back_black,
            R.id.back_white, R.id.iv_close,
            R.id.publish_white, R.id.publish_black})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_black:
                finish();
                break;
            case R.id.back_white:
                finish();
                break;
            case R.id.filter_black:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filter_white:
                drawerLayout.openDrawer(Gravity.END);
                break;
            // A reset clears the filter, reloads the list at once and closes the drawer.
            case R.id.filter_tv_reset:
                resetFilter();
                notifyFilterChange(true);
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.filter_tv_confirm:
                drawerLayout.closeDrawer(Gravity.END);
                // The bean is replaced before the bars are set, so any change listener fired by
                // the setProgress calls below writes into the newly confirmed bean and not the old
                // one. The drawer bars' positions are copied onto the header bars so both stay in
                // step.
                marketFilterBean = mFilterCallback.confirmFilter();
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                notifyFilterChange(true);
                break;
            case R.id.iv_close:
                dragButtonLayout.collapsingLayout();
                break;
            case R.id.search_black:
                // The dialog opens pre-filled with the current keyword; a search stores the new
                // keyword, shows it in both header variants and reloads from page 1.
                final SubclassSearchDialog dialog = new SubclassSearchDialog(this);
                dialog.setText(searchKeyword);
                dialog.setOnSearchClickListener((keyword) -> {
                    searchKeyword = keyword;
                    tvSearchBlack.setText(searchKeyword);
                    tvSearchWhite.setText(searchKeyword);
                    loadData(true);
                });
                dialog.show();
                break;
            case R.id.search_white:
                final SubclassSearchDialog searchDialog = new SubclassSearchDialog(this);
                searchDialog.setText(searchKeyword);
                searchDialog.setOnSearchClickListener((keyword) -> {
                    searchKeyword = keyword;
                    tvSearchBlack.setText(searchKeyword);
                    tvSearchWhite.setText(searchKeyword);
                    loadData(true);
                });
                searchDialog.show();
                break;
            case R.id.publish_white:
                // An empty visit token is treated as logged out, so the user goes to login instead
                // of the publish flow.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, IDLESelectActivity.class);
                }
                break;
            case R.id.publish_black:
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, IDLESelectActivity.class);
                }
                break;
        }
    }

    /**
     * Only one filter fragment is created; the rest of the code reads it as element 0 of this
     * list.
     */
    private void initFilterFragments() {
        filterFragmentList = new ArrayList<>();
        filterFragmentList.add(new MarketFilterFragment());
    }

    /**
     * Called through FragmentFilterUpdateCallback; adopts the bean passed in and redraws the bars,
     * labels and sort selection from it without reloading the list.
     */
    @Override
    public void onFilterUpdate(FilterBean filterBean) {
        this.marketFilterBean = filterBean;
        initFilter();
    }

    @Override
    public void onResetFilter() {
        resetFilter();
        initFilter();
    }

    /**
     * Linear search of mDistanceArr. It returns the position of the first equal entry, or
     * mDistanceArr.length when nothing matches. For example, a radius equal to the third entry
     * gives 2.
     */
    private int getRadiusIndex(int radius) {
        int index = 0;
        for (int e : mDistanceArr) {
            if (radius == e)
                break;
            index++;
        }
        return index;
    }

    /**
     * Same search, with the radius parsed from the bean's string; the radius must be a numeric
     * string or parseInt throws NumberFormatException.
     */
    private int getRadiusIndex(FilterBean filterBean) {
        int index = 0;
        int radius = Integer.parseInt(filterBean.getRadius());
        for (int e : mDistanceArr) {
            if (radius == e)
                break;
            index++;
        }
        return index;
    }

    /**
     * A null bean maps to section 0.
     */
    private int getRadiusIndex() {
        return marketFilterBean != null ? getRadiusIndex(marketFilterBean) : 0;
    }

    private void initFilterBean() {
        marketFilterBean = new FilterBean();
    }

    /**
     * The fragment manager is fetched once and reused. The sort grid is rebuilt first, then the
     * fragment gets the current bean and becomes mFilterCallback, which the confirm button reads
     * from. The transaction replaces any fragment already in the drawer container.
     */
    private void initFilterLayout() {
        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();

        getSortCondition(marketFilterBean, FILTER_HAS_PRICE);

        MarketFilterFragment currFragment = (MarketFilterFragment) filterFragmentList.get(0);

        currFragment.setFilter(marketFilterBean);
        mFilterCallback = currFragment;
        mFragmentManager.beginTransaction().
                replace(R.id.main_filter_container, currFragment, "MARKET").
                commit();
    }

    /**
     * 重置筛选器参数
     */
    private void resetFilter() {
        // A fresh bean replaces the old one, and the fragment is told about it with the flag true.
        marketFilterBean = new FilterBean();
        MarketFilterFragment currFragment = (MarketFilterFragment) filterFragmentList.get(0);
        if (currFragment != null) {
            currFragment.onFilterChanged(marketFilterBean, true);
        }

        // Max progress on every bar selects the last section: for time that is day length 5 (the
        // unlimited label), and for distance the last entry of mDistanceArr.
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());

        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());

        showTime();
        showDistance();
        // The sort grid goes back to its first item, which matches sort type 1.
        mSortAdapter.setSelectedItem(0);
    }

    /**
     * 根据当前筛选数据更新界面
     */
    private void initFilter() {
        // Bars are placed at the start of the saved section. With a time step of 25, day length 3
        // gives (3 - 1) * 25 = 50. The sort type is 1-based, so the grid index is sort_type - 1.
        getSortCondition(marketFilterBean, FILTER_HAS_PRICE);
        if (marketFilterBean != null) {
            setTimeProgress((int) ((Integer.parseInt(marketFilterBean.getDateLong()) - 1) * timeRatio));
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));

            mSortAdapter.setSelectedItem(marketFilterBean.getSort_type() - 1);
        } else {
            resetProgress();
        }
        ((MarketFilterFragment) filterFragmentList.get(0)).setFilter(marketFilterBean);
        showDistance();
        showTime();
    }

    /**
     * 设置时间进度条
     *
     * @param progress 进度条的值
     */
    private void setTimeProgress(int progress) {
        // sbTime is the drawer bar and sbDate the header bar; both are set so the two views agree.
        sbTime.setProgress(progress);
        sbDate.setProgress(progress);
    }

    /**
     * 设置距离进度条
     *
     * @param progress 进度条的值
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
     * reload the list when the filter has changed
     */
    private void notifyFilterChange(boolean refresh) {
        // With no filter bean, nothing is reloaded.
        if (marketFilterBean == null) return;
        loadData(true);
    }

    /**
     * Builds one ClassifyBean per string in the chosen sort array, with ids counting from 1, and
     * marks selected the one for the bean's sort type, or the first item when the bean is null.
     * The sort type must lie between 1 and the array length, or list.get throws. mSortAdapter must
     * already exist.
     */
    protected void getSortCondition(FilterBean filterBean, int type) {
        List<ClassifyBean> list = new ArrayList<>();
        int id = R.array.filter_sort_condition;
        if (type == FILTER_NO_PRICE) {
            id = R.array.filter_sort_condition;
        } else {
            id = R.array.filter_sort_condition_price;
        }
        String[] arrays = getResources().getStringArray(id);
        int index = 1;
        for (String s : arrays) {
            ClassifyBean bean = new ClassifyBean();
            bean.setSelected(false);
            bean.setId(index);
            index++;
            bean.setName(s);
            list.add(bean);
        }
        if (filterBean != null) {
            list.get(filterBean.getSort_type() - 1).setSelected(true);
        } else {
            list.get(0).setSelected(true);
        }
        mSortAdapter.updateData(list);
    }

    /**
     * Day length 5 is unlimited, 4 is one month, 3 is 7 days, 2 is 3 days, and any other value,
     * including 1, uses the 1-day label. A null bean counts as 5.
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
     * Radius 0 shows the unlimited label. Otherwise the label shows the table value at the
     * matching index, not the parsed radius itself. With no bean, the defaults of 5 and index 0
     * are used, so the first table entry is shown.
     */
    private void showDistance() {
        int radius = 5;
        int index = 0;
        if (marketFilterBean != null) {
            radius = Integer.parseInt(marketFilterBean.getRadius());
            index = getRadiusIndex(marketFilterBean);
        }

        tvDistance.setText(radius == 0 ? getResources().getString(R.string.unlimited) :
                String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }

    /**
     * These setters change the bean only when it exists; with a null bean the bars and sort grid
     * change but no filter state is kept.
     */
    private void setSortType(int type) {
        if (marketFilterBean != null) {
            marketFilterBean.setSort_type(type);
        }
    }

    private void setDayLong(String dayLong) {
        if (marketFilterBean != null) {
            marketFilterBean.setDateLong(dayLong);
        }
    }

    private void setDistance(String distance) {
        if (marketFilterBean != null) {
            marketFilterBean.setRadius(distance);
        }
    }

    /**
     * Falls back to 5, the unlimited time section, when no bean exists.
     */
    private int getDayLong() {
        return marketFilterBean != null ? Integer.parseInt(marketFilterBean.getDateLong()) : 5;
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerViewData;
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.cover)
    ImageView ivCover;
    @BindView(R.id.type)
    RecyclerView recyclerViewType;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;
    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    /**
     * Category tabs shown in recyclerViewType. At most one is marked selected, and that one
     * decides typeName and subType.
     */
    private List<ClassifyBean> subtypeList;
    private SubclassTypeAdapter typeAdapter;

    private FragmentManager mFragmentManager;
    private FilterCallback mFilterCallback;
    private List<BaseFragment> filterFragmentList;
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.filter_tv_distance)
    TextView tvDistance;
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;
    /**
     * Sort options grid in the drawer. It is created in listener(), so getSortCondition and the
     * reset and init methods need listener() to have run first.
     */
    protected ConditionRecyclerAdapter mSortAdapter;
    /**
     * 距离seekbar所占比例，总长/最大数(就是总共占多少个区间)
     */
    private float distanceRatio;
    /**
     * 时间seekbar所占比例。
     */
    private float timeRatio;

    /**
     * Five time sections (0 to 4) divide the time bar, matching day lengths 1 to 5.
     */
    private static final int TIME_SECTION_COUNT = 4;

    /**
     * Ten distance sections (0 to 9) divide the distance bar; mDistanceArr needs at least ten
     * entries for the loops over these sections.
     */
    private static final int DISTANCE_SECTION_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        unbinder = ButterKnife.bind(this);
        // The cover image URL arrives as the "image" intent extra; a fixed failure image is set up
        // for when loading does not succeed.
        GlideUtil.loadImageWithPlaceholder(this,
                getIntent().getStringExtra("image"),
                R.mipmap.icon_load_picture_failure, ivCover);
        // Loading more waits for an explicit pull; content stops taking input while a refresh or
        // load is in progress.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewType.setLayoutManager(linearLayoutManager);
        subtypeList = new ArrayList<>();
        typeAdapter = new SubclassTypeAdapter(subtypeList);
        recyclerViewType.setAdapter(typeAdapter);

        // The list and page must be ready before listener() wires up paging.
        marketList = new ArrayList<>();
        pageIndex = 1;
        listener();
        loadClassify();

        // Order matters: the bean and fragment list must exist before initFilter and
        // initFilterLayout read them.
        initFilterBean();
        initFilterFragments();
        initFilter();
        initFilterLayout();

    }

    /**
     * Fetches the category tabs under a modal loading dialog. On success the first tab is selected
     * and its name and type become the current filter, which starts the first list load. On
     * failure or an empty result the tabs are cleared and no list load happens.
     */
    private void loadClassify() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        BaseParam baseParam = new BaseParam();
        // The sign is computed from the parameter's own fields, so it is set after all other
        // fields.
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getClassify("market/classifys", CommonUtils.getPostMap(baseParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
                    @Override
                    public void onSucceed(ClassifyResult classifyResult) {
                        subtypeList.clear();
                        dialog.cancel();
                        if (classifyResult != null && classifyResult.getClassifys() != null && classifyResult.getClassifys().size() > 0) {
                            subtypeList.addAll(classifyResult.getClassifys());
                            subtypeList.get(0).setSelected(true);
                            typeName = subtypeList.get(0).getName();
                            subType = subtypeList.get(0).getType();
                            loadData(true);
                        }
                        // Called on both paths before the tab adapter is notified, in the same way
                        // as every other list change made through the drag layout.
                        dragButtonLayout.unChangeWhenRefresh();
                        typeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        subtypeList.clear();
                        dragButtonLayout.unChangeWhenRefresh();
                        typeAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                }));
    }

    /**
     * With isRefresh true, the list is cleared and page 1 requested; otherwise the page already
     * advanced by onLoadMore is appended. The drag layout is collapsed and a modal dialog blocks
     * input until the response arrives.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            if (marketList == null)
                marketList = new ArrayList<>();
            marketList.clear();
            pageIndex = 1;
        }
        dragButtonLayout.collapsingLayout();
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        HomePageMarketParam homePageMarketParam = new HomePageMarketParam();
        homePageMarketParam.setPage(pageIndex);
        homePageMarketParam.setType(subType);
        // 类型为1时传分类名
        if (subType == 1)
            homePageMarketParam.setClassify_name(typeName);

        // Filter, location and price fields are sent only when a bean exists. Prices are strings
        // parsed as doubles and skipped when null; a non-numeric price makes parseDouble throw.
        if (marketFilterBean != null) {
            homePageMarketParam.setCity(marketFilterBean.getCity());
            homePageMarketParam.setDate_long(marketFilterBean.getDateLong());
            homePageMarketParam.setRadius(marketFilterBean.getRadius());
            homePageMarketParam.setSort_type(String.valueOf(marketFilterBean.getSort_type()));
            homePageMarketParam.setLatitude(SolveTroApplication.getLatitude());
            homePageMarketParam.setLongitude(SolveTroApplication.getLongitude());
            if (marketFilterBean.getPriceMin() != null) {
                homePageMarketParam.setPrice_begin(Double.parseDouble(marketFilterBean.getPriceMin()));
            }
            if (marketFilterBean.getPriceMax() != null) {
                homePageMarketParam.setPrice_end(Double.parseDouble(marketFilterBean.getPriceMax()));
            }
        }

        if (!TextUtils.isEmpty(searchKeyword)) {
            homePageMarketParam.setKeyword(searchKeyword);
        }
        // The signature covers every field set above, so it must be computed last; fields set
        // after this line would not be signed.
        homePageMarketParam.setSign(CommonUtils.getMapParams(homePageMarketParam));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(homePageMarketParam)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MarketListResult>() {
                    @Override
                    public void onSucceed(MarketListResult marketListResult) {
                        if (marketListResult != null) {
                            if (marketListResult.getGoods() != null && marketListResult.getGoods().size() > 0) {
                                marketList.addAll(marketListResult.getGoods());
                            }
                            // The server's haveMore flag of 1 turns on load-more; any other value
                            // turns it off until the next response.
                            if (marketListResult.getHaveMore() == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        dialog.cancel();
                        dragButtonLayout.unChangeWhenRefresh();
                        // A refresh builds a new adapter and layout: two staggered columns when
                        // there are items, a single-column grid when the list is empty. A page
                        // load only tells the existing adapter that data changed.
                        if (isRefresh) {
                            if (marketList.size() > 0) {
                                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                recyclerViewData.setLayoutManager(layoutManager);
                            } else {
                                GridLayoutManager layoutManager = new GridLayoutManager(MarketActivity.this, 1);
                                recyclerViewData.setLayoutManager(layoutManager);
                            }
                            marketAdapter = new MarketAdapter(MarketActivity.this, marketList);
                            recyclerViewData.setAdapter(marketAdapter);
                        } else {
                            marketAdapter.notifyDataSetChanged();
                        }
                        dragButtonLayout.requestLayout();
                        // The item click listener is attached again because a refresh may have
                        // replaced the adapter.
                        jump();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        dialog.cancel();
                        // A failed page load undoes the increment from onLoadMore, so the next
                        // pull asks for the same page again.
                        if (!isRefresh) {
                            pageIndex = pageIndex - 1;
                        }
                        // An adapter is installed only when the list is empty, so a failed refresh
                        // still leaves a usable, empty list view.
                        if (marketList.size() <= 0) {
                            GridLayoutManager layoutManager = new GridLayoutManager(MarketActivity.this, 1);
                            recyclerViewData.setLayoutManager(layoutManager);
                            marketAdapter = new MarketAdapter(MarketActivity.this, marketList);
                            recyclerViewData.setAdapter(marketAdapter);
                            jump();
                        }
                    }
                }));
    }

    private void jump() {
        // Positions from the adapter index straight into marketList, because the adapter was built
        // over that same list.
        marketAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int pos) {
                Intent intent = new Intent(MarketActivity.this, MarketDetailsActivity.class);
                intent.putExtra("id", marketList.get(pos).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 from the details screen flips the like state of the item with the
        // returned id; a missing extra gives id 0. Unliking lowers the count but never below 0,
        // and only the changed row is redrawn.
        if (requestCode == Constants.REQUEST_DETAILS) {
            if (resultCode == 1001) {
                if (data != null) {
                    long id = data.getLongExtra("id", 0);
                    for (int i = 0, size = marketList.size(); i < size; i++) {
                        if (marketList.get(i).getId() == id) {
                            if (marketList.get(i).getIsLike() == 1) {
                                marketList.get(i).setIsLike(0);
                                if (marketList.get(i).getLikeNum() > 0) {
                                    marketList.get(i).setLikeNum(marketList.get(i).getLikeNum() - 1);
                                }
                            } else {
                                marketList.get(i).setIsLike(1);
                                marketList.get(i).setLikeNum(marketList.get(i).getLikeNum() + 1);
                            }
                            marketAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass tears down the activity.
        unbinder.unbind();
        super.onDestroy();
    }

    private void listener() {
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses;
        // parsing "-" plus the height gives the negative height. With a height of 500 the
        // threshold is -300: an offset of -200 hides the layout, while -350 shows it.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, i) -> {
            int height = appBarLayout1.getHeight();
            if (i > (Integer.parseInt("-" + height) * 0.6)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            // Pull-to-refresh works only when the header is fully expanded; any collapse shows the
            // toolbar and disables it.
            if (i == 0) {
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
                // The indicator is finished at once; the loading dialog in loadData shows progress
                // instead.
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                loadData(true);
            }
        });

        if (typeAdapter != null) {
            // Finds the tab selected now, or an empty name and type 0 when none is selected. If
            // the selected tab has type 1, a tap counts as a change when the names differ.
            // Otherwise it counts when the tapped tab's type differs. For example, with a type 2
            // tab selected, tapping another type 2 tab does nothing. A change moves the selection
            // and reloads from page 1.
            typeAdapter.setOnClickListener(position -> {
                String name = "";
                int type = 0;
                for (ClassifyBean classifyBean : subtypeList) {
                    if (classifyBean.isSelected()) {
                        type = classifyBean.getType();
                        name = classifyBean.getName();
                        break;
                    }
                }
                if (TextUtils.isEmpty(name))
                    name = "";
                if (type == 1) {
                    if (!name.equals(subtypeList.get(position).getName())) {
                        for (ClassifyBean classifyBean : subtypeList) {
                            if (classifyBean.isSelected()) {
                                classifyBean.setSelected(false);
                                break;
                            }
                        }
                        subtypeList.get(position).setSelected(true);
                        dragButtonLayout.unChangeWhenRefresh();
                        typeAdapter.notifyDataSetChanged();
                        typeName = subtypeList.get(position).getName();
                        subType = subtypeList.get(position).getType();
                        loadData(true);
                    }
                } else {
                    if (subtypeList.get(position).getType() != type) {
                        for (ClassifyBean classifyBean : subtypeList) {
                            if (classifyBean.isSelected()) {
                                classifyBean.setSelected(false);
                                break;
                            }
                        }
                        subtypeList.get(position).setSelected(true);
                        dragButtonLayout.unChangeWhenRefresh();
                        typeAdapter.notifyDataSetChanged();
                        typeName = subtypeList.get(position).getName();
                        subType = subtypeList.get(position).getType();
                        loadData(true);
                    }
                }
            });
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragButtonLayout.collapsingLayout();
            }
        });

        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the day length of the last section computed, so onStopTrackingTouch can snap
            // to it.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Picks the first section whose midpoint lies beyond the progress. With a step of
                // 25, progress 60 fails for i = 0 (12.5) and i = 1 (37.5) and passes for i = 2
                // (62.5), so the day length becomes 3.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < i * timeRatio + timeRatio / 2) {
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
                // On release, both time bars snap to the start of the chosen section and the list
                // reloads, so the header bar filters at once.
                int d = Math.round((dateLong - 1) * timeRatio);
                sbDate.setProgress(d);
                sbTime.setProgress(d);
                notifyFilterChange(false);
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records the table value of each section in turn and leaves at the first section
                // whose midpoint lies beyond the progress.
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];
                    if (progress < i * distanceRatio + distanceRatio / 2) {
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
                // On release, both distance bars snap to the start of the recorded value's section
                // and the list reloads.
                int index = getRadiusIndex(distance);
                int d = Math.round(index * distanceRatio);

                sbNearby.setProgress(d);
                sbDistance.setProgress(d);
                notifyFilterChange(false);
            }
        });

        // The drawer time bar updates the bean and label only; the list reloads when the confirm
        // button is pressed.
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < i * timeRatio + timeRatio / 2) {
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
                // Snaps this bar to the start of the section stored in the bean.
                int d = getDayLong();
                sbTime.setProgress(Math.round((d - 1) * timeRatio));
            }
        });

        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is written for each section in turn, so it ends at the first section
                // whose midpoint is past the progress, or at the tenth entry when none is.
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    setDistance(String.valueOf(mDistanceArr[i]));
                    if (progress < i * distanceRatio + distanceRatio / 2) {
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
                sbDistance.setProgress(Math.round(getRadiusIndex() * distanceRatio));
            }
        });

        // Sort options are laid out three per row.
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);
        // Locked closed, so swipe gestures cannot open the drawer; the filter buttons open it with
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The time step is divided as ints before the float is stored, the distance step as
        // floats. With a max of 100 the time step is 25 and the distance step is 100 / 9 = 11.1.
        // Progress for section n is then n times the step.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean data, int position) {
                // Grid positions start at 0 and sort types at 1; the choice is stored in the bean
                // and used at the next reload.
                setSortType(position + 1);
            }
        });
    }
}
