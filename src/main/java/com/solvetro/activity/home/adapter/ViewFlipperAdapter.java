/*
 * Feeds the home page's scrolling headline marquee. XMarqueeView calls onCreateView to inflate
 * each row from item_view_flipper, then onBindView to fill it from the NewsBean at that position
 * in the inherited mDatas list. Taps are not handled here; they are passed to an optional
 * OnItemClickListener.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.home.NewsBean;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

/**
 * 首页顶部滚动消息，点击交给 OnItemClickListener
 */
public class ViewFlipperAdapter extends XMarqueeViewAdapter<NewsBean> {

    private Context context;
    /**
     * Optional. The click handler reads it only when a row is tapped, so it can be set or replaced
     * after the rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(NewsBean data, int position);
    }

    public ViewFlipperAdapter(Context context, List<NewsBean> datas) {
        super(datas);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_view_flipper, parent, false);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        TextView textView = view.findViewById(R.id.text);
        NewsBean bean = mDatas.get(position);
        textView.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // The listener gets the bean and the position this row was bound with. With no listener
        // set, a tap does nothing.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mDatas.get(position), position);
            }
        });
    }
}
