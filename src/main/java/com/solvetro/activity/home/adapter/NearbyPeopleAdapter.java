/*
 * Binds users to rows that show a round avatar and a name. Tapping a row opens that user's
 * personal home page by visit token, then notifies the base class's item click listener if one is
 * set. The item list, inflater, context and listener all come from BaseRecyclerAdapter.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.MyUserListBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

/**
 * 首页“附近的人”：头像加昵称，点击打开其主页
 */
public class NearbyPeopleAdapter extends BaseRecyclerAdapter<NearbyPeopleAdapter.ViewHolder, MyUserListBean> {

    public NearbyPeopleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_nearby_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItem is a base-class field that serves only as a scratch reference during this bind. It
        // is set back to null at the end, so it does not keep holding the item.
        mItem = mItemList.get(position);
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItem.getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
        holder.tvName.setText(mItem.getUserName() == null ? "" : mItem.getUserName());
        holder.itemView.setOnClickListener(v -> {
            // At click time the item is looked up again by the position captured at bind, not
            // taken from mItem, which is null by then.
            CommonUtils.goToPersonalHomePage(mContext, mItemList.get(position).getVisittoken());
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        mItem = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_tv_name);
        }
    }
}
