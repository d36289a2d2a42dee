/*
 * Shows the replies to one comment as a list that is cut to three reply rows plus a footer when
 * there are more than three, and grows to every reply plus the footer when expanded. getItemCount
 * and getItemViewType both read mItemList and the expanded flag, so when the footer is shown it
 * sits at the last position, and toggling expanded followed by notifyDataSetChanged rebuilds the
 * list at its new length. Each reply row either sends taps to a ReplyCallback together with the
 * stored comment id, or turns tapped #topic and @mention links into navigation.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.CommentLabelsBean;
import com.solvetro.bean.discovery.ReplyBean;
import com.solvetro.bean.discovery.ReplyUserBean;
import com.solvetro.utils.CommonUtils;

import java.util.List;

public class ReplyRecyclerAdapter extends BaseRecyclerAdapter<ReplyRecyclerAdapter.ViewHolder, ReplyBean> {

    /**
     * Number of replies shown while collapsed, and the size above which a footer row is added;
     * with five replies, collapsed shows rows 0 to 2 and the footer at 3.
     */
    private static final int MAX_PREVIEW_ITEM = 3;
    private ReplyCallback mCallback;
    /**
     * Comment id passed to every onReply call; it is not read from the beans, so reusing the
     * adapter for another comment needs setmCommentId.
     */
    private long mCommentId;
    /**
     * Prefix before the reply text, e.g. a user named Ann is shown as "Ann:".
     */
    private static final String USER_TEMPLATE = "%s:";

    private boolean expanded;//是否展开
    private boolean expandable;//是否可以展开


    /**
     * Non-expandable variant: the footer passes taps to the item click listener instead of
     * toggling.
     */
    public ReplyRecyclerAdapter(Context context, long id) {
        super(context);
        this.mCommentId = id;
        this.setExpanded(false);
        this.setExpandable(false);
    }

    public ReplyRecyclerAdapter(Context context, long id, boolean expandable) {
        super(context);
        this.mCommentId = id;
        this.setExpanded(false);
        this.setExpandable(expandable);
    }

    @Override
    public int getItemViewType(int position) {
        // Three or fewer replies means no footer, so every position is a reply row; otherwise the
        // last counted position is the footer, e.g. position 3 when collapsed with five replies
        // and position 5 when expanded.
        if(mItemList.size() <= MAX_PREVIEW_ITEM) {
            return 1;
        }
        return position == getItemCount() - 1 ? 2 : 1;//getItemCount() - 1是footerView
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = (viewType == 2 ? R.layout.layout_recycler_reply_footer : R.layout.content_recycler_reply);
        return new ViewHolder(mLayoutInflater.inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if(viewType == 2) {//footerview
            holder.tvExpand.setVisibility(mItemList.size() <= MAX_PREVIEW_ITEM ? View.GONE : View.VISIBLE);
            // When expandable, a tap flips expanded and rebinds everything, because getItemCount
            // moves between MAX_PREVIEW_ITEM + 1 and size + 1; otherwise the tap goes to the item
            // click listener with the bean at the footer's position.
            holder.tvExpand.setOnClickListener(view -> {
                if(expandable) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                } else if(null != mItemClickListener) {//点击更多
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            });
            // The arrow points right while collapsed and down while expanded, matching the label
            // set below.
            int resId = !expanded ? R.drawable.ic_arrow_right_blue : R.drawable.ic_arrow_down_blue;
            holder.tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(resId, null), null);
            holder.tvExpand.setText(expanded ? "收起回复" : "展开回复");
        }else {
            mItem = mItemList.get(position);
            // Rows with empty content are cleared and return here without new listeners.
            if(TextUtils.isEmpty(mItem.getContent())) {
                holder.tvUser.setText("");
                holder.tvUser.setOnClickListener(null);
                holder.tvContent.setAutoLinkText("");
                holder.itemView.setOnClickListener(null);
                return;
            }
            // Listeners capture the bound position and look the bean up again when tapped.
            holder.tvUser.setOnClickListener(v -> {//跳转用户主页
                ReplyBean item = mItemList.get(position);
                if(null != item.getUser()) {
                    CommonUtils.goToPersonalHomePage(mContext, item.getUser().getVisittoken());
                }
            });
            //添加支持话题
            holder.tvContent.setAutoLinkText(mItem.getContent());
            if(null != mItem.getUser()) {
                holder.tvUser.setText(String.format(USER_TEMPLATE, mItem.getUser().getUserName()));
            }
            // With a callback set, the whole row starts a reply; the content view is made
            // non-clickable and non-focusable and gets no link listener in this branch.
            if(mCallback != null) {
                holder.tvContent.setClickable(false);
                holder.tvContent.setFocusable(false);
                holder.itemView.setOnClickListener(v -> {
                    if(null != mCallback) {
                        mCallback.onReply(mItemList.get(position), mCommentId, position);
                    }
                });
            }else {
                // Without a callback, only the link spans in the content react to taps.
                holder.tvContent.setClickable(true);
                holder.tvContent.setFocusable(true);
                holder.tvContent.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
                    // mCallback is read again at tap time, so a callback set after this bind still
                    // takes the reply path.
                    if(mCallback != null) {
                        mCallback.onReply(mItemList.get(position), mCommentId, position);
                    }else {//跳转
                        // Users who are not logged in are sent to the login screen and no
                        // navigation happens.
                        if(!SolveTroApplication.isUserLogin()) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent();
                        // Any match containing # is treated as a topic; the rest are mentions
                        // looked up among the reply's mentioned users.
                        if(matchedText.contains("#")) {
                            CommonUtils.goTopic(mContext, matchedText);
                        }else {
                            String visitToken = getUserVisitToken(mItemList.get(position).getCommentUsers(), matchedText);
                            if(!TextUtils.isEmpty(visitToken)) {
                                CommonUtils.goToPersonalHomePage(mContext, visitToken);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(null == mItemList) {
            return 0;
        }
        if(mItemList.size() > MAX_PREVIEW_ITEM) {
            // The extra one is the footer row.
            return expanded ? (mItemList.size() + 1) : MAX_PREVIEW_ITEM + 1;//因为添加了展开收起
        }
        return mItemList.size();
    }

    public void setmCommentId(long id) {
        this.mCommentId = id;
    }

    public void setReplyCallback(ReplyCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Footer holders only look up tvExpand; reply holders look up tvUser and tvContent and leave
     * tvExpand null, so binding code has to check the view type before using them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUser;
        AutoLinkTextView tvContent;
        TextView tvExpand;//展开

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if(type == 2) {
                tvExpand = itemView.findViewById(R.id.item_tv_expand);
                return;
            }
            tvUser = itemView.findViewById(R.id.item_tv_user);
            tvContent = itemView.findViewById(R.id.item_tv_content);
            // Custom links are runs starting with @ or # and ending at a whitespace character, so
            // the matched text carries that trailing whitespace and a mention at the very end of
            // the text with nothing after it does not match.
            tvContent.setCustomRegex("[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w—\\-\\_]+\\s");
            tvContent.setHighlightColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setHashtagModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setMentionModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.setCustomModeColor(SolveTroApplication.getColorRes(R.color.colorBlue));
            tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface ReplyCallback {
        void onReply(ReplyBean bean, long commentId, int position);
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    private String getUserVisitToken(List<ReplyUserBean> beanList, String userName) {
        String visitToken = null;
        int matchedLength = -1;
        if(null != beanList && !beanList.isEmpty()) {
            for (int i = 0, length = beanList.size(); i < length; i++) {
                ReplyUserBean bean = beanList.get(i);
                String mention = "@" + bean.getUserName();
                if(userName.contains(mention) && mention.length() > matchedLength) {
                    visitToken = bean.getVisittoken();
                    matchedLength = mention.length();
                }
            }
        }
        return visitToken;
    }

    private boolean isAddedTopic(List<CommentLabelsBean> topicBeanList, String topicName) {
        if(null != topicBeanList && !topicBeanList.isEmpty()) {
            for (CommentLabelsBean bean : topicBeanList) {
                if(bean.getLabelName().contains("#" + bean.getLabelName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
