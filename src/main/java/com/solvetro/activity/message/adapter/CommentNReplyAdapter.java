/*
 * Shows received comments as rows in the shared layout of MessageRecyclerAdapter. Binding fills in
 * the commenter's avatar and name, the comment text, a rounded preview image, the title and the
 * joined labels, and it always shows the reply button. Reply taps go to an OnReplyClickListener
 * set through setReplyClickListener. Taps on the whole row go to the inherited item click
 * listener.
 */
package com.solvetro.activity.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.GlideApp;
import com.solvetro.GlideRoundedTransformation;
import com.solvetro.R;
import com.solvetro.bean.message.ReceiveCommentDataBean;

public class CommentNReplyAdapter extends MessageRecyclerAdapter<ReceiveCommentDataBean> {

    private Context context;
    private OnReplyClickListener mListener;

    public CommentNReplyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // mItem is an inherited field that is overwritten on every bind, so it refers only to the
        // row bound last. The click handlers below read mItemList instead.
        mItem = mItemList.get(i);
        // When there is no user, the avatar and name are left as they were.
        if (mItem.getData().getUser() != null) {
            GlideApp.with(holder.itemView).load(mItem.getData().getUser().getPortrait()).asAvatar().into(holder.ivAvatar);
            holder.tvName.setText(mItem.getData().getUser().getUserName());
        }
        // 设置评论内容
        holder.tvContent.setText(mItem.getData().getComment().getContent());
        // 设置圆角图片
        GlideApp.with(holder.itemView)
                .load(mItem.getData().getPreviewPicUrl())
                .transform(new GlideRoundedTransformation(8, holder.ivInfo.getWidth(), holder.ivInfo.getHeight()))
                .placeholder(R.mipmap.img_def_loading)
                .error(R.mipmap.img_def_loading)
                .into(holder.ivInfo);
        // 设置标题
        holder.tvInfoTitle.setText(mItem.getData().getTitle());
        // 设置标签
        if (mItem.getData().getLabels() != null && !mItem.getData().getLabels().isEmpty()) {
            holder.tvInfoTopic.setVisibility(View.VISIBLE);
            holder.tvInfoTopic.setText(getLabels(mItem.getData().getLabels()));
        } else {
            holder.tvInfoTopic.setVisibility(View.GONE);
        }
        // Visibility is set explicitly because the shared layout also serves rows where the reply
        // button is hidden.
        holder.tvReply.setVisibility(View.VISIBLE);
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, reply taps do nothing.
                if (mListener != null) {
                    mListener.onReplyClick(mItemList.get(i), i);
                }
            }
        });
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(i), i);
                }
            }
        });
    }


    /**
     * 回复点击监听接口
     */
    public interface OnReplyClickListener {
        void onReplyClick(ReceiveCommentDataBean item, int i);
    }

    public void setReplyClickListener(OnReplyClickListener mListener) {
        this.mListener = mListener;
    }
}
