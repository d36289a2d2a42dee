/*
 * Feeds the Q&A page's scrolling marquee of hot questions. Rows come from the same
 * item_view_flipper layout the home marquee uses and show QuestionRecommendDetailBean titles.
 * There is no listener: a tap opens QuestionDetailsActivity directly. The constructor takes the
 * list first and the context second, the reverse of ViewFlipperAdapter.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.bean.home.QuestionRecommendDetailBean;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

/**
 * 问答页顶部滚动的热门问题，点击打开问题详情
 */
public class ViewFlipperSubclassAdapter extends XMarqueeViewAdapter<QuestionRecommendDetailBean> {

    /**
     * Used both to inflate rows and to start the details screen on tap.
     */
    private Context context;

    public ViewFlipperSubclassAdapter(List<QuestionRecommendDetailBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_view_flipper, parent, false);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        TextView textView = view.findViewById(R.id.text);
        QuestionRecommendDetailBean bean = mDatas.get(position);
        textView.setText(bean.getTitle() == null ? "" : bean.getTitle());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, QuestionDetailsActivity.class);
            // Only the question id is passed, under the extra key "id"; the details screen gets
            // nothing else from this row.
            intent.putExtra("id", mDatas.get(position).getId());
            context.startActivity(intent);
        });
    }
}
