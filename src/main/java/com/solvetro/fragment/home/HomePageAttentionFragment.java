/*
 * Shows the home page's followed-posts tab: a one-column list of posts loaded page by page from
 * the attention endpoint, plus an empty-state panel with a single button. onCreateView binds the
 * views and marks the fragment prepared. onActivityCreated registers for events, builds the list
 * and adapter, then calls loadData, which sends a request only while the view is prepared and the
 * tab is visible. A MainRefreshEvent for position 0 resets or advances pageIndex and reloads, and
 * each successful response posts a HomePageLoadMoreEvent saying whether more pages exist. onResume
 * checks the visit token and the followed-users list to decide whether the empty-state panel
 * shows, and onActivityResult applies like changes from the opened detail screens back to the
 * list.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.mine.MyFollowActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomePageAttentionParam;
import com.solvetro.api.param.mine.GetMineUserListParam;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.home.HomePageAttentionBean;
import com.solvetro.bean.home.HomePageAttentionDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.HomePageRefreshEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageAttentionAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-关注
 */

public class HomePageAttentionFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    private Unbinder unbinder;

    /**
     * True only between onCreateView and onDestroyView. loadData returns early while it is false,
     * and the followed-users callbacks skip every view update while it is false, because the bound
     * views are null after unbind.
     */
    private boolean isPrepared = false;

    /**
     * Mirrors the user-visible hint. loadData also requires it, so a tab that is not shown sends
     * no request.
     */
    protected boolean isVisible;

    /**
     * Set after the first successful page. setUserVisibleHint uses it so that becoming visible
     * triggers loadData only until a page has loaded. onDestroyView resets it so a recreated view
     * loads again.
     */
    private boolean isLoad = false;

    /**
     * Page numbers start at 1. The page is reset to 1 on view creation and on a refresh event, and
     * advanced by one on each load-more event, and stepped back again if that page fails to load.
     */
    private int pageIndex;

    /**
     * Empty-state panel. imageView, tvText and tvBtn inside it are always set together, by
     * onResume and by getMyAttentionList.
     */
    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.text)
    TextView tvText;

    /**
     * Its current text decides what click does, so the literals compared in click must stay
     * identical to the ones set in onResume and getMyAttentionList.
     */
    @BindView(R.id.btn)
    TextView tvBtn;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private HomePageAttentionAdapter adapter;

    /**
     * Backing list shared with the adapter by reference. It is appended to, cleared on refresh or
     * changed in place, and is only assigned in initView together with a new adapter. It is null
     * until initView runs.
     */
    private List<HomePageAttentionDetailBean> list;

    /**
     * Routes the empty-state button by its text. The text set by onResume when there is no visit
     * token opens the login screen. The text set when the user follows nobody opens
     * MyFollowActivity with type 1 and the visit token as id. Any other text does nothing.
     */
    @OnClick(R.id.btn)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn:
                if ("\u9a6c\u4e0a\u767b\u5f55".equals(tvBtn.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setClass(Objects.requireNonNull(getActivity()), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else if ("\u53bb\u5173\u6ce8".equals(tvBtn.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setClass(Objects.requireNonNull(getActivity()), MyFollowActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", SolveTroApplication.getVisitToken());
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Lazy loading for a tab pager: becoming visible calls loadData unless a page has already
     * loaded. This can run before onCreateView. loadData then returns because isPrepared is still
     * false, and onActivityCreated sends the first request instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (!isLoad) {
                loadData();
            }
        } else {
            isVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_attention, container, false);

        unbinder = ButterKnife.bind(this, view);

        isPrepared = true;

        // Each new view starts from the first page, because initView recreates an empty list and
        // an earlier page count must not carry over.
        pageIndex = 1;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the event handlers run only while
        // the views and list exist.
        EventBus.getDefault().register(this);
        initView();
        // Sends the first request if the tab is already visible; otherwise setUserVisibleHint does
        // it later.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canScroll(HomePageRefreshEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a visit token, the feed area shows the login prompt. With one, the
        // followed-users request decides whether the panel shows. This runs on every resume, so
        // the panel is rechecked after returning from login or from the follow screen.
        if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
            layout.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_without_login);
            tvText.setText("\u5f53\u524d\u672a\u767b\u5f55\uff0c\u65e0\u6cd5\u83b7\u53d6\u4f60\u5173\u6ce8\u7684\u670b\u53cb\u54e6~");
            tvBtn.setText("\u9a6c\u4e0a\u767b\u5f55");
        } else {
            getMyAttentionList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isVisible = false;
        isPrepared = false;
        isLoad = false;
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Every detail screen opened from this list uses request code REQUEST_DETAILS. A result of 1001
            // with an "id" extra toggles the like state of that post.
            case Constants.REQUEST_DETAILS:
                if (resultCode == 1001) {
                    //修改点赞数量
                    if (data != null) {
                        //当前的帖子Id
                        long mId = data.getLongExtra("id", 0L);
                        // Example: a matching post with isLike 1 and likeNum 5 becomes 0 and 4,
                        // and a second result turns it back into 1 and 5. An unlike never takes
                        // the count below zero. Only the first row whose post id matches is
                        // changed, and a missing id extra reads as 0.
                        int length = list.size();
                        for (int i = 0; i < length; i++) {
                            if (list.get(i).getData() != null && list.get(i).getData().getId() == mId) {
                                if (list.get(i).getData().getIsLike() == 1) {
                                    list.get(i).getData().setIsLike(0);//设置非被点赞
                                    if (list.get(i).getData().getLikeNum() > 0L) {
                                        list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() - 1);
                                    }
                                } else {
                                    list.get(i).getData().setIsLike(1);//设置为被点赞
                                    list.get(i).getData().setLikeNum(list.get(i).getData().getLikeNum() + 1);
                                }
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        // Position 0 is this tab. A refresh clears the list and reloads page 1. A load-more keeps
        // the list and appends the next page.
        if (event.getPosition() == 0) {
            if (event.isRefresh()) {
                pageIndex = 1;
                list.clear();
            } else {
                pageIndex++;
            }
            loadData();
        }
    }

    private void initView() {
        // The list neither nested-scrolls nor scrolls itself, because canScrollVertically returns
        // false. Scrolling is left to an enclosing container, and paging is driven by
        // MainRefreshEvent rather than by this RecyclerView's scroll position.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        list = new ArrayList<>();
        adapter = new HomePageAttentionAdapter(getActivity(), list);
        // A row tap looks up its bean in list by adapter position. A row with no data shows a
        // toast instead of opening a screen.
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                if (list.get(position).getData() != null) {
                    Intent intent;
                    // dataType picks the group. For groups 2 and 3, getType picks the screen
                    // within the group. Any unmatched combination opens nothing. Every branch uses
                    // request code REQUEST_DETAILS so a like change comes back through onActivityResult.
                    switch (list.get(position).getDataType()) {
                        case 1:
                            intent = new Intent(getActivity(), NoteDetailsActivity.class);
                            intent.putExtra("id", list.get(position).getData().getId());
                            startActivityForResult(intent, Constants.REQUEST_DETAILS);
                            break;
                        case 4:
                            intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                            intent.putExtra("id", list.get(position).getData().getId());
                            startActivityForResult(intent, Constants.REQUEST_DETAILS);
                            break;
                        case 2:
                            // Type 8 has no case here, so it falls to default and opens nothing.
                            switch (list.get(position).getType()) {
                                default:
                                    break;

                                case 1:
                                    //发现本地服务详情
                                    intent = new Intent(getActivity(), LocalServiceDetailsActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 2:
                                    //发现房屋租赁详情
                                    intent = new Intent(getActivity(), HouseRentDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 3:
                                    //发现找房子细节
                                    intent = new Intent(getActivity(), HouseNeedDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 4:
                                    //发现车位租赁详情
                                    intent = new Intent(getActivity(), ParkingDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 5:
                                    //发现文体活动详情
                                    intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 6:
                                    //发现商业合作详情
                                    intent = new Intent(getActivity(), BusinessDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 7:
                                    //发现招聘求职详情
                                    intent = new Intent(getActivity(), JobDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 9:
                                    //其他服务
                                    intent = new Intent(getActivity(), OtherServiceDetailsActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                            }
                            break;
                        case 3:
                            // Only types 1 to 3 open a screen in this group.
                            switch (list.get(position).getType()) {
                                default:
                                    break;
                                case 1:
                                    //集市
                                    intent = new Intent(getActivity(), MarketDetailsActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 2:
                                    //车
                                    intent = new Intent(getActivity(), CarDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                                case 3:
                                    //摩托
                                    intent = new Intent(getActivity(), MotoDetailActivity.class);
                                    intent.putExtra("id", list.get(position).getData().getId());
                                    startActivityForResult(intent, Constants.REQUEST_DETAILS);
                                    break;
                            }
                            break;
                    }
                } else {
                    CommonUtils.showShortToast(getActivity(), "\u672a\u67e5\u8be2\u5230\u8be5\u6570\u636e");
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any scroll of the list calls floatSlideOut on the parent. The instanceof check
                // skips the call when the parent is not a HomePageFragment, including when there
                // is no parent.
                if (getParentFragment() instanceof HomePageFragment) {
                    ((HomePageFragment) getParentFragment()).floatSlideOut();
                }
            }
        });
    }

    private void loadData() {
        // Both flags are needed. isPrepared guards the bound views and the list, and isVisible
        // keeps a hidden tab from sending requests.
        if (!isPrepared || !isVisible) {
            return;
        }

        // One dialog is created per request and cancelled in both callbacks.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        HomePageAttentionParam param = new HomePageAttentionParam();
        param.setPage(pageIndex);
        // setSign comes after setPage, so the signature is computed from a param that already
        // holds the page.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHomePageAttentionList(CommonUtils
                        .getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<HomePageAttentionBean>() {

            @Override
            public void onSucceed(HomePageAttentionBean result) {
                // isLoad is set even for a null or empty result, so becoming visible again will
                // not reload.
                isLoad = true;
                if (result != null) {
                    if (result.getDatas() != null && result.getDatas().size() > 0) {
                        list.addAll(result.getDatas());
                    }
                    // A haveMore value of 1 tells listeners for position 0 that another page
                    // exists. A null result posts no event.
                    EventBus.getDefault().post(new HomePageLoadMoreEvent(0, result.getHaveMore() == 1));
                }

                dialog.cancel();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                dialog.cancel();
                // Steps back the page that a load-more advanced, so the next load-more asks for
                // the same page again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    // 关注的人
    private void getMyAttentionList() {
        // Requests only the first page of followed users through the user/attentions path. The
        // result only decides whether the user follows anyone.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        GetMineUserListParam param = new GetMineUserListParam();
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/attentions",
                        CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver
                        .RequestCallback<MyUserListResult>() {

            @Override
            public void onSucceed(MyUserListResult result) {
                // The view may have been destroyed while the request ran. The views are null then,
                // so only the dialog is closed.
                if (!isPrepared) {
                    dialog.cancel();
                    return;
                }
                // A non-empty user list hides the panel. A null result, an empty list or a failure
                // each show the no-follows panel, whose button text makes click open
                // MyFollowActivity, and set isAttention to 0 on every loaded post's user.
                if (result != null) {
                    if (result.getUsers() != null && result.getUsers().size() > 0) {
                        layout.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.icon_without_attention);
                        tvText.setText("\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u597d\u53cb\u54e6~");
                        tvBtn.setText("\u53bb\u5173\u6ce8");

                        for (HomePageAttentionDetailBean bean : list) {
                            if (bean != null) {
                                if (bean.getData() != null) {
                                    if (bean.getData().getUser() != null) {
                                        if (bean.getData().getUser().getIsAttention() != 0) {
                                            bean.getData().getUser().setIsAttention(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A null result is handled the same way as an empty user list.
                    layout.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.icon_without_attention);
                    tvText.setText("\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u597d\u53cb\u54e6~");
                    tvBtn.setText("\u53bb\u5173\u6ce8");

                    for (HomePageAttentionDetailBean bean : list) {
                        if (bean != null) {
                            if (bean.getData() != null) {
                                if (bean.getData().getUser() != null) {
                                    if (bean.getData().getUser().getIsAttention() != 0) {
                                        bean.getData().getUser().setIsAttention(0);
                                    }
                                }
                            }
                        }
                    }
                }
                dialog.cancel();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                if (!isPrepared) {
                    dialog.cancel();
                    return;
                }
                // A failed request is handled the same way as following nobody.
                layout.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_without_attention);
                tvText.setText("\u8fd8\u6ca1\u6709\u5173\u6ce8\u7684\u597d\u53cb\u54e6~");
                tvBtn.setText("\u53bb\u5173\u6ce8");

                for (HomePageAttentionDetailBean bean : list) {
                    if (bean != null) {
                        if (bean.getData() != null) {
                            if (bean.getData().getUser() != null) {
                                if (bean.getData().getUser().getIsAttention() != 0) {
                                    bean.getData().getUser().setIsAttention(0);
                                }
                            }
                        }
                    }
                }
                dialog.cancel();
            }
        }));
    }
}
