/*
 * Base adapter for message-list rows of any bean type. It inflates R.layout.content_recycler_msg
 * for every row and caches its views in ViewHolder, leaving binding to subclasses. It also offers
 * getLabels, which turns a label list into one display string.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.LabelBean;

import java.util.Iterator;
import java.util.List;

public class MessageRecyclerAdapter<T> extends BaseRecyclerAdapter<MessageRecyclerAdapter.ViewHolder, T> {

    public MessageRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without attaching the view to it here.
        View itemView = mLayoutInflater.inflate(R.layout.content_recycler_msg, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    /**
     * 得到标签详情
     */
    protected String getLabels(List<LabelBean> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Names are appended with no separator, so labels named "a" and "b" give "ab".
        StringBuilder sb = new StringBuilder();
        Iterator<LabelBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            LabelBean label = iterator.next();
            sb.append(label.getLabelName());
        }
        String topic = sb.toString();
        // Clearing the builder does not change topic, because toString already produced a separate
        // String.
        sb.setLength(0);
        return topic;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivInfo;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        TextView tvInfoTitle;
        AutoLinkTextView tvInfoTopic;
        TextView tvReply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.msg_iv_avatar);
            ivInfo = itemView.findViewById(R.id.msg_iv_info);
            tvName = itemView.findViewById(R.id.msg_tv_name);
            tvDate = itemView.findViewById(R.id.msg_tv_date);
            tvContent = itemView.findViewById(R.id.msg_tv_content);
            tvInfoTitle = itemView.findViewById(R.id.msg_tv_info_title);
            tvInfoTopic = itemView.findViewById(R.id.msg_tv_info_topic);
            tvReply = itemView.findViewById(R.id.msg_tv_reply);
        }
    }
}
