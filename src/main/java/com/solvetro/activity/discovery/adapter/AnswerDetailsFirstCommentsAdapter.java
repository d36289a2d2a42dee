/*
 * Binds up to three top-level comments of an answer, each with author avatar and name, a date,
 * text with tappable hashtags and mentions, and a nested list of replies from
 * AnswerDetailsSecondaryCommentsAdapter. The answer id given by the parent adapter goes into the
 * screens opened from here. Tapping a comment's text opens WriteCommentActivity for that comment.
 * When a comment has more than three replies, an extra row opens CommentActivity for the whole
 * answer. Mention taps are matched against the comment's own list of mentioned users.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.CommentActivity;
import com.solvetro.activity.discovery.WriteCommentActivity;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class AnswerDetailsFirstCommentsAdapter extends RecyclerView.Adapter<AnswerDetailsFirstCommentsAdapter.ViewHolder> {

    private Context context;
    private List<CommentBean> list;
    /**
     * Id of the answer these comments belong to; it is put into the extras of both screens this
     * adapter opens.
     */
    private long answerId;

    public AnswerDetailsFirstCommentsAdapter(Context context, long answerId, List<CommentBean> list) {
        this.context = context;
        this.answerId = answerId;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_details_answer_first_comments, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // With no user, the avatar falls back to the default image and the name is cleared.
        if (list.get(i).getUser() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(context, list.get(i).getUser().getPortrait(),
                    R.mipmap.img_def_avatar, viewHolder.ivHead);
            if (TextUtils.isEmpty(list.get(i).getUser().getUserName().trim())) {
                viewHolder.tvName.setText("");
            } else {
                viewHolder.tvName.setText(list.get(i).getUser().getUserName());
            }
        } else {
            viewHolder.ivHead.setImageResource(R.mipmap.img_def_avatar);
            viewHolder.tvName.setText("");
        }
        // A blank time clears the text; otherwise the stamp is formatted as year-month-day by
        // stampToDate.
        if (TextUtils.isEmpty(list.get(i).getAddTime().trim())) {
            viewHolder.tvTime.setText("");
        } else {
            viewHolder.tvTime.setText(CommonUtils.stampToDate(list.get(i).getAddTime(), "yyyy-MM-dd"));
        }
        // Custom links start with "@" or "#", continue with letters, CJK ideographs, word
        // characters, dashes or underscores, and must end in whitespace; for example "@Tom "
        // matches, but "@Tom" at the very end of the text does not.
        viewHolder.tvContent.setCustomRegex("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
        viewHolder.tvContent.setHighlightColor(SolveTroApplication.getColorRes(R.color.colorBlue));
        viewHolder.tvContent.setHashtagModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
        viewHolder.tvContent.setMentionModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
        viewHolder.tvContent.setCustomModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
        viewHolder.tvContent.addAutoLinkMode(
                AutoLinkMode.MODE_CUSTOM,
                AutoLinkMode.MODE_HASHTAG,
                AutoLinkMode.MODE_MENTION);
        viewHolder.tvContent.setAutoLinkText(list.get(i).getContent());
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, WriteCommentActivity.class);
                intent.putExtra("answerId", answerId);
                // The comment id is read from the list at the position captured when this row was
                // bound.
                intent.putExtra("commentId", list.get(i).getId());
                context.startActivity(intent);
            }
        });

        // Only hashtag and mention taps are handled; custom-mode matches fall through the switch
        // and do nothing.
        viewHolder.tvContent.setAutoLinkOnClickListener((mode, text) -> {
            switch (mode) {
                case MODE_HASHTAG:
                    CommonUtils.goTopic(context, text);
                    break;
                case MODE_MENTION:
                    if (list.get(i).getCommentUsers() != null && list.get(i).getCommentUsers().size() > 0) {
                        for (int j = 0, length = list.get(i).getCommentUsers().size(); j < length; j++) {
                            // A mention matches when the trimmed tapped text equals "@" plus a
                            // user's name, and the first match wins; for example "@Tom " opens
                            // Tom's page only if Tom is in commentUsers, and otherwise nothing
                            // happens.
                            if (text.trim().equals("@" + list.get(i).getCommentUsers().get(j).getUserName())) {
                                CommonUtils.goToPersonalHomePage(context, list.get(i).getCommentUsers().get(j).getVisittoken());
                                break;
                            }
                        }
                    }
                    break;
            }
        });

        // Null or empty replies hide both the nested list and the open-reply row.
        if (list.get(i).getSecondComments() != null && list.get(i).getSecondComments().size() != 0) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            AnswerDetailsSecondaryCommentsAdapter mAdapter = new AnswerDetailsSecondaryCommentsAdapter(context,
                    list.get(i).getSecondComments());
            viewHolder.recyclerView.setAdapter(mAdapter);

            // The nested adapter shows at most three replies, so with four or more this row leads
            // to the full comment screen; with exactly three, all are shown and the row stays
            // hidden.
            if (list.get(i).getSecondComments().size() > 3) {
                viewHolder.frOpenReply.setVisibility(View.VISIBLE);
                viewHolder.frOpenReply.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(context, CommentActivity.class);
                    intent.putExtra("type", CommentActivity.ANSWER);
                    // Opens the comments of the whole answer by its id, not only this comment.
                    intent.putExtra("id", answerId);
                    context.startActivity(intent);
                });
            } else {
                viewHolder.frOpenReply.setVisibility(View.GONE);
            }
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.frOpenReply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // At most three comments are shown
        return list != null ? (list.size() <= 3 ? list.size() : 3) : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTime;
        private AutoLinkTextView tvContent;
        private RecyclerView recyclerView;
        private FrameLayout frOpenReply;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.head);
            tvName = itemView.findViewById(R.id.name);
            tvTime = itemView.findViewById(R.id.time);
            tvContent = itemView.findViewById(R.id.content);
            recyclerView = itemView.findViewById(R.id.recycler);
            frOpenReply = itemView.findViewById(R.id.fr_open_reply);
        }
    }
}
