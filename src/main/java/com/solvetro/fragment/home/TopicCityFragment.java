/*
 * Shows a paged list of same-city posts for one topic label and opens the matching detail screen
 * when a row is tapped. Loading is lazy: loadData sends a request only once the view exists
 * (isPrepared) and the page is visible to the user (isVisible). Both setUserVisibleHint and
 * onActivityCreated call it, and whichever runs second performs the load. Pull-to-refresh resets
 * pageIndex to 1 and empties list, while load-more raises it, and each response is appended to the
 * list the adapter shares. Like changes reported back by a detail screen are applied to the row in
 * place by onActivityResult.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.city.GetAllCityListParam;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.home.adapter.TopicCityAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  话题——同城
 */
public class TopicCityFragment extends Fragment {

    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * 1-based page sent with each request; set to 1 whenever the view is created and on refresh,
     * raised by load-more, and lowered again when a later page fails.
     */
    private int pageIndex;
    private String topic;

    private List<CityBean> list;
    private TopicCityAdapter adapter;
    private Unbinder unbinder;

    /**
     * True while this fragment is the page shown to the user; set from setUserVisibleHint and
     * cleared when the view is destroyed.
     */
    protected boolean isVisible;

    /**
     * True only between onCreateView and onDestroyView, so loadData never runs against views that
     * are not bound.
     */
    private boolean isPrepared = false;
    /**
     * Set after the first successful response so that returning to this page does not reload it;
     * reset with the view so a recreated view loads again.
     */
    private boolean isLoad = false;
    /**
     * Keeps setUserVisibleHint from starting a second request while one is still running.
     */
    private boolean isLoading = false;

    /**
     * Label sent with every request and handed to the adapter in initView, so it must be set
     * before onActivityCreated for the adapter to receive it.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; loadData then does nothing because
        // isPrepared is still false, and onActivityCreated performs the load instead.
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
        // initView must run first because it creates list and adapter, which both listener and the
        // request callbacks use.
        initView();
        listener();
        // Requests only if the page is already visible; otherwise the later
        // setUserVisibleHint(true) starts the load.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isVisible = false;
        isPrepared = false;

        // Cleared so the next view fetches its data again, since initView gives that view a fresh
        // empty list.
        isLoad = false;

        // ButterKnife sets the bound views back to null here, which the refreshLayout null check
        // in onSucceed relies on.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code of every detail screen opened from this list; result 1001 with
        // an id means the like state changed there, so the matching item is toggled locally
        // instead of reloading. A missing id reads as 0.
        if (requestCode == Constants.REQUEST_DETAILS && data != null && resultCode == 1001) {
            long id = data.getLongExtra("id", 0);
            // Linear scan in which only the first item whose data id matches is changed, and items
            // without data are skipped. Example: isLike 1 with likeNum 5 becomes 0 and 4; isLike 0
            // with likeNum 5 becomes 1 and 6.
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).getData() != null && list.get(i).getData().getId() == id) {
                    if (list.get(i).getData().getIsLike() == 1) {
                        list.get(i).getData().setIsLike(0);

                        // Keeps the count from going below zero when an item whose count is
                        // already 0 is unliked.
                        if (list.get(i).getData().getLikeNum() > 0)
                            list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() - 1);
                    } else {
                        list.get(i).getData().setIsLike(1);
                        list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() + 1);
                    }

                    // Rebinds only the changed row instead of the whole list.
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void initView() {
        // Load-more fires only on an explicit pull, and the content is blocked during refresh and
        // load so the list is not touched mid-request.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        // A single-column grid, which lays the items out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        list = new ArrayList<>();
        adapter = new TopicCityAdapter(getActivity(), topic, list);
        recyclerView.setAdapter(adapter);
    }

    private void listener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation is closed at once, because the request shows its own
                // LoadingDialog.
                refreshLayout.finishLoadMore();
                // If this page fails, onFailed steps pageIndex back so the next pull asks for the
                // same page again.
                pageIndex += 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                pageIndex = 1;
                // Emptied before the request so that page 1 replaces the old items instead of
                // being appended after them.
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                // The id passed to the detail screen comes from getObject, and a null object shows
                // a not-found toast. A type with no case here, such as 8, does nothing.
                if (list.get(position).getObject() != null) {
                    // Every detail screen is opened for result with code REQUEST_DETAILS so onActivityResult
                    // can sync the like state.
                    switch (list.get(position).getType()) {
                        case 1: //情景化服务
                            Intent localServiceIntent = new Intent(getActivity(), LocalServiceDetailsActivity.class);
                            localServiceIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(localServiceIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 2: //房屋出租
                            Intent houseRentIntent = new Intent(getActivity(), HouseRentDetailActivity.class);
                            houseRentIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(houseRentIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 3: //房屋需求
                            Intent houseNeedIntent = new Intent(getActivity(), HouseNeedDetailActivity.class);
                            houseNeedIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(houseNeedIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 4: //车位
                            Intent parkingIntent = new Intent(getActivity(), ParkingDetailActivity.class);
                            parkingIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(parkingIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 5: //活动
                            Intent activitiesIntent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                            activitiesIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(activitiesIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 6: //商户
                            Intent businessIntent = new Intent(getActivity(), BusinessDetailActivity.class);
                            businessIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(businessIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 7: //招聘
                            Intent jobIntent = new Intent(getActivity(), JobDetailActivity.class);
                            jobIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(jobIntent, Constants.REQUEST_DETAILS);
                            break;
                        case 9: //其他服务
                            Intent otherServiceIntent = new Intent(getActivity(), OtherServiceDetailsActivity.class);
                            otherServiceIntent.putExtra("id", list.get(position).getObject().getId());
                            startActivityForResult(otherServiceIntent, Constants.REQUEST_DETAILS);
                            break;
                    }

                } else
                    CommonUtils.showShortToast(getActivity(), "未查询到该数据");
            }
        });
    }

    private void loadData() {
        if (isPrepared && isVisible) {
            // A new dialog is created for each request and cancelled in both callbacks.
            final LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            isLoading = true;

            GetAllCityListParam param = new GetAllCityListParam();
            param.setLabel_name(topic);
            // The page is sent as a string, so pageIndex 2 goes out as "2".
            param.setPage(pageIndex + "");
            // Signed last, after label and page are set on the same param object that is passed
            // in.
            param.setSign(CommonUtils.getMapParams(param));

            ApiObserver<CityResult> observer = new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
                @Override
                public void onSucceed(CityResult result) {
                    isLoading = false;
                    // refreshLayout is null once the view was unbound before the response arrived;
                    // only the dialog is closed then, and isLoad stays false so the next view
                    // loads again.
                    if (refreshLayout == null) {
                        dialog.cancel();
                        return;
                    }

                    isLoad = true;

                    if (result != null) {
                        // Appended rather than replaced: refresh has already emptied list, so page
                        // 1 starts from empty and later pages add to the end.
                        if (result.getCitys() != null && result.getCitys().size() > 0)
                            list.addAll(result.getCitys());

                        // Only a haveMore of 1 keeps load-more on; a null result leaves the
                        // previous setting unchanged.
                        if (result.getHaveMore() == 1)
                            refreshLayout.setEnableLoadMore(true);
                        else
                            refreshLayout.setEnableLoadMore(false);
                    }

                    dialog.cancel();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Throwable throwable, int code) {
                    isLoading = false;
                    // Example: a failed request for page 3 puts pageIndex back to 2, so the next
                    // load-more asks for page 3 again; page 1 stays at 1.
                    if (pageIndex > 1)
                        pageIndex -= 1;
                    dialog.cancel();
                    adapter.notifyDataSetChanged();
                }
            });

            // The callbacks run after this method returns, by which time the page may be hidden or
            // its view destroyed, which is why onSucceed checks refreshLayout first.
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getAllCity(CommonUtils.getPostMap(param)), observer);

        }
    }
}
