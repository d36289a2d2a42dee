/*
 * Shows questions from the server in a one-column list. Its layout manager and adapter are created
 * once in onActivityCreated and are only redrawn after that. A MainRefreshEvent for position 4 or
 * a setFilter call starts loadData, which sends a signed request with type, pageIndex and the
 * optional filter. It appends the questions to list, posts a HomePageLoadMoreEvent for position 4
 * and redraws the adapter. Tapping a row opens question details for a result that flips the row's
 * like state and count locally.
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

import com.solvetro.R;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.FilterBean;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.event.HomePageLoadMoreEvent;
import com.solvetro.event.MainRefreshEvent;
import com.solvetro.fragment.home.adapter.HomePageQAAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageQAFragment extends Fragment {
    /**
     * Bound from R.id.recycler in onCreateView and set to null on unbind. loadData's callbacks
     * touch only the adapter, never this field.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    /**
     * Created together with the adapter in initView. Refreshes and setFilter clear it in place, so
     * the adapter keeps seeing the same list.
     */
    private List<QuestionBean> list;
    private HomePageQAAdapter qaAdapter;
    /**
     * 1-based page number. It is reset on view creation, refresh and filter change, and goes up by
     * one for each load-more event.
     */
    private int pageIndex;
    /**
     * Sent as the request type. It is 1 from onCreateView until a refresh event supplies its sub
     * type.
     */
    private int type;
    /**
     * While null, no radius or date is sent.
     */
    private FilterBean questionFilter;

    /**
     * Redraws rows when the fragment becomes visible; qaAdapter is null until onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (qaAdapter != null) {
                qaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (qaAdapter != null) {
                qaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_qa, container, false);
        unbinder = ButterKnife.bind(this, view);
        pageIndex = 1;
        type = 1;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in the same main-thread call as initView, so no MAIN-mode refresh is handled
        // before list and qaAdapter exist.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
                    // A liked item becomes unliked with its count down by one, floored at zero. An
                    // unliked item becomes liked with one more, so 7 becomes 8.
                    if (list.get(i).getIsLike() == 1) {
                        list.get(i).setIsLike(0);
                        if (list.get(i).getLikeNum() > 0) {
                            list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                        }
                    } else {
                        list.get(i).setIsLike(1);
                        list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    }
                    qaAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        int position = event.getPosition();
        // Only position 4 is handled here. A refresh takes the type from the event, returns to
        // page 1 and clears the list; any other event asks for the next page, 2 after 1. The
        // adapter is not told about the clear until the response arrives.
        if (position == 4) {
                //刷新页面
                if (event.isRefresh()) {
                    this.type = event.getSubType();
                    this.pageIndex = 1;
                    this.list.clear();
                } else {
                    this.pageIndex = pageIndex + 1;
                }
                loadData();
        }
    }

    private void initView() {
        // The layout manager and adapter are set only here; every later load just redraws this
        // adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();

        qaAdapter = new HomePageQAAdapter(getActivity(), list);
        recyclerView.setAdapter(qaAdapter);

        // position indexes list. The request code REQUEST_DETAILS is the one onActivityResult checks.
        qaAdapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    /**
     * Fetches again from page 1 with the current type and the list cleared, as a refresh does.
     */
    public void setFilter(FilterBean filter) {
        this.questionFilter = filter;
        this.pageIndex = 1;
        // Cleared in place because qaAdapter holds this same list.
        this.list.clear();
        loadData();
    }

    private void loadData() {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        // The question request uses the note parameter class, with a type and a page but no label.
        GetNoteListParam param = new GetNoteListParam();
        param.setType(type);
        param.setPage(pageIndex);
        if (questionFilter != null) {
            param.setRadius(questionFilter.getRadius());
            param.setDate_long(questionFilter.getDateLong());
        }
        // Computed after all the other fields of param have been set.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionList(CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<QuestionListResult>() {
            @Override
            public void onSucceed(QuestionListResult data) {
                // A null result appends nothing and posts no load-more event, but the list is
                // still redrawn.
                if (data != null) {
                    if (data.getQuestions() != null && data.getQuestions().size() > 0) {
                        list.addAll(data.getQuestions());
                    }
                    // Posted for position 4, where a haveMore of 1 means more pages remain.
                    EventBus.getDefault().post(new HomePageLoadMoreEvent(4, data.getHaveMore() == 1));
                }
                dialog.cancel();
                qaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable t, int requestCode) {
                // A failure cancels the dialog and redraws whatever list holds, which after a
                // refresh is an empty list.
                dialog.cancel();
                qaAdapter.notifyDataSetChanged();
            }
        }));
    }
}
