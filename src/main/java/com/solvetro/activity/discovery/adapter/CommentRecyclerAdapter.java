/*
 * Shows a list of CommentBean rows, each with the author's avatar, name, relative time and
 * linkified text, and a nested, non-scrolling ReplyRecyclerAdapter for its replies. An empty list
 * shows one placeholder row if showEmpty is set, and preview mode caps the rows at
 * MAX_PREVIEW_ITEM. mItemList and mReplyCallback are shared by all rows, and the callback is
 * handed to a new nested adapter on every bind, so changing it needs a full rebind. A reply just
 * posted arrives as a CommentBean payload on a row change and is appended to that comment's
 * replies before the row is rebound; a new comment comes in through insertToTop.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 评论列表：每条一级评论下面嵌套它的回复（ReplyRecyclerAdapter）
 */
public class CommentRecyclerAdapter extends BaseRecyclerAdapter<CommentRecyclerAdapter.ViewHolder, CommentBean> {

    /**
     * View type of the placeholder row. It is chosen for every position whenever mItemList is
     * empty.
     */
    private static final int TYPE_EMPTY = -1;
    /**
     * 详情页里预览时最多显示的评论条数
     */
    private static final int MAX_PREVIEW_ITEM = 3;

    private boolean expandable;//回复是否可以在列表内展开
    private boolean showEmpty;//没有评论时是否显示占位行
    /**
     * When true, at most MAX_PREVIEW_ITEM comments are shown.
     */
    private boolean preview;
    /**
     * Given to each nested reply adapter when its row is bound; null is passed on as it is.
     */
    private ReplyRecyclerAdapter.ReplyCallback mReplyCallback;

    public CommentRecyclerAdapter(Context context, boolean expandable) {
        // Without showEmpty, an empty list shows no placeholder row.
        this(context, expandable, false);
    }

    public CommentRecyclerAdapter(Context context, boolean expandable, boolean showEmpty) {
        super(context);
        this.expandable = expandable;
        this.showEmpty = showEmpty;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
        // A full refresh is needed because the item count changes with the cap.
        notifyDataSetChanged();
    }

    public void setReplyClickListener(ReplyRecyclerAdapter.ReplyCallback callback) {
        this.mReplyCallback = callback;
        // Rebinds every row, because nested adapters receive the callback only when their row is
        // bound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 0 comments give 1 row with showEmpty and 0 without it; 5 comments give 3 in
        // preview and 5 otherwise; 2 comments give 2 either way.
        int count = super.getItemCount();
        if (count == 0) {
            return showEmpty ? 1 : 0;
        }
        return preview ? Math.min(count, MAX_PREVIEW_ITEM) : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on whether the data is empty, not on the position, so with no comments
        // the single visible row is the placeholder.
        return super.getItemCount() == 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The view type is passed on so the holder looks up only views that exist in the
            // inflated layout.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_topic_empty, parent, false), viewType);
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_comment, parent, false), viewType);
    }

    /**
     * A CommentBean payload is a reply just posted to this row's comment: it is added to the
     * comment's replies before the row is bound again.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked, and only on an item row. The reply is added to the
        // bean's own list, so it stays for later binds; if getSecondComments() is null, the row is
        // rebound without it.
        if (payloads != null && !payloads.isEmpty() && payloads.get(0) instanceof CommentBean
                && getItemViewType(position) == TYPE_ITEM) {
            List<ReplyBean> replies = mItemList.get(position).getSecondComments();
            if (replies != null) {
                replies.add(toReply((CommentBean) payloads.get(0)));
            }
        }
        // The full bind follows in every case, so any payload redraws the whole row.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The placeholder holder has only tvEmpty; its item views are null.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.tvEmpty.setText(R.string.empty_no_comment);
            return;
        }
        CommentBean item = mItemList.get(position);
        // Both branches set both views, so a recycled holder never keeps the previous comment's
        // avatar or name.
        if (item.getUser() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(mContext, item.getUser().getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
            holder.tvName.setText(item.getUser().getUserName());
        } else {
            holder.ivAvatar.setImageResource(R.mipmap.img_def_avatar);
            holder.tvName.setText("");
        }
        // Only a positive parsed time is shown, formatted by getTimeDiff; otherwise the field is
        // left blank.
        long time = CommonUtils.pasrLong(item.getAddTime());
        holder.tvTime.setText(time > 0 ? CommonUtils.getTimeDiff(time) : "");
        // Null content becomes an empty string, so a recycled row's old text is cleared.
        holder.tvContent.setAutoLinkText(item.getContent() == null ? "" : item.getContent());

        // If the comment has no user, taps on the avatar or name do nothing.
        View.OnClickListener userClick = v -> {
            CommentBean bean = item;
            if (bean.getUser() != null) {
                CommonUtils.goToPersonalHomePage(mContext, bean.getUser().getVisittoken());
            }
        };
        holder.ivAvatar.setOnClickListener(userClick);
        holder.tvName.setOnClickListener(userClick);

        holder.tvContent.setAutoLinkOnClickListener((mode, matchedText) -> {
            // While logged out, a tap on any link only opens the login screen.
            if (!SolveTroApplication.isUserLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            // Matches carry the trailing whitespace the custom regex requires, so the topic is
            // trimmed: for "#travel " goTopic receives "#travel".
            if (matchedText.contains("#")) {
                CommonUtils.goTopic(mContext, matchedText.trim());
            } else {
                // Any other match is treated as a mention and looked up among the users this
                // comment mentions; with no match, nothing opens.
                String visitToken = getUserVisitToken(item.getCommentUsers(), matchedText);
                if (!TextUtils.isEmpty(visitToken)) {
                    CommonUtils.goToPersonalHomePage(mContext, visitToken);
                }
            }
        });

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so rows shifted by insertToTop still report the
            // right comment. NO_POSITION (a row being removed or awaiting layout) is ignored.
            int pos = holder.getAdapterPosition();
            if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(mItemList.get(pos), pos);
            }
        });

        List<ReplyBean> replies = item.getSecondComments();
        // The list is hidden explicitly because the holder may be reused from a row that had
        // replies. No reply adapter is created in this case.
        if (replies == null || replies.isEmpty()) {
            holder.rvReply.setVisibility(View.GONE);
            return;
        }
        holder.rvReply.setVisibility(View.VISIBLE);
        // A fresh adapter is made on every bind, carrying the comment id and the expandable flag,
        // so a recycled row never shows another comment's replies.
        ReplyRecyclerAdapter replyAdapter = new ReplyRecyclerAdapter(mContext, item.getId(), expandable);
        replyAdapter.setReplyCallback(mReplyCallback);
        // Without expanding in place, the "more replies" footer acts like a tap on the comment.
        replyAdapter.setOnItemClickListener(new OnItemClickListener<ReplyBean>() {
            @Override
            public void onItemClick(ReplyBean reply, int pos) {
                int current = holder.getAdapterPosition();
                if (mItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(mItemList.get(current), current);
                }
            }
        });
        holder.rvReply.setAdapter(replyAdapter);
        // The nested adapter receives the comment's own reply list, the same list the payload path
        // appends to.
        replyAdapter.updateData(replies);
    }

    /**
     * 获取评论在列表中的位置，没有时返回 -1
     */
    public int getCommentPosition(long commentId) {
        // A linear scan in which the first comment with the id wins; -1 also covers a null list.
        if (mItemList == null) {
            return -1;
        }
        for (int i = 0, size = mItemList.size(); i < size; i++) {
            if (mItemList.get(i).getId() == commentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 新发表的评论插到最前面
     */
    public void insertToTop(CommentBean comment, ReplyRecyclerAdapter.ReplyCallback callback) {
        // A null comment is ignored and the callback stays unchanged.
        if (comment == null) {
            return;
        }
        // The new callback replaces the old one for every row bound from now on.
        this.mReplyCallback = callback;
        // Read before the insert, because adding the comment changes it.
        boolean wasEmpty = mItemList.isEmpty();
        mItemList.add(0, comment);
        // Both cases change more than one row. From empty, the placeholder row, if there is one,
        // turns into a comment row of another type. In preview with 3 rows shown, adding a fourth
        // comment keeps the count at 3, which notifyItemInserted would misstate.
        if (wasEmpty || preview) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(0);
        }
    }

    private ReplyBean toReply(CommentBean comment) {
        // Only content, author and mentioned users are copied; every other ReplyBean field keeps
        // its default.
        ReplyBean reply = new ReplyBean();
        reply.setContent(comment.getContent());
        reply.setUser(comment.getUser());
        reply.setCommentUsers(comment.getCommentUsers());
        return reply;
    }

    private String getUserVisitToken(List<ReplyUserBean> users, String matchedText) {
        if (users == null) {
            return null;
        }
        for (ReplyUserBean user : users) {
            if (matchedText.contains("@" + user.getUserName())) {
                return user.getVisittoken();
            }
        }
        return null;
    }

    /**
     * Item fields stay null in a placeholder holder, and tvEmpty stays null in an item holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmpty;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        AutoLinkTextView tvContent;
        RecyclerView rvReply;

        ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_EMPTY) {
                tvEmpty = itemView.findViewById(R.id.text);
                return;
            }
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvContent = itemView.findViewById(R.id.item_tv_content);
            rvReply = itemView.findViewById(R.id.item_rv_reply);
            // A custom link is an @ or # followed by letters, CJK characters, word characters or
            // dashes, and it must end in whitespace. "@Tom hi" links "@Tom ", while under this
            // pattern a "#travel" at the very end of the text has no match.
            tvContent.setCustomRegex("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
            tvContent.setHighlightColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setHashtagModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setMentionModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setCustomModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            // Hashtag, mention and custom modes are all active and all drawn in colorBlue.
            tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
            // Vertical scrolling is turned off so the nested reply list lays out at full height
            // and the outer list does the scrolling.
            rvReply.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
