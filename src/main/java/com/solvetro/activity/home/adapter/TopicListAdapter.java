/*
 * Binds topic beans to single-line rows prefixed with '#'. Row taps go, with the item and its
 * position, to the base class's item click listener if one is set.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.home.TopicListDetailBean;

/**
 * 话题列表：每行一个 #话题
 */
public class TopicListAdapter extends BaseRecyclerAdapter<TopicListAdapter.ViewHolder, TopicListDetailBean> {

    public TopicListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_topic_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Uses a local variable rather than the shared mItem field, so there is nothing to reset
        // after binding.
        TopicListDetailBean bean = mItemList.get(position);
        // A null name still renders as a bare '#'.
        viewHolder.tvName.setText(String.format("#%s", bean.getName() == null ? "" : bean.getName()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemClickListener) {
                    // The item is fetched from mItemList at click time, using the position
                    // captured at bind.
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.item_tv_topic_name);
        }
    }
}
