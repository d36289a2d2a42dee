/*
 * Adds a question classify grid, loaded once per view setup from the "question/classifys" path.
 * The chosen name goes to classify_name, with position 0 storing null, and the selection is
 * restored by name both in showFilter and after the list arrives.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.result.discovery.ClassifyResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.fragment.filter.adapter.DefaultAdapter;
import com.solvetro.utils.CommonUtils;

/**
 * 问答列表的筛选面板：城市和问题分类（question/classifys）。
 */
public class QuestionFilterFragment extends BaseFilterFragment {

    @BindView(R.id.filter_classify_recycler)
    RecyclerView classifyRecycler;

    private DefaultAdapter classifyAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_question;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        classifyAdapter = new DefaultAdapter(getContext());
        setGrid(classifyRecycler, classifyAdapter);
        loadClassify();
    }

    @Override
    protected void addListener() {
        super.addListener();
        classifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // The unlimited entry at 0 clears the classify.
                mFilter.setClassifyName(pos == 0 ? null : item.getName());
                notifyFilterUpdate();
            }
        });
    }

    @Override
    protected void showFilter() {
        super.showFilter();
        if (classifyAdapter != null) {
            // Matched by name; before the list arrives there is nothing to match, so onSucceed
            // applies it again.
            classifyAdapter.setSelectedItem(mFilter.getClassifyName());
        }
    }

    private void loadClassify() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        // Unlike the city panel's request, this one carries no type, only the signed base params.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getClassify("question/classifys", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<ClassifyResult>() {
                    @Override
                    public void onSucceed(ClassifyResult result) {
                        // A reply after the view is destroyed leaves the adapter alone.
                        if (getView() == null) {
                            return;
                        }
                        classifyAdapter.updateData(withUnlimited(result == null ? null : result.getClassifys()));
                        classifyAdapter.setSelectedItem(mFilter.getClassifyName());
                    }

                    // The grid is never filled, so not even the unlimited entry appears.
                    @Override
                    public void onFailed(Throwable e, int code) {
                    }
                }));
    }
}
