/*
 * Shows a visited profile's questions as a paged, pull-to-refresh list and opens a question's
 * details screen when it is tapped. setVisitToken must be called before the view is created,
 * because onViewCreated starts loading at once and an empty token sends no request. The page
 * counter is reset to 1 by refresh, and a successful response with haveMore equal to 1 increments
 * it, so each pull-up fetches the next page. On return from the details screen, onActivityResult
 * passes the question id to the adapter's like update. The views are bound in onCreateView and
 * cleared in onDestroyView, so the response callback checks them for null.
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
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetAllNoteParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.bean.mine.PersonalHomePageQuestionDataBean;
import com.solvetro.fragment.mine.adapter.PersonalHomePageQuestionRecyclerAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：个人主页  问答Fragment
 *
 */
public class PersonalHomePageQuestionFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound views.
     */
    private Unbinder unbinder;
    /**
     * Bound by id and set to null by unbind, so callbacks that run after onDestroyView must check
     * these for null.
     */
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;

    /**
     * Token of the profile whose questions are listed; while it is empty, loadData sends nothing.
     */
    private String visitToken;

    /**
     * The only adapter: a response for page 1 replaces its items and a response for a later page
     * appends to them.
     */
    private PersonalHomePageQuestionRecyclerAdapter mAdapter;
    /**
     * 页码
     */
    private int page;
    private List<PersonalHomePageQuestionDataBean> list;

    public PersonalHomePageQuestionFragment() {

    }

    /**
     * Call this before the view is created, because onViewCreated loads with this value.
     */
    public void setVisitToken(String visitToken) {
        this.visitToken = visitToken;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_home_page_question, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view, so the first response replaces the adapter contents.
        page = 1;
        list = new ArrayList<>();

        // Load-more runs only on the pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true); //是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true); //是否在加载的时候禁止列表的操作
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        mAdapter = new PersonalHomePageQuestionRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        listener();
        // Requests page 1 right after the handlers are in place.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, recyclerView is null and loadData's success callback returns early.
        unbinder.unbind();

    }

    private void listener() {
        // Refresh resets page to 1 before loading; load-more uses the page that the last
        // successful response advanced.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        // mAdapter is assigned in onViewCreated before listener is called.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<QuestionBean>() {
                @Override
                public void onItemClick(QuestionBean data, int position) {

                    Intent intent =new Intent(getContext(), QuestionDetailsActivity.class);
                    intent.putExtra("id",data.getId());
                    // The asker's visit token is passed as "extra" only when the question has a
                    // user.
                    if(data.getUser()!=null){
                        intent.putExtra("extra",data.getUser().getVisittoken());
                    }
                    // The request code REQUEST_DETAILS is matched in onActivityResult so like changes from the
                    // detail screen reach this list.
                    startActivityForResult(intent,Constants.REQUEST_DETAILS);

                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult-frag",resultCode+"");
        // Only results from the screen opened with REQUEST_DETAILS that return 1001 update the adapter. A
        // missing "id" extra is read as 0.
        if(requestCode == Constants.REQUEST_DETAILS && resultCode == 1001){
            if(data != null ){
                long id = data.getLongExtra("id",0);
                if(mAdapter!=null){
                    mAdapter.updateLike(id);
                }
            }
        }
    }

    private void loadData() {
        // Without a token, no request is sent and the indicators are left unchanged.
        if(TextUtils.isEmpty(visitToken)) {
            return;
        }
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(page);
        // When the token equals SolveTroApplication.getVisitToken() the request omits visittoken.
        // Otherwise it names the visited profile.
        if(!visitToken.equals(SolveTroApplication.getVisitToken())) {
            param.setVisittoken(visitToken);
        }
        // The sign is set after page and visittoken, so getMapParams sees the param with those
        // fields filled in.
        param.setSign(CommonUtils.getMapParams(param));

        // Posts the param map to getMineQuestion; ApiObserver passes the parsed result or the
        // error to the callback.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineQuestion(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback<QuestionListResult>() {
            @Override
            public void onSucceed(QuestionListResult body) {
                // A response that arrives after onDestroyView returns here, leaving page and the
                // adapter unchanged.
                if (recyclerView == null) {
                    return;
                }
                if(recyclerView.getEmptyView() == null) {
                    // Attached once, on the first successful response; the 4 is passed to
                    // EmptyRecyclerView as given.
                    recyclerView.setEmptyView(emptyView, 4);
                }
                // For example, once page is 2, a load-more response is appended; when page is 1
                // the response replaces the list.
                if (page > 1) {
                    mAdapter.addItems(body.getQuestions());

                } else {
                    mAdapter.updateData(body.getQuestions());
                }
                // Only haveMore equal to 1 enables load-more and advances page, for example from 1
                // to 2; any other value disables load-more and leaves page unchanged.
                if (body.getHaveMore() == 1) {
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    page++;
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // The indicators stop only after the adapter has the new items.
                finishRefresh();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // A failure leaves page unchanged, so the next pull-up requests the same page
                // again.
                finishRefresh();
            }
        }));
    }

    private void finishRefresh() {
        // Null after onDestroyView; the guard keeps a late failure from touching a view that is
        // gone.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
