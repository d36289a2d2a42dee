/*
 * Shows a paged, single-column list of same-city posts for the user named by visitToken, which the
 * caller must set through setVisitToken before the view is created, because every load returns
 * early while it is empty. onViewCreated sets page to 1, wires the refresh and item-click
 * listeners, and fetches the first page with loadCityData. A refresh resets page to 1, and
 * load-more reuses the current page. Each successful response replaces or appends rows, and page
 * advances only while the server reports more. Tapping a row opens a detail screen chosen by its
 * type, and a returned like change updates that row in onActivityResult.
 */
package com.solvetro.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetAllNoteParam;
import com.solvetro.api.result.discovery.city.CityResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.bean.mine.PersonalHomePageSameCityBean;
import com.solvetro.fragment.mine.adapter.PersonalHomePageSameCityRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

/**
 * 个人主页-同城
 */

public class PersonalHomePageSameCityFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the three bound views,
     * which is why the network callbacks check them for null.
     */
    private Unbinder unbinder;
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    private PersonalHomePageSameCityRecyclerAdapter adapter;
    /**
     * Token of the user whose page is shown. Each request compares it with
     * SolveTroApplication.getVisitToken(), and when the two match no visittoken is sent.
     */
    private String visitToken;
    /**
     * Next page to request, starting at 1. It advances only after a response with haveMore 1, so a
     * failed request leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page;

    public void setVisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_home_page_same_city, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 1;
        // Load-more fires only on an explicit pull, not when the list reaches its end. The content
        // ignores touches while a refresh or load-more runs.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PersonalHomePageSameCityRecyclerAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // listener() registers a click listener on adapter, so it must run after the adapter is
        // created above.
        listener();
        loadCityData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Responses that arrive later find recyclerView and
        // refreshLayout null and skip their UI updates.
        unbinder.unbind();
    }

    private void listener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page already advanced by the last response, for example 2 after the
                // first page reported haveMore 1.
                loadCityData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                loadCityData();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CityBean>() {
            @Override
            public void onItemClick(CityBean model, int position) {
                // A row without a model or inner object is ignored, since it has no id to open.
                if (model == null || model.getObject() == null) {
                    return;
                }
                // The id comes from the clicked model, and the type comes from the adapter's item
                // at the same position.
                goDetail(model.getObject().getId(), adapter.getItems().get(position).getType());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult-frag", "" + resultCode);
        // REQUEST_DETAILS is the request code goDetail uses; result 1001 carries an id and type that let the
        // matching row be updated in place without reloading the list.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001) {
            if (data != null) {
                // Missing extras fall back to 0 for both id and type.
                long id = data.getLongExtra("id", 0);
                int type = data.getIntExtra("type", 0);
                if (adapter != null) {
                    // adapter is only created in onViewCreated, so it is null if no view was ever
                    // built.
                    adapter.updateLike(id, type);
                }
            }
        }
    }

    /**
     * Opens the detail screen for types 1 to 9, passing the id as extra "id"; any other type opens
     * nothing. Every screen is started with code REQUEST_DETAILS so onActivityResult can handle its reply.
     */
    private void goDetail(long id, int type) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        switch (type) {
            case 1:
                intent.setClass(getContext(), LocalServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 2:
                intent.setClass(getContext(), HouseRentDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 3:
                intent.setClass(getContext(), HouseNeedDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 4:
                intent.setClass(getContext(), ParkingDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 5:
                intent.setClass(getContext(), ActivitiesDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 6:
                intent.setClass(getContext(), BusinessDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 7:
                intent.setClass(getContext(), JobDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 8:
                intent.setClass(getContext(), CarDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 9:
                intent.setClass(getContext(), OtherServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
        }
    }

    /**
     * Sends the same parameters as loadCityData to the personal home page same-city endpoint. On
     * success it only redraws the adapter when the response holds cities, and it sets load-more
     * from haveMore. It neither adds the returned rows nor changes page.
     */
    private void loadData() {
        if (TextUtils.isEmpty(visitToken)) {
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        // Viewing one's own page sends no visittoken. Only another user's token is passed on.
        if (!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        // The sign is computed from param after page and token are set.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getPersonalHomePageSameCity(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<PersonalHomePageSameCityBean>() {
                    @Override
                    public void onSucceed(PersonalHomePageSameCityBean entity) {
                        if (entity != null) {
                            if (entity.getCitys() != null && entity.getCitys().size() > 0) {
                                adapter.notifyDataSetChanged();
                            }
                            //是否有更多
                            if (entity.getHaveMore() == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        finishRefresh();
                    }
                }));
    }

    /**
     * Requests page number page from getMineCity for visitToken. Page 1 replaces the list, and a
     * higher page appends to it. A haveMore of 1 enables load-more and advances page. For example,
     * with two pages the first response replaces the rows and sets page to 2. The next response
     * appends, and with haveMore 0 it disables load-more and leaves page at 2 until a refresh
     * resets it.
     */
    private void loadCityData() {
        if (TextUtils.isEmpty(visitToken)) {
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        if (!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineCity(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<CityResult>() {
                    @Override
                    public void onSucceed(CityResult entity) {
                        // The view may have been destroyed while the request was in flight.
                        if (recyclerView == null) {
                            return;
                        }
                        // The empty view is attached on the first successful response, and later
                        // responses find it already set.
                        if (recyclerView.getEmptyView() == null) {
                            recyclerView.setEmptyView(emptyView, 2);
                        }
                        if (page > 1) {
                            adapter.addItems(entity.getCitys());
                        } else {
                            adapter.updateData(entity.getCitys());
                        }

                        if (entity.getHaveMore() == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            page++;
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        // On failure, page and rows stay unchanged and only the indicators stop.
                        finishRefresh();
                    }
                }));
    }

    /**
     * Serves both refresh and load-more, so it ends both indicators. The null check covers a
     * response that arrives after onDestroyView.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
