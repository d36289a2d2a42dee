/*
 * Lists users for an @-mention picker, with an optional footer row at the end. When hasFooter is
 * set, getItemCount adds one slot and getItemViewType marks the last position as FOOTER.
 * onCreateViewHolder then inflates the footer layout for that slot, and ViewHolder looks up only
 * the views of its type. A footer click reports a null item to the listener, while user rows
 * report their bean. setHasFooter refreshes the whole list.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;

public class AtUserRecyclerAdapter extends BaseRecyclerAdapter<AtUserRecyclerAdapter.ViewHolder, AtUserBean> {

    private static final int ITEM = 0;

    private static final int FOOTER = 1;

    /**
     * When true, one extra footer slot follows the users.
     */
    private boolean hasFooter;

    public AtUserRecyclerAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == FOOTER ? R.layout.at_user_footer : R.layout.content_recycler_user_list;
        View view = mLayoutInflater.inflate(layoutId, parent, false);

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            // Example: three users plus a footer give a count of 4, so position 3 is FOOTER and
            // positions 0–2 are ITEM.
            return position == getItemCount() - 1 ? FOOTER : ITEM;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (getItemViewType(position) == FOOTER) {
            holder.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null item tells the listener that the footer was tapped rather than a
                    // user.
                    if (mItemClickListener != null) mItemClickListener.onItemClick(null, position);
                }
            });
        } else {
            // mItem is overwritten on each bind; the click handler reads the list by position
            // instead.
            mItem = mItemList.get(position);

            GlideApp.with(mContext).load(mItem.getPortrait()).asAvatar().into(holder.ivAvatar);
            holder.tvName.setText(mItem.getUserName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (hasFooter) {
            // With a null list the footer is still shown alone, with a count of 1.
            return mItemList == null ? 1 : mItemList.size() + 1;
        }

        // Without a footer the base adapter's count applies.
        return super.getItemCount();
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        // A full refresh is needed because the count and the type of the last position both
        // change.
        this.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivAvatar;
        TextView tvAll;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // Only the views of the holder's own type are looked up; the others stay null, so
            // binding must follow the same view type.
            if (viewType == ITEM) {
                tvName = itemView.findViewById(R.id.item_tv_name);
                ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            } else {
                tvAll = itemView.findViewById(R.id.at_user_tv_more);
            }
        }
    }
}
