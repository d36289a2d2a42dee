/*
 * Shows a visited profile's notes as a paged, pull-to-refresh list and opens a note's details
 * screen when it is tapped. setVisitToken must be called before the view is created, because
 * onViewCreated starts the first load with that token and an empty token sends no request. The
 * page counter starts at 1, is reset to 1 by pull-to-refresh, and is advanced only by a successful
 * response that reports more pages, so each load-more asks for the next page. When the details
 * screen returns, onActivityResult hands the note id to the adapter so it can update that note's
 * like state. The bound views are set in onCreateView and cleared in onDestroyView, so late
 * network callbacks guard against null views.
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
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetAllNoteParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.bean.mine.PersonalHomePageNoteBean;
import com.solvetro.fragment.home.adapter.NoteRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

/**
 * 类描述：个人主页  笔记Fragment
 *
 */
public class PersonalHomePageNoteFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set to null by unbind in onDestroyView, so code
     * that runs after the view is gone must check these for null.
     */
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    /**
     * Token of the profile whose notes are listed; while it is null or empty, loadMyNote returns
     * without a request.
     */
    private String visitToken;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can clear the three bound view fields.
     */
    private Unbinder unbinder;

    /**
     * 页码
     */
    private int page;

    /**
     * Holds the list: a response for page 1 replaces its items and a response for a later page
     * appends to them.
     */
    private NoteRecyclerAdapter adapter;

    /**
     * Empty public constructor, which the fragment framework needs in order to re-create the
     * fragment.
     */
    public PersonalHomePageNoteFragment() {

    }

    /**
     * Must run before onViewCreated, because the first load reads this value.
     */
    public void setVisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal_home_page_note, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts at page 1, so its first response replaces the adapter contents
        // instead of appending.
        page = 1;
        // Load-more runs only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true); //是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true); //是否在加载的时候禁止列表的操作
        // A grid with one column lays the notes out as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        adapter = new NoteRecyclerAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is created, because listener registers the item click
        // handler on it.
        listener();

        loadMyNote();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields; a response that arrives later finds recyclerView and
        // refreshLayout null.
        unbinder.unbind();

    }

    private void listener() {
        // Load-more fetches the page the counter already holds, which the last successful response
        // advanced. Refresh resets the counter to 1 first, so its response replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                loadMyNote();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新
                page = 1;
                loadMyNote();

            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NoteBean>() {
            @Override
            public void onItemClick(NoteBean bean, int position) {
                // A null item is ignored and no details screen is opened.
                if(bean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), NoteDetailsActivity.class);
                // The details screen receives the note's id under the key "id".
                intent.putExtra("id", bean.getId());
                // The request code REQUEST_DETAILS is matched in onActivityResult to apply like changes made
                // on the detail screen.
                startActivityForResult(intent, Constants.REQUEST_DETAILS);
            }
        });
    }

    private void loadData() {
        if(TextUtils.isEmpty(visitToken)) {
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        if(!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        param.setSign(CommonUtils.getMapParams(param));


        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getPersonalHomePageNote(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<PersonalHomePageNoteBean>() {
            @Override
            public void onSucceed(PersonalHomePageNoteBean body) {
                if(body != null) {
                    if(body.getNotes() !=null && body.getNotes().size() > 0) {
                        adapter.notifyDataSetChanged();
                    }

                    if(body.getHaveMore() == 1) {
                        refreshLayout.setEnableLoadMore(true);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                }
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                finishRefresh();
            }
        }));
    }

    /**
     * 获取我的笔记
     */
    private void loadMyNote() {
        // With no token there is no request and no callback, so nothing changes.
        if(TextUtils.isEmpty(visitToken)) {
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        // When the token equals SolveTroApplication.getVisitToken() the request omits visittoken.
        // Otherwise it carries the token of the profile being visited.
        if(!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        // The sign is set after page and visittoken, so getMapParams sees the param with its
        // fields already filled in.
        param.setSign(CommonUtils.getMapParams(param));

        // Posts the param map to getMineNote; ApiObserver passes the parsed result or the error to
        // the callback below.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineNote(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<NoteListResult>() {
            @Override
            public void onSucceed(NoteListResult body) {
                // Stops both indicators first, whichever gesture started this request.
                finishRefresh();
                // The empty view is attached only once, on the first successful response; the 1 is
                // passed to EmptyRecyclerView as given.
                if(recyclerView != null && recyclerView.getEmptyView() == null) {
                    recyclerView.setEmptyView(emptyView, 1);
                }
                // For example, after the first load has advanced page to 2, a load-more response
                // is appended; when page is 1 the response replaces the list.
                if (page > 1) {
                    adapter.addItems(body.getNotes());
                } else {
                    adapter.updateData(body.getNotes());
                }
                // Only a value of 1 counts as more. A page 1 response with haveMore 1 moves page
                // to 2 for the next load-more; any other value turns load-more off and leaves page
                // unchanged.
                if (body.getHaveMore() == 1) {
                    page++;
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // A failure leaves page unchanged, so the next pull-up asks for the same page
                // again.
                finishRefresh();
            }
        }));
    }

    /**
     * 结束刷新和加载更多
     */
    private void finishRefresh() {
        // refreshLayout is null after onDestroyView, so this guard lets a late response end
        // without touching the view.
        if (refreshLayout != null) {
            // Both are finished because one method serves refresh and load-more alike.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult-frag",resultCode+"");
        // Only results from the detail screen opened with REQUEST_DETAILS that come back with 1001 update the
        // adapter. A missing "id" extra is read as 0.
        if(requestCode == Constants.REQUEST_DETAILS && resultCode == 1001){
            // When the details screen finishes without returning an intent, the list is left as it
            // is.
            if(data != null ){
                long id = data.getLongExtra("id",0);
                if(adapter!=null){
                    adapter.updateLike(id);
                }
            }
        }
    }
}
