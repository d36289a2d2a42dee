/*
 * Shows a user's published posts under five tabs. A tap in the horizontal tab list calls showTab.
 * That either shows one of three lazily created child fragments in the container, or shows the
 * paged list with the all-posts or market adapter and reloads page one. loadList and its reply
 * callbacks share currentTab and page: a reply is used only if its tab is still current, then it
 * fills or appends the adapter and advances page through updatePage. Detail screens opened from
 * the list report like changes back through onActivityResult.
 */
package com.solvetro.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetAllNoteParam;
import com.solvetro.api.result.mine.AttentionAndLikeResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.AttentionAndLikeBean;
import com.solvetro.bean.mine.ClassificationBean;
import com.solvetro.bean.mine.PersonalHomePageMarketBean;
import com.solvetro.bean.mine.PersonalHomePageMarketDataBean;
import com.solvetro.fragment.mine.adapter.MineAllNoteAdapter;
import com.solvetro.fragment.mine.adapter.PersonalHomePageMarketAdapter;
import com.solvetro.fragment.mine.adapter.PersonalHomePageTabAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的发布列表：所有笔记、笔记、同城、闲置、问答五个标签。
 * 笔记、同城、问答由各自的Fragment显示；所有笔记和闲置在本页的列表中显示。
 */
public class PersonalHomePageFragment extends Fragment {

    /**
     * Tab positions, in the order the hosts build the tab list.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_NOTE = 1;
    private static final int TAB_CITY = 2;
    private static final int TAB_MARKET = 3;
    private static final int TAB_QUESTION = 4;

    /**
     * Request code for every detail screen opened here; onActivityResult handles only this code.
     */
    private static final int REQUEST_DETAILS = 111;

    @BindView(R.id.personal_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.personal_smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.personal_recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.personal_empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.personal_container)
    FrameLayout container;

    private Unbinder unbinder;

    /**
     * Tab entries shared with the tab adapter; an entry's index is the tab position that showTab
     * receives.
     */
    private List<ClassificationBean> list;
    /**
     * Identifies whose posts are shown; it is also handed to each child fragment when that
     * fragment is created.
     */
    private String visitToken;

    /**
     * The tab last passed to showTab; each reply compares its own tab against it.
     */
    private int currentTab;
    /**
     * Next page to request: reset to 1 by a tab switch or a refresh, and raised by updatePage only
     * when the server reports more.
     */
    private int page;
    private MineAllNoteAdapter allNoteAdapter;
    private PersonalHomePageMarketAdapter marketAdapter;

    /**
     * Each child fragment is built once, on first use, and after that is only hidden and shown.
     */
    private PersonalHomePageNoteFragment noteFragment;
    private PersonalHomePageSameCityFragment cityFragment;
    private PersonalHomePageQuestionFragment questionFragment;

    /**
     * Held by reference and handed to the tab adapter in onViewCreated, so a list set after that
     * does not reach the tab bar.
     */
    public void setList(List<ClassificationBean> list) {
        this.list = list;
    }

    /**
     * Must be set before the view is created; the tabs read it when they first load.
     */
    public void setVisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_home_page, container, false);
        // The unbinder is released in onDestroyView, which nulls the bound views that later
        // callbacks check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a list no tab is marked selected, so the all-posts tab opens under an empty tab
        // bar.
        if (list == null) {
            list = new ArrayList<>();
        }
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        PersonalHomePageTabAdapter tabAdapter = new PersonalHomePageTabAdapter(list);
        tabAdapter.setOnItemClickListener(new PersonalHomePageTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                showTab(position);
            }
        });
        tabRecycler.setAdapter(tabAdapter);

        // Further pages load only when the user pulls up, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Both adapters live as long as the fragment's view and are swapped onto the one list by
        // showTab.
        allNoteAdapter = new MineAllNoteAdapter(getContext());
        marketAdapter = new PersonalHomePageMarketAdapter(getContext());
        // Must follow the adapter creation because it sets their click listeners.
        listener();

        // The tab marked selected by the host opens first.
        int selected = TAB_ALL;
        // The first entry marked selected wins; for example, a flag at index 3 opens the market
        // list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selected = i;
                break;
            }
        }
        showTab(selected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void listener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the page left by the last reply, so it asks for the next page not yet
                // shown.
                loadList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before loading, so the reply replaces the adapter's items instead of
                // appending to them.
                page = 1;
                loadList();
            }
        });
        allNoteAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AttentionAndLikeBean>() {
            @Override
            public void onItemClick(AttentionAndLikeBean data, int position) {
                // The row's view type is the content type of the post.
                if (data != null && data.getData() != null) {
                    goDetails(data.getData().getId(), allNoteAdapter.getItemViewType(position));
                }
            }
        });
        marketAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PersonalHomePageMarketDataBean>() {
            @Override
            public void onItemClick(PersonalHomePageMarketDataBean data, int position) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), MarketDetailsActivity.class);
                intent.putExtra("id", data.getId());
                // Started for a result so that a like changed on the detail screen can be synced
                // here.
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        });
    }

    /**
     * Tabs with their own fragment are shown in the container; the other two use the list here.
     */
    private void showTab(int position) {
        // Set first, so a reply still in flight for the previous tab is dropped when it arrives.
        currentTab = position;
        // Every other position, including any beyond the five tabs, uses the list; only TAB_MARKET
        // gets the market adapter.
        if (position == TAB_NOTE || position == TAB_CITY || position == TAB_QUESTION) {
            refreshLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            showChildFragment(position);
        } else {
            container.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(position == TAB_MARKET ? marketAdapter : allNoteAdapter);
            // Each visit to a list tab reloads from page one.
            page = 1;
            loadList();
        }
    }

    private void showChildFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Instances the child manager already holds under these tags are picked up before any new
        // ones are created.
        if (noteFragment == null) noteFragment = (PersonalHomePageNoteFragment) getChildFragmentManager().findFragmentByTag("note");
        if (cityFragment == null) cityFragment = (PersonalHomePageSameCityFragment) getChildFragmentManager().findFragmentByTag("city");
        if (questionFragment == null) questionFragment = (PersonalHomePageQuestionFragment) getChildFragmentManager().findFragmentByTag("question");
        // All existing children are hidden before the chosen one is shown, so after commit only
        // the chosen one is visible.
        if (noteFragment != null) transaction.hide(noteFragment);
        if (cityFragment != null) transaction.hide(cityFragment);
        if (questionFragment != null) transaction.hide(questionFragment);
        Fragment fragment;
        switch (position) {
            case TAB_NOTE:
                if (noteFragment == null) {
                    noteFragment = new PersonalHomePageNoteFragment();
                    noteFragment.setVisitToken(visitToken);
                    transaction.add(R.id.personal_container, noteFragment, "note");
                }
                fragment = noteFragment;
                break;
            case TAB_CITY:
                if (cityFragment == null) {
                    cityFragment = new PersonalHomePageSameCityFragment();
                    cityFragment.setVisitToken(visitToken);
                    transaction.add(R.id.personal_container, cityFragment, "city");
                }
                fragment = cityFragment;
                break;
            // showTab calls this only for the note, city and question tabs, so the default case is
            // the question tab.
            default:
                if (questionFragment == null) {
                    questionFragment = new PersonalHomePageQuestionFragment();
                    questionFragment.setVisitToken(visitToken);
                    transaction.add(R.id.personal_container, questionFragment, "question");
                }
                fragment = questionFragment;
                break;
        }
        transaction.show(fragment);
        transaction.commit();
    }

    private void loadList() {
        // Without a token nothing is requested; only the refresh animation is stopped.
        if (TextUtils.isEmpty(visitToken)) {
            finishRefresh();
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        // The own page is asked for without a token, someone else's with theirs.
        if (!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        param.setSign(CommonUtils.getMapParams(param));
        // The tab is captured now so the reply can tell whether it still applies.
        final int tab = currentTab;
        if (tab == TAB_MARKET) {
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getPersonalHomePageMarket(CommonUtils.getPostMap(param)),
                    new ApiObserver<>(new ApiObserver.RequestCallback<PersonalHomePageMarketBean>() {
                        @Override
                        public void onSucceed(PersonalHomePageMarketBean body) {
                            // A reply for a tab that is no longer shown is dropped.
                            if (tab != currentTab || recyclerView == null) {
                                return;
                            }
                            finishRefresh();
                            // The empty view is attached the first time a reply arrives, not
                            // before.
                            attachEmptyView();
                            // page is still the requested page here, and updatePage raises it
                            // afterwards. Example: a refresh asks for page 1 and replaces the
                            // items; a load-more with page 2 appends to them.
                            if (page > 1) {
                                marketAdapter.addItems(body.getGoods());
                            } else {
                                marketAdapter.updateData(body.getGoods());
                            }
                            updatePage(body.getHaveMore());
                        }

                        @Override
                        public void onFailed(Throwable e, int code) {
                            // On failure page and items stay as they were, so the next load asks
                            // for the same page.
                            finishRefresh();
                        }
                    }));
        } else {
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getAllNote(CommonUtils.getPostMap(param)),
                    new ApiObserver<>(new ApiObserver.RequestCallback<AttentionAndLikeResult>() {
                        @Override
                        public void onSucceed(AttentionAndLikeResult body) {
                            // Same checks and steps as the market reply, applied to the all-posts
                            // adapter.
                            if (tab != currentTab || recyclerView == null) {
                                return;
                            }
                            finishRefresh();
                            attachEmptyView();
                            if (page > 1) {
                                allNoteAdapter.addItems(body.getDatas());
                            } else {
                                allNoteAdapter.updateData(body.getDatas());
                            }
                            updatePage(body.getHaveMore());
                        }

                        @Override
                        public void onFailed(Throwable e, int code) {
                            finishRefresh();
                        }
                    }));
        }
    }

    private void attachEmptyView() {
        if (recyclerView.getEmptyView() == null) {
            recyclerView.setEmptyView(emptyView);
        }
    }

    /**
     * haveMore 1 moves page on and allows pulling for the next one; any other value stops
     * load-more. Example: a page-1 reply with haveMore 1 sets page to 2.
     */
    private void updatePage(int haveMore) {
        if (haveMore == 1) {
            page++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void finishRefresh() {
        // refreshLayout is null once the view is unbound, as when a failure arrives late; both
        // finish calls are made because either a refresh or a load-more may be running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen reports a changed like with 1001 and the post's id.
        if (requestCode == REQUEST_DETAILS && resultCode == 1001 && data != null) {
            // A missing id reads as 0.
            long id = data.getLongExtra("id", 0);
            // The market adapter's updateLike takes the row index, so the first row with this id
            // is looked up here first.
            if (currentTab == TAB_MARKET) {
                List<PersonalHomePageMarketDataBean> items = marketAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && items.get(i).getId() == id) {
                        marketAdapter.updateLike(id, i);
                        break;
                    }
                }
            } else {
                allNoteAdapter.updateLike(id);
            }
        }
    }

    /**
     * Opens the detail screen for a content type, with the same type codes as the like and
     * collection lists.
     */
    private void goDetails(long id, int type) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        switch (type) {
            // Each code opens its own detail screen, except that 80 and 200 both open the car
            // screen.
            case 1:
                intent.setClass(getContext(), NoteDetailsActivity.class);
                break;
            case 4:
                intent.setClass(getContext(), QuestionDetailsActivity.class);
                break;
            case 100:
                intent.setClass(getContext(), MarketDetailsActivity.class);
                break;
            case 10:
                intent.setClass(getContext(), LocalServiceDetailsActivity.class);
                break;
            case 20:
                intent.setClass(getContext(), HouseRentDetailActivity.class);
                break;
            case 30:
                intent.setClass(getContext(), HouseNeedDetailActivity.class);
                break;
            case 40:
                intent.setClass(getContext(), ParkingDetailActivity.class);
                break;
            case 50:
                intent.setClass(getContext(), ActivitiesDetailActivity.class);
                break;
            case 60:
                intent.setClass(getContext(), BusinessDetailActivity.class);
                break;
            case 70:
                intent.setClass(getContext(), JobDetailActivity.class);
                break;
            case 80:
            case 200:
                intent.setClass(getContext(), CarDetailActivity.class);
                break;
            case 90:
                intent.setClass(getContext(), OtherServiceDetailsActivity.class);
                break;
            case 300:
                intent.setClass(getContext(), MotoDetailActivity.class);
                break;
            // An unknown code opens nothing.
            default:
                return;
        }
        startActivityForResult(intent, REQUEST_DETAILS);
    }
}
