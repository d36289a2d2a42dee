/*
 * Shows a paged, filterable list for one of three listing kinds chosen by the int field type (8,
 * 10 or 11). Each kind has its own list request, publish screen, detail screen and filter drawer
 * fragment. One query object, cityFilterBean, is written by the dropdown popups, two pairs of seek
 * bars, the sort grid and the drawer's confirm callback, and it is read by the per-type param
 * builders in loadData. loadData either restarts at page 1 or appends the next page into one list
 * that both adapters share, then refreshes whichever adapter the type uses. Switching tabs resets
 * the filter state, swaps the drawer fragment and adapter, and reloads; results from detail
 * screens flip an item's like state in place.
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
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.adapter.FilterAdapter;
import com.solvetro.activity.home.adapter.RentalAdapter;
import com.solvetro.activity.home.adapter.WantedAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishRentCarActivity;
import com.solvetro.activity.issue.PublishRentHouseActivity;
import com.solvetro.activity.issue.PublishSeekingRentActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.CodeParam;
import com.solvetro.api.param.home.PublicParam;
import com.solvetro.base.BaseFragment;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.FilterDetailBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.home.PublicBean;
import com.solvetro.bean.home.PublicDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.CityHouseRentFilterFragment;
import com.solvetro.fragment.filter.CityParkFilterFragment;
import com.solvetro.fragment.filter.HouseNeedFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RentalActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rental_house)
    TextView tvRentalHouse;
    @BindView(R.id.rental_parking_space)
    TextView tvRentalParkingSpace;
    @BindView(R.id.rental_rent)
    TextView tvRentalRent;
    /**
     * The app bar offset listener hides this layout while the bar is mostly expanded and shows it
     * once the bar has collapsed past 60 percent of its height.
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * The search dialog callback sets both search labels to the same keyword, so they always show
     * the same text.
     */
    @BindView(R.id.search_black)
    TextView tvSearchBlack;
    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.distance)
    TextView tvDistance;
    @BindView(R.id.lease)
    TextView tvLease;
    @BindView(R.id.type)
    TextView tvType;
    /**
     * Filled in onCreate from the "image" intent extra, with a failure placeholder when the load
     * fails.
     */
    @BindView(R.id.cover)
    ImageView ivCover;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Every loadData call and the close icon collapse this layout, and a completed request calls
     * unChangeWhenRefresh on it.
     */
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;

    /**
     * ButterKnife sends clicks from every listed id to this one method, and the switch below
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.back_black, R.id.back_white, R.id.ll_price, R.id.ll_distance, R.id.ll_lease, R.id.ll_type,
            R.id.rental_house, R.id.rental_parking_space,
            R.id.rental_rent, R.id.filter_black, R.id.filter_tv_reset, R.id.filter_tv_confirm, R.id.filter_white,
            R.id.search_white, R.id.search_black, R.id.iv_close, R.id.publish_white, R.id.publish_black})
    void click(View view) {
        switch (view.getId()) {
            case R.id.back_black://黑色返回键
            case R.id.back_white://白色返回键
                // Both back buttons simply close the screen; no state is saved.
                finish();
                break;
            case R.id.publish_black:
            case R.id.publish_white:
                // With no visit token the user goes to login instead of publishing. The publish
                // screen is not opened after login returns.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Each listing type opens its own publish screen. Any other type value falls
                    // through to default and does nothing.
                    switch (type) {
                        case 8:
                            BasePublishActivity.startAction(this, PublishRentCarActivity.class);
                            break;
                        case 10:
                            BasePublishActivity.startAction(this, PublishRentHouseActivity.class);
                            break;
                        case 11:
                            BasePublishActivity.startAction(this, PublishSeekingRentActivity.class);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.filter_white:
            case R.id.filter_black:
                // The drawer is locked closed in onCreate, so swiping cannot open it and this call
                // is the only way in.
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.filter_tv_confirm://确定
                drawerLayout.closeDrawer(GravityCompat.END);
                // The bean is replaced first. Setting the progress afterwards fires the seek bar
                // listeners when the value changes, and they write date length and radius into the
                // newly confirmed bean rather than the discarded one.
                cityFilterBean = mFilterCallback.confirmFilter();
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                // Every confirmed change reloads from page 1 with the loading dialog.
                notifyFilterChange(false);
                break;
            case R.id.filter_tv_reset://重置
                drawerLayout.closeDrawer(GravityCompat.END);
                // resetFilter dismisses the popup and moves all four bars to max.
                // resetFilterStatus greys the dropdown labels. clearSelection then installs
                // another fresh bean and moves each cached dropdown list back to its first entry.
                resetFilter();
                resetFilterStatus();
                clearSelection();
                notifyFilterChange(false);
                break;
            case R.id.rental_house://租房
                // A real tab change clears the filter, resets both bar pairs, rebuilds the sort
                // grid and drawer fragment for the new type, points the recycler at the right
                // adapter and reloads from page 1.
                if (type != 10) {
                    type = 10;
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_selected_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    clearSelection();
                    resetProgress();
                    initFilter();
                    setFilterDefaultText(0);
                    initFilterLayout();
                    recyclerView.setAdapter(rentalAdapter);
                    loadData(true);
                } else {
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_selected_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                }
                break;
            case R.id.rental_parking_space://车位租赁
                if (type != 8) {
                    type = 8;
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_selected_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    clearSelection();
                    resetProgress();
                    initFilter();
                    setFilterDefaultText(1);
                    initFilterLayout();
                    recyclerView.setAdapter(rentalAdapter);
                    loadData(true);
                } else {
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_selected_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                }
                break;
            case R.id.rental_rent://求租
                // Type 11 is the only tab that uses wantedAdapter, so a later switch back to 8 or
                // 10 must put rentalAdapter back.
                if (type != 11) {
                    type = 11;
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_selected_bg);
                    resetProgress();
                    clearSelection();
                    initFilter();
                    initFilterLayout();
                    setFilterDefaultText(2);
                    recyclerView.setAdapter(wantedAdapter);
                    loadData(true);
                } else {
                    tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                    tvRentalRent.setBackgroundResource(R.drawable.sub_option_selected_bg);
                }
                break;
            case R.id.ll_price:
                resetFilterStatus();
                // The tapped dropdown label turns yellow with an up arrow. The popup's dismiss
                // listener later greys it again through resetFilterStatus.
                tvPrice.setTextColor(Color.parseColor("#FADD4B"));
                tvPrice.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                // Popup locations are fixed: 1 distance, 2 lease or room count, 3 type, 4 price.
                // showPopupWindow and its selection listener both switch on these numbers.
                showPopupWindow(4);
                break;
            case R.id.ll_distance:
                resetFilterStatus();
                tvDistance.setTextColor(Color.parseColor("#FADD4B"));
                tvDistance.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                showPopupWindow(1);
                break;
            case R.id.ll_lease:
                resetFilterStatus();
                if (type == 10 || type == 11) {
                    tvLease.setTextColor(Color.parseColor("#FADD4B"));
                    tvLease.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                } else {
                    tvLease.setTextColor(Color.parseColor("#FADD4B"));
                    tvLease.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                }

                // For types 10 and 11 location 2 shows the local room list. For type 8 it shows
                // the lease list, which may first come from the network.
                showPopupWindow(2);
                break;
            case R.id.ll_type:
                resetFilterStatus();
                if (type == 10 || type == 11) {
                    tvType.setTextColor(Color.parseColor("#FADD4B"));
                    tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                } else {
                    tvType.setTextColor(Color.parseColor("#FADD4B"));
                    tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                }
                // Location 3 fetches house types over the network for types 10 and 11, and uses
                // the local parking type list for type 8.
                showPopupWindow(3);
                break;
            case R.id.search_white:
            case R.id.search_black:
                // The dialog opens filled with the current keyword. On search it stores the new
                // text, shows it in both labels and reloads page 1; loadData adds the keyword on
                // top of the active filters.
                SubclassSearchDialog searchDialog = new SubclassSearchDialog(this);
                searchDialog.setText(searchKeyword);
                searchDialog.setOnSearchClickListener(text -> {
                    searchKeyword = text;
                    tvSearchBlack.setText(text);
                    tvSearchWhite.setText(text);
                    loadData(true);
                });
                searchDialog.show();
                break;
            case R.id.iv_close:
                // Collapses the drag layout without changing any filter or list state.
                dragButtonLayout.collapsingLayout();
                break;

        }
    }

    /**
     * Reloads the first page with the current bean. It is called after confirm, reset and sdDate
     * or sbNearby release.
     */
    private void notifyFilterChange(boolean isHomeSelected) {
        loadData(true);
    }

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    /**
     * The current query. The param builders read it, the popups, bars and sort grid write it, and
     * confirm, reset, tab switches and initFilterLayout replace it with a new instance. Most
     * setters check it for null first.
     */
    private FilterBean cityFilterBean;
    /**
     * Points at the drawer fragment that initFilterLayout installed last. Confirm asks it for the
     * bean to use.
     */
    private FilterCallback mFilterCallback;

    /**
     * Indexed by the FILTER_ constants below, so the add order in initFilterFragments must match
     * them.
     */
    private List<BaseFragment> filterFragmentList;
    private FragmentManager mFragmentManager;

    private static final int FILTER_HOUSE_RENT = 0; // 租房筛选
    private static final int FILTER_PARK = 1;  // 车位租赁
    private static final int FILTER_HOUSE_NEED = 2;  // 求租


    /**
     * Chooses the request, publish screen, detail screen, adapter and filter fragment. Only 8, 10
     * and 11 have branches; onCreate defaults it to 8 when the extra is missing.
     */
    private int type;//列表页类型 8车位租赁 10出租 11求租
    private String searchKeyword;//搜索关键字
    /**
     * Page number sent with each request. It is reset to 1 on reload and incremented before each
     * load-more.
     */
    private int pageIndex;
    /**
     * The same instance is passed to both adapters, so it must be cleared and filled in place.
     * Assigning a new list would leave both adapters showing the old one.
     */
    private List<PublicDetailBean> list;
    private WantedAdapter wantedAdapter;
    private RentalAdapter rentalAdapter;

    @BindView(R.id.filter_tv_distance)
    TextView filterTvDistance;
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;

    /**
     * Four sections give five snap points, indices 0 to 4. Each maps to a date length of index
     * plus 1, so the values run from 1 to 5.
     */
    private static final int TIME_SECTION_COUNT = 4;// 滑动日期支持总等分

    /**
     * Distance values from the filter_distance resource. The bar loops read indices 0 to 9, so the
     * array needs at least ten entries.
     */
    private int[] mDistanceArr;
    private float distanceRatio;// 距离等分比例

    /**
     * Integer division in onCreate: with a max of 100 it is 25, and with a max of 10 it is 2, so
     * the last snap point lands at 8.
     */
    private float timeRatio;// 日期等分比例

    /**
     * Nine sections give ten snap points, one for each of the first ten entries of mDistanceArr.
     */
    private static final int DISTANCE_SECTION_COUNT = 9;// 滑动距离支持总等分

    /**
     * The sort grid in the drawer. getSortCondition rebuilds its data, and an item click stores
     * position plus 1 as sort_type.
     */
    protected ConditionRecyclerAdapter mSortAdapter;

    /**
     * Flags for getSortCondition: FILTER_NO_PRICE selects the sort array without price options,
     * and any other value selects the one with them.
     */
    private int FILTER_NO_PRICE = 10;
    private int FILTER_HAS_PRICE = 11;

    /**
     * One popup instance is reused for all four dropdowns. showPopupWindow swaps its data and
     * listener before each show.
     */
    private PopupWindow popupWindow;

    /**
     * Created in initPopupWindow and shared by every dropdown list. Its data and selection
     * listener are replaced on each open.
     */
    private FilterAdapter adapter = null;
    /**
     * Each dropdown list is built once and cached. clearSelection resets the selected flag on the
     * cached lists instead of rebuilding them.
     */
    private List<FilterDetailBean> priceList;//价格
    private List<FilterDetailBean> distanceList;//距离
    private List<FilterDetailBean> leaseList;//租期
    private List<FilterDetailBean> typeList;//类型
    private List<FilterDetailBean> doorModelList;//户型
    private List<FilterDetailBean> parkList;//车位类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental);
        unbinder = ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra("image");
        GlideUtil.loadImageWithPlaceholder(this, imageUrl,
                R.mipmap.icon_load_picture_failure, ivCover);
        // type must be set before initClassifyTab, which uses it to pick the initial adapter and
        // tab highlight.
        type=getIntent().getIntExtra("type",8);
        setFilterDefaultText(type);
        // Creates list and both adapters. It must run before listener(), which attaches click
        // handlers to those adapters.
        initClassifyTab();
        // The popup and its adapter must exist before any dropdown opens or resetFilter dismisses
        // the popup.
        initPopupWindow();
        pageIndex = 1;

        // 下拉筛选数据
        loadDistanceList();//距离
        loadDoorModeList();//房型
        loadParkType();//车位类型
        loadPriceList();//价格

        //初始化筛选排序数据
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, LinearLayout.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Must exist before initFilter, whose getSortCondition call pushes data into it.
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);
        // Locked closed so the drawer opens only through the filter buttons.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Both operands are int, so any remainder is dropped; the float division on the next line
        // does not apply here.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        // This one is float division. A max of 100 gives 100 / 9 = 11.1, so the last step
        // lands at 100.
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        // Loaded before initFilter, because showDistance indexes this array.
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);

        // Order matters: fragments and a bean must exist before initFilter reads the bean and sets
        // the bars. initFilterLayout then installs a fresh bean in the chosen fragment before
        // listeners attach and the first page loads.
        initFilterFragments();
        initFilterBean();
        initFilter();
        initFilterLayout();
        listener();
        loadData(true);

    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the superclass tears the activity down.
        unbinder.unbind();
        super.onDestroy();
    }

    private void listener() {

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean data, int position) {
                // Grid positions start at 0 and sort ids start at 1, as getSortCondition numbers
                // them, so position 0 stores sort_type 1.
                setSortType(position + 1);
            }
        });

        appBarLayout.addOnOffsetChangedListener((appbar, verticalOffset) -> {

            // The string joins to minus the height, so this compares against 60 percent of it.
            // With a height of 200, an offset of -100 is above -120 and hides the layout, while
            // -150 shows it.
            if (verticalOffset > Integer.parseInt("-" + appbar.getHeight()) * 0.6) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            //verticalOffset等于0时是展开状态
            if (verticalOffset == 0) {
                toolbar.setVisibility(View.GONE);
                // Pull-to-refresh is on only while the bar is fully expanded, at offset 0. Any
                // scroll offset turns it off and shows the toolbar.
                refreshLayout.setEnableRefresh(true);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator ends at once, before the request. Progress is shown by
                // the LoadingDialog in loadData instead.
                refreshLayout.finishLoadMore();
                pageIndex++;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                // Refresh also stops its indicator at once and reloads page 1 with the current
                // filters.
                loadData(true);
            }
        });

        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Kept across callbacks so onStopTrackingTouch can snap to the last section that
            // onProgressChanged found.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Picks the first section whose midpoint lies above progress. With timeRatio 25
                // and progress 30, i=0 tests 12.5 and fails, then i=1 tests 37.5 and passes, so
                // dateLong becomes 2.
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
                // Snaps the thumb to its section. For dateLong 2 and timeRatio 25 that is progress
                // 25. It then copies the value to the drawer bar and reloads.
                int progress = Math.round(timeRatio * (dateLong - 1));
                sbDate.setProgress(progress);
                sbTime.setProgress(progress);
                notifyFilterChange(false);
            }
        });
        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores mDistanceArr[i] for each section tested and returns at the first one
                // whose midpoint exceeds progress. With distanceRatio 11.1 and progress 30, it
                // stops at i=3 with distance equal to mDistanceArr[3].
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];
                    if (progress < i * distanceRatio + (distanceRatio / 2)) {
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
                // Finds the stored distance's index in mDistanceArr and snaps both distance bars
                // to that index times distanceRatio, then reloads.
                int radiusIndex = getRadiusIndex(distance);
                int progress = Math.round(distanceRatio * radiusIndex);
                sbNearby.setProgress(progress);
                sbDistance.setProgress(progress);
                notifyFilterChange(false);
            }
        });

        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same snapping rule as sbDate, but it writes the date length straight into the
                // bean and does not reload. The drawer waits for confirm.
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
                // Reads the date length back from the bean to snap the thumb. This works only
                // while cityFilterBean is not null; otherwise getDayLong returns 5.
                int dayLong = getDayLong();
                int progress = Math.round(timeRatio * (dayLong - 1));
                sbTime.setProgress(progress);
            }
        });

        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    // Writes every tested section's distance, so the last write before the break
                    // wins. Progress 30 with ratio 11.1 leaves mDistanceArr[3] in the bean.
                    setDistance(String.valueOf(mDistanceArr[i]));
                    if (progress < i * distanceRatio + (distanceRatio / 2)) {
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
                // Snaps to the index of the bean's radius. getRadiusIndex returns 0 when the bean
                // is null.
                int radiusIndex = getRadiusIndex();
                int progress = Math.round(distanceRatio * radiusIndex);
                sbDistance.setProgress(progress);
            }
        });

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean data, int position) {
                setSortType(position + 1);
            }
        });
        // The position indexes the shared list, so it must match what the adapter currently shows.
        rentalAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                // Type 8 opens its detail screen without asking for a result. Type 10 uses request
                // code REQUEST_DETAILS so like changes come back to onActivityResult.
                if (type == 8) {
                    Intent intent = new Intent(RentalActivity.this, ParkingDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                } else if (type == 10) {
                    Intent intent = new Intent(RentalActivity.this, HouseRentDetailActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                }
            }
        });
        wantedAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                // Every wanted item opens its detail screen for a result, so like changes come
                // back through onActivityResult.
                Intent intent = new Intent(RentalActivity.this, HouseNeedDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    /**
     * 初始化筛选页面
     */
    private void initFilterFragments() {

        // Add order fixes the indices: house rent 0, park 1, house need 2, matching
        // FILTER_HOUSE_RENT, FILTER_PARK and FILTER_HOUSE_NEED.
        filterFragmentList = new ArrayList<>();
        filterFragmentList.add(new CityHouseRentFilterFragment());
        filterFragmentList.add(new CityParkFilterFragment());
        filterFragmentList.add(new HouseNeedFilterFragment());

    }

    /**
     * 初始化筛选条件
     */
    private void initFilterBean() {
        // Gives initFilter a non-null bean on first run. initFilterLayout replaces it with another
        // new instance right after.
        cityFilterBean = new FilterBean();
    }

    /**
     * 加载筛选条件
     */
    private void initFilterLayout() {

        // Fetched lazily once and reused on each tab switch.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        // Each call discards the current bean, so filters set before a tab switch never carry over
        // into the new fragment.
        cityFilterBean = new FilterBean();

        switch (type) {
            case 8:
                // Types 8 and 10 get the sort list with price options; type 11 gets the one
                // without.
                getSortCondition(cityFilterBean, FILTER_HAS_PRICE);
                CityParkFilterFragment parkFilter = (CityParkFilterFragment) filterFragmentList.get(FILTER_PARK);
                parkFilter.setFilter(cityFilterBean);
                mFilterCallback = parkFilter;
                // replace with the same tag leaves exactly one filter fragment in the container,
                // and the swap goes through commit.
                mFragmentManager.beginTransaction().replace(R.id.main_filter_container, parkFilter, "MARKET").commit();
                break;

            case 10:
                getSortCondition(cityFilterBean, FILTER_HAS_PRICE);
                CityHouseRentFilterFragment houseRentFilter = (CityHouseRentFilterFragment) filterFragmentList.get(FILTER_HOUSE_RENT);
                houseRentFilter.setFilter(cityFilterBean);
                mFilterCallback = houseRentFilter;
                mFragmentManager.beginTransaction().replace(R.id.main_filter_container, houseRentFilter, "MARKET").commit();
                break;

            case 11:
                getSortCondition(cityFilterBean, FILTER_NO_PRICE);
                HouseNeedFilterFragment houseNeedFilter = (HouseNeedFilterFragment) filterFragmentList.get(FILTER_HOUSE_NEED);
                houseNeedFilter.setFilter(cityFilterBean);
                mFilterCallback = houseNeedFilter;
                mFragmentManager.beginTransaction().replace(R.id.main_filter_container, houseNeedFilter, "MARKET").commit();
                break;

            default:
                break;
        }
    }

    /**
     * 重置筛选条件
     */
    private void resetFilter() {
        // Dismissing fires the dismiss listener when the popup is showing, which greys the
        // dropdown labels.
        popupWindow.dismiss();
        cityFilterBean = new FilterBean();
// 重置
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());

        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        showTime();
        showDistance();
        // Marks the first sort option as selected in the grid.
        mSortAdapter.setSelectedItem(0);
    }


    /**
     * Setting both bars fires both change listeners when the values change, so the bean gets the
     * same date length twice.
     */
    private void setTimeProgress(int progress) {
        sbTime.setProgress(progress);
        sbDate.setProgress(progress);
    }

    private void setDistanceProgress(int progress) {
        sbDistance.setProgress(progress);
        sbNearby.setProgress(progress);
    }

    /**
     * 重置进度条为全程
     */
    private void resetProgress() {
        // Moves all four bars to their max. Their listeners then write the last section's date
        // length and distance into the current bean.
        setTimeProgress(sbTime.getMax());
        setDistanceProgress(sbDistance.getMax());
    }

    /**
     * 通过数据获取排序条件
     *
     * @param filterBean
     */
    protected void getSortCondition(FilterBean filterBean, int flag) {
        ArrayList<ClassifyBean> sorts = new ArrayList<>();
        int id = 1;
        int resId = flag == FILTER_NO_PRICE ? R.array.filter_sort_condition : R.array.filter_sort_condition_price;
        for (String s : getResources().getStringArray(resId)) {
            ClassifyBean item = new ClassifyBean();
            item.setSelected(false);
            item.setId(id);
            item.setName(s);
            sorts.add(item);
            id++;
        }
        if (filterBean != null) {
            // sort_type must lie between 1 and the array length. sort_type 1 selects index 0, and
            // a value outside that range throws.
            sorts.get(filterBean.getSort_type() - 1).setSelected(true);
        } else {
            sorts.get(0).setSelected(true);
        }
        // updateData replaces the grid's data with the new list on each call.
        mSortAdapter.updateData(sorts);
    }

    private void showTime() {
        // Maps date length 1 to 5 onto the label. 5 is the unlimited string, 4 formats the month
        // string with 1, and 3, 2 and anything lower use fixed literals.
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

    private void showDistance() {
        // Used as is only when the bean is null. Then the label shows mDistanceArr[0], since 5 is
        // not zero.
        int distance = 5;
        int radiusIndex = 0;
        if (cityFilterBean != null) {
            distance = Integer.parseInt(cityFilterBean.getRadius());
            radiusIndex = getRadiusIndex(cityFilterBean);
        }
        // A radius of 0 shows the unlimited string. Any other radius shows the array value at its
        // index, so the radius has to be one of the array's values.
        filterTvDistance.setText(distance == 0 ?
                getResources().getString(R.string.unlimited) :
                String.format(getResources().getString(R.string.filter_distance),
                        mDistanceArr[radiusIndex]));
    }

    /**
     * Linear search for the bean's radius. If no entry matches, it returns the array length.
     * getRadius must parse as an int, or parseInt throws.
     */
    private int getRadiusIndex(FilterBean cityFilterBean) {
        int innerRadius = Integer.parseInt(cityFilterBean.getRadius());
        int index = 0;
        for (int radius : mDistanceArr) {
            if (innerRadius == radius) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * These setters do nothing when the bean is null. Callers that need a value stored create the
     * bean first, as showPopupWindow does.
     */
    private void setSortType(int sortType) {
        if (cityFilterBean != null) {
            cityFilterBean.setSort_type(sortType);
        }
    }

    private void setDayLong(String dayLong) {
        if (cityFilterBean != null) {
            cityFilterBean.setDateLong(dayLong);
        }
    }

    private void setDistance(String distance) {
        if (cityFilterBean != null) {
            cityFilterBean.setRadius(distance);
        }
    }

    /**
     * Returns 5, the unlimited value, when there is no bean. A date length that does not parse as
     * an int throws.
     */
    private int getDayLong() {
        if (cityFilterBean != null) {
            return Integer.parseInt(cityFilterBean.getDateLong());
        } else {
            return 5;
        }
    }

    /**
     * Returns 0, the first snap point, when there is no bean.
     */
    private int getRadiusIndex() {
        int radiusIndex = 0;
        if (cityFilterBean != null) {
            radiusIndex = getRadiusIndex(cityFilterBean);
        }
        return radiusIndex;
    }

    /**
     * Same search as the bean version, for a distance already held as an int, used by the sbNearby
     * listener.
     */
    private int getRadiusIndex(int innerRadius) {
        int index = 0;
        for (int radius : mDistanceArr) {
            if (innerRadius == radius) {
                break;
            }
            index++;
        }
        return index;
    }

    private void initFilter() {
        if (cityFilterBean != null) {
            // Turns the bean back into bar positions. Date length "3" with timeRatio 25 gives
            // (3-1)*25 = 50; radius index 2 with ratio 11.1 gives 22 after truncation.
            setTimeProgress((int) ((Integer.parseInt(cityFilterBean.getDateLong()) - 1) * timeRatio));
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
            mSortAdapter.setSelectedItem(cityFilterBean.getSort_type() - 1);
        } else {
            resetProgress();
        }
        // Pushes the bean into the current type's fragment and rebuilds the sort grid. Both labels
        // are then refreshed from the bean.
        initCityFilter();
        showDistance();
        showTime();
    }

    private void initCityFilter() {
        // Does the same per-type setup as initFilterLayout, but keeps the current bean and starts
        // no fragment transaction.
        switch (type) {
            case 8:
                getSortCondition(cityFilterBean, FILTER_HAS_PRICE);
                CityParkFilterFragment parkFilter = (CityParkFilterFragment) filterFragmentList.get(FILTER_PARK);
                parkFilter.setFilter(cityFilterBean);
                break;

            case 10:
                getSortCondition(cityFilterBean, FILTER_HAS_PRICE);
                CityHouseRentFilterFragment houseRentFilter = (CityHouseRentFilterFragment) filterFragmentList.get(FILTER_HOUSE_RENT);
                houseRentFilter.setFilter(cityFilterBean);
                break;

            case 11:
                getSortCondition(cityFilterBean, FILTER_NO_PRICE);
                HouseNeedFilterFragment houseNeedFilter = (HouseNeedFilterFragment) filterFragmentList.get(FILTER_HOUSE_NEED);
                houseNeedFilter.setFilter(cityFilterBean);
                break;

            default:
                break;
        }
    }

    private void loadData(boolean isShowDialog) {
        // Every load collapses the drag layout first, including load-more.
        dragButtonLayout.collapsingLayout();
        // A new dialog is made for each request and cancelled in both callbacks.
        LoadingDialog lodaingDialog = new LoadingDialog(this);
        lodaingDialog.show();
        // The flag asks for a fresh first page: pageIndex goes back to 1 and the shared list is
        // emptied in place. When false, results are appended to the current page.
        if (isShowDialog) {
            pageIndex = 1;
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }
        }
        PublicParam params = new PublicParam();
        params.setPage(pageIndex);
        switch (type) {
            case 8:
                // Each builder copies a different set of bean fields. They are skipped when the
                // bean is null, which leaves only the page and keyword.
                setParkParam(params);
                break;
            case 10:
                setHouseRentParam(params);
                break;
            case 11:
                setHouseNeedParam(params);
                break;
            default:
                break;
        }
        // The search keyword is set after the builder, so for types 10 and 11 it overrides the
        // bean's keyword whenever it is non-empty.
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.setKeyword(searchKeyword);
        }
        // The sign is computed from the fields already set, so every setter above has to run
        // before this line.
        params.setSign(CommonUtils.getMapParams(params));
        // Types other than 8, 10 and 11 leave this null and no request is sent.
        Observable<BaseResult<PublicBean>> observable = null;
        switch (type) {
            case 8:
                observable = ApiRetrofitClient.buildApi().getPublicParkList(CommonUtils.getPostMap(params));
                break;
            case 10:
                observable = ApiRetrofitClient.buildApi().getPublicHouseRentList(CommonUtils.getPostMap(params));
                break;
            case 11:
                observable = ApiRetrofitClient.buildApi().getPublicHouseNeedList(CommonUtils.getPostMap(params));
                break;
            default:
                break;
        }
        if (observable != null) {
            ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<PublicBean>() {
                @Override
                public void onSucceed(PublicBean data) {
                    // The response is appended only when its list for the current type has items.
                    // The shared list was already cleared for page-1 loads.
                    if (data != null) {
                        switch (type) {
                            case 8:
                                if (data.getParks() != null && data.getParks().size() > 0) {
                                    list.addAll(data.getParks());
                                }
                                break;
                            case 10:
                                if (data.getHouserents() != null && data.getHouserents().size() > 0) {
                                    list.addAll(data.getHouserents());
                                }
                                break;
                            case 11:
                                if (data.getHouseneeds() != null && data.getHouseneeds().size() > 0) {
                                    list.addAll(data.getHouseneeds());
                                }
                                break;
                            default:
                                break;
                        }
                        // Load-more stays enabled only while the server reports haveMore 1. Any
                        // other value stops further paging.
                        if (data.getHaveMore() == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    lodaingDialog.cancel();
                    dragButtonLayout.unChangeWhenRefresh();

                    // setType keeps rentalAdapter in step with the tab, since it serves both 8 and
                    // 10.
                    if (type == 8 || type == 10) {
                        rentalAdapter.setType(type);
                        rentalAdapter.notifyDataSetChanged();
                    } else if (type == 11) {
                        wantedAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Throwable throwable, int code) {
                    // On failure the list keeps what it had, which is empty after a page-1 reload,
                    // and the adapter is still told to redraw.
                    lodaingDialog.cancel();
                    dragButtonLayout.unChangeWhenRefresh();

                    if (type == 8 || type == 10) {
                        rentalAdapter.notifyDataSetChanged();
                    } else if (type == 11) {
                        wantedAdapter.notifyDataSetChanged();
                    }
                }
            }));
        }
    }


    private void setParkParam(PublicParam params) {
        if (cityFilterBean != null) {
            params.setCity(cityFilterBean.getCity());

            double latitude = cityFilterBean.getLatitude();
            double longitude = cityFilterBean.getLongitude();

            // A bean latitude of exactly 0.0 counts as unset and falls back to the application's
            // stored string. If that string does not parse, the exception is printed and latitude
            // is left unset.
            if (latitude != 0.0) {
                params.setLatitude(latitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                try {
                    params.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (longitude != 0.0) {
                params.setLongitude(longitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                try {
                    params.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            params.setRadius(cityFilterBean.getRadius());
            params.setDate_long(cityFilterBean.getDateLong());
            params.setLabel_name(cityFilterBean.getLabelName());
            params.setSort_type(cityFilterBean.getSort_type());
            // The park type is sent as "0" when the bean holds the literal 露天 and "1" for any
            // other non-empty value. showPopupWindow stores the bean's type already converted.
            if (!TextUtils.isEmpty(cityFilterBean.getType())) {
                params.setType("露天".equals(cityFilterBean.getType()) ? "0" : "1");
            }
            // Parking requests carry location and short-time fields but no keyword, room or price
            // fields.
            params.setRent_location(cityFilterBean.getRentLocation());
            params.setShort_time(cityFilterBean.getShortTime());

        }
    }

    /**
     * Same coordinate fallback as the other builders, then keyword, labels, sort, type name, type
     * and room. No price range is sent for this type.
     */
    private void setHouseNeedParam(PublicParam params) {
        if (cityFilterBean != null) {
            params.setCity(cityFilterBean.getCity());

            double latitude = cityFilterBean.getLatitude();
            double longitude = cityFilterBean.getLongitude();

            if (latitude != 0.0) {
                params.setLatitude(latitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                try {
                    params.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (longitude != 0.0) {
                params.setLongitude(longitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                try {
                    params.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.setRadius(cityFilterBean.getRadius());
            params.setDate_long(cityFilterBean.getDateLong());
            params.setKeyword(cityFilterBean.getKeyword());
            params.setLabel_name(cityFilterBean.getLabelName());
            params.setSort_type(cityFilterBean.getSort_type());
            params.setType_name(cityFilterBean.getTypeName());
            params.setType(cityFilterBean.getType());
            params.setRoom(cityFilterBean.getRoom());
        }
    }

    private void setHouseRentParam(PublicParam params) {
        if (cityFilterBean != null) {
            params.setCity(cityFilterBean.getCity());

            double latitude = cityFilterBean.getLatitude();
            double longitude = cityFilterBean.getLongitude();

            if (latitude != 0.0) {
                params.setLatitude(latitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLatitude())) {
                try {
                    params.setLatitude(Double.parseDouble(SolveTroApplication.getLatitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (longitude != 0.0) {
                params.setLongitude(longitude);
            } else if (!TextUtils.isEmpty(SolveTroApplication.getLongitude())) {
                try {
                    params.setLongitude(Double.parseDouble(SolveTroApplication.getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.setRadius(cityFilterBean.getRadius());
            params.setDate_long(cityFilterBean.getDateLong());
            params.setKeyword(cityFilterBean.getKeyword());
            params.setLabel_name(cityFilterBean.getLabelName());
            params.setSort_type(cityFilterBean.getSort_type());
            params.setType(cityFilterBean.getType());
            params.setType_name(cityFilterBean.getTypeName());
            params.setRoom(cityFilterBean.getRoom());
            // Only the house rent builder sends state and the price range.
            params.setState(cityFilterBean.getState());
            // Price bounds are sent only when non-empty and parseable as doubles. A bad value is
            // printed and skipped, so the request goes out without that bound.
            if (!TextUtils.isEmpty(cityFilterBean.getPriceMin())) {
                try {
                    params.setPrice_min(Double.parseDouble(cityFilterBean.getPriceMin()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(cityFilterBean.getPriceMax())) {
                try {
                    params.setPrice_max(Double.parseDouble(cityFilterBean.getPriceMax()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setFilterDefaultText(int index) {
        // Index 0, 1 or 2 picks a label set; any other value leaves the labels as they are. Sets 0
        // and 2 are identical.
        switch (index) {
            case 0:
                setFilterDefaultText("距离", "户型", "房屋类型", "价格");
                break;
            case 1:
                setFilterDefaultText("距离", "租期", "车位类型", "价格");
                break;
            case 2:
                setFilterDefaultText("距离", "户型", "房屋类型", "价格");
                break;
        }

    }

    private void setFilterDefaultText(String... texts) {
        // Needs at least four texts, in order: distance, lease, type, price.
        tvDistance.setText(texts[0]);
        tvLease.setText(texts[1]);
        tvType.setText(texts[2]);
        tvPrice.setText(texts[3]);
    }

    private void initClassifyTab() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        // Both adapters get the same list, so loadData's in-place clear and addAll reach whichever
        // one is attached.
        rentalAdapter = new RentalAdapter(RentalActivity.this, type, list);
        wantedAdapter = new WantedAdapter(RentalActivity.this, list);

        // Sets the tab highlight, the second and third dropdown labels, and the adapter for the
        // starting type.
        switch (type) {
            case 8:
                tvLease.setText("租期");
                tvType.setText("车位类型");
                tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                recyclerView.setAdapter(rentalAdapter);
                break;

            case 10:
                tvLease.setText("户型");
                tvType.setText("房屋类型");
                tvRentalHouse.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvRentalRent.setBackgroundResource(R.drawable.sub_option_normal_bg);
                recyclerView.setAdapter(rentalAdapter);
                break;
            case 11:
                tvLease.setText("户型");
                tvType.setText("房屋类型");
                tvRentalHouse.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvRentalParkingSpace.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvRentalRent.setBackgroundResource(R.drawable.sub_option_selected_bg);
                recyclerView.setAdapter(wantedAdapter);
                break;
            default:
                break;
        }
    }

    private void loadDistanceList() {
        // Builds the list only once. Later calls return early, keeping the entries' selection
        // flags, which clearSelection resets.
        if (distanceList != null && distanceList.size() > 0) {
            return;
        }
        if (distanceList == null) {
            distanceList = new ArrayList<>();
        }
        for (String s : getResources().getStringArray(R.array.filter_distance_text)) {
            distanceList.add(new FilterDetailBean(s));
        }
        // The first entry starts selected. A popup choice at position 0 is treated as no distance
        // filter.
        distanceList.get(0).setSelected(true);
    }

    private void loadDoorModeList() {
        if (doorModelList != null && doorModelList.size() > 0) {
            return;
        }
        if (doorModelList == null) {
            doorModelList = new ArrayList<>();
        }
        for (String s : getResources().getStringArray(R.array.rooms)) {
            doorModelList.add(new FilterDetailBean(s));
        }
        doorModelList.get(0).setSelected(true);
    }

    private void loadLeaseList() {
        // When cached, the list is shown at once. Otherwise the popup opens only from the success
        // callback below, after the network reply.
        if (leaseList != null && leaseList.size() > 0) {
            adapter.setFlag(true);
            adapter.setData(leaseList);
            popupWindow.showAsDropDown(llFilter);
            return;
        }
        if (leaseList == null) {
            leaseList = new ArrayList<>();
        }
        LoadingDialog lodaingDialog = new LoadingDialog(this);
        lodaingDialog.show();
        CodeParam param = new CodeParam();
        // The dictionary is asked for by this fixed code, and the sign must follow the code
        // setter.
        param.setCode(String.valueOf(1007));
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getFilterDictionaryCode(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<com.solvetro.bean.FilterBean>() {
            @Override
            public void onSucceed(com.solvetro.bean.FilterBean data) {
                lodaingDialog.cancel();
                if (data != null) {
                    if (data.getCodes() != null && data.getCodes().size() > 0) {
                        tvLease.setTextColor(Color.parseColor("#FADD4B"));
                        tvLease.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                        leaseList.clear();
                        // A synthetic first entry is placed before the server codes, so position 0
                        // means no lease filter and server items start at position 1.
                        FilterDetailBean bean = new FilterDetailBean();
                        bean.setName("全部");
                        leaseList.add(bean);
                        leaseList.addAll(data.getCodes());
                        leaseList.get(0).setSelected(true);
                        adapter.setFlag(true);
                        adapter.setData(leaseList);
                        if (popupWindow != null) {
                            popupWindow.showAsDropDown(llFilter);
                        }
                    } else {
                        // With no codes the list stays empty, so the next open asks the server
                        // again.
                        CommonUtils.showShortToast(RentalActivity.this, "未查询到筛选数据");
                    }
                } else {
                    CommonUtils.showShortToast(RentalActivity.this, "未查询到筛选数据");
                }
            }

            @Override
            public void onFailed(Throwable throwable, int type) {
                // Failure also leaves the list empty, so the next tap retries.
                lodaingDialog.cancel();
                CommonUtils.showShortToast(RentalActivity.this, "筛选数据获取失败");
            }
        }));
    }

    private void loadHouseTypeList() {
        // Same cache-or-fetch pattern as loadLeaseList, for house types, without a dictionary
        // code.
        if (typeList != null && typeList.size() > 0) {
            adapter.setFlag(true);
            adapter.setData(typeList);
            popupWindow.showAsDropDown(llFilter);

            return;
        }
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        LoadingDialog lodaingDialog = new LoadingDialog(this);
        lodaingDialog.show();
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getFilterHouseType(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<com.solvetro.bean.FilterBean>() {
            @Override
            public void onSucceed(com.solvetro.bean.FilterBean data) {
                lodaingDialog.cancel();
                if (data != null) {
                    if (data.getTypes() != null && data.getTypes().size() > 0) {

                        tvType.setTextColor(Color.parseColor("#FADD4B"));
                        tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_up_yellow), null);
                        typeList.clear();
                        FilterDetailBean bean = new FilterDetailBean();
                        bean.setName("全部");
                        typeList.add(bean);
                        // Position 0 is the synthetic entry, so showPopupWindow stores a type name
                        // only for positions above 0.
                        typeList.addAll(data.getTypes());
                        typeList.get(0).setSelected(true);
                        adapter.setFlag(true);
                        adapter.setData(typeList);
                        popupWindow.showAsDropDown(llFilter);
                    } else {
                        CommonUtils.showShortToast(RentalActivity.this, "未查询到筛选数据");
                    }
                } else {
                    CommonUtils.showShortToast(RentalActivity.this, "未查询到筛选数据");
                }
            }

            @Override
            public void onFailed(Throwable throwable, int type) {
                lodaingDialog.cancel();
                CommonUtils.showShortToast(RentalActivity.this, "筛选数据获取失败");
            }
        }));
    }


    private void loadParkType() {
        if (parkList != null && parkList.size() > 0) {
            return;
        }
        if (parkList == null) {
            parkList = new ArrayList<>();
        }
        // Built from the parking_type resource. The popup turns the chosen text into "0" or "1"
        // before storing it.
        for (String s : getResources().getStringArray(R.array.parking_type)) {
            parkList.add(new FilterDetailBean(s));
        }
        parkList.get(0).setSelected(true);
    }

    private void loadPriceList() {
        if (priceList != null && priceList.size() > 0) {
            return;
        }
        if (priceList == null) {
            priceList = new ArrayList<>();
        }
        // Built from price_sort_type. The popup turns positions 0, 1 and above into sort types 1,
        // 5 and 4.
        for (String s : getResources().getStringArray(R.array.price_sort_type)) {
            priceList.add(new FilterDetailBean(s));
        }
        priceList.get(0).setSelected(true);
    }

    private void initPopupWindow() {

        //获取弹框布局的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_window_filter, null,
                false);

        // One window at full width and content height, shown below llFilter by each dropdown.
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable cd = new ColorDrawable(0x0);
        //设置弹框的背景
        popupWindow.setBackgroundDrawable(cd);
        //设置获取焦点
        popupWindow.setFocusable(true);
        //设置点击弹框外部，弹框消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);


        //弹框消失时恢复筛选栏状态
        popupWindow.setOnDismissListener( ()-> {
            resetFilterStatus();
        });


        RecyclerView filterRecycler = popupWindow_view.findViewById(R.id.recycler);
        filterRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts with an empty list. showPopupWindow or a fetch callback supplies the data for
        // each dropdown.
        adapter = new FilterAdapter(false, new ArrayList<>());
        filterRecycler.setAdapter(adapter);
    }

    private void showPopupWindow(int location) {


        // Closes any open popup first, so switching dropdowns reuses the one window.
        popupWindow.dismiss();
        // The listener is replaced on every open and captures location, so a selection applies to
        // the dropdown that was last opened.
        adapter.setOnItemSelectedLisener(new FilterAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String str, int position) {

                popupWindow.dismiss();

                // Creates a bean if none exists, so the writes below always land somewhere.
                if (cityFilterBean == null) {
                    cityFilterBean = new FilterBean();
                }
                switch (location) {
                    case 1:
                        tvDistance.setText(str);
                        // Position 0 clears the radius to "0" and moves the drawer bar to max.
                        // Other positions strip "km" from the text, so "5km" stores "5", and then
                        // place the bar at that radius's index.
                        if (position > 0) {
                            setDistance(str.replace("km", ""));
                            showDistance();
                            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
                        } else {
                            cityFilterBean.setRadius("0");
                            setDistanceProgress(sbDistance.getMax());
                        }
                        break;
                    case 2:
                        tvLease.setText(str);
                        if (type == 10 || type == 11) {
                            // The room code comes from house_rooms_num at the same position, so
                            // that array must line up with the rooms list. An empty code is stored
                            // as null.
                            String[] rooms = getResources().getStringArray(R.array.house_rooms_num);
                            String room = rooms[position];
                            cityFilterBean.setRoom(TextUtils.isEmpty(room) ? null : room);
                        } else {
                            // For parking, position 0 clears the lease filter and any other entry
                            // stores its text.
                            cityFilterBean.setShortTime(position > 0 ? str : null);
                        }
                        break;
                    case 3:
                        tvType.setText(str);

                        if (type == 10 || type == 11) {
                            cityFilterBean.setTypeName(position > 0 ? str : null);
                        } else {
                            // Position 0 clears the type. Otherwise the literal 露天 maps to "0" and
                            // every other entry maps to "1".
                            cityFilterBean.setType(position > 0 ? "露天".equals(str) ? "0" : "1" : null);
                        }
                        break;
                    case 4:
                        tvPrice.setText(str);
                        // Position 0 gives sort_type 1, position 1 gives 5, and position 2 or more
                        // gives 4.
                        cityFilterBean.setSort_type(position > 0 ? position == 1 ? 5 : 4 : 1);
                        break;
                }
                // Every dropdown choice reloads from page 1.
                loadData(true);
            }
        });
        switch (location) {
            case 1:
                loadDistanceList();
                // Locally built lists pass false and network-fetched lists pass true to setFlag
                // before their data is set.
                adapter.setFlag(false);
                adapter.setData(distanceList);
                popupWindow.showAsDropDown(llFilter);
                break;
            case 2:
                if (type == 10 || type == 11) {
                    loadDoorModeList();
                    adapter.setFlag(false);
                    adapter.setData(doorModelList);
                    popupWindow.showAsDropDown(llFilter);
                } else {
                    // May show the popup later from a network callback, or never if the fetch
                    // fails or returns nothing.
                    loadLeaseList();
                }
                break;
            case 3:
                if (type == 10 || type == 11) {
                    loadHouseTypeList();
                } else {
                    loadParkType();
                    adapter.setFlag(false);
                    adapter.setData(parkList);
                    popupWindow.showAsDropDown(llFilter);
                }
                break;
            case 4:
                loadPriceList();
                adapter.setFlag(false);
                adapter.setData(priceList);
                popupWindow.showAsDropDown(llFilter);
                break;
        }
    }

    private void resetFilterStatus() {
        // Puts all four dropdown labels back to grey with a down arrow. It runs on popup
        // dismissal, on reset and before a new dropdown is highlighted.
        tvDistance.setTextColor(Color.parseColor("#999999"));
        tvDistance.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_down_gray), null);
        tvLease.setTextColor(Color.parseColor("#999999"));
        tvLease.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_down_gray), null);
        tvType.setTextColor(Color.parseColor("#999999"));
        tvType.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_down_gray), null);
        tvPrice.setTextColor(Color.parseColor("#999999"));
        tvPrice.setCompoundDrawables(null, null, CommonUtils.getDrawable(RentalActivity.this, R.mipmap.icon_arrow_down_gray), null);
    }

    private void clearSelection() {
        // Swaps in a new bean and moves every cached dropdown list back to its first entry. Lists
        // not built yet, such as the fetched lease and type lists, are skipped.
        cityFilterBean = new FilterBean();
        if (distanceList != null && distanceList.size() > 0) {
            for (FilterDetailBean bean : distanceList) {
                bean.setSelected(false);
            }
            distanceList.get(0).setSelected(true);
        }
        if (typeList != null && typeList.size() > 0) {
            for (FilterDetailBean bean : typeList) {
                bean.setSelected(false);
            }
            typeList.get(0).setSelected(true);
        }
        if (leaseList != null && leaseList.size() > 0) {
            for (FilterDetailBean bean : leaseList) {
                bean.setSelected(false);
            }
            leaseList.get(0).setSelected(true);
        }
        if (priceList != null && priceList.size() > 0) {
            for (FilterDetailBean bean : priceList) {
                bean.setSelected(false);
            }
            priceList.get(0).setSelected(true);
        }
        if (parkList != null && parkList.size() > 0) {
            for (FilterDetailBean bean : parkList) {
                bean.setSelected(false);
            }
            parkList.get(0).setSelected(true);
        }
        if (doorModelList != null && doorModelList.size() > 0) {
            for (FilterDetailBean bean : doorModelList) {
                bean.setSelected(false);
            }
            doorModelList.get(0).setSelected(true);
        }
    }

    /**
     * Both detail screens are opened with request code REQUEST_DETAILS. Result 1001 carries an id whose like
     * state flips, and only the first matching item is updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001) {
            if (data == null) {
                return;
            }
            // A missing id reads as 0.
            long id = data.getLongExtra("id", 0);
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).getId() == id) {
                    if (list.get(i).getIsLike() == 1) {
                        list.get(i).setIsLike(0);
                        // Unliking never takes the count below zero. isLike 1 with likeNum 3
                        // becomes 0 and 2, while likeNum 0 stays 0.
                        if (list.get(i).getLikeNum() > 0) {
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                        }
                    } else {
                        list.get(i).setIsLike(1);
                        list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    }
                    // Redraws only the changed row in the adapter that matches the current type.
                    switch (type) {
                        case 8:
                            rentalAdapter.notifyItemChanged(i);
                            break;
                        case 10:
                            rentalAdapter.notifyItemChanged(i);
                            break;
                        case 11:
                            wantedAdapter.notifyItemChanged(i);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }
    }
}
