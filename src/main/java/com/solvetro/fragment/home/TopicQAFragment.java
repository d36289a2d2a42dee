/*
 * Shows a paged list of questions for one topic and loads only when the view is bound and the
 * fragment is visible. Both setUserVisibleHint and onActivityCreated call loadData, which needs
 * isPrepared and isVisible; isLoad and isLoading keep the visibility hint from repeating the first
 * load. The layout manager, adapter and click listener are set up once, and every response or
 * failure just notifies that adapter about the shared list. Refresh goes back to page one with an
 * empty list, load-more moves to the next page, and a failed request steps the page back.
 * Returning from a question's details flips its like state locally.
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
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.home.adapter.TopicQAAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicQAFragment extends Fragment {

    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    protected boolean isVisible;
    /**
     * isPrepared is true while the view is bound. isLoad becomes true after the first response.
     * isLoading marks a pending request and only blocks the visibility-triggered load.
     */
    private boolean isPrepared = false,isLoad = false,isLoading = false;

    private String topic;
    /**
     * One-based page for the next request; reset to 1 when the view is created and on refresh.
     */
    private int pageIndex;
    private TopicQAAdapter adapter;
    /**
     * Shared with the adapter from initView, so appending to it and then notifying updates the
     * rows.
     */
    private List<QuestionBean> list;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            // Only the first load starts here. If the view is not ready yet, onActivityCreated
            // does the load.
            if(!isLoad && !isLoading){
                loadData();
            }
        } else {
            isVisible = false;
        }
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
        // initView must run before listener, which uses the adapter, and before loadData, which
        // appends to list.
        initView();
        listener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
        isPrepared = false;
        // With isVisible and isLoad cleared, a recreated view loads only after the hint marks it
        // visible again.
        isLoad = false;
        unbinder.unbind();
    }

    /**
     * 点赞状态变化的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS matches the request started from the click listener. On 1001 the like state of the
        // question with the returned id is flipped locally, and the count never goes below zero.
        if(requestCode == Constants.REQUEST_DETAILS && resultCode == 1001){
            if(data != null){
                // A missing extra gives 0, which matches only a question whose id is 0.
                long id = data.getLongExtra("id",0);
                int size = list.size();
                for(int i = 0; i < size; i++){
                    if(list.get(i).getId() == id){
                        if(list.get(i).getIsLike() == 1){
                            list.get(i).setIsLike(0);
                            if(list.get(i).getLikeNum() > 0){
                                list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                            }
                        }else{
                            list.get(i).setIsLike(1);
                            list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                        }
                        // Only the changed row is redrawn, and the break stops at the first match.
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void initView(){
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        // A single-column grid and one adapter serve the whole lifetime of the view.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter keeps the topic value it gets here, so setTopic must be called before
        // onActivityCreated for the adapter to see it.
        adapter = new TopicQAAdapter(getActivity(),topic,list);
        recyclerView.setAdapter(adapter);
    }

    private void listener(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, and onFailed steps it back if the request
                // fails.
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                pageIndex = 1;
                // Old rows disappear at once, before page 1 arrives.
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        // The listener is registered once because the adapter is never replaced. The position is
        // used directly as an index into list.
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                startActivityForResult(intent,Constants.REQUEST_DETAILS);
            }
        });
    }

    private void loadData(){
        // If the view is not bound or the fragment is not visible, the call is dropped with no
        // dialog.
        if(isPrepared && isVisible){
            LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            isLoading = true;
            GetNoteListParam param = new GetNoteListParam();
            param.setLabelName(topic);
            param.setPage(pageIndex);
            // The sign is set after the label and page, so getMapParams reads both.
            param.setSign(CommonUtils.getMapParams(param));
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionList(CommonUtils.getPostMap(param)),
                    new ApiObserver<QuestionListResult>(new ApiObserver.RequestCallback<QuestionListResult>() {
                        @Override
                        public void onSucceed(QuestionListResult result) {
                            isLoading = false;
                            // A null bound view means onDestroyView has unbound the fields, so
                            // only the dialog is closed.
                            if(refreshLayout == null){
                                dialog.cancel();
                                return;
                            }
                            isLoad = true;
                            if(result != null){
                                if(result.getQuestions() != null && result.getQuestions().size() > 0){
                                    list.addAll(result.getQuestions());
                                }
                                // The value 1 enables pull-up, and any other value disables it.
                                if(result.getHaveMore() == 1){
                                    refreshLayout.setEnableLoadMore(true);
                                }else{
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            dialog.cancel();
                            // A single full notify covers both appended pages and an unchanged
                            // list.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(Throwable e, int code) {
                            isLoading = false;
                            // Rolls back by one page without going below 1; for example, a failed
                            // page 3 leaves 2.
                            if(pageIndex > 1){
                                pageIndex = pageIndex - 1;
                            }
                            dialog.cancel();
                            // Notifies on failure as well, so the rows always show the list's
                            // current contents.
                            adapter.notifyDataSetChanged();
                        }
                    }));
        }
    }

}
