/*
 * Lists house service type names as plain strings in a RecyclerView. Tapping a row passes its name
 * and position to the item click listener that comes from BaseRecyclerAdapter.
 */
package com.solvetro.activity.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;

/**
 * 房屋服务类型列表，一行一个名称，点击交给 item 点击监听
 */
public class HouseTypeAdapter extends BaseRecyclerAdapter<HouseTypeAdapter.ViewHolder, String> {

    public HouseTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_house_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItemList and mLayoutInflater are fields inherited from BaseRecyclerAdapter.
        holder.tvName.setText(mItemList.get(position));
        // The click listener is replaced on every bind. When no item listener is set, taps do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
    }

    /**
     * The holder looks up the name view once, so binding only sets its text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
        }
    }
}
