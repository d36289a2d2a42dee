/*
 * Shows notes in a RecyclerView feed with cover image, title, author avatar and name, city and a
 * like counter, and lets a logged-in user toggle a like through the note/like endpoint. The item
 * list, current item, context, inflater and item click listener come from BaseRecyclerAdapter. A
 * like change, whether from doLike's response or from an outside updateLike call, flips isLike and
 * likeNum on the NoteBean in mItemList. The row is then notified with a Boolean payload, so only
 * its like icon and count are rebound rather than the whole row.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.utils.CommonUtils;

import java.util.List;

/**
 * 首页 RecyclerView Adapter
 */

public class HomeRecyclerAdapter extends BaseRecyclerAdapter<HomeRecyclerAdapter.ViewHolder, NoteBean> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvContent, tvLike, tvName, tvCity;
        ImageView ivAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.note_item_img);
            tvContent = itemView.findViewById(R.id.note_item_content);
            ivAvatar = itemView.findViewById(R.id.note_item_avatar);
            tvName = itemView.findViewById(R.id.note_item_user_name);
            tvLike = itemView.findViewById(R.id.note_item_cb_like);
            tvCity = itemView.findViewById(R.id.item_tv_location);
        }
    }


    public HomeRecyclerAdapter(Context context) {
        super(context);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root gets RecyclerView
        // layout params without being added to the parent here.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_home, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // With no payloads this falls back to a full bind. Payloads in this class are only the
        // Boolean new-like-state values sent through notifyItemChanged, and only the first one is
        // read.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final boolean isLiked = (boolean) payloads.get(0);
            if (isLiked) {
                // The liked drawable is cast to AnimationDrawable and started only on this partial
                // rebind, so its animation plays when a row changes to liked, not when rows are
                // first shown.
                AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.liked, null);
                if (drawable != null) {
                    holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    drawable.start();
                }
            } else {
                holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.unlike, null), null, null, null);
            }
            // The count is read from the list, which updateLike or doLike has already changed
            // before notifying.
            holder.tvLike.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // mItem is a shared field overwritten on every bind, so the click listeners below look the
        // row up again through mItemList.get(position) instead of using it.
        mItem = mItemList.get(position);
        //加载图片
        GlideApp.with(holder.ivImg).load(mItem.getPreviewPicUrl()).centerCrop()
                .placeholder(R.mipmap.img_def_loading).error(R.mipmap.img_def_loading).into(holder.ivImg);
        //用户头像
        if (mItem.getUser() != null && !TextUtils.isEmpty(mItem.getUser().getPortrait())) {
            GlideApp.with(holder.ivAvatar).load(mItem.getUser().getPortrait()).asAvatar().into(holder.ivAvatar);
        } else {
            // Clearing cancels any pending load on a recycled holder, so an earlier user's avatar
            // cannot arrive late on this row.
            GlideApp.with(holder.ivAvatar).clear(holder.ivAvatar);
            holder.ivAvatar.setImageDrawable(null);
        }
        //标题
        holder.tvContent.setText(mItem.getTitle());
        //用户名称
        if (mItem.getUser() != null && !TextUtils.isEmpty(mItem.getUser().getUserName())) {
            holder.tvName.setText(mItem.getUser().getUserName());
        } else {
            holder.tvName.setText("");
        }
        //是否是已点赞状态
        if (mItem.getIsLike() == 1) {
            // The liked drawable is set here without being started; the animation only runs on a
            // payload rebind.
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.liked, null), null, null, null);
        } else {
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.unlike, null), null, null, null);
        }
        //笔记发帖所在城市
        holder.tvCity.setText(TextUtils.isEmpty(mItem.getCity()) ? "" : mItem.getCity());
        //设置点赞数
        holder.tvLike.setText(String.valueOf(mItem.getLikeNum()));
        //点赞按钮事件
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the tap opens the login screen and sends no request.
                if (SolveTroApplication.isUserLogin()) {
                    doLike(mItemList.get(position).getId(), position);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        //设置图片显示比例
        if (mItem.getHigh() == mItem.getWide()) {
            // Two columns share the screen width minus three mid margins; for example, a width of
            // 1080 and a margin of 24 give (1080 - 72) / 2 = 504 px.
            int imageWidth = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_mid) * 3) / 2;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(imageWidth, imageWidth);
            holder.ivImg.setLayoutParams(params);
        } else {
            int imageWidth = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_mid) * 3) / 2;
            // The height is width plus toolbar_height whatever the real ratio of high to wide; for
            // example, 504 + 112 = 616 px.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(imageWidth, imageWidth + mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height));
            holder.ivImg.setLayoutParams(params);
        }
        //条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does nothing until a listener has been set on the base adapter.
                if (HomeRecyclerAdapter.this.mItemClickListener != null) {
                    HomeRecyclerAdapter.this.mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
    }


    /**
     * 刷新指定笔记的点赞状态
     */
    public void updateLike(long id) {
        // Toggles the like state of the note with this id, moves likeNum by one in the same
        // direction and rebinds only that row. An empty list or an unknown id leaves everything
        // unchanged.
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        // position counts the skipped notes, so at the match it equals that note's index in
        // mItemList; only the first note with the id is changed.
        int position = 0;
        for (NoteBean note : mItemList) {
            if (note.getId() != id) {
                position++;
                continue;
            }
            if (note.getIsLike() == 1) {
                note.setIsLike(0);
                note.setLikeNum(note.getLikeNum() - 1);
                // A payload of false tells the partial bind to show the unliked icon.
                notifyItemChanged(position, false);
            } else {
                note.setIsLike(1);
                note.setLikeNum(note.getLikeNum() + 1);
                notifyItemChanged(position, true);
            }
            break;
        }
    }

    //点赞网络请求
    private void doLike(long note_id, final int position) {
        // Sends one like toggle for the note. The response body is not read, and local state flips
        // only after success, at the position captured when the row was bound.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        baseDetailsParam.setNote_id(note_id);
        // The sign is computed from the param's fields after note_id is set, so the id is part of
        // what is signed.
        baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("note/like"
                , CommonUtils.getPostMap(baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object response) {
                // On success the local state flips as in updateLike, except the count is not
                // lowered below zero; for example, likeNum 0 stays 0 when unliking.
                if (mItemList.get(position).getIsLike() == 1) {
                    mItemList.get(position).setIsLike(0);
                    if (mItemList.get(position).getLikeNum() > 0) {
                        mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() - 1);
                    }
                    notifyItemChanged(position, false);
                } else {
                    mItemList.get(position).setIsLike(1);
                    mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() + 1);
                    notifyItemChanged(position, true);
                }
            }

            @Override
            public void onFailed(Throwable t, int code) {
                // On failure nothing changes locally; the current isLike only picks which of the
                // two toast messages is shown.
                if (mItemList.get(position).getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "\u70b9\u8d5e\u5931\u8d25");
                }
            }
        }));
    }
}
