/*
 * Lists phone contacts as rows with an avatar, a name and a follow toggle, backed by the inherited
 * mItemList of MobileFriendBean. Tapping a toggle posts a partial update whose payload is the
 * flipped follow flag. The payload bind then writes that flag into the bean and checks the button
 * without redoing the whole row. getSelectedItems joins the visittokens of the followed beans, and
 * an optional listener is told about each tap.
 */
package com.solvetro.activity.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.auth.MobileFriendBean;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class ContactRecyclerAdapter extends BaseRecyclerAdapter<ContactRecyclerAdapter.ViewHolder, MobileFriendBean> {

    /**
     * Optional. When it is null, taps still flip the toggle and only the callback is skipped.
     */
    private OnFollowBtnClickListener mListener;

    public ContactRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_choose_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // In this code a payload only comes from the toggle's click handler, so its first element
        // is the new follow state as a Boolean. Any other update falls through to the full bind.
        if (payloads != null && !payloads.isEmpty()) {
            boolean follow = (boolean) payloads.get(0);
            mItemList.get(position).setFollowed(follow);
            holder.tgbFollow.setChecked(follow);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        ToggleButton tgbFollow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_iv_name);
            tgbFollow = itemView.findViewById(R.id.item_tgb_follow);
        }
    }

    public String getSelectedItems() {
        StringBuilder builder = new StringBuilder();
        for (MobileFriendBean bean : mItemList) {
            if (bean.isFollowed()) {
                // Each followed token gets a trailing comma: if tokens a and c are followed the
                // result is "a,c,", and if none are followed the result is empty.
                builder.append(bean.getVisittoken()).append(",");
            }
        }
        String str = builder.toString();
        builder.setLength(0);
        return str;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tgbFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean's flag changes only when the payload bind runs on the next layout pass,
                // so inside onItemClick isFollowed still returns the value from before the tap.
                notifyItemChanged(position, !mItemList.get(position).isFollowed());
                if (mListener != null) {
                    mListener.onItemClick(mItemList.get(position).getVisittoken(), position);
                }
            }
        });
        holder.tgbFollow.setChecked(mItemList.get(position).isFollowed());
        holder.tvName.setText(mItemList.get(position).getUserName());
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItemList.get(position).getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
    }

    public void setOnFollowBtnClickListener(OnFollowBtnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnFollowBtnClickListener {
        void onItemClick(String visittoken, int position);
    }

}
