/*
 * Binds notes into a two-column grid of cards, each with a preview image, author avatar and name,
 * text, city and a like count with its icon. A full bind fills every view from the note at that
 * position in the inherited list. Like changes instead call notifyItemChanged with a Boolean
 * payload, and the payload bind only swaps the like icon and count. Tapping the count sends a like
 * request for a logged-in user or opens the login screen otherwise. The reply flips the note's
 * like state in the list before refreshing that row, and updateLike does the same flip locally
 * without a request.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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

public class NoteGridRecyclerAdapter extends BaseRecyclerAdapter<NoteGridRecyclerAdapter.ViewHolder, NoteBean> {
    public NoteGridRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_home, parent, false));
    }

    /**
     * Partial bind for the Boolean payload sent by updateLike or the like reply. Only the first
     * payload is read, so when several refreshes are merged the first one decides the icon. The
     * count is read from the list, which already holds the latest value. An empty payload list
     * falls through to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            boolean isLiked = (boolean) payloads.get(0);
            if (isLiked) {
                // The liked drawable is cast to AnimationDrawable and started, so the liked state
                // animates only on this partial refresh. A full bind sets static icons through
                // setLikedInfo instead.
                AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.liked, null);
                if (animationDrawable != null) {
                    holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(animationDrawable,null,null,null);
                    animationDrawable.start();
                }
            } else {
                Drawable unlikedDrawable = mContext.getResources().getDrawable(R.mipmap.unlike, null);
                holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(unlikedDrawable,null,null,null);
            }

            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Full bind. Each check sets its view in both branches because recycled holders keep whatever
     * the previous note left. For example, a note with empty content must hide tvContent, or the
     * last note's text would show.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mItemList.get(position).getUser() != null) {
            GlideApp.with(holder.ivAvatar).load(mItemList.get(position).getUser().getPortrait()).asAvatar().into(holder.ivAvatar);
            holder.tvName.setText(mItemList.get(position).getUser().getUserName());
        } else {
            GlideApp.with(holder.ivAvatar).load(R.mipmap.img_def_avatar).asAvatar().into(holder.ivAvatar);
            holder.tvName.setText("");
        }
        GlideApp.with(holder.ivImage).load(mItemList.get(position).getPreviewPicUrl()).imageLoading().into(holder.ivImage);
        if (TextUtils.isEmpty(mItemList.get(position).getContent())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setText(mItemList.get(position).getContent());
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mItemList.get(position).getCity())) {
            holder.tvCity.setVisibility(View.GONE);
        } else {
            holder.tvCity.setVisibility(View.VISIBLE);
        }
        holder.tvCity.setText(TextUtils.isEmpty(mItemList.get(position).getCity()) ? "" : mItemList.get(position).getCity());
        setLikedInfo(holder.tvLikes, mItemList.get(position).getIsLike(), mItemList.get(position).getLikeNum());

        holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        // The listeners capture the position of this bind. A logged-out user is sent to
        // LoginActivity and no request is made.
        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    like(position, mItemList.get(position).getId());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });

        // Square notes get a square image. All others get the same width plus toolbar_height,
        // whatever their real ratio. The width splits the screen into two columns after three mid
        // margins. For a 1080 px screen and a 30 px margin that is (1080 - 90) / 2 = 495, and with
        // a 168 px toolbar height a non-square image is 495 x 663.
        if (mItemList.get(position).getHigh() == mItemList.get(position).getWide()) {
            int width = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_mid) * 3) / 2;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
            holder.ivImage.setLayoutParams(params);
        } else {
            int width = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_mid) * 3) / 2;
            int heigh = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height) + width;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, heigh);
            holder.ivImage.setLayoutParams(params);
        }
    }


    /**
     * 更新点赞
     */
    public void updateLike(long noteId) {
        // Flips the like state of the first note whose id matches and moves its count by one the
        // same way. It then refreshes only that row with the new state as payload, which reaches
        // the partial bind. A null or empty list returns at once, and an id not in the list
        // changes nothing. index counts the notes passed, so it equals the matched note's
        // position.
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        int index = 0;
        for (NoteBean noteBean : mItemList) {
            if (noteBean.getId() == noteId) {
                if (noteBean.getIsLike() == 1) {
                    noteBean.setIsLike(0);
                    noteBean.setLikeNum(noteBean.getLikeNum() - 1);
                    notifyItemChanged(index, false);
                } else {
                    noteBean.setIsLike(1);
                    noteBean.setLikeNum(noteBean.getLikeNum() + 1);
                    notifyItemChanged(index, true);
                }
                break;
            } else {
                index++;
            }
        }
    }


    /**
     * 点赞
     */
    private void like(final int position, Long noteId) {
        // The sign is computed by CommonUtils from the parameters, so the note id must be set
        // first. The post body is then built from the signed object.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        baseDetailsParam.setNote_id(noteId);
        baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
        // 请求
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("note/like", CommonUtils.getPostMap(baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                // The reply looks the note up again by id instead of trusting the clicked
                // position. A row that moved while the request was pending is still the one
                // updated, and a note gone from the list is ignored. The new state is flipped from
                // what the list holds, not read from the reply.
                int position = indexOfNote(noteId);
                if (position < 0) {
                    return;
                }
                if (mItemList.get(position).getIsLike() == 1) {
                    mItemList.get(position).setIsLike(0);
                    // The count is lowered only while above zero. The row is refreshed either way.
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
            public void onFailed(Throwable e, int errorType) {
                // On failure the list is left unchanged. The toast depends on whether the note is
                // currently liked, that is, which way the failed request was going.
                int position = indexOfNote(noteId);
                if (position < 0) {
                    return;
                }
                if (mItemList.get(position).getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }

        }));
    }

    /**
     * Returns the position of the first note with this id. It returns -1 for a null list, a null
     * id or no match, and callers treat any negative value as nothing to update.
     */
    private int indexOfNote(Long noteId) {
        if (mItemList == null || noteId == null) {
            return -1;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).getId() == noteId.longValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any isLike other than 1 counts as unliked. The icon goes on the left of the count as a
     * compound drawable.
     */
    private void setLikedInfo(TextView tvLikes, int isLike, long likedNum) {
        if (isLike == 1) {
            Drawable likeImg = mContext.getResources().getDrawable(R.mipmap.liked);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(likeImg, null, null, null);
        } else {
            Drawable unlikeImg = mContext.getResources().getDrawable(R.mipmap.unlike);
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(unlikeImg, null, null, null);
        }
        tvLikes.setText(String.valueOf(likedNum));
    }


    /**
     * tvLikes is a single TextView that carries both the heart icon, as its left compound
     * drawable, and the count.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvContent;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvCity;
        TextView tvLikes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.note_item_img);
            tvContent = itemView.findViewById(R.id.note_item_content);
            ivAvatar = itemView.findViewById(R.id.note_item_avatar);
            tvName = itemView.findViewById(R.id.note_item_user_name);
            tvLikes = itemView.findViewById(R.id.note_item_cb_like);
            tvCity = itemView.findViewById(R.id.item_tv_location);

        }
    }
}
