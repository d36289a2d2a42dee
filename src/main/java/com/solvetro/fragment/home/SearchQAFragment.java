/*
 * Shows question-and-answer search results on top of BaseSearchFragment. request sends the
 * keyword, city and page to the question list call and appends the returned questions to list.
 * onLoaded then redraws through showData, which always uses one column. A row click opens
 * QuestionDetailsActivity with that question's id. clearData runs before page 1 is fetched again,
 * so old questions do not stay under a new keyword.
 */
package com.solvetro.fragment.home;

import android.content.Intent;

import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.question.QuestionListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.fragment.home.adapter.SearchQAAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：问答
 */
public class SearchQAFragment extends BaseSearchFragment {

    private List<QuestionBean> list = new ArrayList<>();

    @Override
    protected void clearData() {
        list.clear();
    }

    @Override
    protected void showData() {
        // false gives one column whether or not there are results.
        setLayoutManager(false, list.size() > 0);
        SearchQAAdapter adapter = new SearchQAAdapter(getActivity(), keyword, list);
        adapter.setOnParentLayoutClickListener(position -> {
            Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, Constants.REQUEST_DETAILS);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void request() {
        // question/list takes the same parameters as the note list.
        GetNoteListParam param = new GetNoteListParam();
        param.setKeyword(keyword);
        param.setCity(city);
        param.setPage(pageIndex);
        // The sign comes last, after keyword, city and page are set on the param.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getQuestionList(CommonUtils.getPostMap(param)),
                new ApiObserver<QuestionListResult>(new ApiObserver.RequestCallback<QuestionListResult>() {
                    @Override
                    public void onSucceed(QuestionListResult result) {
                        if (result != null && result.getQuestions() != null) {
                            list.addAll(result.getQuestions());
                        }
                        // A null reply passes 0: the page counts as loaded and load-more is turned
                        // off.
                        onLoaded(result == null ? 0 : result.getHaveMore());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // -1 keeps isLoad false and leaves load-more untouched, so showing the
                        // page again retries the request.
                        onLoaded(-1);
                    }
                }));
    }
}
