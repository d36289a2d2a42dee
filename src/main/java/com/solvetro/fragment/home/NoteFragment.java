/*
 * Shows discovery notes in a two-column staggered grid, loaded page by page from the note list
 * API. Pull-to-refresh, load-more, filter changes and classify changes all lead to getNote, which
 * builds a signed request from page, currentClassify and mFilter. Refresh paths set page back to 1
 * first, and a successful reply advances page when the server reports more. mRequestSeq tags each
 * request so only the reply to the newest one touches the list, and onDestroy bumps it so replies
 * still on their way are dropped. Filter chips in mFilterRecycler are rebuilt from the current
 * FilterBean by addFilter, and tapping one passes its field name to handleFilterRemove.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.FilterSelectionBean;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.fragment.home.adapter.NoteRecyclerAdapter;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends BaseDiscoveryRecyclerFragment implements OnFilterChangedListener {
    /**
     * Grid adapter: page 1 replies go to updateData and later pages go to addItems.
     */
    private NoteRecyclerAdapter mAdapter;

    /**
     * Holds the last note-list observable built by getNote, where onDestroy can reach it.
     */
    private Observable<BaseResult<NoteListResult>> observable;
    /**
     * Classify name sent with every request; the first tab (position 0) sets it to null.
     */
    private String currentClassify;
    private int mRequestSeq; // 最近一次列表请求的序号
    /**
     * Adapter position of the last tapped note, recorded before the detail screen opens.
     */
    private int clickIndex = 0;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        mRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new NoteRecyclerAdapter(getContext());
        mRecycler.setAdapter(mAdapter);
        // The classify tab strip from the base class is hidden for notes.
        mClassifyTab.setVisibility(View.GONE);
        if (mRefreshLayout != null) {
            // Starts the first load through the refresh layout's onRefresh callback registered in
            // addListener.
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    protected void addListener() {
        super.addListener();
        if (mRefreshLayout != null) {
            // Load-more requests the current page, which the previous successful reply already
            // advanced, while refresh rewinds to page 1 so the reply replaces the list.
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    getNote();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    page = 1;
                    getNote();
                }
            });
        }
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NoteBean>() {
            @Override
            public void onItemClick(NoteBean data, int position) {
                clickIndex = position;
                Intent intent = new Intent(getContext(), NoteDetailsActivity.class);
                intent.putExtra("id", data.getId());
                // Request code REQUEST_DETAILS is matched in onActivityResult to pick up a like change from
                // the detail screen.
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        });

        mFilterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterSelectionBean>() {
            @Override
            public void onItemClick(FilterSelectionBean bean, int position) {
                // The field name is one of those set in addFilter: radius, dateLong or sort_type.
                handleFilterRemove(mFilter, bean.getFieldName());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 with data carries a like change; the id falls back to 0 when the
        // extra is missing.
        if (requestCode == REQUEST_DETAILS && resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            mAdapter.updateLike(id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            observable.unsubscribeOn(Schedulers.io());
        }
        // A reply still on its way is stale; it would toast with no context.
        mRequestSeq++;
    }

    /**
     * Reads the selection from the tab strip that initView hides.
     */
    public int getCurrentTab() {
        return mClassifyTab.getSelectedTabPosition();
    }

    /**
     * With a refresh layout the reload goes through autoRefresh, so the indicator shows and
     * onRefresh resets page; without one, page is reset and the fetch is made directly.
     */
    public void refreshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            page = 1;
            getNote();
        }
    }

    @Override
    protected void onClassifyChange(long classifyId, String classifyName, int position) {
        currentClassify = position == 0 ? null : classifyName;
        if (mFilter == null) {
            mFilter = new FilterBean();
        }
        mFilter.setClassifyName(currentClassify);

        if (mFIlterCallback != null) {
            mFIlterCallback.onFilterUpdate(mFilter);
        }
        page = 1;
        getNote();
    }

    @Override
    protected void onUpdateCurrentClassify(long classifyId, String classifyName, int position) {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 筛选条件变化
     *
     * @param filter 筛选条件实体类
     */
    @Override
    public void onFilterChanged(FilterBean filter, boolean reset) {
        // The incoming filter is what getNote reads on the next request.
        mFilter = filter;
        // A reset removes every chip and the classify, hides the chip row, then reloads.
        if (reset) {
            mFilterAdapter.cleanData();
            currentClassify = null;
            mFilterRecycler.setVisibility(View.GONE);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } else {
            if (mFilterAdapter != null) {
                addFilter(filter);

                // A named classify becomes currentClassify and an empty name clears it; the chip
                // row is shown only when addFilter produced at least one chip.
                if (!TextUtils.isEmpty(filter.getClassifyName())) {
                    int index = getClassifyIndex(filter.getClassifyName());
                    if (index >= 0) {
                        currentClassify = filter.getClassifyName();
                    }
                } else {
                    currentClassify = null;
                }
                mFilterRecycler.setVisibility(mFilterAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /***
     *
     * @param filter 过滤条件更新
     */
    @Override
    protected void onFilterUpdate(FilterBean filter) {
        // Rebuilds the chips from the filter; when none result, mFIlterCallback is asked to reset
        // the filter and the chip row is hidden, otherwise the row is shown, and a reload follows
        // either way.
        if (mFilterAdapter != null) {
            addFilter(filter);
        }
        boolean reset = mFilterAdapter != null && mFilterAdapter.getItemCount() <= 0;

        if (reset) {
            mFIlterCallback.onResetFilter();
        } else {
            addFilter(filter);
        }
        mFilterRecycler.setVisibility(reset ? View.GONE : View.VISIBLE);

        TextUtils.isEmpty(filter.getClassifyName());
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }

    }


    /**
     * 请求笔记列表网络接口
     */
    public void getNote() {
        // A fresh param is built on every call. Page and classify are always set; city, sort type,
        // location, radius and date are sent only when mFilter exists.
        GetNoteListParam param = new GetNoteListParam();
        param.setPage(page);
        param.setClassify_name(currentClassify);
        if (mFilter != null) {
            param.setCity(mFilter.getCity());
            param.setSort_type(String.valueOf(mFilter.getSort_type()));
            // The coordinates come from application-wide values, not from the filter.
            param.setLatitude(SolveTroApplication.getLatitude());
            param.setLongitude(SolveTroApplication.getLongitude());
            param.setRadius(mFilter.getRadius());
            param.setDate_long(mFilter.getDateLong());
        }

        // The sign is derived from the param, so every other field has to be set before this line.
        param.setSign(CommonUtils.getMapParams(param));
        Log.i("Ok HTTP", param.toString());
        observable = ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param));
        // Each call takes a new number: if two calls get seq 1 and 2, a reply for 1 that arrives
        // later sees mRequestSeq 2 and returns without touching the list.
        final int seq = ++mRequestSeq;
        ApiRetrofitClient.doOption(observable, new ApiObserver<>(new ApiObserver.RequestCallback<NoteListResult>() {
            @Override
            public void onSucceed(NoteListResult noteListResult) {
                if (seq != mRequestSeq) return;
                if (mAdapter == null) {
                    return;
                }
                // page still holds the requested page here: after a refresh it is 1 and the list
                // is replaced, and when page 2 was requested the notes are appended.
                if (page > 1) {
                    mAdapter.addItems(noteListResult.getNotes());
                } else {
                    mAdapter.updateData(noteListResult.getNotes());
                }

                // When haveMore is 1, load-more stays on and page moves on, so a page 1 reply
                // makes the next onLoadMore ask for page 2. Otherwise load-more is switched off
                // and page stays.
                if (noteListResult.getHaveMore() == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    page++;
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
                // The toast shows only when the list is still empty after this reply.
                if (mAdapter.getItemCount() <= 0) {
                    CommonUtils.showShortToast(getContext(), "暂无更多数据");
                }
                // finishRefresh runs on both success and failure, so the refresh or load-more
                // state is ended either way.
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable throwable, int i) {
                // Stale failures are ignored just like stale successes.
                if (seq != mRequestSeq) return;
                finishRefresh();
            }
        }));
    }

    /**
     * 添加过滤条件
     */
    private void addFilter(FilterBean filter) {
        // radius and dateLong must be numeric strings when non-null, or Integer.parseInt throws
        // NumberFormatException.
        String radius = filter.getRadius();
        String dateLong = filter.getDateLong();
        int sortType = filter.getSort_type();
        int dateInt;
        List<FilterSelectionBean> filters = new ArrayList<>();
        // A radius of "0" adds no chip; a value such as "5" is formatted into the f_distance
        // string.
        if (radius != null && Integer.parseInt(radius) != 0) {
            FilterSelectionBean bean = new FilterSelectionBean("radius", String.format(getContext().getResources().getString(R.string.f_distance), radius));
            filters.add(bean);
        }
        // Date codes 1 to 4 map to labels for 1 day, 3 days, 7 days and 1 month; codes of 5 and
        // above add no chip.
        if (dateLong != null && (dateInt = Integer.parseInt(dateLong)) < 5) {
            String str = "";
            switch (dateInt) {
                case 1:
                    str = "1天内";
                    break;
                case 2:
                    str = "3天内";
                    break;
                case 3:
                    str = "7天内";
                    break;
                case 4:
                    str = "1月内";
                    break;
            }
            FilterSelectionBean dateBean = new FilterSelectionBean("dateLong", str);
            filters.add(dateBean);
        }
        // Sort type 2 adds a popular chip and 3 adds a distance chip; any other sort type adds
        // none.
        if (sortType == 2) {
            FilterSelectionBean sortBean = new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.f_popular));
            filters.add(sortBean);
        } else if (sortType == 3) {
            FilterSelectionBean sortBean = new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.distance));
            filters.add(sortBean);
        }
        // The chip list is rebuilt from the whole filter on each call, and the row's visibility
        // follows the resulting count.
        mFilterAdapter.updateData(filters);
        if (mFilterAdapter.getItemCount() <= 0) {
            mFilterRecycler.setVisibility(View.GONE);
        } else {
            mFilterRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name gives 0. Otherwise this returns the position of the first matching name, or
     * mClassifyList.size() when none matches: with names A, B, C, "B" gives 1 and "D" gives 3.
     */
    private int getClassifyIndex(String classifyName) {
        if (TextUtils.isEmpty(classifyName)) {
            return 0;
        }
        int index = 0;
        for (ClassifyBean classifyBean : mClassifyList) {
            if (classifyName.equals(classifyBean.getName())) {
                break;
            }
            index++;
        }

        return index;
    }
}
