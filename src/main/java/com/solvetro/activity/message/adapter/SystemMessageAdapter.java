/*
 * Shows system messages as rows of title, formatted time and content. The base class supplies
 * mItemList and the inflater, and each bind reads the bean at the bound position.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.message.SystemMessageBean;
import com.solvetro.utils.CommonUtils;

/**
 * 说明：系统消息
 */
public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemMessageAdapter.ViewHolder,SystemMessageBean> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_sys_msg,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns early on an empty list so get(position) is never called on it.
        if (mItemList.isEmpty()) {
            return;
        }
        holder.tvTitle.setText(mItemList.get(position).getTitle());
        // The stamp is rendered as year-month-day followed by a 24-hour time, because the pattern
        // uses HH.
        holder.tvDate.setText(CommonUtils.stampToDate(mItemList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.tvContent.setText(mItemList.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }

    /**
     * Caches the four text views, found by id in the system message row layout, for reuse when the
     * row is recycled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvDate,tvContent,tvDetail;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.sys_msg_tv_title);
            tvDate = itemView.findViewById(R.id.sys_msg_tv_date);
            tvContent = itemView.findViewById(R.id.sys_msg_tv_content);
            tvDetail = itemView.findViewById(R.id.sys_msg_tv_detail);
        }
    }
}
