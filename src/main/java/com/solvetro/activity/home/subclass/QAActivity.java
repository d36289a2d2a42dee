/*
 * Shows a paged list of questions, a rolling strip of recommended questions, and a filter drawer
 * whose sort, day-range and radius choices are held in one shared FilterBean. Clicks, seek-bar
 * drags and the drawer fragment all write into that bean, and changes end in loadData, which
 * builds a signed request from it plus the type tab, page index and search keyword. Two pairs of
 * seek bars mirror each other: sbDate with sbTime for day length, and sbNearby with sbDistance for
 * radius, each snapping to discrete steps on release. onCreate must compute the seek-bar ratios
 * and create the bean, the fragment and the sort adapter before initFilter and listener run,
 * because those read them.
 */
package com.solvetro.activity.home.subclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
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
import com.stx.xmarqueeview.XMarqueeView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.adapter.QAAdapter;
import com.solvetro.activity.home.adapter.ViewFlipperSubclassAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishQuestionActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.param.home.QuestionRecommendParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.bean.home.QuestionRecommendBean;
import com.solvetro.bean.home.QuestionRecommendDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.QuestionFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both filter callbacks so the drawer's QuestionFilterFragment can report an update or
 * a reset; the handlers re-sync the bars and the sort grid from this activity's own filterBean
 * rather than from the argument passed in.
 */
public class QAActivity extends AppCompatActivity implements OnFilterChangedListener, FragmentFilterUpdateCallback {
    /**
     * Released in onDestroy; ButterKnife's unbind sets the bound views back to null, which is why
     * the network callbacks check a view for null before touching the UI.
     */
    private Unbinder unbinder;
    @BindView(R.id.search_white) TextView tvSearchWhite;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_black) TextView tvSearchBlack;
    @BindView(R.id.drawer) DrawerLayout drawerLayout;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.bar) AppBarLayout appBarLayout;
    @BindView(R.id.qa_auslese) TextView tvQaAuslese;
    @BindView(R.id.qa_newest) TextView tvQaNewest;
    @BindView(R.id.qa_to_answer) TextView tvQaToAnswer;
    @BindView(R.id.refresh) SmartRefreshLayout refreshLayout;
    @BindView(R.id.filter_rv_sort) RecyclerView rvCondition;
    //时间条
    @BindView(R.id.filter_sb_time) SolveTroSeekBar sbTime;
    @BindView(R.id.sort_layout) ConstraintLayout sortLayout;
    /**
     * sbDate mirrors sbTime: both map progress to a day length of 1 to 5 and write it into
     * filterBean while dragging, but only sbDate's release reloads the list.
     */
    @BindView(R.id.sb_date) AppCompatSeekBar sbDate;
    @BindView(R.id.filter_tv_time) TextView tvTime;
    //距离条
    @BindView(R.id.filter_sb_distance) AppCompatSeekBar sbDistance;
    /**
     * sbNearby mirrors sbDistance for radius; its release snaps both bars and reloads, while
     * sbDistance's release only snaps itself and waits for the confirm button.
     */
    @BindView(R.id.sb_nearby) AppCompatSeekBar sbNearby;
    @BindView(R.id.filter_tv_distance) TextView tvDistance;
    @BindView(R.id.hot_news) LinearLayout llHotNews;
    @BindView(R.id.view_flipper) XMarqueeView xMarqueeView;
    @BindView(R.id.cover) ImageView ivCover;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.drag_layout) DragButtonLayout dragButtonLayout;

    /**
     * The same list instance is handed to QAAdapter, so loadData and onActivityResult change it in
     * place and then notify the adapter.
     */
    private List<QuestionBean> list;
    private QAAdapter adapter;
    /**
     * 1-based page number sent to the server; reset to 1 on every refresh and incremented by
     * onLoadMore before the next page is fetched.
     */
    private int pageIndex;
    private int type;/**1：精选，2：最新，3：待我回答*/
    /**
     * Steps between the first and last day-length position; positions 0 to 4 map to day lengths 1
     * to 5, and 5 is shown as unlimited.
     */
    private static final int TIME_SECTION_COUNT = 4;
    /**
     * Nine steps give ten radius positions, indices 0 to 9 into mDistanceArr, so a bar at its
     * maximum reads the tenth entry of the filter_distance array.
     */
    private static final int DISTANCE_SECTION_COUNT = 9; // distance
    /**
     * Bar revealed by the offset listener once the app bar has collapsed more than 60 percent of
     * its height.
     */
    @BindView(R.id.layout) LinearLayout linearLayout;

    @OnClick({R.id.back_white, R.id.search_white, R.id.filter_white, R.id.back_black, R.id.search_black, R.id.filter_black,
            R.id.qa_auslese, R.id.qa_newest, R.id.qa_to_answer, R.id.filter_tv_reset, R.id.filter_tv_confirm, R.id.iv_close,
            R.id.publish_black, R.id.publish_white
    })
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_white:
                finish();
                break;
            case R.id.search_white:
                // The dialog opens with the current keyword; on submit the keyword is stored,
                // shown in both search boxes, and the list reloads from page 1 with it.
                SubclassSearchDialog searchDialog2 = new SubclassSearchDialog(this);
                searchDialog2.setText(searchKeyword);
                searchDialog2.setOnSearchClickListener(key -> {
                    searchKeyword = key;
                    tvSearchBlack.setText(key);
                    tvSearchWhite.setText(key);
                    loadData(true);

                });
                searchDialog2.show();
                break;
            case R.id.filter_white:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.publish_white:
                // An empty visit token is treated as logged out and routes to the login screen
                // instead of the publish screen.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, PublishQuestionActivity.class);
                }
                break;
            case R.id.back_black:
                finish();
                break;
            case R.id.search_black:
                SubclassSearchDialog searchDialog = new SubclassSearchDialog(this);
                searchDialog.setText(searchKeyword);
                searchDialog.setOnSearchClickListener(key -> {
                    searchKeyword = key;
                    tvSearchBlack.setText(key);
                    tvSearchWhite.setText(key);
                    loadData(true);
                });
                searchDialog.show();
                break;
            case R.id.filter_black:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.publish_black:
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BasePublishActivity.startAction(this, PublishQuestionActivity.class);
                }
                break;
            case R.id.qa_auslese:
                // Tab backgrounds are redrawn on every tap, but the list reloads only when the
                // selected type actually changes, so tapping the active tab sends no request.
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_normal_bg);
                if (type!= 1) {
                    type = 1;
                    loadData(true);
                }
                break;
            case R.id.qa_newest:
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_selected_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_normal_bg);
                if (type!= 2) {
                    type = 2;
                    loadData(true);
                }
                break;
            case R.id.qa_to_answer:
                tvQaAuslese.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaNewest.setBackgroundResource(R.drawable.sub_option_normal_bg);
                tvQaToAnswer.setBackgroundResource(R.drawable.sub_option_selected_bg);
                if (type!= 3) {
                    type = 3;
                    loadData(true);
                }
                break;
            default:
                break;
            case R.id.filter_tv_reset:
                // Reset builds a fresh FilterBean, moves every bar to its maximum and refreshes
                // both labels, then reloads from page 1.
                drawerLayout.closeDrawer(Gravity.END);
                resetFilter();
                notifyFilterChange(false);
                break;
            case R.id.filter_tv_confirm:
                drawerLayout.closeDrawer(Gravity.END);
                // Confirm replaces filterBean with the one the drawer fragment builds, then pushes
                // the drawer bars' positions back through the setters so sbNearby follows
                // sbDistance before the reload.
                filterBean = mFilterCallback.confirmFilter();
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                notifyFilterChange(false);
                break;
            case R.id.iv_close:
                dragButtonLayout.collapsingLayout();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        unbinder = ButterKnife.bind(this);
        // Cover image URL passed by the caller under the "image" extra, loaded with a failure
        // placeholder.
        String imageUrl = getIntent().getStringExtra("image");
        GlideUtil.loadImageWithPlaceholder(this, imageUrl, R.mipmap.icon_load_picture_failure,ivCover);
        // Load-more fires only from the user's pull, and the list ignores touches while a refresh
        // or a load is running.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        questionsList = new ArrayList<>();
        pageIndex = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new QAAdapter(this, list);
        recyclerView.setAdapter(adapter);
        //排序
        sortLayout.setVisibility(View.GONE);
        // Three-column grid of sort conditions; getSortCondition fills it and marks the current
        // sort type.
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);
        //时间条
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // getMax() and TIME_SECTION_COUNT are both int, so this divides as integers before
        // widening to float; a max of 100 gives 25, putting the day-length steps at progress 0,
        // 25, 50, 75 and 100.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        // The cast comes first, so the radius step keeps its fraction: a max of 100 gives about
        // 11.11 per step.
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);
        // Starts on type 1 so the first loadData requests that tab.
        type = 1;
        initFilterBean();
        initFilterFragments();
        initFilter();
        initFilterLayout();
        listener();
        // Both requests start here and again on pull-to-refresh, and each shows its own
        // LoadingDialog.
        loadRecommendList();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Registers every UI callback; onCreate calls it once, after the adapters and ratios exist.
     */
    private void listener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragButtonLayout.collapsingLayout();

            }
        });
        //appBar
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Parsing "-" plus the height gives the negative height, the lowest offset the bar
            // reaches. With a height of 500 the threshold is -300: an offset of -200 hides
            // linearLayout and -400 shows it.
            if (verticalOffset > Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            // Only the fully expanded bar, at offset 0, hides the toolbar and allows
            // pull-to-refresh; any scroll at all turns refresh off.
            if (verticalOffset == 0) {
                toolbar.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
            }
        });
        //refresh
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes at once and loadData's LoadingDialog shows progress; the page
                // advances before the fetch, so loadData(false) appends the next page.
                refreshLayout.finishLoadMore();
                pageIndex++;
                loadData(false);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the recommendation strip as well as the list, and the list
                // starts again at page 1.
                refreshLayout.finishRefresh();
                loadRecommendList();
                loadData(true);

            }
        });
        //adapter
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(QAActivity.this, QuestionDetailsActivity.class);
                // position indexes the shared list, so it matches the adapter's row.
                intent.putExtra("id", list.get(position).getId());
                // REQUEST_DETAILS is checked in onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_DETAILS);

            }
        });
        //时间选择条
        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Last day length computed during the drag, kept so that release can snap to it; it
            // stays 0 until onProgressChanged has run.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bound lies halfway between two steps. With a ratio of 25, progress 30 fails
                // 12.5 and passes 37.5 at i = 1, so the day length is 2; if no bound is passed,
                // the stored value is left unchanged.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < (timeRatio / 2 + timeRatio * i)) {
                        dateLong = (i + 1);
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
                // Snaps to the chosen step: day length 2 with a ratio of 25 gives progress 25.
                // sbTime is set to the same value so the drawer bar agrees, and this release alone
                // reloads the list.
                int position = dateLong - 1;
                int progress = Math.round(position * timeRatio);
                sbDate.setProgress(progress );
                sbTime.setProgress(progress);
                notifyFilterChange(false);

            }
        });
        //附近选择条
        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Radius reached during the drag; release looks up its index again.
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the day loop, the radius is assigned before the test, so the entry at the
                // breaking index wins, and if no bound is passed the last entry read stays. With a
                // ratio of 10, progress 26 fails 5, 15 and 25, then breaks at i = 3 and picks
                // mDistanceArr[3].
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    distance = mDistanceArr[i];

                    if (progress < (distanceRatio / 2 + distanceRatio * i)) {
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
                // The array position of that radius times the ratio, rounded, gives the snapped
                // progress: index 3 with a ratio of about 11.11 gives 33. It is copied to
                // sbDistance before the reload.
                int radiusIndex = getRadiusIndex(distance);
                int progress = Math.round(radiusIndex * distanceRatio);
                sbNearby.setProgress(progress);
                sbDistance.setProgress(progress);
                notifyFilterChange(false);

            }
        });
        //时间选择条
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same day-length mapping as sbDate, written straight into filterBean without
                // keeping a local copy.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < (timeRatio / 2 + timeRatio * i)) {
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
                // Reads the day length back from filterBean, which onProgressChanged just wrote,
                // and snaps sbTime alone; nothing reloads until the confirm button.
                int dateLong = getDayLong();
                int position = dateLong - 1;
                int progress = Math.round(position * timeRatio);
                sbTime.setProgress(progress);

            }
        });
        //附近选择条
        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes each candidate radius into filterBean until a bound is passed, so the
                // last one written stays.
                for (int i = 0; i <= DISTANCE_SECTION_COUNT; i++) {
                    setDistance(String.valueOf(mDistanceArr[i]));
                    if (progress < (distanceRatio / 2 + distanceRatio * i)) {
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
                // getRadiusIndex() returns 0 when there is no filterBean, which snaps the bar to
                // its start.
                int position = getRadiusIndex();
                int progress = Math.round(position * distanceRatio);
                sbDistance.setProgress(progress);
            }
        });
        //排序回调
        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean classifyBean, int position) {
                // Grid positions start at 0 while sort types start at 1, matching the ids
                // getSortCondition assigns; the new sort type waits in filterBean until the next
                // reload.
                setSortType(position + 1);

            }
        });

    }

    @Override
    public void onFilterUpdate(FilterBean filter) {
        initFilter();

    }

    @Override
    public void onResetFilter() {
        resetFilter();
        initFilter();

    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {

    }
    /**
     * 筛选数据变化
     */
    private void notifyFilterChange(boolean reset) {
        loadData(true);
    }


    private FilterBean filterBean;
    /* 初始化FilterBean*/

    private void initFilterBean() {
        filterBean = new FilterBean();
    }
    /*构造筛选导航方法*/

    private void initFilterLayout() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        //排序
        getSortCondition(filterBean, FILTER_NO_PRICE);
        filterFragment.setFilter(filterBean);
        mFilterCallback = filterFragment;
        mFragmentManager.beginTransaction().replace(R.id.main_filter_container, filterFragment, "NOTE").commit();
    }
    /* 重置筛选*/

    private void resetFilter() {
        filterBean = new FilterBean();
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        showTime();
        showDistance();
        mSortAdapter.setSelectedItem(0);
    }

    /**
     * Takes the bar positions and the sort selection from filterBean; without a bean the bars go
     * to their maximum.
     */
    private void initFilter() {
        //排序
        getSortCondition(filterBean, FILTER_NO_PRICE);
        if (filterBean != null) {
            // dateLong must parse as an integer; day length 3 with a ratio of 25 gives progress
            // 50.
            setTimeProgress((int) (((Integer.parseInt(filterBean.getDateLong())) - 1) * timeRatio));
            // Radius index 4 with a ratio of about 11.11 truncates to progress 44;
            // setDistanceProgress moves both radius bars.
            setDistanceProgress((int) (getRadiusIndex() * distanceRatio));
            mSortAdapter.setSelectedItem(filterBean.getSort_type() - 1);
        } else {
            resetProgress();
        }
        filterFragment.setFilter(filterBean);
        showDistance();
        showTime();
    }

    /**
     * Moves only sbTime; sbDate is not updated here.
     */
    private void setTimeProgress(int progress) {
        sbTime.setProgress(progress);
    }

    private void setDistanceProgress(int progress) {
        sbDistance.setProgress(progress);
        sbNearby.setProgress(progress);
    }

    private void resetProgress() {
        setTimeProgress(sbTime.getMax());
        setDistanceProgress(sbDistance.getMax());

    }
    /* 排序条件*/
    protected void getSortCondition(FilterBean filter, int filterType) {
        ArrayList<ClassifyBean> datas = new ArrayList<>();
        int resId;
        if (filterType == FILTER_NO_PRICE) {
            resId = R.array.filter_sort_condition;
        } else {
            resId = R.array.filter_sort_condition_price;
        }
        String[] conditionArray = getResources().getStringArray(resId);
        int no = 1;
        for (String s : conditionArray) {
            ClassifyBean bean = new ClassifyBean();
            bean.setSelected(false);
            bean.setId(no);
            bean.setName(s);
            datas.add(bean);
            no++;
        }
        if (filter != null) {
            int sort = filter.getSort_type();
            datas.get(sort - 1).setSelected(true);
        } else {
            datas.get(0).setSelected(true);
        }

        mSortAdapter.updateData(datas);
    }

    /**
     * Day length 5 shows unlimited, 4 a one-month text, 3 and 2 the seven-day and three-day texts,
     * and any other value, 1 included, the one-day text; with no bean, getDayLong's 5 shows
     * unlimited.
     */
    private void showTime() {
        int dateLong = getDayLong();
        if (dateLong == 5) {
            tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (dateLong == 4) {
            tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (dateLong == 3) {
            tvTime.setText("7天内");
        } else if (dateLong == 2) {
            tvTime.setText("3天内");
        } else {
            tvTime.setText("1天内");
        }
    }

    private void showDistance() {
        // Defaults used without a bean: radius 5 is not 0, so the label shows mDistanceArr[0].
        int radius = 5;
        int radiusIndex = 0;

        if (filterBean != null) {
            // A radius of "0" means unlimited. Only the chosen branch of the ternary runs, so 0
            // needs no entry in mDistanceArr. Any other radius must be in the array, or
            // mDistanceArr[radiusIndex] is out of range.
            radius = Integer.parseInt(filterBean.getRadius());
            radiusIndex = getRadiusIndex(filterBean);
        }
        //radius == 0 不限
        tvDistance.setText(
                radius == 0
                        ? getResources().getString(R.string.unlimited)
                        : String.format(
                        getResources().getString(R.string.filter_distance),
                        mDistanceArr[radiusIndex]));
    }

    /**
     * Linear search for the bean's radius in mDistanceArr; a radius missing from the array returns
     * the array length, one past the end.
     */
    private int getRadiusIndex(FilterBean filter) {
        int radius = Integer.parseInt(filter.getRadius());
        int index = 0;
        for (int distance : mDistanceArr) {
            if (radius != distance) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }
    /* 排序方式*/
    private void setSortType(int type) {
        if (filterBean != null) {
            filterBean.setSort_type(type);
        }
    }
    /* 时间*/
    private void setDayLong(String dateLong) {

        if (filterBean != null) {
            filterBean.setDateLong(dateLong);
        }
    }
    /* 设置距离参数*/
    private void setDistance(String distance) {
        if (filterBean != null) {
            filterBean.setRadius(distance);
        }
    }

    /* 时间*/
    private int getDayLong() {
        int num = 5;
        if (filterBean != null) {
            num = Integer.parseInt(filterBean.getDateLong());
        }
        return num;
    }

    /* 距离*/
    private int getRadiusIndex() {
        int index = 0;
        if (filterBean != null) {
            index = getRadiusIndex(filterBean);
        }
        return index;
    }
    /* 构造筛选框Fragment*/
    private void initFilterFragments() {
        filterFragment = new QuestionFilterFragment();
    }

    private FragmentManager mFragmentManager;
    private FilterCallback mFilterCallback;
    protected ConditionRecyclerAdapter mSortAdapter;
    private QuestionFilterFragment filterFragment;
    private float timeRatio;
    private float distanceRatio;
    private int[] mDistanceArr;
    private String searchKeyword;
    /**
     * Every call to getSortCondition in this class passes this value, so the sort list without
     * price is the one loaded.
     */
    private int FILTER_NO_PRICE = 10;

    /**
     * Backing list shared with ViewFlipperSubclassAdapter; loadRecommendList refills it in place
     * so the adapter keeps the same instance.
     */
    private List<QuestionRecommendDetailBean> questionsList;
    private ViewFlipperSubclassAdapter viewFlipperSubclassAdapter;

    /**
     * Same search as the FilterBean overload for a bare radius; an unknown value returns
     * mDistanceArr.length.
     */
    private int getRadiusIndex(int distance) {
        int index = 0;
        for (int i : mDistanceArr) {
            if (distance != i) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 获取热门问题列表
     */
    private void loadRecommendList() {
        // Cancelled in either callback once the view check passes.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        QuestionRecommendParam param = new QuestionRecommendParam();
        // Only the first page of recommendations is fetched; the sign is computed after the other
        // fields are set because it is built from the param's own values.
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionRecommendList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<QuestionRecommendBean>() {

            @Override
            public void onSucceed(QuestionRecommendBean result) {
                // After onDestroy, unbind has cleared the views, so a late reply returns without
                // touching them.
                if (llHotNews == null) {
                    return;
                }
                if (result != null) {
                    if (result.getQuestions() != null && result.getQuestions().size() > 0) {
                        llHotNews.setVisibility(View.VISIBLE);
                        questionsList.clear();
                        questionsList.addAll(result.getQuestions());

                        // The adapter is created on the first non-empty reply, and later replies
                        // only notify it because it already holds questionsList.
                        if (viewFlipperSubclassAdapter == null) {
                            viewFlipperSubclassAdapter = new ViewFlipperSubclassAdapter(questionsList, QAActivity.this);
                            xMarqueeView.setAdapter(viewFlipperSubclassAdapter);

                        } else {
                            viewFlipperSubclassAdapter.notifyDataChanged();
                        }

                    } else {
                        // An empty or missing question list hides the hot-questions strip.
                        llHotNews.setVisibility(View.GONE);
                    }
                } else {
                    llHotNews.setVisibility(View.GONE);
                }
                dialog.cancel();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                if (llHotNews == null) {
                    return;
                }
                llHotNews.setVisibility(View.GONE);
                dialog.cancel();

            }
        }));
    }
    /**加载问题列表*/
    private void loadData(boolean refresh) {
        // A refresh empties the shared list and restarts at page 1 before the request; a load-more
        // keeps the rows and uses the pageIndex already advanced by onLoadMore.
        if (refresh) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            pageIndex = 1;
        }
        // Collapses the drag button layout before each request; both callbacks call
        // unChangeWhenRefresh when the reply arrives.
        dragButtonLayout.collapsingLayout();
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        GetNoteListParam param = new GetNoteListParam();
        param.setPage(pageIndex);
        param.setType(type); // 1：精选，2：最新，3：待我回答

        if (filterBean != null) {
            param.setClassify_name(filterBean.getClassifyName());
            double lat = filterBean.getLatitude();
            double lon = filterBean.getLongitude();
            // A latitude or longitude of 0 in the bean counts as unset and is replaced by the
            // application's stored location.
            param.setLatitude(lat == 0 ? SolveTroApplication.getLatitude() : String.valueOf(lat));
            param.setLongitude(lon == 0 ? SolveTroApplication.getLongitude() : String.valueOf(lon));
            param.setRadius(filterBean.getRadius());
            param.setDate_long(filterBean.getDateLong());//日期
            param.setLabel_name(filterBean.getLabelName());
            // Sort type is sent as a string; the keyword below is added only when non-empty, so a
            // cleared search sends no keyword.
            param.setSort_type("" + filterBean.getSort_type());
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);

        }
        // The timestamp is set before signing so that it is among the signed values.
        param.setTime_stamp(String.valueOf(System.currentTimeMillis()));
        param.setSign(CommonUtils.getMapParams(param));
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionList(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<QuestionListResult>() {
            @Override
            public void onSucceed(QuestionListResult result) {
                if (refreshLayout == null) {
                    return;
                }
                if (result != null) {
                    // Rows are appended, so a load-more adds under the existing ones, and an empty
                    // page leaves the list unchanged.
                    if (result.getQuestions() != null && result.getQuestions().size() > 0) {
                        list.addAll(result.getQuestions());
                    }
                    // haveMore equal to 1 is the only value that keeps load-more enabled.
                    if (result.getHaveMore() == 1) {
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
            public void onFailed(Throwable e, int code) {
                // Checks dragButtonLayout, which unbind clears, before touching the views.
                if (dragButtonLayout == null) {
                    return;
                }
                dialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This matches the request code REQUEST_DETAILS used when opening a question. Result code 1001 with an
        // id flips the like state of the matching row locally, and the count never drops below 0.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && null != data) {
            // A missing id extra yields 0; the loop stops at the first row whose id matches.
            long id = data.getLongExtra("id", 0);
            int size = list.size();
            for (int index = 0; index < size; index++) {
                if (list.get(index).getId() == id) {
                    if (list.get(index).getIsLike() == 1) {
                        list.get(index).setIsLike(0);
                        if (list.get(index).getLikeNum()>0){
                            list.get(index).setLikeNum(list.get(index).getLikeNum() - 1);
                        }
                    } else {
                        list.get(index).setIsLike(1);
                        list.get(index).setLikeNum(list.get(index).getLikeNum() + 1);
                    }
                    adapter.notifyItemChanged(index);
                    break;
                }
            }
        }
    }
}
