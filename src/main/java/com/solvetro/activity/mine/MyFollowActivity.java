/*
 * Shows a paged list of users who follow, or are followed by, someone; the "type" extra picks
 * which list, and the "id" extra picks another user, or the signed-in user when it is absent.
 * getIntentData reads the extras, then initView sets the title, the empty-state text and the
 * adapters, and addListener wires pull-to-refresh, load-more and each row's follow toggle. getData
 * posts to "user/fans" or "user/attentions" with the shared page counter and either replaces or
 * appends rows. When a following list comes back empty, loadRecommendPeople fills a grid of
 * recommended users. doAttention sends a follow toggle, then updates or removes the matching row.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.adapter.NearbyRecommendAdapter;
import com.solvetro.activity.mine.adapter.MyFollowRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.common.RecommendParam;
import com.solvetro.api.param.mine.GetMineUserListParam;
import com.solvetro.api.result.common.NearbyRecommendResult;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.mine.MyUserListBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.RecyclerDivider;
import com.solvetro.view.EmptyRecyclerView;

public class MyFollowActivity extends BaseActivity{
    /**
     * FOLLOWING and FOLLOWER are the values expected in the "type" extra; any other value, such as
     * the default 0, gets the following title and URL but never builds the recommendation grid.
     */
    public static final int FOLLOWING = 1;
    public static final int FOLLOWER = 2;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.my_follow_recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;
    @BindView(R.id.nearby_recommend_layout)
    LinearLayout recommendLayout;
    @BindView(R.id.nearby_rv_recommend)
    RecyclerView rvRecommend;
    private MyFollowRecyclerAdapter mAdapter;

    /**
     * Holds the next page to request: onRefresh resets it to 1, and each successful response with
     * haveMore equal to 1 increments it, so load-more asks for the page after the last one loaded.
     */
    private int page;
    private int type;
    /**
     * Empty or null means the lists belong to the signed-in user; otherwise it is the other user's
     * id, sent as visittoken.
     */
    private String visitToken;
    private NearbyRecommendAdapter mRecommendAdapter;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            visitToken = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerDivider(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(16f)
                .setPaddingRight(16f)
                .setDividerSize(0.8f)
                .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider)));
        mAdapter = new MyFollowRecyclerAdapter(MyFollowActivity.this);
        recyclerView.setAdapter(mAdapter);
        int resId;
        // The signed-in user's lists and another user's lists get different title and empty-state
        // strings; for another user the tv_send view inside the empty view is hidden.
        if (TextUtils.isEmpty(visitToken)) {
            resId = type == FOLLOWER ? R.string.mine_follower : R.string.mine_following;
            if (type == FOLLOWER) {
                TextView tvEmpty = emptyView.findViewById(R.id.text);
                tvEmpty.setText(R.string.empty_no_fans);
            }
        } else {
            resId = type == FOLLOWER ? R.string.other_follower : R.string.other_following;
            if (type == FOLLOWER) {
                TextView tvEmpty = emptyView.findViewById(R.id.text);
                tvEmpty.setText(R.string.empty_no_other_fans);
            } else {
                TextView tvEmpty = emptyView.findViewById(R.id.text);
                tvEmpty.setText(R.string.empty_no_other_concern);
            }
            emptyView.findViewById(R.id.tv_send).setVisibility(View.GONE);
        }
        tvTitle.setText(getResources().getString(resId));
        // autoRefresh starts a refresh, which reaches onRefresh once the listener from addListener
        // is set, resetting page to 1 and loading the first page.
        if (null != mRefreshLayout) {
            mRefreshLayout.autoRefresh();
        }

        // The grid is built only for the following list, because getData shows it only there; its
        // two-column layout reports that it cannot scroll vertically, so the grid itself never
        // scrolls.
        if (type == FOLLOWING) {
            rvRecommend.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecommendAdapter = new NearbyRecommendAdapter(this);
            rvRecommend.setAdapter(mRecommendAdapter);
        }
    }

    @Override
    protected void addListener() {
        if (null != mRefreshLayout) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more leaves page as the last success set it, so it fetches the next
                    // page without resetting.
                    getData(type);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    getData(type);
                }
            });
        }
        mAdapter.addFollowCallback(new MyFollowRecyclerAdapter.FollowCallback() {
            @Override
            public void onFollowStateChanged(ToggleButton tbFollow, MyUserListBean user, int position) {
                // Passes the bean's isAttention, which doAttention treats as the state before this
                // tap.
                doAttention(user.getIsAttention(), user.getVisittoken(), tbFollow, position);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_follow;
    }

    /**
     * The callback uses this captured parameter; both callers pass the type field, so the two
     * always match.
     */
    private void getData(final int type) {
        String url = type == FOLLOWER ? "user/fans" : "user/attentions";
        GetMineUserListParam param = new GetMineUserListParam();
        param.setPage(page);
        param.setVisittoken(visitToken);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getMineUserList(url, CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MyUserListResult>() {
                    @Override
                    public void onSucceed(MyUserListResult data) {
                        // The empty view is attached at most once, for any follower list and for
                        // the signed-in user's following list; another user's following list never
                        // gets it here.
                        if (type == FOLLOWER || (type != FOLLOWER && TextUtils.isEmpty(visitToken))) {
                            if (recyclerView.getEmptyView() == null) {
                                recyclerView.setEmptyView(emptyView);
                            }
                        }
                        // A page above 1 means load-more, so rows are appended, while page 1
                        // replaces the list; for example, a refresh that returns haveMore 1 moves
                        // page to 2, and the next load-more appends page 2.
                        if (page > 1) {
                            mAdapter.addItems(data.getUsers());
                        } else {
                            mAdapter.updateData(data.getUsers());
                        }
                        // When haveMore is not 1, load-more is switched off and page stays
                        // unchanged.
                        if (data.getHaveMore() == 1) {
                            if (null != mRefreshLayout) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            page++;
                        } else {
                            if (null != mRefreshLayout) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // For example, a following list that returns zero users shows the
                        // recommendation section and fetches recommended users, while a non-empty
                        // list or a follower list hides it.
                        if (type == FOLLOWING && mAdapter.getItemCount() <= 0) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            loadRecommendPeople();
                        } else {
                            recommendLayout.setVisibility(View.GONE);
                        }
                        // finishRefresh ends the refresh or load-more indicator on success here
                        // and on failure below.
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        finishRefresh();
                    }
                })
        );
    }

    /**
     * 关注/取消关注
     */
    protected void doAttention(final int isAttention, final String token, final ToggleButton tbFollow, final int position) {
        // isAttention is the state before the request, so 1 means this call unfollows and 0 means
        // it follows; the request itself carries only the target token and sign, not the desired
        // state.
        final FollowUserParam param = new FollowUserParam();
        param.setVisittoken(token);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The row is found by token rather than by position, because the list may
                        // have been refreshed or shortened since the tap; current stays -1 when
                        // the user is no longer listed, and then only the toast is shown.
                        int current = -1;
                        for (int i = 0; i < mAdapter.getItems().size(); i++) {
                            if (TextUtils.equals(mAdapter.getItems().get(i).getVisittoken(), token)) {
                                current = i;
                                break;
                            }
                        }
                        if (isAttention == 1) {
                            if (current >= 0) {
                                mAdapter.getItems().get(current).setIsAttention(0);
                            }
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.cancel_attention_success);
                        } else {
                            if (current >= 0) {
                                mAdapter.getItems().get(current).setIsAttention(1);
                            }
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), R.string.attention_success);
                        }
                        //我关注的列表
                        if (current >= 0 && TextUtils.isEmpty(visitToken) && type != FOLLOWER) {
                            // In the current user's own following list, a successful toggle
                            // removes that user's row.
                            mAdapter.getItems().remove(current);
                            // notifyItemRemoved reports the single removal, then
                            // notifyDataSetChanged rebinds every remaining row so that each shifts
                            // up one position.
                            mAdapter.notifyItemRemoved(current);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        // On failure the bean keeps its value, tbFollow is toggled once more, and
                        // the throwable's message is shown.
                        tbFollow.toggle();
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), t.getMessage());
                    }
                })
        );
    }

    /**
     * 加载推荐用户
     */
    private void loadRecommendPeople() {
        RecommendParam param = new RecommendParam();
        // Recommendations always come from page 1; this grid has no paging.
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        //加载数据
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().getRecommendFriends(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NearbyRecommendResult>() {
                    @Override
                    public void onSucceed(NearbyRecommendResult data) {
                        // A null result leaves the grid unchanged and skips finishRefresh, which
                        // getData has already called right after starting this request.
                        if (data == null) {
                            return;
                        }
                        mRecommendAdapter.updateData(data.getUsers());
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        finishRefresh();
                    }
                })
        );
    }
}
