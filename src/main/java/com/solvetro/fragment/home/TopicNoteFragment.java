/*
 * Shows a paged list of notes for one topic, loading only once the view is bound and the fragment
 * is visible to the user. Both setUserVisibleHint and onActivityCreated call loadData, which sends
 * a request only when isPrepared and isVisible are both true; isLoad and isLoading keep the
 * visibility hint from starting the first load twice. Each successful page is appended to the list
 * that the adapter shares, and the layout manager and adapter are created or just notified
 * depending on whether that list has items. Pull-to-refresh goes back to page one with an empty
 * list, load-more moves to the next page, and a failed request steps the page back.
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
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.TopicDataParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.fragment.home.adapter.TopicNoteAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicNoteFragment extends Fragment {

    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    /**
     * Mirrors the user-visible hint; loadData does nothing unless this is true.
     */
    protected boolean isVisible;
    /**
     * isPrepared is true while the view is bound. isLoad becomes true after the first response,
     * even an empty one. isLoading is true while a request is pending and only blocks the
     * visibility-triggered load.
     */
    private boolean isPrepared = false,isLoad = false,isLoading = false;

    /**
     * Label name sent with each request and passed to every adapter built in loadData.
     */
    private String topic;
    /**
     * One-based page number for the next request; reset to 1 when the view is created and on
     * refresh.
     */
    private int pageIndex;
    private TopicNoteAdapter adapter;
    /**
     * Created in initView and shared with the adapter; it holds every loaded page in order.
     */
    private List<NoteBean> list;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            // Only the first load starts here. If the hint arrives before onCreateView, loadData
            // returns early and onActivityCreated loads instead.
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
        // initView must run first because it creates list, which listener and loadData use.
        initView();
        listener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisible = false;
        isPrepared = false;
        // With isVisible and isLoad cleared, a recreated view loads again only after the
        // visibility hint marks it visible.
        isLoad = false;
        unbinder.unbind();
    }

    /**
     * 点赞状态变化的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DETAILS is the request code used in jump. On 1001 the like state of the note with the
        // returned id is flipped locally. The count never drops below zero, and only the first
        // note with that id is touched.
        if(requestCode == Constants.REQUEST_DETAILS && resultCode == 1001){
            if(data != null){
                // A missing extra gives 0, which matches only a note whose id is 0.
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
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    private void initView(){
        // Next pages load only on an explicit pull-up, and the content ignores touches while a
        // refresh or load is running.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        // The adapter is not built here; loadData builds it after the first response, so it can
        // still be null.
        list = new ArrayList<>();
    }

    private void listener(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The pull-up indicator closes at once, and the loading dialog shows progress
                // instead. The page advances before the request, so a failure can step it back:
                // page 2 fails, the page returns to 1, and the next pull asks for 2 again.
                refreshLayout.finishLoadMore();
                pageIndex = pageIndex + 1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before page 1 is requested so the new items replace the old
                // ones. The null check covers a refresh before any response has built the adapter.
                refreshLayout.finishRefresh();
                pageIndex = 1;
                list.clear();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                loadData();
            }
        });
    }

    private void loadData(){
        // If the view is not bound or the fragment is not visible, the call is dropped and no
        // dialog appears.
        if(isPrepared && isVisible){
            LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.show();
            isLoading = true;
            TopicDataParam param = new TopicDataParam();
            param.setLabel_name(topic);
            param.setPage(pageIndex);
            param.setSort_type("1");
            // The sign is set after the label, page and sort type, so getMapParams reads the param
            // with all three in place.
            param.setSign(CommonUtils.getMapParams(param));
            ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param)),
                    new ApiObserver<NoteListResult>(new ApiObserver.RequestCallback<NoteListResult>() {
                        @Override
                        public void onSucceed(NoteListResult result) {
                            isLoading = false;
                            // A null bound view means onDestroyView has unbound the fields, so
                            // only the dialog is closed.
                            if(refreshLayout == null){
                                dialog.cancel();
                                return;
                            }
                            isLoad = true;
                            if(result != null){
                                if(result.getNotes() != null && result.getNotes().size() > 0){
                                    list.addAll(result.getNotes());
                                }
                                // The value 1 enables pull-up, and any other value disables it.
                                if(result.getHaveMore() == 1){
                                    refreshLayout.setEnableLoadMore(true);
                                }else{
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            dialog.cancel();
                            // Notes use a two-column staggered grid, and an empty list uses a
                            // one-column grid. Once the staggered grid is shown, further pages only
                            // notify the existing adapter.
                            if(list.size() > 0 && adapter != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
                                adapter.notifyDataSetChanged();
                            }else if(list.size() > 0){
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                                adapter = new TopicNoteAdapter(getActivity(),topic,list);
                                recyclerView.setAdapter(adapter);
                            }else{
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new TopicNoteAdapter(getActivity(),topic,list);
                                recyclerView.setAdapter(adapter);
                            }
                            // The click listener is set again because the adapter may have just
                            // been replaced.
                            jump();
                        }

                        @Override
                        public void onFailed(Throwable e, int code) {
                            isLoading = false;
                            dialog.cancel();
                            // The page rolls back by one but never below 1.
                            if(pageIndex > 1){
                                pageIndex = pageIndex - 1;
                            }
                            if(refreshLayout == null){
                                return;
                            }
                            // Items already shown stay under the current adapter. Only an empty
                            // list gets a fresh one-column adapter, and its click listener is set
                            // again.
                            if(list.size() <= 0){
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new TopicNoteAdapter(getActivity(),topic,list);
                                recyclerView.setAdapter(adapter);
                                jump();
                            }
                        }
                    }));
        }
    }

    /**
     * Opens the tapped note. The position indexes list, which the adapter shares, and REQUEST_DETAILS is
     * checked in onActivityResult.
     */
    private void jump(){
        adapter.setOnParentLayoutClickListener(new OnParentLayoutClickListener() {
            @Override
            public void onParentLayoutClickListener(int position) {
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                // The position is used directly as an index into list, which is the adapter's
                // data.
                intent.putExtra("id",list.get(position).getId());
                startActivityForResult(intent,Constants.REQUEST_DETAILS);
            }
        });
    }

}
