/*
 * Binds marketplace items to a two-column grid of cards and keeps each card's like state in step
 * with the server. onBindViewHolder draws a full card. A like tap calls like, whose success runs
 * toggleLike; that flips the bean and notifies with a Boolean payload, so the three-argument
 * onBindViewHolder redraws only the like icon and count. updateLike runs the same toggle for a
 * change made elsewhere, without a request. mItem is the inherited shared field, set here only
 * while a full bind runs.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 闲置商品网格：图片、标题、价格、卖家和点赞，点击交给 item 点击监听
 */
public class MarketRecyclerAdapter extends BaseRecyclerAdapter<MarketRecyclerAdapter.ViewHolder, MarketBean> {

    public MarketRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_market, parent, false));
    }

    /**
     * A Boolean payload is the new like state: only the like icon and count are redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any other payload, or none as after a plain notifyItemChanged, falls back to a full
        // bind.
        if (payloads == null || payloads.isEmpty() || !(payloads.get(0) instanceof Boolean)) {
            onBindViewHolder(holder, position);
            return;
        }
        setAnim(holder.ivLike, (Boolean) payloads.get(0));
        // The count is read from the list because toggleLike has already written the new number
        // into the bean.
        holder.tvLike.setText(String.valueOf(mItemList.get(position).getLikeNum()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        mItem = mItemList.get(position);
        // Square pictures stay square, others are shown at 3:4, each half the list width.
        int width = (SolveTroApplication.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_mid) * 3) / 2;
        ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
        params.width = width;
        params.height = mItem.getHigh() == mItem.getWide() ? width : width / 3 * 4;
        holder.ivImage.setLayoutParams(params);
        GlideUtil.loadImageWithRounder(mContext, mItem.getPreviewPicUrl(), holder.ivImage, 6);
        holder.tvTitle.setText(TextUtils.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.eur_d), formatPrice(mItem.getPrice())));
        // Without a user the avatar and name are reset, so a recycled card keeps nothing of its
        // former seller.
        if (mItem.getUser() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(mContext, mItem.getUser().getPortrait(), R.mipmap.img_def_avatar, holder.ivAvatar);
            holder.tvName.setText(mItem.getUser().getUserName());
        } else {
            holder.ivAvatar.setImageResource(R.mipmap.img_def_avatar);
            holder.tvName.setText("");
        }
        setLikedInfo(holder.tvLike, holder.ivLike, mItem.getIsLike(), mItem.getLikeNum());
        // Logged-out users are sent to the login screen and no request is made.
        holder.llLike.setOnClickListener(v -> {
            if (!SolveTroApplication.isUserLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                like(position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The item is looked up again at click time because mItem is cleared once binding
                // ends.
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        // Clearing the shared field keeps it from holding the last bound item between binds.
        mItem = null;
    }

    /**
     * 详情页里点过赞后同步列表：同一 id 的第一条切换点赞状态
     */
    public void updateLike(long id) {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        for (int i = 0, size = mItemList.size(); i < size; i++) {
            if (mItemList.get(i).getId() == id) {
                // Only the local bean changes; no request is sent here.
                toggleLike(i);
                break;
            }
        }
    }

    /**
     * Flips isLike between 1 and 0 and moves likeNum by one, never below zero: a liked item with
     * count 0 becomes unliked with count 0, and any isLike other than 1 counts as unliked. The
     * Boolean payload is the new state, read by the payload bind.
     */
    private void toggleLike(int position) {
        MarketBean bean = mItemList.get(position);
        if (bean.getIsLike() == 1) {
            bean.setIsLike(0);
            if (bean.getLikeNum() > 0) {
                bean.setLikeNum(bean.getLikeNum() - 1);
            }
            notifyItemChanged(position, false);
        } else {
            bean.setIsLike(1);
            bean.setLikeNum(bean.getLikeNum() + 1);
            notifyItemChanged(position, true);
        }
    }

    /**
     * Posts the item's id as goods_id to market/like, with the sign set from
     * CommonUtils.getMapParams before the post map is built. The same request is sent whether the
     * item is liked or not, and the reply body is not read: success just runs toggleLike. On
     * failure the toast is picked from the still unchanged isLike, 1 meaning the failed action was
     * an unlike.
     */
    private void like(final int position) {
        BaseDetailsParam param = new BaseDetailsParam();
        param.setGoods_id(mItemList.get(position).getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("market/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        toggleLike(position);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                mItemList.get(position).getIsLike() == 1 ? "取消点赞失败" : "点赞失败");
                    }
                }));
    }

    /**
     * Whole amounts drop the decimals: 12.0 shows "12", 12.5 shows "12.5".
     */
    private String formatPrice(Double price) {
        if (price == null) {
            return "0";
        }
        // Prices outside int range fail this test and print through Double.toString; a negative
        // fraction such as -2.5 also fails it and shows as -2.5.
        return price - price.intValue() == 0 ? String.valueOf(price.intValue()) : String.valueOf(price);
    }

    /**
     * Looks up each card's views once per inflated row, so binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvPrice;
        ImageView ivAvatar;
        TextView tvName;
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLike;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_iv_image);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_tv_name);
            llLike = itemView.findViewById(R.id.item_ll_like);
            ivLike = itemView.findViewById(R.id.item_iv_like);
            tvLike = itemView.findViewById(R.id.item_tv_like);
        }
    }
}
