/*
 * Shows facilities or furniture as icon-and-name cells that, while selectable, toggle a check mark
 * on tap. Checked state is held in selectedPositions by adapter position, not in the beans, so
 * updateData and switching selection off both empty it. Each bind derives the check mark, text
 * colour and click handling from selectable and that set.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.BaseIconBean;
import com.solvetro.utils.GlideUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 房屋详情里的配套设施、家具：图标加名称。可选时点击切换勾选
 */
public class HouseTypeAdapter extends BaseRecyclerAdapter<HouseTypeAdapter.ViewHolder, BaseIconBean> {

    private boolean selectable = true;
    /**
     * Positions, not items: after the list is replaced an old index would point at a different
     * bean, which is why updateData clears it.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public HouseTypeAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (!selectable) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_house_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        mItem = mItemList.get(position);
        holder.tvName.setText(mItem.getName() == null ? "" : mItem.getName());
        if (TextUtils.isEmpty(mItem.getPicUrl())) {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned when a bean
            // has no picture URL.
            holder.ivImage.setVisibility(View.INVISIBLE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext, mItem.getPicUrl(), holder.ivImage);
        }
        boolean checked = selectable && selectedPositions.contains(position);
        holder.ivCheck.setVisibility(checked ? View.VISIBLE : View.GONE);
        // Dark text for a checked cell or for a read-only list, grey for an unchecked selectable
        // one.
        holder.tvName.setTextColor(Color.parseColor(checked || !selectable ? "#222222" : "#999999"));
        if (selectable) {
            holder.itemView.setOnClickListener(v -> {
                // Set.remove returns false when the position was absent, so the same tap adds it
                // instead: a toggle.
                if (!selectedPositions.remove(position)) {
                    selectedPositions.add(position);
                }
                notifyItemChanged(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            });
        } else {
            // A recycled holder may still carry the listener from a selectable bind, so it is
            // removed explicitly.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        mItem = null;
    }

    @Override
    public void updateData(List<BaseIconBean> items) {
        selectedPositions.clear();
        super.updateData(items);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivImage;
        ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivCheck.setImageResource(R.mipmap.icon_issue_check);
        }
    }
}
