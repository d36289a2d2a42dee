/*
 * Shows a user's market listings in a RecyclerView, filled from the base adapter's mItemList. Each
 * row shows an avatar and name, one image or a grid of images, a type label, text, a relative
 * time, a price, a sold-out mark, and like and comment counts. A full bind sets every view. A like
 * toggle, made here through like() or from outside through updateLike(), changes the item in place
 * and calls notifyItemChanged with a Boolean payload, so the payload bind redraws only the like
 * icon and count. setPersonPage decides which header views show.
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
import com.solvetro.bean.mine.PersonalHomePageMarketDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalHomePageMarketAdapter extends BaseRecyclerAdapter<PersonalHomePageMarketAdapter.NoteAndMarketViewHolder, PersonalHomePageMarketDataBean> {

    /**
     * 是否用于个人页面，默认为个人页面
     */
    private boolean isPersonPage = true;

    /**
     * This takes effect only on rows bound after the call, because it does not notify the adapter;
     * rows already on screen keep their header views until they are rebound.
     */
    public void setPersonPage(boolean personPage) {
        isPersonPage = personPage;
    }

    public PersonalHomePageMarketAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAndMarketViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the first payload is cast to the
        // Boolean like state posted by updateLike() or like(). Example: after item 4 is liked,
        // notifyItemChanged(4, true) arrives here and only ivLike and tvLikes change.
        if (payloads == null || payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            boolean liked = (boolean) payloads.get(0);
            setAnim(holder.ivLike, liked);
            holder.tvLikes.setText(String.valueOf(mItemList.get(position).getLikeNum()));
        }
    }

    @NonNull
    @Override
    public NoteAndMarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return new NoteAndMarketViewHolder(mLayoutInflater.inflate(R.layout.item_all_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoteAndMarketViewHolder holder, final int position) {
        // A missing user falls back to the default avatar and an empty name, so a recycled row
        // never keeps the previous item's user.
        if (mItemList.get(position).getUser() != null) {
            GlideApp.with(holder.ivAvatar)
                    .load(mItemList.get(position).getUser().getPortrait())
                    .asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText(mItemList.get(position).getUser().getUserName());
        } else {
            GlideApp.with(holder.ivAvatar)
                    .load(R.mipmap.img_def_avatar)
                    .asAvatar()
                    .into(holder.ivAvatar);
            holder.tvName.setText("");
        }
        GlideUtil.loadImageWithRounder(
                mContext, mItemList.get(position).getPreviewPicUrl(), holder.ivImage, 5
        );
        // The tag view is hidden when the tag is empty. The click listener is set either way, but
        // a GONE view receives no clicks.
        if (TextUtils.isEmpty(mItemList.get(position).getTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mItemList.get(position).getTag());
        }
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTopic(mItemList.get(position).getTag());
            }
        });
        // itemWidth and itemHeight are assigned in the sizing branch further down.
        int itemWidth, itemHeight;
        // Image mode: previewPicUrls, a comma-separated list, wins over the single previewPicUrl.
        // When both are empty, both image views are hidden.
        if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrls())) {
            if (TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrl())) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(mContext,mItemList.get(position).getPreviewPicUrl(),holder.ivImage,5);
            }
        } else {

            final String[] split = mItemList.get(position).getPreviewPicUrls().split(",");

            // String.split drops trailing empty strings, so "a," gives one element and takes the
            // single-image path, while "a,b" gives two and uses the grid.
            if (split.length == 1) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(
                        mContext,split[0], holder.ivImage, 5
                );


            } else {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                // A new three-column grid and a new photo adapter are made on every bind. Vertical
                // scrolling is turned off so the nested grid does not scroll on its own.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                PersonalHomePagePhotoAdapter personalHomePagePhotoAdapter = new PersonalHomePagePhotoAdapter(mContext, Arrays
                        .asList(split));
                holder.recyclerView.setAdapter(personalHomePagePhotoAdapter);
            }


        }
        // Type label: type 1 appends classifyName after the dot when it is present, types 2 and 3
        // use fixed labels, and any other type hides the view.
        holder.tvType.setVisibility(View.VISIBLE);
        switch (mItemList.get(position).getType()) {
            case 1:
                holder.tvType.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(mItemList.get(position).getClassifyName())){
                    holder.tvType.setText("闲置");
                }else {
                    holder.tvType.setText("闲置·"+mItemList.get(position).getClassifyName());
                }

                break;
            case 2:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("闲置·二手车");
                break;

            case 3:
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("闲置·摩托车");
                break;

            default:
                holder.tvType.setVisibility(View.GONE);
                break;
        }
        // The title is preferred over the content. The text view is hidden only when both are
        // empty.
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

        // The city view and tvTime are always hidden here. tvTime1 carries the relative publish
        // time from CommonUtils.getTimeDiff, and its visibility is set later from isPersonPage.
        holder.tvCity.setVisibility(View.GONE);

        holder.tvTime.setVisibility(View.GONE);
        if (mItemList.get(position).getPublishTime() == null) {
            holder.tvTime1.setText("");
        } else {
            holder.tvTime1.setText(CommonUtils.getTimeDiff((mItemList.get(position).getPublishTime())));
        }
        // saleFlg is a boxed value, so the null check must come first to avoid an unboxing
        // NullPointerException. Only the value 1 shows the sold-out mark.
        if (mItemList.get(position).getSaleFlg() != null && mItemList.get(position).getSaleFlg() == 1) {
            holder.ivHaveSoldOut.setVisibility(View.VISIBLE);
        } else {
            holder.ivHaveSoldOut.setVisibility(View.GONE);
        }

        // A null price hides the view; otherwise the value fills the eur_d format string.
        if (mItemList.get(position).getPrice() != null) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.eur_d),mItemList.get(position).getPrice() ));
        }else {
            holder.tvPrice.setVisibility(View.GONE);
        }


        // The like icon and count come from the base class's setLikedInfo. The payload bind later
        // updates the same two views.
        setLikedInfo(holder.tvLikes,holder.ivLike,mItemList.get(position).getIsLike(),mItemList.get(position).getLikeNum());
        holder.tvComment.setText("" + mItemList.get(position).getCommentNum());

        // The comment tap passes the current comment count, the item id and the fixed value 32 to
        // goComment.
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goComment(mItemList.get(position).getCommentNum(), mItemList.get(position).getId(), 32);
            }
        });

        // Liking needs a logged-in user. Otherwise the login screen opens and no request is sent.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SolveTroApplication.isUserLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    like(position);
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

        // Opens the picture viewer with at most one URL: the first entry of previewPicUrls, else
        // previewPicUrl. When neither is set, the list is empty. Position 0 points at that first
        // entry.
        holder.ivImage.setOnClickListener(v -> {

            ArrayList<String> list = new ArrayList<>();

            if (!TextUtils.isEmpty(mItemList.get(position).getPreviewPicUrls())) {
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

        // Sizes ivImage. The width is one third of the screen width minus seven narrow margins.
        // The height equals the width when high equals wide or wide is 0; the zero check also
        // keeps the ratio branch from dividing by zero. Otherwise the height keeps the high:wide
        // ratio. Example: a 1080 px screen and 30 px margin give (1080 - 210) / 3 = 290; with high
        // 400 and wide 300, the height is 290 * 400 / 300 = 386 after integer division.
        if (mItemList.get(position).getHigh() == mItemList.get(position).getWide() || mItemList.get(position).getWide() == 0) {
            itemWidth = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            itemHeight = itemWidth;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth, itemHeight);
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15);

            holder.ivImage.setLayoutParams(layoutParams);
        } else {
            itemWidth= (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_narrow) * 7) / 3;
            itemHeight = itemWidth * mItemList.get(position).getHigh() / mItemList.get(position).getWide();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth, itemHeight);
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 15);
            holder.ivImage.setLayoutParams(layoutParams);
        }
        /**
         * 个人页面隐藏头部、更多和用户名等控件
         * */
        if(isPersonPage){
            // Both branches set all five views, so a recycled row never keeps the other mode's
            // visibility.
            holder.fr_head_view.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
            holder.tvTime1.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.time_loc_view.setVisibility(View.GONE);
        }else {
            holder.fr_head_view.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.VISIBLE);
            holder.tvTime1.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.time_loc_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 点赞回调
     */
    public void updateLike(long id, int position) {

        // Finds the first non-null item whose id matches and flips isLike between 1 and 0, moving
        // likeNum down or up by one. It then posts the new state as the payload. An unknown id
        // changes nothing.
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        int p = 0;
        boolean like;
        for (PersonalHomePageMarketDataBean marketDataBean : mItemList) {
            if (marketDataBean == null) {
                continue;
            }
            if (marketDataBean.getId() == id) {
                if (marketDataBean.getIsLike() == 1) {
                    like = false;
                    marketDataBean.setIsLike(0);
                    marketDataBean.setLikeNum(marketDataBean.getLikeNum() - 1);
                    notifyItemChanged(p, like);
                } else {
                    like = true;
                    marketDataBean.setIsLike(1);
                    marketDataBean.setLikeNum(marketDataBean.getLikeNum() + 1);
                    notifyItemChanged(p, like);
                }
                break;
            }
            p += 1;
        }
    }

    /**
     * 点赞请求
     */
    private void like(final int position) {
        // Sends the like toggle to market/like with the item id as goods_id. The sign is set last
        // because getMapParams receives the param after goods_id is filled.
        BaseDetailsParam param = new BaseDetailsParam();
        param.setGoods_id(mItemList.get(position).getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(
                ApiRetrofitClient.buildApi().postData("market/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<Object>() {
                    @Override
                    public void onSucceed(Object response) {
                        // On success the local state is flipped rather than read from the
                        // response. A liked item becomes unliked and its count drops, but not
                        // below 0; an unliked item becomes liked and gains one. The partial notify
                        // carries the new state.
                        if (mItemList.get(position).getIsLike() == 1) {
                            mItemList.get(position).setIsLike(0);
                            if (mItemList.get(position).getLikeNum() > 0) {
                                mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() - 1);
                            }
                            notifyItemChanged(position,false);
                        } else {
                            mItemList.get(position).setIsLike(1);
                            mItemList.get(position).setLikeNum(mItemList.get(position).getLikeNum() + 1);
                            notifyItemChanged(position,true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable t, int code) {
                        // On failure nothing changes locally. The toast text depends on whether
                        // the item is still liked, that is, whether the failed request was an
                        // un-like or a like.
                        if (mItemList.get(position).getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }

                    }
                })
        );
    }

    /**
     * Looks up each child view once per row so later binds reuse the references.
     */
    class NoteAndMarketViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage, ivAvatar, ivLike, ivHaveSoldOut;
        TextView tvTag;
        TextView tvContent;
        TextView tvName;
        TextView tvLikes;
        TextView tvComment;
        TextView tvCity;
        TextView tvTime;
        TextView tvType;
        TextView tvTime1;
        FrameLayout fr_head_view;
        FrameLayout more;
        LinearLayout time_loc_view;
        TextView tvPrice;
        LinearLayout llLike, layout;
        RecyclerView recyclerView;

        public NoteAndMarketViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHaveSoldOut = itemView.findViewById(R.id.iv_sold_out);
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
            tvPrice = itemView.findViewById(R.id.price);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
