/*
 * Shows a paged grid of market goods for one topic label. Like the city tab, it loads lazily once
 * the view exists and the page is visible. No adapter exists until the first response arrives; the
 * request callbacks then choose the layout, making a two-column staggered grid with a new adapter
 * when there are items and a single-column grid when there are none. jump then attaches the click
 * listener to whichever adapter was made. Refresh clears list, load-more advances pageIndex, a
 * failed page rolls it back, and like changes from the detail screen are applied in place.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.TopicDataParam;
import com.solvetro.api.result.discovery.market.MarketListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.home.adapter.TopicMarketAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  话题——集市
 */
public class TopicMarketFragment extends Fragment {

    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * 1-based page sent with each request; set to 1 when the view is created and on refresh.
     */
    private int pageIndex;
    private String topic;

    /**
     * Shared with every adapter made in the callbacks, so notifyDataSetChanged shows the appended
     * items.
     */
    private List<MarketBean> list;
    /**
     * Null until the first response, or until a failure while list is empty, hence the null checks
     * in onRefresh and onSucceed.
     */
    private TopicMarketAdapter adapter;
    private Unbinder unbinder;

    protected boolean isVisible;

    private boolean isPrepared = false;
    /**
     * Set after the first successful response so that revisiting the page does not reload it;
     * reset in onDestroyView.
     */
    private boolean isLoad = false;
    private boolean isLoading = false;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView is skipped by loadData, because isPrepared is
        // still false, and onActivityCreated loads instead.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (!isLoad && !isLoading)
                loadData();
        } else
            isVisible = false;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        pageIndex = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        listener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isVisible = false;
        isPrepared = false;

        isLoad = false;

        // ButterKnife sets recyclerView back to null here, so a response that arrives later fails
        // the boundView comparison.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from a detail screen opened with REQUEST_DETAILS toggles the matching item's like state
        // locally instead of reloading.
        if (requestCode == Constants.REQUEST_DETAILS && data != null && resultCode == 1001) {
            long id = data.getLongExtra("id", 0);
            // Only the first item with a matching id is toggled. Example: isLike 1 with likeNum 3
            // becomes 0 and 2; isLike 0 with likeNum 3 becomes 1 and 4.
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).getId() == id) {
                    if (list.get(i).getIsLike() == 1) {
                        list.get(i).setIsLike(0);
                        // Keeps the count at 0 rather than letting it go negative.
                        if (list.get(i).getLikeNum() > 0)
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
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

    private void initView() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        // Only the list is made here; the layout manager and adapter are chosen once the first
        // result is known.
        list = new ArrayList<>();
    }

    private void listener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // onFailed steps this back if the page fails, so the next pull retries the same
                // page.
                pageIndex += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                pageIndex = 1;
                list.clear();
                // adapter can still be null here when no response has arrived yet.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadData();
            }
        });
    }

    private void loadData() {
        if (isPrepared && isVisible) {
            final LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            isLoading = true;
            // Captures the RecyclerView of the view that sent this request; after an unbind or a
            // view recreation the field no longer matches, so a late response is ignored.
            final RecyclerView boundView = recyclerView;

            TopicDataParam param = new TopicDataParam();
            param.setLabel_name(topic);
            // The page is sent as an int here, while the type and sort values are the same for
            // every request.
            param.setPage(pageIndex);
            param.setType(-1);
            param.setSort_type("1");
            // Signed last, after every field is set on the param object that is passed in.
            param.setSign(CommonUtils.getMapParams(param));

            ApiObserver<MarketListResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<MarketListResult>() {
                @Override
                public void onSucceed(MarketListResult result) {
                    isLoading = false;
                    if (recyclerView != boundView) {
                        dialog.cancel();
                        return;
                    }
                    // Set only when the response reaches the view that asked for it.
                    isLoad = true;

                    if (result != null) {
                        if (result.getGoods() != null && result.getGoods().size() > 0)
                            list.addAll(result.getGoods());

                        // Only a haveMore of 1 keeps load-more on; a null result leaves it as it
                        // was.
                        if (result.getHaveMore() == 1)
                            refreshLayout.setEnableLoadMore(true);
                        else
                            refreshLayout.setEnableLoadMore(false);
                    }

                    dialog.cancel();

                    // Items are shown in a two-column staggered grid, an empty list in a single
                    // column. The existing staggered adapter is reused; otherwise a new layout
                    // manager and adapter are made.
                    if (list.size() > 0 && adapter != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        adapter.notifyDataSetChanged();
                    } else if (list.size() > 0) {
                        // Reached on the first non-empty result, when adapter is null, or after
                        // the empty branch switched to one column. For example, a refresh that
                        // returns 0 goods followed by a pull that returns 10 goods switches back
                        // to two columns.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new TopicMarketAdapter(getActivity(), topic, list);
                        recyclerView.setAdapter(adapter);
                    } else {
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new TopicMarketAdapter(getActivity(), topic, list);
                        recyclerView.setAdapter(adapter);
                    }

                    // Runs on every path so the current adapter always has the click listener; on
                    // the reuse path it simply replaces the listener.
                    jump();
                }

                @Override
                public void onFailed(Throwable throwable, int code) {
                    isLoading = false;
                    // Cancelled before the view check so the dialog also closes when the view is
                    // already gone.
                    dialog.cancel();
                    if (recyclerView != boundView)
                        return;
                    if (pageIndex > 1)
                        pageIndex -= 1;

                    // When items are already shown, a failure keeps the current layout; only an
                    // empty list is given the single-column adapter.
                    if (list.size() <= 0) {
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new TopicMarketAdapter(getActivity(), topic, list);
                        recyclerView.setAdapter(adapter);
                        jump();
                    }
                }
            });

            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMarketList(CommonUtils.getPostMap(param)), observer);

        }
    }

    /**
     * Must follow every adapter creation because the listener belongs to that adapter instance.
     * Each click passes the tapped item's id to a detail screen opened with REQUEST_DETAILS, which
     * lets onActivityResult sync the like state.
     */
    private void jump() {
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), MarketDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }
}
