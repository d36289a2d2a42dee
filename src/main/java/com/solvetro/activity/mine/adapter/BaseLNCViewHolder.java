/*
 * Holds one list row's image, text and like checkbox, found once by id from the row view so that
 * adapters can fill them without looking them up again.
 */
package com.solvetro.activity.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;

/**
 * <p>文件描述：likesNcollection根基ViewHolder<p>
 */
public class BaseLNCViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivImage;
    public TextView tvContent;
    public CheckBox cbLike;

    public BaseLNCViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when the row layout lacks the id, so any of these fields can
        // be null.
        ivImage = itemView.findViewById(R.id.item_img);
        tvContent = itemView.findViewById(R.id.item_tv_content);
        cbLike = itemView.findViewById(R.id.item_cb_like);
    }
}
