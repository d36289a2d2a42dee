/*
 * Lists places in a RecyclerView, each showing a name and an optional description. Tapping a row
 * passes its LocationBean and position to the item click listener inherited from
 * BaseRecyclerAdapter.
 */
package com.solvetro.activity.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.publish.LocationBean;

/**
 * 位置选择列表：地点名称和地址，点击交给 item 点击监听
 */
public class LocationRecyclerAdapter extends BaseRecyclerAdapter<LocationRecyclerAdapter.ViewHolder, LocationBean> {

    public LocationRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItem is a base-class field used only as scratch during this bind. It is reset to null
        // at the end, so it holds nothing between binds.
        mItem = mItemList.get(position);
        // A null name shows as empty text, so a recycled view does not keep the previous row's
        // name.
        holder.tvName.setText(mItem.getName() == null ? "" : mItem.getName());
        // Visibility is set in both branches because holders are reused. Setting only one branch
        // would leave a recycled row hidden or showing stale text.
        if (TextUtils.isEmpty(mItem.getDescription())) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(mItem.getDescription());
        }
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The bean is read from the list at tap time, not from mItem, which is already
                // null by then.
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        mItem = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDesc;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
        }
    }
}
