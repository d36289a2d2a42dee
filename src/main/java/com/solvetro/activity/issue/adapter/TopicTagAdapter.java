/*
 * Turns the chosen topics into deletable tags for a flow layout, each showing the topic name or
 * empty text when the name is null. Tapping a tag's delete icon removes that topic from the list
 * given to the constructor. It then calls notifyDataChanged so the layout rebuilds its tags.
 */
package com.solvetro.activity.issue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.discovery.DiscoveryLabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * @Describe 发布页 添加的话题列表 适配器
 */
public class TopicTagAdapter extends TagAdapter<DiscoveryLabelBean> {

    private Context mContext;
    /**
     * This is the same list reference passed to the superclass, and the delete handler removes
     * from it in place.
     */
    private List<DiscoveryLabelBean> mTopicList;

    public TopicTagAdapter(Context context, List<DiscoveryLabelBean> topicList) {
        super(topicList);
        mContext = context;
        mTopicList = topicList;
    }

    @Override
    public View getView(FlowLayout parent, int position, final DiscoveryLabelBean topic) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_taglayout_publish_topic, parent, false);
        TextView tagTv = view.findViewById(R.id.tag_tv);
        ImageView tagDel = view.findViewById(R.id.tag_iv_del);
        tagTv.setText(topic.getName() == null ? "" : topic.getName());
        tagDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicList != null) {
                    Iterator<DiscoveryLabelBean> iter = mTopicList.iterator();
                    while (iter.hasNext()) {
                        DiscoveryLabelBean item = iter.next();
                        // Matching uses equals, which compares identity unless the bean overrides
                        // it, and the break removes only the first match.
                        if (item.equals(topic)) {
                            iter.remove();
                            break;
                        }
                    }
                    notifyDataChanged();
                }
            }
        });
        return view;
    }
}
