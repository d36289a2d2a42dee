/*
 * Shows a paged list of collected items for the user whose visit token the hosting
 * MyLikeNCollectionActivity supplies, loaded from the user/collections path into a
 * MineAllNoteAdapter. The refresh layout drives loading: a refresh empties the adapter and
 * requests page 1, a load more advances page and appends the next page, and each response's
 * haveMore flag switches load more on or off. Tapping a row opens a detail screen chosen by its
 * view type under a shared request code, and the result from that screen either removes the row or
 * updates it in place. updateData lets the host force the same reload as a pull to refresh.
 */
package com.solvetro.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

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
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.mine.MyLikeNCollectionActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetAttentionAndLikeParam;
import com.solvetro.api.result.mine.AttentionAndLikeResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.mine.AttentionAndLikeBean;
import com.solvetro.fragment.mine.adapter.MineAllNoteAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyCollectionFragment extends BaseLikeCollectionFragment {
    /**
     * 1-based page number sent with the next request; it is advanced before a load more request
     * and stepped back if that request fails, so a failed page is asked for again on the next load
     * more.
     */
    private int page;
    private List<AttentionAndLikeBean> list;
    /**
     * Holds the rows on screen; each fetched page is appended to it, and it is emptied on refresh
     * and by updateData before page 1 is fetched again.
     */
    private MineAllNoteAdapter adapter;
    /**
     * Read from the host activity in onActivityCreated and sent with every page request, so it is
     * null for any request made before that.
     */
    private String visitToken;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        page = 1;
        list = new ArrayList<>();
        adapter = new MineAllNoteAdapter(getContext());
        adapter.setPersonPage(false);

        // The empty view is set up here but only attached to the list by the first successful
        // response in getMyCollection, so no empty message shows while the first page is loading.
        recyclerView.setAdapter(adapter);

        ((TextView) emptyView.findViewById(R.id.text)).setText(R.string.empty_no_collection_others);
        emptyView.findViewById(R.id.tv_send).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MyLikeNCollectionActivity, and requireNonNull throws if
        // there is no activity; the token is read before autoRefresh so the first request already
        // carries it.
        visitToken = ((MyLikeNCollectionActivity) Objects.requireNonNull(getActivity())).getVisitToken();

        if (null != mRefreshLayout) {
            // autoRefresh shows the indicator and fires the layout's refresh callback, the
            // onRefresh below, which loads page 1.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void addListener() {
        super.addListener();

        if (null != mRefreshLayout) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // For example page 2 becomes 3 before the request; if it fails, onFailed sets
                    // it back to 2 so the next load more retries that page.
                    page++;
                    getMyCollection();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The adapter is emptied before page is reset, so the new first page replaces
                    // the old rows rather than being appended after them.
                    if (null != adapter) {
                        adapter.cleanData();
                        page = 1;
                        getMyCollection();
                    }
                }
            });
        }

        if (null != adapter) {
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AttentionAndLikeBean>() {
                @Override
                public void onItemClick(AttentionAndLikeBean data, int position) {
                    // The adapter's view type for the row is passed as the content type that
                    // goDetails maps to a detail screen; rows without inner data do nothing.
                    if (null != data && null != data.getData())
                        goDetails(data.getData().getId(), adapter.getItemViewType(position));
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code every goDetails launch uses. Only result code 1001 with an
        // intent is handled, and the id falls back to 0 when absent.
        if (requestCode == Constants.REQUEST_DETAILS && resultCode == 1001 && null != data) {
            long id = data.getLongExtra("id", 0);
            if (null != adapter) {
                // An isCollection extra of true removes the row; otherwise an isLike extra other
                // than -1 updates the row, passing true only when isLike is 0, so isLike 1 passes
                // false and a missing isLike leaves the row as it was.
                if (data.getBooleanExtra("isCollection", false)) {
                    adapter.removeItemById(id);
                } else if (data.getIntExtra("isLike", -1) != -1) {

                    adapter.notifyItemByID(id, data.getIntExtra("isLike", -1) == 0);
                }
            }
        }
    }


    /**
     * Reloads from page 1 without the refresh gesture; the adapter is emptied first and the
     * request's callbacks still call finishRefresh.
     */
    public void updateData() {
        page = 1;
        if (null != adapter) {
            adapter.cleanData();
        }

        getMyCollection();
    }

    /**
     * 获取我的收藏
     */
    private void getMyCollection() {
        // setSign is called last, after page and visit token are in the param it is derived from.
        GetAttentionAndLikeParam param = new GetAttentionAndLikeParam();
        param.setPage(page);
        param.setVisittoken(visitToken);
        param.setSign(CommonUtils.getMapParams(param));

        // Posts the signed parameters to the user/collections path through the same
        // getAttentionOrLike call the likes list uses with its own path.
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getAttentionOrLike("user/collections", CommonUtils.getPostMap(param))
                , new ApiObserver<>(new ApiObserver.RequestCallback<AttentionAndLikeResult>() {
                    @Override
                    public void onSucceed(AttentionAndLikeResult attentionAndLikeResult) {
                        // Attached on the first successful response only, so it can appear when
                        // page 1 comes back with no rows.
                        if (null != recyclerView && null == recyclerView.getEmptyView()) {
                            recyclerView.setEmptyView(emptyView);
                        }

                        if (null != attentionAndLikeResult) {

                            // A missing or empty page adds nothing; a non-empty one is appended
                            // after the rows already shown.
                            if (null != attentionAndLikeResult.getDatas() && attentionAndLikeResult.getDatas().size() > 0 && null != adapter) {
                                adapter.addItems(attentionAndLikeResult.getDatas());
                            }

                            // haveMore 1 keeps load more enabled; any other value, such as 0,
                            // disables it. A null result leaves the setting as it was.
                            if (attentionAndLikeResult.getHaveMore() == 1) {
                                if (null != mRefreshLayout) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                if (null != mRefreshLayout) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                             }
                        }
                        // Runs on every success path, including a null result, so the indicator
                        // stops.
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // Undoes the load more step, for example page 3 back to 2; page 1 is never
                        // lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                        // The failure toast uses the application context rather than the
                        // fragment's.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "获取失败");
                    }
                }));
    }

    /**
     * Opens the detail screen for a content type with request code REQUEST_DETAILS, so onActivityResult can
     * match the return. Types 80 and 200 both open CarDetailActivity. Unknown types open nothing.
     */
    private void goDetails(long id, int type) {
        // Only the id goes to the detail screen; which screen opens depends on the type below.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        switch (type) {
            case 4:
                //问答
                intent.setClass(getContext(), QuestionDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 100:
                //二手
                intent.setClass(getContext(), MarketDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 1:
                //笔记
                intent.setClass(getContext(), NoteDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 20:
                //租房
                intent.setClass(getContext(), HouseRentDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 30:
                //求租
                intent.setClass(getContext(), HouseNeedDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 80:
                //汽车
                intent.setClass(getContext(), CarDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 300:
                //摩托车
                intent.setClass(getContext(), MotoDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 60:
                //商务汇
                intent.setClass(getContext(), BusinessDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 70:
                //招聘
                intent.setClass(getContext(), JobDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 50:
                //活动
                intent.setClass(getContext(), ActivitiesDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 10:
                //本地服务
                intent.setClass(getContext(), LocalServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 200:
                intent.setClass(getContext(), CarDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 90:
                //其他服务
                intent.setClass(getContext(), OtherServiceDetailsActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            case 40:
                //车位
                intent.setClass(getContext(), ParkingDetailActivity.class);
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
                break;
            default:
                break;
        }
    }
}
