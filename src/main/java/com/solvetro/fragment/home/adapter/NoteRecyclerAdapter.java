/*
 * Binds notes into a list of posts, each with author, tag, text, city, comment and like counts,
 * and either one image or a three-column grid of several. The isPersonPage flag, true unless
 * setPersonPage changes it, switches between a compact layout for the user's own page and one with
 * the author header and menu. Likes follow one path. A tap sends a request, the reply flips the
 * note's state and calls notifyItemChanged with a Boolean payload, and the payload bind only
 * updates the heart and count.
 */
package com.solvetro.fragment.home.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.ShowPictureActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.fragment.mine.adapter.PersonalHomePagePhotoAdapter;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态的adapter
 */
public class NoteRecyclerAdapter extends BaseRecyclerAdapter<NoteRecyclerAdapter.ViewHolder, NoteBean> {
    /**
     * Read on every full bind, so a change only affects rows bound afterwards unless the adapter
     * is refreshed.
     */
    private boolean isPersonPage = true;//是否是我的主页界面显示，界面样式是不一样的

    public NoteRecyclerAdapter(Context context) {
        super(context);
    }
    public void setPersonPage(boolean personPage) {
        isPersonPage = personPage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_all_note, parent, false));
    }

    /**
     * Partial bind for the Boolean payload from updateLike or the like reply. The first payload
     * goes to setAnim with the heart view, and the count is rewritten from the list. Without a
     * payload the full bind runs.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            boolean isLiked = (boolean) payloads.get(0);
            setAnim(holder.ivLike, isLiked);

            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Full bind. Each check sets its view in both branches because a recycled holder keeps
     * whatever the previous note left in it.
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
        // The preview is loaded before the picture-mode check below, which may hide this view or
        // load another URL into it.
        GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getPreviewPicUrl(), holder.ivImage, 5);
        // 标签
        if (TextUtils.isEmpty(mItemList.get(position).getTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mItemList.get(position).getTag());
        }

        // The tag is read at click time from the list. The listener is set even when the tag view
        // is hidden.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               goTopic(mItemList.get(position).getTag());
            }
        });

        // Chooses how pictures show. With no comma-separated URL list, the single preview URL
        // fills ivImage, or both picture views hide if it is also empty. A list of one URL goes to
        // ivImage, and longer lists fill the grid. For example, "a,b,c" splits into three URLs and
        // shows the grid. String.split drops trailing empty strings, so "a," counts as one URL.
        if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrls())) {
            if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrl())) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);

                GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getPreviewPicUrl(), holder.ivImage, 5);
            }
        } else {
            String[] picUrls = mItemList.get(position).getPreviewPicUrls().split("\\,");
            if (picUrls.length == 1) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, picUrls[0], holder.ivImage, 5);
            } else {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                // The inner grid has three columns and cannot scroll vertically, so it does not
                // scroll on its own. A new layout manager and photo adapter are made on each bind,
                // replacing whatever the recycled holder had.
                GridLayoutManager gridLayoutManagerr = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        //禁止滚动
                        return false;
                    }
                };

                holder.recyclerView.setLayoutManager(gridLayoutManagerr);
                PersonalHomePagePhotoAdapter photoAdapter = new PersonalHomePagePhotoAdapter(mContext, Arrays.asList(picUrls));
                holder.recyclerView.setAdapter(photoAdapter);
            }
        }

        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setText("笔记");
        // A note without a publish time clears tvTime1, so a recycled holder shows no old time.
        if (mItemList.get(position).getPublishTime() == null) {
            holder.tvTime1.setText("");
        } else {
            holder.tvTime1.setText(CommonUtils.getTimeDiff(mItemList.get(position).getPublishTime()));
        }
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
        setLikedInfo(holder.tvLikes, holder.ivLike, mItemList.get(position).getIsLike(), mItemList.get(position).getLikeNum());
        // The count is turned into text by concatenation. The click hands goComment the count, the
        // note id and the constant 31.
        holder.tvComment.setText("" + mItemList.get(position).getCommentNum());
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goComment(mItemList.get(position).getCommentNum(), mItemList.get(position).getId(), 31);
            }
        });
        // The whole like area is the tap target. A logged-out user goes to LoginActivity and no
        // request is sent.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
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
        // 单张图片
        holder.ivImage.setOnClickListener(view -> {
            // Opens the picture viewer at index 0 with a single URL. That is the first entry of
            // the URL list if there is one, else the single preview URL. With both empty the list
            // passed is empty.
            ArrayList<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrls())) {
                urls.add(mItemList.get(position).getPreviewPicUrls().split(",")[0]);
            } else if (!TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrl())) {
                urls.add(mItemList.get(position).getPreviewPicUrl());
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ShowPictureActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("url", urls);
            mContext.startActivity(intent);
        });
        LinearLayout.LayoutParams params;
        // The wide-of-0 test keeps the division in the other branch from dividing by zero. The
        // width makes three columns after seven narrow margins: a 1080 px screen with 15 px
        // margins gives (1080 - 105) / 3 = 325.
        if (mItemList.get(position).getHigh() == mItemList.get(position).getWide() || mItemList.get(position).getWide() == 0) {
            int width = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            params = new LinearLayout.LayoutParams(width, width);
        } else {
            int width = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            // The height keeps the note's own ratio, using integer division. For example, high 400
            // and wide 300 give 400 * 325 / 300 = 433. Equal values and a wide of 0 take the
            // square branch.
            int heigh = mItemList.get(position).getHigh() * width / mItemList.get(position).getWide();
            params = new LinearLayout.LayoutParams(width, heigh);
        }

        // Margins are set after the size is chosen because both branches build fresh LayoutParams,
        // which start with no margins.
        params.topMargin = DensityUtils.dp2px(mContext, 10);
        params.leftMargin = DensityUtils.dp2px(mContext, 15);
        holder.ivImage.setLayoutParams(params);

        // Each toggled view is set in both branches, so a recycled holder never keeps the other
        // mode's visibility. Own-page mode shows the time in tvTime1 and hides the header, menu,
        // name and time/location row.
        if (isPersonPage) {
            holder.fr_head_view.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
            holder.tvTime1.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.time_loc_view.setVisibility(View.GONE);

        } else {
            holder.fr_head_view.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.VISIBLE);
            holder.tvTime1.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.time_loc_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 更新点赞
     */
    public void updateLike(long noteId) {
        // Flips the like state of the first note whose id matches and moves its count by one the
        // same way. It then refreshes only that row with the new state as payload. A null or empty
        // list returns at once, and an unknown id changes nothing. index counts the notes passed,
        // so it is the matched note's position.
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
        // The sign is computed from the parameters, so the note id has to be set before it. The
        // post body is built from the signed object.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        baseDetailsParam.setNote_id(noteId);
        baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
        // 请求
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("note/like", CommonUtils.getPostMap(baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                // The note is looked up again by id, so a row that moved during the request is
                // still the one updated, and a removed note is ignored. The flip starts from the
                // state held in the list.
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
                // On failure nothing in the list changes. The toast text follows the current like
                // state, that is, the direction of the failed request.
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
     * Returns the first matching position, or -1 for a null list, a null id or no match. Callers
     * stop on any negative value.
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
     * Here the heart is a separate ImageView inside the llLike tap area, and tvLikes holds only
     * the count.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvContent;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvCity;
        LinearLayout llLike;
        TextView tvLikes;
        TextView tvComment;
        ImageView ivLike;
        TextView tvTag;
        TextView tvType;
        TextView tvTime;
        TextView tvTime1;
        RecyclerView recyclerView;
        FrameLayout more;
        LinearLayout time_loc_view;
        FrameLayout fr_head_view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.note_item_img);
            tvContent = itemView.findViewById(R.id.note_item_content);
            ivAvatar = itemView.findViewById(R.id.note_item_avatar);
            tvName = itemView.findViewById(R.id.note_item_user_name);
            llLike = itemView.findViewById(R.id.ll_like);
            tvLikes = itemView.findViewById(R.id.tv_like_num);
            ivLike = itemView.findViewById(R.id.note_item_cb_like);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvCity = itemView.findViewById(R.id.item_tv_location);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvType = itemView.findViewById(R.id.type);
            tvTime = itemView.findViewById(R.id.time);
            recyclerView = itemView.findViewById(R.id.photos);
            more = itemView.findViewById(R.id.more);
            time_loc_view = itemView.findViewById(R.id.time_loc_view);
            fr_head_view = itemView.findViewById(R.id.fr_head_view);
            tvTime1 = itemView.findViewById(R.id.time1);
        }
    }
}
