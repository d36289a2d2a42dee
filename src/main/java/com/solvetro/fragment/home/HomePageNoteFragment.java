/*
 * Shows notes from the server as a paged list, reloading on a MainRefreshEvent for position 3 or
 * on a setFilter call. loadData sends a signed request with pageIndex, the label name and the
 * optional filter, and appends the notes to list. It then posts a HomePageLoadMoreEvent for
 * position 3 and sets a fresh layout manager and adapter on the RecyclerView after both success
 * and failure. Tapping a row opens note details for a result that flips that row's like state and
 * count locally. list is created in onActivityCreated, and refresh events and setFilter depend on
 * that having run.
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
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageNoteAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageNoteFragment extends Fragment {
    /**
     * Bound and cleared by HomePageNoteFragment_ViewBinding, so it is null after onDestroyView.
     */
    @BindView(R.id.data)
    RecyclerView recyclerViewData;
    private Unbinder unbinder;
    /**
     * Shared by every adapter built in loadData. Pages are appended to it, and a refresh or
     * setFilter clears it.
     */
    private List<NoteBean> list;
    /**
     * Null until the first response arrives, then replaced after every response, whether it
     * succeeds or fails.
     */
    private HomePageNoteAdapter adapter;
    /**
     * 1-based page number. It is reset to 1 on view creation, refresh and filter change, and goes
     * up by one for each load-more event.
     */
    private int pageIndex;
    /**
     * Sent as the label name on every request, even while it is still null. Only refresh events
     * set it.
     */
    private String subTypeName;
    /**
     * While null, no date or radius is sent.
     */
    private FilterBean noteFilter;

    /**
     * Redraws rows when the fragment becomes visible, once an adapter exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_note, container, false);
        unbinder = ButterKnife.bind(this, view);
        pageIndex = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered just before initView in the same main-thread call, so a MAIN-mode refresh
        // cannot be handled before list exists.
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
            // Stops at the first matching id; an unknown id changes nothing.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getId() == id) {
                    // A liked item becomes unliked with its count down by one, but not below zero,
                    // so 3 becomes 2 and 0 stays 0. An unliked item becomes liked with its count
                    // up by one.
                    if (list.get(i).getIsLike() == 1) {
                        list.get(i).setIsLike(0);
                        if (list.get(i).getLikeNum() > 0) {
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                        }
                    } else {
                        list.get(i).setIsLike(1);
                        list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        int position = event.getPosition();
        // Only position 3 is handled here. A refresh resets to page 1, clears the list and takes
        // the label from the event. Any other event moves to the next page, such as 1 to 2.
        if (position == 3) {
            //刷新页面
            if (event.isRefresh()) {
                this.pageIndex = 1;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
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
    public void setFilter(FilterBean noteFilter) {
        // The label from the last refresh is kept and combined with the new filter.
        this.noteFilter = noteFilter;
        this.pageIndex = 1;
        list.clear();
        loadData();
    }

    private void initView() {
        list = new ArrayList<>();
    }


    private void loadData() {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        GetNoteListParam param = new GetNoteListParam();
        param.setPage(pageIndex);
        param.setLabelName(subTypeName);
        if (noteFilter != null) {
            param.setDate_long(noteFilter.getDateLong());
            param.setRadius(noteFilter.getRadius());
        }
        // Computed once every other field of param has been set.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<NoteListResult>() {
            @Override
            public void onSucceed(NoteListResult data) {
                // A null result appends nothing and posts no load-more event, but the view is
                // still rebuilt.
                if (data != null) {
                    if (data.getNotes() != null && data.getNotes().size() > 0) {
                        list.addAll(data.getNotes());
                    }
                    // Posted for position 3, where a haveMore of 1 means more pages remain.
                    EventBus.getDefault().post(new HomePageLoadMoreEvent(3, data.getHaveMore() == 1));
                }

                dialog.cancel();
                // The view is gone when the response arrives after onDestroyView. The notes have
                // still been appended.
                if (recyclerViewData == null) {
                    return;
                }

                // Uses two staggered columns for items and one column for an empty list.
                if (list.size() > 0) {
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    recyclerViewData.setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerViewData.setLayoutManager(layoutManager);
                }

                // A new adapter is built on the same list, so jump re-attaches the click listener.
                adapter = new HomePageNoteAdapter(getActivity(), list);
                recyclerViewData.setAdapter(adapter);

                jump();
            }

            @Override
            public void onFailed(Throwable t, int requestCode) {
                dialog.cancel();
                // Steps back from a failed load-more so the next one asks for that page again: if
                // page 3 fails, pageIndex becomes 2. A pageIndex of 1 is left as it is.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                if (recyclerViewData == null) {
                    return;
                }
                // The layout manager changes only when the list is empty; otherwise the current
                // layout manager stays.
                if (list.size() <= 0) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerViewData.setLayoutManager(layoutManager);
                }
                // The adapter is rebuilt here even when the list already had items.
                adapter = new HomePageNoteAdapter(getActivity(), list);
                recyclerViewData.setAdapter(adapter);

                jump();
            }
        }));
    }

    /**
     * Opens details with request code REQUEST_DETAILS, which onActivityResult checks. position indexes list.
     */
    private void jump() {
        // A new listener is needed for every new adapter that loadData builds.
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }
}
