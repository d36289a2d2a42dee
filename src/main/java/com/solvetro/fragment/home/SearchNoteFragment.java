/*
 * Shows note search results on top of BaseSearchFragment. request sends the keyword, city and page
 * to the note list call and appends the returned notes to list. onLoaded then redraws through
 * showData, which builds a new adapter in two staggered columns when there are notes. A row click
 * opens NoteDetailsActivity with that note's id.
 */
package com.solvetro.fragment.home;

import android.content.Intent;

import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.result.discovery.note.NoteListResult;
import com.solvetro.base.Constants;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.fragment.home.adapter.SearchNoteAdapter;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：笔记
 */
public class SearchNoteFragment extends BaseSearchFragment {

    private List<NoteBean> list = new ArrayList<>();

    @Override
    protected void clearData() {
        list.clear();
    }

    @Override
    protected void showData() {
        // true asks for two columns, but an empty list still gets one column for the empty notice.
        setLayoutManager(true, list.size() > 0);
        SearchNoteAdapter adapter = new SearchNoteAdapter(getActivity(), keyword, list);
        adapter.setOnParentLayoutClickListener(position -> {
            Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, Constants.REQUEST_DETAILS);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void request() {
        GetNoteListParam param = new GetNoteListParam();
        param.setKeyword(keyword);
        param.setCity(city);
        // The sign is set after the page, so it is built from the param with all three fields set.
        param.setPage(pageIndex);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param)),
                new ApiObserver<NoteListResult>(new ApiObserver.RequestCallback<NoteListResult>() {
                    @Override
                    public void onSucceed(NoteListResult result) {
                        if (result != null && result.getNotes() != null) {
                            list.addAll(result.getNotes());
                        }
                        // A null reply passes 0, which turns load-more off; haveMore 1 turns it
                        // on.
                        onLoaded(result == null ? 0 : result.getHaveMore());
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // -1 leaves the page unmarked as loaded, so it retries when it is shown
                        // again.
                        onLoaded(-1);
                    }
                }));
    }
}
