/*
 * Supplies the tags of a flow layout from a list of discovery labels, rendering each by inflating
 * a tag layout and filling the label name into the topic_template string resource. getTopicName
 * reads the same list back by position.
 */
package com.solvetro.activity.discovery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter extends TagAdapter<DiscoveryLabelBean> {

    private List<DiscoveryLabelBean> mData;

    public TopicTagAdapter(List<DiscoveryLabelBean> datas) {
        super(datas);
        this.mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, DiscoveryLabelBean bean) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_detail_tag, parent, false);
        String topicName = String.format(parent.getResources().getString(R.string.topic_template), bean.getName());
        view.setText(topicName);
        return view;
    }

    public String getTopicName(int position) {
        // Returns null instead of throwing when the list is null or empty, or when the position is
        // at or past the end.
        if(null == mData || mData.isEmpty() || mData.size() <= position) {
            return null;
        }
        return mData.get(position).getName();
    }
}
