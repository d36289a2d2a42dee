/*
 * Shows recommended users as rows with a round avatar, a name and an introduction. Unlike the
 * nearby people list, it navigates nowhere itself. Every tap goes to the base class's item click
 * listener, with the item and its position.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.NearbyRecommendBean;
import com.solvetro.utils.GlideUtil;

/**
 * 推荐用户（附近没有人或没有关注时显示），两列；点击交给 item 点击监听
 */
public class NearbyRecommendAdapter extends BaseRecyclerAdapter<NearbyRecommendAdapter.ViewHolder, NearbyRecommendBean> {

    public NearbyRecommendAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_nearby_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItem is a shared base-class field used only while binding. It is cleared again at the
        // end of this method.
        mItem = mItemList.get(position);
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItem.getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
        holder.tvName.setText(mItem.getUserName() == null ? "" : mItem.getUserName());
        // An empty or missing introduction shows a fixed placeholder text, so the info line is
        // never left blank.
        holder.tvInfo.setText(TextUtils.isEmpty(mItem.getIntroduction()) ? "无" : mItem.getIntroduction());
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The item is read again from mItemList at click time by the captured position,
                // because mItem is already null then.
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        mItem = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvInfo = itemView.findViewById(R.id.item_tv_info);
        }
    }
}
