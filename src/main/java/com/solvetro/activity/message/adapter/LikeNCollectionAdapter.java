/*
 * Shows like and collection notifications in the shared message row layout. For each entry it
 * fills in the acting user's avatar, name and text; the item's title, labels and optional preview
 * picture; and the action time. The reply button is hidden for these rows.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.solvetro.GlideApp;
import com.solvetro.bean.message.ReceiveMessageDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LikeNCollectionAdapter extends MessageRecyclerAdapter<ReceiveMessageDataBean> {

    public LikeNCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        mItem = mItemList.get(i);
        // getData() must be non-null at this point, because it is dereferenced here.
        if (mItem.getData().getUserAction() != null && mItem.getData().getUserAction().getUser() != null) {
            GlideApp.with(holder.ivAvatar).load(mItem.getData().getUserAction().getUser().getPortrait()).asAvatar().into(holder.ivAvatar);
            holder.tvName.setText(mItem.getData().getUserAction().getUser().getUserName());
        } else {
            // Clearing the Glide target and the name keeps a recycled row from showing the
            // previous user.
            GlideApp.with(holder.ivAvatar).clear(holder.ivAvatar);
            holder.tvName.setText("");
        }
        holder.tvContent.setText(mItem.getData().getUserAction() != null ? mItem.getData().getUserAction().getUserContent() : "");
        holder.tvInfoTitle.setText(mItem.getData().getTitle());
        // getLabels returns an empty string for null or empty labels, so the topic view stays
        // visible but blank.
        holder.tvInfoTopic.setText(getLabels(mItem.getData().getLabels()));
        holder.tvReply.setVisibility(View.GONE);
        // A null or empty URL hides the picture instead of loading anything.
        if (TextUtils.isEmpty(mItem.getData().getPreviewPicUrl())) {
            holder.ivInfo.setVisibility(View.GONE);
        } else {
            holder.ivInfo.setVisibility(View.VISIBLE);
            GlideApp.with(holder.ivInfo).load(mItem.getData().getPreviewPicUrl()).asRoundedImage().into(holder.ivInfo);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        if (mItem.getData() != null) {
            if (mItem.getData().getUserAction() != null) {
                // addTime goes through Date.setTime, so it is milliseconds since the epoch, shown
                // to the minute.
                date.setTime(mItem.getData().getUserAction().getAddTime());
                holder.tvDate.setText(sdf.format(date));
            } else {
                holder.tvDate.setText("");
            }
        } else {
            holder.tvDate.setText("");
        }
    }
}
