/*
 * Renders each welfare item as a plain text tag in a flow layout with no delete control. Each tag
 * is inflated from the context given to the constructor rather than from the parent's context.
 */
package com.solvetro.activity.issue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.publish.BaseTypeBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * @Describe 发布招募页，福利适配器
 */

public class WelfareTagAdapter extends TagAdapter<BaseTypeBean> {
    private Context mContext;
    private List<BaseTypeBean> mTopicList;

    public WelfareTagAdapter(Context context, List<BaseTypeBean> topicList) {
        super(topicList);
        mContext = context;
        mTopicList = topicList;
    }

    @Override
    public View getView(FlowLayout parent, int position, BaseTypeBean bean) {
        // The layout's root must be a TextView, because the inflated view is cast directly; a null
        // name is shown as empty text.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_welfare_tv, parent, false);
        textView.setText(bean.getName() == null ? "" : bean.getName());
        return textView;
    }
}
