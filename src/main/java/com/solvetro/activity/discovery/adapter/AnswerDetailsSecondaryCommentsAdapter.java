/*
 * Shows up to three replies under a comment, each as the replier's name followed by a colon, plus
 * the reply text with tappable hashtags and mentions. Hashtag taps open the topic. Mention taps
 * are matched against the reply's own mentioned users to open that user's page.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.utils.CommonUtils;

import java.util.List;

public class AnswerDetailsSecondaryCommentsAdapter extends RecyclerView.Adapter<AnswerDetailsSecondaryCommentsAdapter.ViewHolder> {

    /**
     * Adds a colon after the replier's name, so "Tom" becomes "Tom:".
     */
    private static final String USER_TEMPLATE = "%s:";

    private Context context;
    private List<ReplyBean> list;

    public AnswerDetailsSecondaryCommentsAdapter(Context context, List<ReplyBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_details_answer_secondary_comments, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Only hashtag and mention modes are used; unlike the top-level comments, no custom regex
        // is set.
        viewHolder.tvName.addAutoLinkMode(
                AutoLinkMode.MODE_HASHTAG,
                AutoLinkMode.MODE_MENTION);

        viewHolder.tvName.setAutoLinkText(list.get(i).getContent());

        viewHolder.tvUser.setText(String.format(USER_TEMPLATE, list.get(i).getUser().getUserName()));

        viewHolder.tvName.setAutoLinkOnClickListener((mode, text) -> {
                    switch (mode) {
                        case MODE_HASHTAG:
                            CommonUtils.goTopic(context, text);
                            break;
                        case MODE_MENTION:
                            if (list.get(i).getCommentUsers() != null && list.get(i).getCommentUsers().size() > 0) {
                                for (int j = 0, length = list.get(i).getCommentUsers().size(); j < length; j++) {
                                    // Same rule as for comments: the trimmed tapped text must
                                    // equal "@" plus the name, and the first matching user is
                                    // opened.
                                    if (text.trim().equals("@" + list.get(i).getCommentUsers().get(j).getUserName())) {
                                        CommonUtils.goToPersonalHomePage(context, list.get(i).getCommentUsers().get(j).getVisittoken());
                                        break;
                                    }
                                }
                            }
                            break;
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Same cap as the parent list: a list of five replies shows three, and a null list shows
        // none.
        return list != null ? (list.size() <= 3 ? list.size() : 3) : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AutoLinkTextView tvName;
        private TextView tvUser;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name);
            tvUser = itemView.findViewById(R.id.item_tv_user);
        }
    }
}
