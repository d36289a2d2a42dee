/*
 * Shows a paged list of notes under a collapsing header with a cover image and tag labels, and
 * lets the user narrow it by publish time, distance, sort order and a search keyword. All filter
 * state lives in one FilterBean, noteFilterBean, which the seek bar listeners write into and
 * loadData reads when it builds each request. A change that should take effect calls
 * loadData(true), which restarts at page one. Time and distance each have two seek bars (sbDate
 * with sbTime, and sbNearby with sbDistance), kept in step through setTimeProgress and
 * setDistanceProgress. The drawer's NoteFilterFragment supplies the confirmed filter through
 * FilterCallback and pushes updates back through FragmentFilterUpdateCallback.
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

import com.donkingliang.labels.LabelsView;
import com.rey.dragbuttonlayout.DragButtonLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.adapter.ConditionRecyclerAdapter;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.activity.home.FilterCallback;
import com.solvetro.activity.home.FragmentFilterUpdateCallback;
import com.solvetro.activity.home.TopicPageActivity;
import com.solvetro.activity.home.adapter.NoteAdapter;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.PublishNoteActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.NoteTagsParam;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.NoteTagsBean;
import com.solvetro.bean.NoteTagsDetailBean;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.filter.NoteFilterFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SubclassSearchDialog;
import com.solvetro.view.SolveTroSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the filter callback interfaces so the drawer fragment can push an updated or reset
 * filter back into this screen.
 */
public class NoteActivity extends AppCompatActivity implements OnFilterChangedListener, FragmentFilterUpdateCallback {

    private Unbinder unbinder;
    /**
     * Progress units per time section, used to map a progress value to a day value from 1 to 5 and
     * back.
     */
    private float timeRatio;
    /**
     * Progress units per distance section, kept as a float so its fraction survives.
     */
    private float distanceRatio;
    /**
     * Four sections give five snap points, matching the day values 1 to 5 that showTime renders.
     */
    private static final int TIME_SECTION_COUNT = 4;
    /**
     * Nine sections give ten snap points, so the distance loops read mDistanceArr indices 0 to 9
     * and the array needs at least ten entries.
     */
    private static final int DISTANCE_SECTION_COUNT = 9;
    /**
     * Radius values from the filter_distance resource, indexed by distance snap point;
     * getRadiusIndex maps a radius back to its position here.
     */
    private int[] mDistanceArr;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.drag_layout)
    DragButtonLayout dragButtonLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cover)
    ImageView ivCover;

    @BindView(R.id.sb_date)
    AppCompatSeekBar sbDate;
    @BindView(R.id.sb_nearby)
    AppCompatSeekBar sbNearby;
    @BindView(R.id.filter_tv_time)
    TextView tvTime;
    @BindView(R.id.filter_sb_time)
    SolveTroSeekBar sbTime;
    @BindView(R.id.filter_sb_distance)
    AppCompatSeekBar sbDistance;
    @BindView(R.id.filter_tv_distance)
    TextView tvDistance;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.labels)
    LabelsView labelsView;

    @BindView(R.id.filter_rv_sort)
    RecyclerView rvCondition;
    /**
     * Lists the sort options; an item's position plus one is the 1-based sort_type kept in
     * noteFilterBean.
     */
    protected ConditionRecyclerAdapter mSortAdapter;

    /**
     * Passed to getSortCondition to choose the sort label array without a price option; any other
     * value picks the price variant.
     */
    private int FILTER_NO_PRICE = 10;

    /**
     * Owned here and passed by reference to each NoteAdapter created in loadData, so appending to
     * it and notifying the adapter is enough for page loads.
     */
    private List<NoteBean> list;
    private NoteAdapter adapter;
    /**
     * One-based page number sent with each request; reset to 1 by clearing loads and rolled back
     * when a load-more request fails.
     */
    private int pageIndex;
    /**
     * Current filter read by loadData; the null checks throughout fall back to defaults (day value
     * 5, radius index 0) if a callback sets it to null.
     */
    private FilterBean noteFilterBean;
    private NoteFilterFragment noteFilterFragment;

    @BindView(R.id.search_white)
    TextView tvSearchWhite;
    @BindView(R.id.search_black)
    TextView tvSearchBlack;

    /**
     * Kept across reloads and sent only when non-empty.
     */
    private String searchKeyword;

    @OnClick({R.id.back_white,R.id.back_black, R.id.iv_close, R.id.publish_white,R.id.publish_black,R.id.search_white,R.id.search_black
            , R.id.filter_tv_reset, R.id.filter_tv_confirm,R.id.filter_black,R.id.filter_white})
    void click(View view) {
        // Each action has a _white and a _black view id, and both ids of a pair are handled the
        // same way.
        switch (view.getId()) {
            case R.id.back_white:
                finish();
                break;
            case R.id.back_black:
                finish();
                break;
            case R.id.filter_tv_confirm:
                // Confirm takes the filter from the drawer fragment, then copies the sbTime and
                // sbDistance positions onto both bars of each pair so sbDate and sbNearby match
                // before the reload.
                drawerLayout.closeDrawer(Gravity.END);
                noteFilterBean = mFilterCallback.confirmFilter();
                setTimeProgress(sbTime.getProgress());
                setDistanceProgress(sbDistance.getProgress());
                notifyFilterChange(false);
                break;
            case R.id.filter_tv_reset:
                // Reset builds a fresh FilterBean through resetFilter, so notifyFilterChange
                // always finds a bean and reloads from page one.
                drawerLayout.closeDrawer(Gravity.END);
                resetFilter();
                notifyFilterChange(true);
                break;
            case R.id.iv_close:
                dragButtonLayout.collapsingLayout();
                break;

            case R.id.filter_black:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filter_white:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.publish_black:
                // Without a visit token the user is sent to login instead of the publish screen;
                // publish_white repeats the same check.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    BasePublishActivity.startAction(this, PublishNoteActivity.class);
                }
                break;
            case R.id.publish_white:
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    BasePublishActivity.startAction(this, PublishNoteActivity.class);
                }
                break;

            case R.id.search_black:
                // The dialog opens with the current keyword; on search, the keyword is stored,
                // shown in both search views, and the list reloads from page one.
                SubclassSearchDialog dialog=new SubclassSearchDialog(this);
                dialog.setText(searchKeyword);
                dialog.setOnSearchClickListener(str->{
                    searchKeyword=str;
                    tvSearchBlack.setText(str);
                    tvSearchWhite.setText(str);
                    loadData(true);
                });
                dialog.show();
                break;
            case R.id.search_white:
                SubclassSearchDialog dialogWhite=new SubclassSearchDialog(this);
                dialogWhite.setText(searchKeyword);
                dialogWhite.setOnSearchClickListener(str->{
                    searchKeyword=str;
                    tvSearchBlack.setText(str);
                    tvSearchWhite.setText(str);
                    loadData(true);
                });
                dialogWhite.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        unbinder = ButterKnife.bind(this);

        // The cover URL comes from the "image" intent extra, with icon_load_picture_failure as the
        // placeholder.
        GlideUtil.loadImageWithPlaceholder(this, getIntent().getStringExtra("image"), R.mipmap.icon_load_picture_failure, ivCover);

        // Four label backgrounds picked by position in loadClassify; this list must exist before
        // that request's callback runs.
        labelsColorList = new ArrayList<>();
        labelsColorList.add(R.drawable.note_labels_bg_one);
        labelsColorList.add(R.drawable.note_labels_bg_two);
        labelsColorList.add(R.drawable.note_labels_bg_three);
        labelsColorList.add(R.drawable.note_labels_bg_four);

        // Load more happens only when the user pulls at the bottom, and the content is blocked
        // while a refresh or a load is in progress.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        list = new ArrayList<>();
        pageIndex = 1;

        // Sort options are laid out three per row.
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mSortAdapter = new ConditionRecyclerAdapter(this);
        rvCondition.setAdapter(mSortAdapter);

        // Locked closed means swipe gestures can't open the drawer; it opens only through
        // openDrawer from the filter buttons.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // For timeRatio both operands are int, so the quotient is truncated before it widens to
        // float. For example, a max of 100 gives 25, and a max of 95 gives 23, not 23.75.
        timeRatio = sbDate.getMax() / TIME_SECTION_COUNT;
        // Cast to float first so the fraction is kept, e.g. a max of 100 gives about 11.11 rather
        // than 11.
        distanceRatio = (float) sbNearby.getMax() / DISTANCE_SECTION_COUNT;
        mDistanceArr = getResources().getIntArray(R.array.filter_distance);

        // The bean and fragment must exist before initFilter and initFilterLayout, which read
        // both; because listener() runs after initFilter, the initial setProgress calls don't
        // reach the listeners that write into the bean.
        initFilterBean();
        initFilterFragments();
        initFilter();
        initFilterLayout();
        listener();
        loadClassify();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the ButterKnife views before the activity is torn down.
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

        // Prefixing "-" to the height gives the negative height, so layout stays hidden until the
        // bar has scrolled past 60% of its height: with a height of 500 the limit is -300, so an
        // offset of -200 hides it and -400 shows it.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            if (verticalOffset > Integer.parseInt("-" + appBarLayout.getHeight()) * 0.6) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }

            // An offset of 0 means fully expanded; there the toolbar is hidden, and any collapse
            // shows it and turns pull-to-refresh off.
            if (verticalOffset == 0) {
                toolbar.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(true);//展开后可刷新
            } else {
                toolbar.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The pull indicator is finished at once while loadData's LoadingDialog covers the
                // request; the page is advanced first, and loadData undoes the increment if the
                // request fails.
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads both the tag labels and page one of the list.
                refreshLayout.finishRefresh();

                loadClassify();
                loadData(true);
            }
        });

        sbDate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Day value of the section last reached while dragging; onStopTrackingTouch snaps to
            // it.
            private int dateLong;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Picks the first section whose midpoint the progress hasn't reached, snapping to
                // the nearest stop: with timeRatio 25, progress 30 fails 30 < 12.5 and passes 30 <
                // 37.5, giving day value 2, which goes straight into the bean.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < timeRatio * i + timeRatio / 2) {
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
                // Snaps to the stop for the chosen day value, e.g. day 2 with timeRatio 25 gives
                // progress 25, mirrors it to sbTime and reloads.
                int squelchTimeIndex = dateLong;
                int progress = Math.round((squelchTimeIndex - 1) * timeRatio);
                sbDate.setProgress(progress);
                sbTime.setProgress(progress);
                notifyFilterChange(false);
            }
        });

        sbNearby.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Radius of the nearest stop, written during the drag and read when the touch ends.
            int distance;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each pass stores the stop's radius before testing, so when the progress falls
                // below a midpoint, distance holds that stop's mDistanceArr entry and the method
                // returns there.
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
                // Turns the chosen radius back into its index and snaps to that stop; setting
                // sbDistance runs its listener when its value changes, which writes the radius
                // into noteFilterBean before the reload.
                int progress = Math.round(getRadiusIndex(distance) * distanceRatio);
                sbNearby.setProgress(progress);
                sbDistance.setProgress(progress);
                notifyFilterChange(false);
            }
        });

        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same midpoint snapping as sbDate, but the day value goes straight into the bean
                // without a local copy.
                for (int i = 0; i <= TIME_SECTION_COUNT; i++) {
                    if (progress < timeRatio * i + timeRatio / 2) {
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
                // Snaps only this bar; the other bar and the list are updated when the filter is
                // confirmed.
                int squelchTimeIndex = getDayLong();
                int progress = Math.round((squelchTimeIndex - 1) * timeRatio);
                sbTime.setProgress(progress);
            }
        });

        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes each stop's radius into the bean until the progress falls below that
                // stop's midpoint, leaving the nearest stop's radius: with distanceRatio 10,
                // progress 23 passes stops 0 and 1 and stops at 2, so the radius is
                // mDistanceArr[2].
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
                // Reads the stored radius back as an index, e.g. index 2 with distanceRatio 10
                // gives progress 20; no reload happens until confirm.
                int index = getRadiusIndex();
                int progress = Math.round(index * distanceRatio);
                sbDistance.setProgress(progress);
            }
        });

        mSortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int position) {
                // Adapter positions are 0-based and sort_type is 1-based, matching the minus one
                // in getSortCondition and initFilter; the choice is only stored, not loaded.
                setSortType(position + 1);
            }
        });

    }

    @Override
    public void onFilterUpdate(FilterBean filterBean) {
        // Takes the fragment's filter and redraws the sort list, seek bars and texts from it
        // without reloading the list.
        noteFilterBean = filterBean;
        initFilter();
    }

    @Override
    public void onResetFilter() {
        // Resets the bars to their maxima through resetFilter, then redraws everything from the
        // fresh bean.
        resetFilter();
        initFilter();
    }

    private void notifyFilterChange(boolean isReset) {
        // Reloads only when a filter exists, and the reload always starts from page one.
        if (noteFilterBean == null) return;

        loadData(true);
    }

    @Override
    public void onFilterChanged(FilterBean filterBean, boolean reset) {

    }

    private List<Integer> labelsColorList;


    private void loadClassify() {
        // The loading dialog is closed on both success and failure of the tag request.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        NoteTagsParam param = new NoteTagsParam();
        // The signature is built from param, so it is set after the other fields.
        param.setType(2);
        param.setSign(CommonUtils.getMapParams(param));

        ApiObserver<NoteTagsBean> observer = new ApiObserver<>(new ApiObserver.RequestCallback<NoteTagsBean>() {
            @Override
            public void onSucceed(NoteTagsBean t) {
                if (t != null) {
                    // Labels show only when the response has at least one tag; a null response, an
                    // empty list or a failure hides them.
                    if (t.getTags() != null && t.getTags().size() > 0) {
                        labelsView.setVisibility(View.VISIBLE);
                        labelsView.setLabels(t.getTags(), new LabelsView.LabelTextProvider<NoteTagsDetailBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, NoteTagsDetailBean data) {
                                label.setCompoundDrawables(CommonUtils.getDrawable(NoteActivity.this, R.mipmap.icon_symbol_white), null, null, null);
                                label.setCompoundDrawablePadding(12);
                                // Backgrounds cycle by position modulo 4: 0 takes the first, 1 the
                                // second, 2 the third and 3 the fourth, so positions 0 to 5 get
                                // backgrounds 0, 1, 2, 3, 0, 1.
                                if (position % 4 == 0) {
                                    label.setBackgroundResource(labelsColorList.get(0));
                                } else if ((position - 1) % 4 == 0) {
                                    label.setBackgroundResource(labelsColorList.get(1));
                                } else if (position % 2 == 0) {
                                    label.setBackgroundResource(labelsColorList.get(2));
                                } else if ((position - 1) % 2 == 0) {
                                    label.setBackgroundResource(labelsColorList.get(3));
                                }
                                // A null or empty name shows as an empty label.
                                return TextUtils.isEmpty(data.getName()) ? "" : data.getName();
                            }
                        });
                        // Tapping a label opens the topic page for that tag's name, passed as the
                        // "topic" extra.
                        labelsView.setOnLabelClickListener((label, data, position) -> {
                            Intent intent = new Intent();
                            intent.setClass(NoteActivity.this, TopicPageActivity.class);
                            intent.putExtra("topic", ((NoteTagsDetailBean) data).getName());
                            startActivity(intent);
                        });
                    } else {
                        labelsView.setVisibility(View.GONE);
                    }
                } else {
                    labelsView.setVisibility(View.GONE);
                }
                loadingDialog.cancel();
            }

            @Override
            public void onFailed(Throwable t, int code) {
                loadingDialog.cancel();
                labelsView.setVisibility(View.GONE);
            }
        });

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteTags(CommonUtils.getPostMap(param)), observer);
    }

    private void initFilterBean() {
        // initFilter and showDistance parse this bean's dateLong and radius with Integer.parseInt,
        // so those fields must hold numbers.
        noteFilterBean = new FilterBean();
    }

    private void initFilterLayout() {
        // The fragment manager is fetched once and cached.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        getSortCondition(noteFilterBean, FILTER_NO_PRICE);

        noteFilterFragment.setFilter(noteFilterBean);
        // The drawer fragment becomes mFilterCallback, which the confirm button asks for the
        // confirmed filter; it is then placed in main_filter_container under the tag "NOTE".
        mFilterCallback = noteFilterFragment;
        mFragmentManager.beginTransaction().replace(R.id.main_filter_container, noteFilterFragment, "NOTE").commit();
    }

    private FilterCallback mFilterCallback;

    private FragmentManager mFragmentManager;

    private void resetFilter() {
        // Setting the bars to their maxima goes through the listeners, which store the last stop's
        // day value and radius in the new bean when a value changes; the texts and the first sort
        // option are then refreshed.
        noteFilterBean = new FilterBean();
        sbDate.setProgress(sbDate.getMax());
        sbNearby.setProgress(sbNearby.getMax());
        sbTime.setProgress(sbTime.getMax());
        sbDistance.setProgress(sbDistance.getMax());
        showTime();
        showDistance();
        mSortAdapter.setSelectedItem(0);
    }

    private void initFilter() {
        getSortCondition(noteFilterBean, FILTER_NO_PRICE);
        if (null != noteFilterBean) {
            // dateLong holds a day value from 1 to 5 and becomes progress by truncation, e.g. "3"
            // with timeRatio 25 gives 50.
            int squelchTimeIndex = Integer.parseInt(noteFilterBean.getDateLong());
            int timeProgress = (int) ((squelchTimeIndex - 1) * timeRatio);
            setTimeProgress(timeProgress);
            // The radius's index in mDistanceArr times distanceRatio gives the progress, e.g.
            // index 2 with distanceRatio 10 gives 20.
            int distanceIndex = getRadiusIndex();
            int distanceProgress = (int) (distanceIndex * distanceRatio);
            setDistanceProgress(distanceProgress);
            // sort_type is 1-based, so it selects position sort_type minus 1.
            mSortAdapter.setSelectedItem(noteFilterBean.getSort_type() - 1);
        } else {
            // With no bean, both pairs of bars go to their maxima.
            resetProgress();
        }
        // The fragment then gets the current bean, and the time and distance texts are redrawn.
        noteFilterFragment.setFilter(noteFilterBean);
        showDistance();
        showTime();
    }

    /**
     * Keeps both time bars on the same progress; setDistanceProgress does the same for the
     * distance pair.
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

    protected void getSortCondition(FilterBean filter, int type) {
        int index = 1;
        ArrayList<ClassifyBean> sortList = new ArrayList<>();
        // FILTER_NO_PRICE selects the sort labels without price; ids run from 1 in array order,
        // matching sort_type.
        String[] stringArray = type == FILTER_NO_PRICE ? getResources().getStringArray(R.array.filter_sort_condition) : getResources().getStringArray(R.array.filter_sort_condition_price);
        for (String str : stringArray) {
            ClassifyBean sort = new ClassifyBean();
            sort.setSelected(false);
            sort.setId(index);
            sort.setName(str);
            sortList.add(sort);
            index++;
        }
        //所有支持筛选条件的排序
        if (null != filter) {
            // Marks the option for the filter's 1-based sort_type, or the first option when there
            // is no filter; a sort_type outside 1 to the option count throws in get.
            sortList.get(filter.getSort_type() - 1).setSelected(true);
        } else {
            sortList.get(0).setSelected(true);
        }
        //排序按钮
        mSortAdapter.updateData(sortList);
    }

    private void showTime() {
        // Day value 5 means no time limit, 4 one month, 3 seven days, 2 three days, and anything
        // else one day.
        int day = getDayLong();
        if (day == 5) {
            tvTime.setText(getResources().getString(R.string.unlimited));
        } else if (day == 4) {
            tvTime.setText(String.format(getResources().getString(R.string.publish_time_month), 1));
        } else if (day == 3) {
            tvTime.setText(7 + "天内");
        } else if (day == 2) {
            tvTime.setText(3 + "天内");
        } else {
            tvTime.setText(1 + "天内");
        }
    }

    private void showDistance() {
        // Without a bean the defaults are radius 5 and index 0; a radius of 0 shows the unlimited
        // text, otherwise the text shows the mDistanceArr entry at the radius's index.
        int radius = 5;
        int index = 0;
        if (null != noteFilterBean) {
            radius = Integer.parseInt(noteFilterBean.getRadius());
            index = getRadiusIndex(noteFilterBean);
        }
        tvDistance.setText(radius == 0 ? getResources().getString(R.string.unlimited) : String.format(getResources().getString(R.string.filter_distance), mDistanceArr[index]));
    }

    private int getRadiusIndex(FilterBean filter) {
        // Linear search for the first entry equal to the parsed radius; with no match the loop
        // runs out and the array length is returned.
        int radius = Integer.parseInt(filter.getRadius());
        int index = 0;
        for (int r : mDistanceArr) {
            if (radius == r) {
                break;
            }
            index++;
        }
        return index;
    }

    private void setSortType(int type) {
        // This setter and the two below do nothing when there is no bean.
        if (noteFilterBean != null) {
            noteFilterBean.setSort_type(type);
        }
    }

    private void setDayLong(String dayLong) {
        if (noteFilterBean != null) {
            noteFilterBean.setDateLong(dayLong);
        }
    }

    private void setDistance(String distance) {
        if (noteFilterBean != null) {
            noteFilterBean.setRadius(distance);
        }
    }

    /**
     * With no bean the day value is 5, which showTime renders as unlimited.
     */
    private int getDayLong() {
        return noteFilterBean != null ? Integer.parseInt(noteFilterBean.getDateLong()) : 5;
    }

    private int getRadiusIndex() {
        int index = 0;
        if (null != noteFilterBean) {
            index = getRadiusIndex(noteFilterBean);
        }
        return index;
    }

    private void initFilterFragments() {
        noteFilterFragment = new NoteFilterFragment();
    }

    /**
     * Same search as the FilterBean overload, but for a radius already held as an int.
     */
    private int getRadiusIndex(int radius) {
        int index = 0;
        for (int r : mDistanceArr) {
            if (radius == r) {
                break;
            }
            index++;
        }
        return index;
    }

    private void loadData(boolean clear) {
        // A clearing load empties the shared list, tells the old adapter, and restarts at page one
        // before the request is sent.
        if (clear) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
        }

        // The drag button layout is collapsed at the start of every load.
        dragButtonLayout.collapsingLayout();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        GetNoteListParam param = new GetNoteListParam();
        param.setPage(pageIndex);

        // Filter fields are sent only when a bean exists; location comes from the application's
        // stored latitude and longitude.
        if (noteFilterBean != null) {
            param.setCity(noteFilterBean.getCity());
            param.setSort_type(String.valueOf(noteFilterBean.getSort_type()));
            param.setLatitude(SolveTroApplication.getLatitude());
            param.setLongitude(SolveTroApplication.getLongitude());
            param.setRadius(noteFilterBean.getRadius());
            param.setDate_long(noteFilterBean.getDateLong());
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.setKeyword(searchKeyword);
        }

        param.setSign(CommonUtils.getMapParams(param));
        ApiObserver<NoteListResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<NoteListResult>() {
            @Override
            public void onSucceed(NoteListResult t) {
                if (t != null) {
                    // Notes are appended to the shared list; haveMore equal to 1 turns load more
                    // on, and any other value turns it off.
                    if (t.getNotes()!=null && t.getNotes().size() > 0) {
                        list.addAll(t.getNotes());
                    }
                    if (t.getHaveMore() == 1) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();

                // After a clearing load a new adapter is bound, with two staggered columns when
                // there are notes and one column when the list is empty; a page load only notifies
                // the existing adapter, so it relies on an earlier clearing load having created
                // it.
                if (clear) {
                    if (list.size() > 0) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    } else {
                        GridLayoutManager linearLayout = new GridLayoutManager(NoteActivity.this, 1);
                        recyclerView.setLayoutManager(linearLayout);
                    }
                    adapter = new NoteAdapter(NoteActivity.this, list);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Rebinds the item click listener, which a newly created adapter doesn't have yet.
                jump();
            }

            @Override
            public void onFailed(Throwable t, int code) {
                loadingDialog.cancel();
                dragButtonLayout.unChangeWhenRefresh();
                // A failed page load gives back the page number taken in onLoadMore; if nothing is
                // shown at all, an empty single-column adapter is still bound.
                if (!clear) {
                    pageIndex = pageIndex - 1;
                }
                if (list.size() <= 0) {
                    GridLayoutManager linearLayout = new GridLayoutManager(NoteActivity.this, 1);
                    recyclerView.setLayoutManager(linearLayout);
                    adapter = new NoteAdapter(NoteActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    jump();
                }
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param)), observer);
    }

    private void jump() {
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(NoteActivity.this, NoteDetailsActivity.class);
                // The detail screen is opened with request code REQUEST_DETAILS so its like result can be
                // matched in onActivityResult.
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1001 with data counts as a like toggle; the id defaults to 0 when
        // the extra is absent.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getId() == id) {
                    // Toggles the like on the first note with that id: a liked note becomes
                    // unliked and its count drops by one but not below 0, e.g. 3 becomes 2; an
                    // unliked note becomes liked and gains one. Only that row is redrawn.
                    if (list.get(i).getIsLike()== 1) {
                        list.get(i).setIsLike(0);

                        if (list.get(i).getLikeNum() > 0) {
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                        }
                    } else {
                        list.get(i).setIsLike(1);

                        list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

}
