/*
 * Binds question items into cards from the note item layout, showing the author, preview images,
 * tag, title or content, publish time, comment count and like state. A full bind runs through the
 * two-argument onBindViewHolder. A Boolean payload sent with notifyItemChanged, by updateLike or
 * by the like request's success callback, takes the partial path, which only replays the like
 * animation and refreshes the count. The like button posts to the question like endpoint and
 * changes isLike and likeNum in the shared item list only after the request succeeds. The
 * isPersonPage flag, read on every bind, chooses between a compact card with a relative time and a
 * full card with header, name and more button.
 */
package com.solvetro.fragment.mine.adapter;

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
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalHomePageQuestionRecyclerAdapter extends BaseRecyclerAdapter<PersonalHomePageQuestionRecyclerAdapter.ViewHolder, QuestionBean> {

    /**
     * Defaults to true, so cards use the compact personal-page form unless setPersonPage(false) is
     * called; rows already on screen only change when they are bound again.
     */
    private boolean isPersonPage=true;

    public PersonalHomePageQuestionRecyclerAdapter(Context context) {
        super(context);
    }

    public void setPersonPage(boolean isPersonPage) {
        this.isPersonPage = isPersonPage;
    }

    @NonNull
    @Override
    public PersonalHomePageQuestionRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder looks up its views by id in this same layout, so any id removed from
        // item_all_note leaves the matching field null.
        return new PersonalHomePageQuestionRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_all_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalHomePageQuestionRecyclerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A null or empty payload list means a full rebind; otherwise the first payload must be
        // the Boolean passed to notifyItemChanged, true when the item is now liked, or the cast
        // fails.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // When RecyclerView merges pending payloads, only the first drives the animation,
            // while the count is read from the current item, so the number shown is always the
            // latest.
            boolean isLike = (boolean) payloads.get(0);

            //播放动画
            setAnim(holder.ivLike, isLike);

            //更新点赞数
            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PersonalHomePageQuestionRecyclerAdapter.ViewHolder holder, final int position) {
        // With no user, the default avatar and an empty name are set, so a recycled holder never
        // keeps the previous author's picture or name.
        if (null != mItemList.get(position).getUser()) {
            GlideApp.with(holder.ivAvatar).load(mItemList.get(position).getUser().getPortrait()).asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText(mItemList.get(position).getUser().getUserName());
        } else {
            GlideApp.with(holder.ivAvatar).load(R.mipmap.img_def_avatar).asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText("");
        }

        //加入圆角效果
        GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getPreviewPicUrl(), holder.ivImage,5);
        // The location text is hidden for every question card.
        holder.tvCity.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mItemList.get(position).getTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mItemList.get(position).getTag());
        }

        // The listener is attached even when the tag is hidden and reads the item at the position
        // captured at bind time.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTopic(mItemList.get(position).getTag());
            }
        });

        //多图片显示
        if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrls())) {
            // With no comma list, the single previewPicUrl decides: absent hides both the grid and
            // the image, present shows one rounded image.
            if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrl())) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, mItemList.get(position).getPreviewPicUrl(), holder.ivImage, 5);
            }
        } else {
            // For example "a.jpg,b.jpg" gives two entries and the grid, while "a.jpg," gives one
            // entry, because String.split drops trailing empty strings, and so takes the
            // single-image path.
            final String[] picUrls = mItemList.get(position).getPreviewPicUrls().split("\\,");
            if (picUrls.length == 1) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext, picUrls[0], holder.ivImage, 5);
            } else {
                // Two or more URLs go into a three-column grid whose vertical scrolling is
                // switched off, so the nested list does not take scroll gestures from the outer
                // list.
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                //设置布局管理器
                //创建并设置Adapter
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(layoutManager);
                // A new layout manager and photo adapter are created on every bind of a
                // multi-image row, wrapping the split array in a fixed-size list.
                PersonalHomePagePhotoAdapter adapter = new PersonalHomePagePhotoAdapter(mContext, Arrays.asList(picUrls));
                holder.recyclerView.setAdapter(adapter);
            }
        }

        // The type label is always shown with the same fixed text for this adapter.
        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setText("问答");
        // The title wins over the content; content is shown only when the title is empty, and both
        // empty hides the text view.
        if (TextUtils.isEmpty(mItemList.get(position).getTitle())) {
            if (TextUtils.isEmpty(mItemList.get(position).getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText(mItemList.get(position).getContent());
                holder.tvContent.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvContent.setText(mItemList.get(position).getTitle());
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setVisibility(View.GONE);
        // Only tvTime1 receives the relative time from getTimeDiff; whether it is visible is
        // decided later by isPersonPage.
        if (null != mItemList.get(position).getPublishTime()) {
            holder.tvTime1.setText(CommonUtils.getTimeDiff(mItemList.get(position).getPublishTime()));
        } else {
            holder.tvTime1.setText("");
        }


        // setLikedInfo is inherited and draws the like icon and count from isLike and likeNum
        // without animation; the animated change goes through the payload path.
        setLikedInfo(holder.tvLikes, holder.ivLike, mItemList.get(position).getIsLike(), mItemList.get(position).getLikeNum());
        holder.tvComment.setText("" + mItemList.get(position).getCommentNum());
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goComment(mItemList.get(position).getCommentNum(), mItemList.get(position).getId(), 42);
            }
        });
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity and no request is made, so
                // the like state stays as it was.
                if (!SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    like(position, mItemList.get(position).getId());
                }
            }
        });


        setLikedInfo(holder.tvLikes, holder.ivLike, mItemList.get(position).getIsLike(), mItemList.get(position).getLikeNum());
        // The viewer always starts at index 0 with at most one URL: the first entry of
        // previewPicUrls if set, else previewPicUrl, else an empty list.
        holder.ivImage.setOnClickListener(v -> {
            final ArrayList<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty((mItemList.get(position)).getPreviewPicUrls())) {
                list.add(mItemList.get(position).getPreviewPicUrls().split(",")[0]);
            } else if (!TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrl())) {
                list.add(mItemList.get(position).getPreviewPicUrl());
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ShowPictureActivity.class);
            intent.putExtra("position", 0);
            intent.putStringArrayListExtra("url", list);
            mContext.startActivity(intent);
        });

        //设置平铺和高度
        LinearLayout.LayoutParams layoutParams;
        if(mItemList.get(position).getHigh() == mItemList.get(position).getWide() || mItemList.get(position).getWide() == 0){//宽高等比
            // The width fits three tiles into the screen after seven narrow margins. For example,
            // a 1080px screen with 10px margins gives (1080 - 70) / 3 = 336px. Items with equal
            // sizes, including both zero, and items with zero width take this square branch.
            int widthPx = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            layoutParams = new LinearLayout.LayoutParams(widthPx, widthPx);
        }else {
            int widthPx = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            // Height keeps the aspect ratio in integer math, multiplying before dividing; for
            // example width 336, high 400 and wide 300 gives 400 * 336 / 300 = 448.
            int heightPx = mItemList.get(position).getHigh() * widthPx / mItemList.get(position).getWide();
            layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
        }
        // The 10dp top and 15dp left margins are converted to pixels, and these params replace
        // ivImage's on every bind, even when the image is hidden.
        layoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15);
        holder.ivImage.setLayoutParams(layoutParams);

        // All five views are set in both branches, so a recycled holder never keeps the other
        // mode's visibility.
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

        // The item click goes to the listener held by the base adapter, if one is set, with the
        // item and the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });

    }

    /**
     * Toggles the first item whose id matches, with no network call, counting positions while
     * iterating; an empty list, a null list or no match changes nothing. For example, index 2 with
     * isLike 0 and likeNum 5 becomes 1 and 6, then notifyItemChanged(2, true) runs the partial
     * bind.
     */
    public void updateLike(long id) {
        if (null != mItemList && !mItemList.isEmpty()) {
            int position = 0;
            for (QuestionBean data : mItemList) {
                if (data.getId() == id) {
                    if (data.getIsLike() == 1) {
                        data.setIsLike(0);
                        data.setLikeNum(data.getLikeNum() - 1);
                        notifyItemChanged(position, false);
                    } else {
                        data.setIsLike(1);
                        data.setLikeNum(data.getLikeNum() + 1);
                        notifyItemChanged(position, true);
                    }
                    break;
                }
                position++;
            }
        }
    }

    /**
     * Like and unlike use the same signed request; the parameters are signed after the question id
     * is set, so the id is covered by the signature. The success callback decides the direction
     * from the item's local isLike, read at the time the response arrives.
     */
    private void like(final int position, Long question_id) {
        BaseDetailsParam param = new BaseDetailsParam();
        param.setQuestion_id(question_id);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/questionLike", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object o) {
                if (mItemList.get(position).getIsLike() == 1) {
                    mItemList.get(position).setIsLike(0);
                    // When unliking, the count is only decremented while above zero, so it never
                    // goes negative here.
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
            public void onFailed(Throwable e, int errorCode) {
                // On failure the item is left unchanged, and the toast text is chosen by whether
                // the item is currently liked.
                if (mItemList.get(position).getIsLike() == 1) {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                } else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                }
            }
        }));
    }


    /**
     * Holds the views looked up once per inflated card; tvTime1 carries the relative time, while
     * tvTime is always hidden by the bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivAvatar, ivLike;
        TextView tvContent, tvName, tvCity, tvTag, tvComment, tvLikes, tvTime, tvType, tvTime1;
        LinearLayout llLike,layout,time_loc_view;
        RecyclerView recyclerView;
        FrameLayout more,fr_head_view;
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
            layout=itemView.findViewById(R.id.layout);
        }
    }
}
