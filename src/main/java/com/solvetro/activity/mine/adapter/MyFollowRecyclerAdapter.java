/*
 * Lists followed users or fans, each with an avatar, name, introduction and follow toggle. A full
 * bind fills a row from MyUserListBean and wires two clicks: the toggle reports to the single
 * FollowCallback, and the row opens the user's home page by visit token. A partial bind with a
 * payload only flips the toggle, so a follow change shows without rebinding the whole row.
 */
package com.solvetro.activity.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.MyUserListBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * <p>文件描述：</p>我的好友 粉丝adpter
 */
public class MyFollowRecyclerAdapter extends BaseRecyclerAdapter<MyFollowRecyclerAdapter.ViewHolder, MyUserListBean> {

    private FollowCallback mCallback;

    public MyFollowRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull List<Object> payloads) {
        // Without payloads the full bind below runs instead.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(viewHolder, i);
            return;
        }
        // The first payload must be a Boolean or the cast fails. The toggle flips whatever that
        // value is, so each payload update inverts the current state.
        boolean isFollowed = (boolean) payloads.get(0);
        viewHolder.toggleFollow.toggle();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_follower_fans, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,  final int position) {
        mItem = mItemList.get(position);
        GlideUtil.loadCircleImageWithPlaceholder(mContext, mItem.getPortrait(), R.mipmap.img_def_avatar, viewHolder.ivAvatar);
        // An empty name clears the text a recycled holder showed before.
        if (!TextUtils.isEmpty(mItem.getUserName())) {
            viewHolder.tvName.setText(mItem.getUserName());
        } else {
            viewHolder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(mItemList.get(position).getIntroduction())) {
            viewHolder.tvInfo.setText(mItemList.get(position).getIntroduction());
        } else {
            // A missing introduction shows a fixed placeholder text instead of the recycled row's
            // old text.
            viewHolder.tvInfo.setText("无");
        }
        //关注状态 1为已关注
        viewHolder.toggleFollow.setChecked(mItem.getIsAttention() == 1);
        // Listeners are replaced on every bind, so a recycled row reports only its current item.
        // ToggleButton flips its checked state before this listener runs, so the callback sees the
        // state after the tap.
        viewHolder.toggleFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCallback) {
                    // Passes the position from this bind together with the item at that position
                    // in mItemList.
                    mCallback.onFollowStateChanged(viewHolder.toggleFollow, mItemList.get(position), position);
                }
            }
        });
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the token from mItemList when the click happens, not from mItem, which
                // later binds overwrite.
                CommonUtils.goToPersonalHomePage(mContext, mItemList.get(position).getVisittoken());
            }
        });
    }

    /**
     * 关注Callback
     */
    public void addFollowCallback(FollowCallback callback) {
        // Only one callback is held: a later call replaces the earlier one, and null stops follow
        // reports.
        this.mCallback = callback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        ToggleButton toggleFollow;

        public ViewHolder(@NonNull View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            ivAvatar = view.findViewById(R.id.item_iv_avatar);
            tvName = view.findViewById(R.id.item_tv_name);
            tvInfo = view.findViewById(R.id.item_tv_info);
            toggleFollow = view.findViewById(R.id.item_toggle_follow);
        }
    }

    public interface FollowCallback {
        void onFollowStateChanged(ToggleButton toggleButton, MyUserListBean userBean, int position);

    }


}
