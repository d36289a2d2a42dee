/*
 * Shows the market goods list as a two-column grid with pull-to-refresh, paging, classify tabs and
 * removable filter chips. Refreshes, tab changes and filter changes all lead to getMarket, which
 * builds a signed request from page, currentClassify and mFilter. Its success callback either
 * replaces or appends items and then advances page. A sequence number lets only the newest request
 * change the list. Filter changes rebuild the chip row through addFilter and report its visibility
 * to mParent. Tapping an item opens its details screen, and the result updates that item's like
 * state.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.listener.OnFilterChangedListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.market.GetMarketListParam;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.FilterSelectionBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.fragment.home.adapter.MarketRecyclerAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends BaseDiscoveryRecyclerFragment implements OnFilterChangedListener {

    private MarketRecyclerAdapter mAdapter;
    /**
     * Null means no classify restriction; this value is sent as classify_name in every list
     * request.
     */
    private String currentClassify; //  当前选中分类
    /**
     * While false, each pull-to-refresh fetches the classify tabs before loading the list.
     */
    private boolean isClassifyLoaded;
    private int mRequestSeq; // 最近一次列表请求的序号

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Two columns, scrolling vertically.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MarketRecyclerAdapter(getContext());
        mRecycler.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            // The first load goes through the refresh listener's onRefresh, which resets page to 1
            // before fetching.
            mRefreshLayout.autoRefresh();
        }
        isClassifyLoaded = false;
    }

    @Override
    protected void addListener() {
        super.addListener();
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Page 1 makes the success callback replace the list instead of appending to
                    // it.
                    page = 1;
                    if (!isClassifyLoaded) {
                        getClassifyList("market/classifys");
                    }
                    getMarket();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // page already holds the next page number, because a successful response that
                    // reported more data incremented it.
                    getMarket();
                }
            });
        }

        mFilterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FilterSelectionBean>() {
            @Override
            public void onItemClick(FilterSelectionBean data, int position) {
                // The chip's field name is one of those assigned in addFilter ("radius",
                // "dateLong" or "sort_type") and selects which filter is removed.
                handleFilterRemove(mFilter, data.getFieldName());
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MarketBean>() {
            @Override
            public void onItemClick(MarketBean data, int position) {
                Intent intent = new Intent(getContext(), MarketDetailsActivity.class);
                // The details screen receives the item id under the "id" key, and onActivityResult
                // reads the same key back.
                intent.putExtra("id", data.getId());
                // Request code REQUEST_DETAILS is the one checked in onActivityResult.
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        });
    }

    @Override
    protected void onClassifyChange(long id, String classifyName, int position) {
        if (mRefreshLayout != null) {
            // Stops any running refresh as unsuccessful. The sequence check in getMarket then
            // drops that refresh's late response.
            mRefreshLayout.finishRefresh(false);
        }

        // Tab 0 clears the classify, so the request carries no classify name; any other tab
        // filters by its name.
        currentClassify = position == 0 ? null : classifyName;
        if (mFilter == null) {
            mFilter = new FilterBean();
        }

        mFilter.setClassifyName(currentClassify);

        page = 1;
        if (mAdapter != null) {
            // Clearing first keeps the previous classify's goods off screen while the new first
            // page loads.
            mAdapter.cleanData();
        }

        getMarket();
        if (mFIlterCallback != null) {
            // Sends the updated filter back to the filter owner so that its classify matches the
            // selected tab.
            mFIlterCallback.onFilterUpdate(mFilter);
        }
    }

    @Override
    protected void onUpdateCurrentClassify(long id, String classifyName, int position) {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFilterChanged(FilterBean bean, boolean isClean) {
        this.mFilter = bean;
        // A clean reset clears the chips, selects tab 0 and reloads page 1 directly. The return
        // skips the autoRefresh and the parent update below.
        if (isClean) {
            mFilterAdapter.cleanData();
            setCurrentTab(0);
            currentClassify = null;
            page = 1;
            getMarket();
            mFilterRecycler.setVisibility(View.GONE);
            return;
        }
        if (mFilterAdapter != null) {
            addFilter(bean);

            if (!TextUtils.isEmpty(bean.getClassifyName())) {
                int currentIndex = getClassifyIndex(bean.getClassifyName());
                // getClassifyIndex returns mClassifyList.size() for an unknown name, so this check
                // leaves the tab unchanged in that case.
                if (currentIndex >= 0 && currentIndex < mClassifyList.size()) {
                    setCurrentTab(currentIndex);
                    currentClassify = mClassifyList.get(currentIndex).getName();
                }
            } else {
                setCurrentTab(0);
                currentClassify = null;
            }
            // Without a refresh layout, the list is reloaded here; with one, the autoRefresh below
            // resets page and loads.
            if (mRefreshLayout == null) {
                page = 1;
                getMarket();
            }

            mFilterRecycler.setVisibility(mFilterAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }


        if (mParent != null && mFilterRecycler != null) {
            // Tells the parent whether the chip row is showing.
            mParent.setFilterTabShown(mFilterRecycler.getVisibility() == View.VISIBLE);
        }

    }

    @Override
    public void onFilterUpdate(FilterBean bean) {
        if (mFilterAdapter != null) {
            addFilter(bean);
        }

        // If the chip list is empty after rebuilding it from bean, no filter is left, so the owner
        // is asked to reset.
        boolean isClean = mFilterAdapter != null && mFilterAdapter.getItemCount() <= 0;
        if (isClean) {
            mFIlterCallback.onResetFilter();
        } else {
            addFilter(bean);
        }

        mFilterRecycler.setVisibility(isClean ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(bean.getClassifyName())) {
            setCurrentTab(0);
        } else {
            setCurrentTab(getClassifyIndex(bean.getClassifyName()));
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
        if (mParent != null && mFilterRecycler != null) {
            mParent.setFilterTabShown(mFilterRecycler.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAILS) {
            // Only result code 1001 with a returned intent updates the list; the id defaults to 0
            // when the extra is missing.
            if (resultCode == 1001 && data != null) {
                long id = data.getLongExtra("id", 0);
                mAdapter.updateLike(id);
            }
        }
    }

    /**
     * Public reload entry point that starts again from page 1 either way.
     */
    public void refreshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            page = 1;
            getMarket();
        }
    }

    public void getMarket() {
        GetMarketListParam param = new GetMarketListParam();
        param.setPage(String.valueOf(page));
        param.setClassify_name(currentClassify);
        // Without mFilter, only the page and classify are sent, and the location fields are also
        // left out.
        if (mFilter != null) {
            param.setCity(mFilter.getCity());
            param.setDate_long(mFilter.getDateLong());
            param.setRadius(mFilter.getRadius());
            param.setSort_type(mFilter.getSort_type());
            param.setLatitude(SolveTroApplication.getLatitude());
            param.setLongitude(SolveTroApplication.getLongitude());
            param.setPrice_begin(mFilter.getPriceMin());
            param.setPrice_end(mFilter.getPriceMax());
        }
        // The signature is computed from the param after all fields are set, so it must stay after
        // every setter.
        param.setSign(CommonUtils.getMapParams(param));

        // Each call takes a new number, and both callbacks compare it with the latest. For
        // example, if a tab change issues request 5 while refresh request 4 is still running,
        // request 4's response is dropped because 4 != 5.
        final int seq = ++mRequestSeq;
        ApiObserver<MarketListResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<MarketListResult>() {
            @Override
            public void onSucceed(MarketListResult data) {
                if (seq != mRequestSeq) return;
                finishRefresh();
                if (mAdapter == null) return;
                // page 1 replaces the list; any later page appends to it.
                if (page > 1) {
                    mAdapter.addItems(data.getGoods());
                } else {
                    mAdapter.updateData(data.getGoods());
                }
                if (data.getHaveMore() == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // After page 1 comes back with haveMore 1, page becomes 2 for the next
                    // load-more. Without more data, page stays the same and load-more is turned
                    // off.
                    page++;
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
                // The toast appears only when the whole list is empty, not just the last page.
                if (mAdapter.getItemCount() <= 0) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "暂无更多数据");
                }
            }

            @Override
            public void onFailed(Throwable e, int errorCode) {
                // Stale failures are ignored as well, so they cannot end a newer refresh or show
                // an error for it.
                if (seq != mRequestSeq) return;
                finishRefresh();
                CommonUtils.showShortToast(SolveTroApplication.getContext(), SolveTroApplication.getContext().getResources().getString(R.string.operation_failed));
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)), observer);
    }

    /**
     * Replaces the whole chip list with chips for radius, dateLong and sort_type only; the
     * classify and price fields add no chip.
     */
    private void addFilter(FilterBean bean) {
        String radius = bean.getRadius();
        String dateLong = bean.getDateLong();
        int sort_type = bean.getSort_type();

        List<FilterSelectionBean> list = new ArrayList<>();
        // A radius that parses to 0 adds no chip.
        if (radius != null && Integer.parseInt(radius) != 0) {
            list.add(new FilterSelectionBean("radius", String.format(getContext().getResources().getString(R.string.f_distance), radius)));
        }
        if (dateLong != null) {
            int mDateLong = Integer.parseInt(dateLong);
            // Codes 1 to 4 give labels for 1 day, 3 days, 7 days and 1 month; 5 or above adds no
            // chip.
            if (mDateLong < 5) {
                String content = "";
                switch (mDateLong) {
                    case 1:
                        content = "1天内";
                        break;
                    case 2:
                        content = "3天内";
                        break;
                    case 3:
                        content = "7天内";
                        break;
                    case 4:
                        content = "1月内";
                        break;
                }
                list.add(new FilterSelectionBean("dateLong", content));
            }
        }
        // Sort types 2 to 5 give popular, distance, price high-to-low and price low-to-high; any
        // other value adds no chip.
        if (sort_type == 2) {
            list.add(new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.f_popular)));
        } else if (sort_type == 3) {
            list.add(new FilterSelectionBean("sort_type", getContext().getResources().getString(R.string.distance)));
        } else if (sort_type == 4) {
            list.add(new FilterSelectionBean("sort_type", "价格高到低"));
        } else if (sort_type == 5) {
            list.add(new FilterSelectionBean("sort_type", "价格低到高"));
        }
        mFilterAdapter.updateData(list);
        if (mFilterAdapter.getItemCount() <= 0) {
            mFilterRecycler.setVisibility(View.GONE);
        } else {
            mFilterRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A linear scan that returns the position of the first tab with an equal name. An empty name
     * gives 0, and no match gives the list size. For example, with tabs [A, B, C], "B" gives 1 and
     * "D" gives 3.
     */
    private int getClassifyIndex(String name) {
        if (TextUtils.isEmpty(name)) return 0;
        int index = 0;
        for (ClassifyBean bean : mClassifyList) {
            if (name.equals(bean.getName())) {
                break;
            } else {
                index = index + 1;
            }
        }
        return index;
    }
}
