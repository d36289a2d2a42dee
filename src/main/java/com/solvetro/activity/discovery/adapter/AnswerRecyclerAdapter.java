/*
 * Shows a question's answers in a RecyclerView, with a preview image, the author's avatar and
 * name, and the answer text. Each row also shows either like and comment counts or the posting
 * time, depending on the sort type. Tapping a row passes the answer to the item click listener.
 * Tapping the like count opens login when there is no visit token; otherwise it posts a like
 * toggle. On success the row's like flag and count change and notifyItemChanged is called with a
 * boolean payload, so only the like icon and count are redrawn instead of the whole row.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.question.BaseAnswerParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.question.AnswerBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class AnswerRecyclerAdapter extends BaseRecyclerAdapter<AnswerRecyclerAdapter.ViewHolder, AnswerBean> {

    private Context context;
    /**
     * Selects the row layout mode: SORT_BY_DEFAULT shows like and comment counts, and any other
     * value shows the date instead.
     */
    private int sortType;

    /**
     * Default mode, set by the constructor; rows show like and comment counts.
     */
    public static final int SORT_BY_DEFAULT = 0;

    /**
     * Time mode; rows hide the counts and show the answer's add time.
     */
    public static final int SORT_BY_TIME = 1;

    public AnswerRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        sortType = SORT_BY_DEFAULT;
    }

    @NonNull
    @Override
    public AnswerRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout; viewType is not consulted.
        return new AnswerRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_detail_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload this falls through to the full bind; payloads come only from the
        // notifyItemChanged calls in like().
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: the payload tells whether the answer has just been liked
            if ((boolean) payloads.get(0)) {
                // The liked resource is cast to AnimationDrawable and started, so the icon plays
                // its animation right after a successful like.
                AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.liked, null);
                if (animationDrawable != null) {
                    holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
                    animationDrawable.start();
                }
            } else {
                // An unlike shows the static unlike icon with no animation.
                holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.unlike, null), null, null, null);
            }

            // The count is read from the list, which like() has already changed before notifying.
            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // mItem is shared adapter state that is overwritten on every bind, so click handlers below
        // read mItemList by position instead.
        mItem = mItemList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so answers with no preview URL hide the
        // image view entirely.
        if (TextUtils.isEmpty(mItem.getPreviewPicUrl())) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideUtil.loadImageWithPlaceholder(context, mItem.getPreviewPicUrl(), R.mipmap.img_def_loading, holder.ivImage);

        }
        // Avatar and name are set only when the answer carries a user object.
        if (mItem.getUser() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(context, mItem.getUser().getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
            holder.tvName.setText(mItem.getUser().getUserName());
        }
        holder.tvContent.setText(mItem.getContent());
        if (sortType == SORT_BY_DEFAULT) {
            // The d_comments string is a format pattern filled with the comment count.
            holder.tvComments.setText(String.format(mContext.getResources().getString(R.string.d_comments), mItem.getCommentNum()));
            holder.tvLikes.setText(String.valueOf(mItem.getLikeNum()));

            holder.tvLikes.setVisibility(View.VISIBLE);
            holder.tvComments.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvLikes.setVisibility(View.GONE);
            holder.tvComments.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(mItem.getAddTime());
        }
        // Runs in both modes, so tvLikes always gets the icon and count even when it is hidden in
        // time mode.
        setLikedInfo(holder.tvLikes, mItemList.get(position).getIsLike(), mItemList.get(position).getLikeNum());

        // The listener captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });

        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null visit token means nobody is logged in, so the login screen
                // opens and no request is sent.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    like(position);

                }
            }
        });
    }

    /**
     * Only stores the mode; rows already on screen keep their layout until they are bound again.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Sends the toggle request for the answer at position and applies the result locally on
     * success. Example: isLike 0 and likeNum 5 become isLike 1 and likeNum 6, followed by
     * notifyItemChanged(position, true). Unliking with likeNum 3 gives isLike 0 and likeNum 2 with
     * payload false.
     */
    private void like(final int position) {
        BaseAnswerParam param = new BaseAnswerParam();
        param.setAnswer_id(mItemList.get(position).getId());

        // The sign is computed from the param after answer_id is set; the whole param is then
        // turned into the POST map sent to question/answerLike.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/answerLike", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        if (mItemList.get(position).getIsLike() == 1) {
                            mItemList.get(position).setIsLike(0);
                            // The count is decremented, and the row refreshed, only while it is
                            // above zero, so it never goes negative.
                            if (mItemList.get(position).getLikeNum() > 0) {
                                mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() - 1);
                                notifyItemChanged(position,false);
                            }
                        } else {
                            mItemList.get(position).setIsLike(1);
                            mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() + 1);
                            notifyItemChanged(position,true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int statusCode) {

                        // A failure leaves the like state untouched, so the current isLike shows
                        // whether the failed request was an unlike or a like, and the matching
                        // toast is chosen from it.
                        if (mItemList.get(position).getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }

                    }
                }));
    }

    /**
     * Sets the static icon for a full bind: isLike 1 gives the liked icon, and every other value
     * gives unlike. It then writes the count.
     */
    private void setLikedInfo(TextView tvLike, int isLike, long likeNum) {
        if (isLike == 1) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.liked), null, null, null);
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.unlike), null, null, null);
        }
        tvLike.setText(String.valueOf(likeNum));
    }

    /**
     * Caches the row's views once per inflated layout; tvLikes is looked up from the item_cb_likes
     * id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvName, tvComments, tvDate;
        TextView tvLikes;
        ImageView ivAvatar;
        RoundedImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_tv_content);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvLikes = itemView.findViewById(R.id.item_cb_likes);
            tvComments = itemView.findViewById(R.id.item_tv_comment);
            ivImage = itemView.findViewById(R.id.item_img);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvDate=itemView.findViewById(R.id.item_tv_date);
        }
    }


}
