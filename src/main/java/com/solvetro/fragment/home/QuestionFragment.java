/*
 * Shows discovery questions in a vertical list, loaded page by page from the question list API.
 * Refresh, load-more, classify changes and filter changes all lead to getQuestionList, which
 * builds a signed, timestamped request from page, currentClassify and mFilter. Filter and classify
 * changes also keep the classify tab selection and the filter chip row in step with the
 * FilterBean. mRequestSeq tags each request so only the newest reply is applied, and onDestroyView
 * bumps it so replies arriving after the view is gone are dropped.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.question.GetQuestionListParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.FilterSelectionBean;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.fragment.home.adapter.QuestionRecyclerAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionFragment extends BaseDiscoveryRecyclerFragment implements OnFilterChangedListener {
    /**
     * List adapter: page 1 replies go to updateData and later pages go to addItems.
     */
    private QuestionRecyclerAdapter mAdapter;

    /**
     * Callback for the latest request; each call to getQuestionList replaces it.
     */
    private ApiObserver.RequestCallback<QuestionListResult> requestCallback;
    /**
     * Classify name sent with each request; null for the first tab.
     */
    private String currentClassify;
    /**
     * While false, each refresh also requests the classify list.
     */
    private boolean isClassifyLoaded;
    private int mRequestSeq; // 最近一次列表请求的序号

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new QuestionRecyclerAdapter(getContext());
        mRecycler.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
        isClassifyLoaded = false;
    }

    @Override
    protected void addListener() {
        super.addListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getQuestionList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always starts from page 1, and while isClassifyLoaded is false it also
                // fetches the classify list from "question/classifys".
                page = 1;
                if (!isClassifyLoaded) {
                    getClassifyList("question/classifys");
                }
                getQuestionList();
            }
        });

        mFilterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterSelectionBean>() {
            @Override
            public void onItemClick(FilterSelectionBean bean, int position) {
                // The field name is one of those addFilter sets: radius, dateLong or sort_type.
                handleFilterRemove(mFilter, bean.getFieldName());
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<QuestionBean>() {
            @Override
            public void onItemClick(QuestionBean data, int position) {
                Intent intent = new Intent(getContext(), QuestionDetailsActivity.class);
                intent.putExtra("id", data.getId());
                // The author's visittoken goes along as "extra" only when the question has a user.
                if (data.getUser() != null) {
                    intent.putExtra("extra", data.getUser().getVisittoken());
                }
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        });
    }

    @Override
    protected void onClassifyChange(long classifyId, String classifyName, int position) {
        if (mRefreshLayout != null) {
            // Any refresh animation in progress is stopped, because this path fetches directly
            // rather than through autoRefresh.
            mRefreshLayout.finishRefresh(false);
        }

        // Position 0 means all classifies: the classify is cleared and sort_type is reset to 1.
        currentClassify = position == 0 ? null : classifyName;

        if (mFilter == null) {
            mFilter = new FilterBean();
        }
        mFilter.setClassifyName(currentClassify);
        if (position == 0) {
            mFilter.setSort_type(1);
        }
        // The updated filter is pushed back through mFIlterCallback before page 1 is fetched.
        if (mFIlterCallback != null) {
            mFIlterCallback.onFilterUpdate(mFilter);
        }
        page = 1;
        getQuestionList();
    }

    @Override
    protected void onUpdateCurrentClassify(long classifyId, String classifyName, int position) {
        // Ignores its arguments and reloads through autoRefresh.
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
        // The incoming filter is what getQuestionList reads on the next request.
        mFilter = filter;
        // A reset clears every chip, selects the first tab, drops the classify and fetches page 1
        // directly, then hides the chip row.
        if (reset) {
            mFilterAdapter.cleanData();
            setCurrentTab(0);
            currentClassify = null;
            page = 1;
            getQuestionList();
            mFilterRecycler.setVisibility(View.GONE);
        } else {
            if (mFilterAdapter != null) {
                addFilter(filter);

                // A named classify selects its tab and becomes currentClassify. A name not in
                // mClassifyList yields mClassifyList.size() from getClassifyIndex, which the upper
                // bound rejects, so the tab and classify are left as they were.
                if (!TextUtils.isEmpty(filter.getClassifyName())) {
                    int index = getClassifyIndex(filter.getClassifyName());
                    if (index >= 0 && index < mClassifyList.size()) {
                        setCurrentTab(index);
                        currentClassify = mClassifyList.get(index).getName();
                    }
                } else {
                    setCurrentTab(0);
                }

                // The autoRefresh below reloads from page 1; without a refresh layout it is done here.
                if (mRefreshLayout == null) {
                    page = 1;
                    getQuestionList();
                }
                // The chip row is shown only when addFilter produced at least one chip.
                mFilterRecycler.setVisibility(mFilterAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the callback reference together with the view; a reply still on its way is stale.
        requestCallback = null;
        mRequestSeq++;
    }

    /***
     *
     * @param filter 过滤条件更新 ，筛选后重置了分类 恢复全部
     */
    @Override
    public void onFilterUpdate(FilterBean filter) {
        // Rebuilds the chips; when none result, mFIlterCallback is asked to reset the filter and
        // the row is hidden, otherwise it is shown.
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

        // An empty classify name moves the tab selection back to the first tab before the reload.
        if (TextUtils.isEmpty(filter.getClassifyName())) {
            setCurrentTab(0);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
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

    public void refreshData() {
        // With a refresh layout the reload goes through autoRefresh and onRefresh; without one,
        // page is reset and the fetch is made directly.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            page = 1;
            getQuestionList();
        }
    }

    public void setFilter(FilterBean filter) {
        // Only stores the filter; the next getQuestionList call uses it.
        this.mFilter = filter;
    }

    /**
     * 请求问题列表网络接口
     */
    protected void getQuestionList() {
        GetQuestionListParam param = new GetQuestionListParam();
        // Unlike the note request, page is sent as a string.
        param.setPage(String.valueOf(page));
        param.setClassify_name(currentClassify);
        if (mFilter != null) {
            param.setCity(mFilter.getCity());
            param.setSort_type(String.valueOf(mFilter.getSort_type()));
            // Coordinates come from the application-wide location, not from the filter.
            param.setLatitude(SolveTroApplication.getLatLng().latitude);
            param.setLongitude(SolveTroApplication.getLatLng().longitude);
            param.setRadius(mFilter.getRadius());
            param.setDate_long(mFilter.getDateLong());
        }
        // The timestamp is set before the sign because the sign is derived from the param; a field
        // set after this step is not covered.
        param.setTime_stamp(String.valueOf(new Date().getTime()));

        param.setSign(CommonUtils.getMapParams(param));

        // If two calls take seq 1 and 2, a late reply to 1 sees mRequestSeq 2 and returns without
        // touching the list.
        final int seq = ++mRequestSeq;
        requestCallback = new ApiObserver.RequestCallback<QuestionListResult>() {
            @Override
            public void onSucceed(QuestionListResult questionListResult) {
                if (seq != mRequestSeq) return;

                // page still holds the requested page here: 1 replaces the list, and higher pages
                // append to it.
                if (page > 1) {
                    mAdapter.addItems(questionListResult.getQuestions());
                } else {
                    mAdapter.updateData(questionListResult.getQuestions());
                }

                // When haveMore is 1, page moves on so the next load-more asks for the following
                // page; otherwise load-more is switched off and page stays.
                if (questionListResult.getHaveMore() == 1) {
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
                if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                    CommonUtils.showShortToast(getContext(), getResources().getString(R.string.no_more_data));
                }
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable throwable, int i) {
                if (seq != mRequestSeq) return;
                finishRefresh();
                // The application context is used for this toast, so it does not depend on the
                // fragment's own context.
                CommonUtils.showShortToast(SolveTroApplication.getContext(), SolveTroApplication.getContext().getResources().getString(R.string.network_error));
            }
        };
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionList(CommonUtils.getPostMap(param))
                , new ApiObserver<QuestionListResult>(requestCallback));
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
        // A radius of "0" adds no chip; a value such as "5" is formatted into f_distance.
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
        // Sort type 2 adds a popular chip and 3 adds a distance chip; any other value adds none.
        if (sortType == 2) {
            FilterSelectionBean sortBean = new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.f_popular));
            filters.add(sortBean);
        } else if (sortType == 3) {
            FilterSelectionBean sortBean = new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.distance));
            filters.add(sortBean);
        }
        // Unlike the note version, this leaves the chip row's visibility to its callers.
        mFilterAdapter.updateData(filters);

    }

    /**
     * An empty name gives 0. Otherwise this returns the first matching position, or
     * mClassifyList.size() when nothing matches: with names A, B, C, "C" gives 2 and "X" gives 3.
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
