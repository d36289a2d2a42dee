/*
 * Shows market items from the server as a paged list, reloading on a MainRefreshEvent for position
 * 1 or on a setFilter call. Every load goes through loadData, which sends a signed request built
 * from pageIndex, subType, subTypeName and the optional filter. It appends the returned goods to
 * marketList, posts a HomePageLoadMoreEvent for position 1, and puts a fresh layout manager and
 * adapter on the RecyclerView. Tapping a row opens the details screen for a result, and that
 * result flips the row's like state and count locally. marketList is created in onActivityCreated,
 * and refresh events and setFilter rely on that having run.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomePageMarketParam;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageMarketAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageMarketFragment extends Fragment  {

    /**
     * Filled by HomePageMarketFragment_ViewBinding when onCreateView binds, and set back to null
     * by unbind in onDestroyView.
     */
    @BindView(R.id.data)
    RecyclerView recyclerViewData;

    private Unbinder unbinder;
    /**
     * Every adapter instance is built on this one list. Pages are appended to it, and a refresh or
     * setFilter clears it before page 1 is fetched again.
     */
    private List<MarketBean> marketList;
    /**
     * Null until the first response arrives, then replaced by a new adapter on each successful
     * load.
     */
    private HomePageMarketAdapter marketAdapter;
    /**
     * 1-based page number. It is reset to 1 on view creation, refresh and filter change, and goes
     * up by one for each load-more event.
     */
    private int pageIndex;
    /**
     * Sent as the request type. Only refresh events set it, so it stays 0 until the first one
     * arrives. When it is 1, subTypeName goes out as the classify name.
     */
    private int subType;
    private String subTypeName;
    /**
     * While null, loadData sends no date or radius.
     */
    private FilterBean marketFilterBean;

    /**
     * Redraws rows when the fragment becomes visible. The null check covers the time before the
     * first load creates an adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (marketAdapter != null) {
                marketAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Does the same redraw as setUserVisibleHint, for when the fragment is shown again after being
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (marketAdapter != null) {
                marketAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_market, container, false);
        unbinder = ButterKnife.bind(this, view);
        pageIndex = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration and list creation both run in this one main-thread call, and MAIN-mode
        // subscribers run on that thread, so no refresh event is handled before marketList exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, unbind sets recyclerViewData to null, and loadData's callbacks check for that.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the details page reports a like toggle for the item with this id
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            // Scans for the first item whose id matches and stops there; an id that is not in the
            // list changes nothing.
            int size = marketList.size();
            for (int i = 0; i < size; i++) {
                if (marketList.get(i).getId() == id) {
                    // Toggles the like. A liked item becomes unliked and its count drops by one
                    // but not below zero, so 5 becomes 4 and 0 stays 0. An unliked item becomes
                    // liked and its count rises by one, so 5 becomes 6.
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
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        int position = event.getPosition();
        // Events for other positions are ignored here. A refresh clears the list, goes back to
        // page 1 and takes the sub type and name from the event. Any other event asks for the next
        // page, so page 2 becomes 3.
        if (position == 1) {
            //刷新页面
            if (event.isRefresh()) {
                // The list is cleared and the adapter is told at once, so no row points past the
                // emptied list while the request runs.
                marketList.clear();
                if (marketAdapter != null) {
                    marketAdapter.notifyDataSetChanged();
                }
                this.pageIndex = 1;
                subType = event.getSubType();
                subTypeName = event.getSubName();
            } else {
                pageIndex = pageIndex + 1;
            }
            loadData();
        }
    }


    /**
     * Fetches again from page 1 with the list cleared, as a refresh does.
     */
    public void setFilter(FilterBean filter) {
        // subType and subTypeName are kept, so the new filter applies on top of the last refresh's
        // selection.
        this.marketFilterBean = filter;
        marketList.clear();
        this.pageIndex = 1;
        loadData();
    }

    // custom methods below:
    private void initView() {
        marketList = new ArrayList<>();
    }


    private void loadData() {
        // A new dialog is made for each request and is cancelled in both onSucceed and onFailed.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        HomePageMarketParam param = new HomePageMarketParam();
        param.setPage(pageIndex);
        // Saved so that onFailed can tell whether pageIndex has moved since this request was sent.
        final int requestedPage = pageIndex;
        param.setType(subType);
        param.setSort_type("1");
        if (subType == 1) {
            param.setClassify_name(subTypeName);
        }
        if (marketFilterBean != null) {
            param.setDate_long(marketFilterBean.getDateLong());
            param.setRadius(marketFilterBean.getRadius());
        }
        // The sign is computed from param only after every other field has been set.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MarketListResult>() {
            @Override
            public void onSucceed(MarketListResult data) {
                // With a null result, nothing is appended and no load-more event goes out, but the
                // list is still redrawn below.
                if (data != null) {
                    if (data.getGoods()!=null&&data.getGoods().size() > 0) {
                        marketList.addAll(data.getGoods());
                    }

                    // Tells listeners whether position 1 has more pages; a haveMore of 1 means
                    // yes.
                    EventBus.getDefault().post(new HomePageLoadMoreEvent(1, data.getHaveMore() == 1));
                }
                dialog.cancel();
                // The view was destroyed while the request was running. The items have still been
                // added to marketList.
                if (recyclerViewData == null) {
                    return;
                }

                // Uses two staggered columns when there are items, and one plain column when the
                // list is empty.
                if (marketList.size() > 0) {
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    recyclerViewData.setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerViewData.setLayoutManager(layoutManager);
                }
                // A new adapter is built on the same list each time, so jump must attach the click
                // listener again.
                marketAdapter = new HomePageMarketAdapter(getActivity(), marketList);
                recyclerViewData.setAdapter(marketAdapter);

                jump();
            }

            @Override
            public void onFailed(Throwable t, int requestCode) {
                dialog.cancel();
                // Rolls back a failed load-more so the next one asks for the same page again: if
                // page 3 fails, pageIndex goes back to 2. If a refresh or filter has already reset
                // pageIndex, it no longer equals requestedPage and is left alone. A failed page 1
                // is never rolled back.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex = requestedPage - 1;
                }
                if (recyclerViewData == null) {
                    return;
                }
                // When items are already shown, the current adapter stays. Only an empty list gets
                // a one-column layout and a new adapter.
                if (marketList.size() <= 0) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerViewData.setLayoutManager(layoutManager);
                    marketAdapter = new HomePageMarketAdapter(getActivity(), marketList);
                    recyclerViewData.setAdapter(marketAdapter);

                    jump();
                }
            }
        }));
    }

    /**
     * Opens details with request code REQUEST_DETAILS, which onActivityResult checks.
     */
    private void jump() {
        // The click position is used directly as an index into marketList.
        marketAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), MarketDetailsActivity.class);
                intent.putExtra("id", marketList.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }
}
