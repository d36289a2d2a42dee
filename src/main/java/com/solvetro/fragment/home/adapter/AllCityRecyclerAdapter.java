/*
 * Lists same-city posts of mixed types. A full bind fills a row through ViewHolder.bind, draws the
 * like state and wires the like and row clicks. A like click sends like, which flips the bean with
 * toggleLike only after the server replies, then calls notifyItemChanged with the new state as a
 * Boolean payload. The three-argument onBindViewHolder turns that payload into a redraw of just
 * the like icon and count. updateLike applies a like made elsewhere to the first row with the same
 * id and type, through the same payload path. formatPrice and ViewHolder.bind turn the post fields
 * into display text.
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
import com.solvetro.bean.discovery.city.BaseCityBean;
import com.solvetro.bean.discovery.city.CityBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 同城“全部”列表：各类帖子混在一起，view type 就是帖子的同城类型（1 本地服务 … 9 其他服务，
 * 顺序同 city_classify）。ViewHolder 和点赞请求也给同包的同城列表用
 */
public class AllCityRecyclerAdapter extends BaseRecyclerAdapter<AllCityRecyclerAdapter.ViewHolder, CityBean> {

    public AllCityRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the post type as view type keeps recycled holders within one type's pool, even
        // though all types share one layout.
        return mItemList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same row; ViewHolder.bind hides or fills parts of it by type.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_city, parent, false));
    }

    /**
     * A Boolean payload is the new like state: only the like icon and count are redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only a first payload that is a Boolean takes the short path; no payload, another payload
        // type, or a row without an object gets a full bind.
        if (payloads == null || payloads.isEmpty() || !(payloads.get(0) instanceof Boolean)
                || mItemList.get(position).getObject() == null) {
            onBindViewHolder(holder, position);
            return;
        }
        // The payload is the like state after the toggle: notifyItemChanged(3, true) redraws row 3
        // as liked and updates its count text from the bean.
        setAnim(holder.ivLike, (Boolean) payloads.get(0));
        holder.tvLike.setText(String.valueOf(mItemList.get(position).getObject().getLikeNum()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CityBean item = mItemList.get(position);
        final BaseCityBean bean = item.getObject();
        // A row without an object shows nothing of a recycled item.
        ViewGroup row = (ViewGroup) holder.itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            // INVISIBLE rather than GONE keeps the row's space while hiding whatever a recycled
            // holder still shows.
            row.getChildAt(i).setVisibility(bean != null ? View.VISIBLE : View.INVISIBLE);
        }
        if (bean == null) {
            // Listeners are cleared too, so an empty row does not keep the click handlers of the
            // item it was recycled from.
            holder.llLike.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final int type = mItemList.get(position).getType();
        holder.bind(mContext, bean, type);
        setLikedInfo(holder.tvLike, holder.ivLike, bean.getIsLike(), bean.getLikeNum());
        holder.llLike.setOnClickListener(v -> {
            // Without a login the click opens LoginActivity and sends no request.
            if (!SolveTroApplication.isUserLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            like(bean, type, () -> {
                // The position is looked up again when the reply arrives, since rows may have
                // moved meanwhile; -1 means the item is gone, and nothing is redrawn.
                int current = mItemList.indexOf(item);
                if (current >= 0) {
                    notifyItemChanged(current, bean.getIsLike() == 1);
                }
            });
        });
        // The row passes its item and the position it had at bind time to the listener set in the
        // base adapter.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
    }

    /**
     * 详情页里点过赞后同步列表：同一 id、同一类型的第一条切换点赞状态
     */
    public void updateLike(long id, int type) {
        // A null or empty list has nothing to match.
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        for (int i = 0, size = mItemList.size(); i < size; i++) {
            BaseCityBean bean = mItemList.get(i).getObject();
            // A row matches only when both id and type are equal; the same id under another type
            // is left alone.
            if (bean != null && bean.getId() == id && mItemList.get(i).getType() == type) {
                toggleLike(bean);
                notifyItemChanged(i, bean.getIsLike() == 1);
                // Stopping at the first match means a duplicate row further down keeps its old
                // like state.
                break;
            }
        }
    }

    /**
     * Any isLike value other than 1 counts as not liked. Liked with likeNum 4 becomes not liked
     * with 3; liked with 0 stays at 0, so the count never goes negative.
     */
    static void toggleLike(BaseCityBean bean) {
        if (bean.getIsLike() == 1) {
            bean.setIsLike(0);
            if (bean.getLikeNum() > 0) {
                bean.setLikeNum(bean.getLikeNum() - 1);
            }
        } else {
            bean.setIsLike(1);
            bean.setLikeNum(bean.getLikeNum() + 1);
        }
    }

    /**
     * Sends the like toggle of a city post of the given type. On success the bean's like state is
     * flipped and onChanged runs; unknown types send nothing.
     */
    static void like(final BaseCityBean bean, int type, final Runnable onChanged) {
        BaseDetailsParam param = new BaseDetailsParam();
        String path;
        // Each of the nine types puts the id in its own param field and posts to its own like
        // path, for example type 4 sets parkId and uses park/like.
        switch (type) {
            case 1:
                param.setService_id(bean.getId());
                path = "localservice/like";
                break;
            case 2:
                param.setHouseRentId(bean.getId());
                path = "houserent/like";
                break;
            case 3:
                param.setHouseNeedId(bean.getId());
                path = "houseneed/like";
                break;
            case 4:
                param.setParkId(bean.getId());
                path = "park/like";
                break;
            case 5:
                param.setActivityId(bean.getId());
                path = "activity/like";
                break;
            case 6:
                param.setBusinessId(bean.getId());
                path = "business/like";
                break;
            case 7:
                param.setJobId(bean.getId());
                path = "job/like";
                break;
            case 8:
                param.setSecondCarId(bean.getId());
                path = "secondcar/like";
                break;
            case 9:
                param.setOtherserviceId(bean.getId());
                path = "otherservice/like";
                break;
            default:
                // Unknown types return before any request is made, so onChanged never runs for
                // them.
                return;
        }
        // The sign is set after the id, so getMapParams receives the param with the id already in
        // it.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(path, CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The bean flips only after the server accepts, so the list never shows a
                        // like that failed; onChanged then redraws the row.
                        toggleLike(bean);
                        onChanged.run();
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // The bean is not flipped on failure, so its current state picks the
                        // message: a liked bean means the unlike failed, otherwise the like
                        // failed.
                        CommonUtils.showShortToast(SolveTroApplication.getContext(),
                                bean.getIsLike() == 1 ? "取消点赞失败" : "点赞失败");
                    }
                }));
    }

    /**
     * Whole amounts drop the decimals: 12.0 shows "12", 12.5 shows "12.5".
     */
    static String formatPrice(Double price) {
        // A missing price reads "0".
        if (price == null) {
            return "0";
        }
        // 3.25 keeps its decimals and shows "3.25"; 7.0 has no fraction and shows "7".
        return price - price.intValue() == 0 ? String.valueOf(price.intValue()) : String.valueOf(price);
    }

    /**
     * Looks up the row's views once per holder, so bind only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvType;
        TextView tvCity;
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
            tvType = itemView.findViewById(R.id.item_tv_type);
            tvCity = itemView.findViewById(R.id.item_tv_city);
            ivAvatar = itemView.findViewById(R.id.item_iv_avatar);
            tvName = itemView.findViewById(R.id.item_tv_name);
            llLike = itemView.findViewById(R.id.item_ll_like);
            ivLike = itemView.findViewById(R.id.item_iv_like);
            tvLike = itemView.findViewById(R.id.item_tv_like);
        }

        /**
         * Shows a city post. type is its city type (1 to 9); it picks the label and how the price
         * reads. Any other type shows the price as is, when there is one.
         */
        void bind(Context context, BaseCityBean bean, int type) {
            // Without a preview URL the image is GONE, so the text moves into its place; otherwise
            // it loads with corner radius 5.
            if (TextUtils.isEmpty(bean.getPreviewPicUrl())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithRounder(context, bean.getPreviewPicUrl(), ivImage, 5);
            }
            // A job shows its position; other posts show the title, else the content.
            String title = type == 7 && !TextUtils.isEmpty(bean.getPosition()) ? bean.getPosition()
                    : !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : bean.getContent();
            // A post with no position, title or content shows an empty title instead of stale
            // text.
            tvTitle.setText(title == null ? "" : title);

            String[] types = context.getResources().getStringArray(R.array.city_classify);
            // The label array is indexed by type minus 1, so type 7 with classify name X reads the
            // seventh label, then "·", then X. A type beyond the array shows only the classify
            // name, if there is one.
            if (type >= 1 && type <= types.length) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(TextUtils.isEmpty(bean.getClassifyName()) ? types[type - 1]
                        : types[type - 1] + "·" + bean.getClassifyName());
            } else if (!TextUtils.isEmpty(bean.getClassifyName())) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(bean.getClassifyName());
            } else {
                tvType.setVisibility(View.GONE);
            }

            // Types 1, 5, 6 and 9 show no price, types 2 to 4 show a price per month, type 7 shows
            // a monthly salary, and any other type shows the plain price format.
            switch (type) {
                case 1:
                case 5:
                case 6:
                case 9:
                    tvPrice.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                case 4:
                    // The text is set even when the price is null, since the view is hidden then
                    // and formatPrice gives "0".
                    tvPrice.setVisibility(bean.getPrice() == null ? View.GONE : View.VISIBLE);
                    tvPrice.setText(String.format(context.getResources().getString(R.string.eur_d_per_s),
                            formatPrice(bean.getPrice()), "月"));
                    break;
                case 7:
                    tvPrice.setVisibility(View.VISIBLE);
                    // 月薪，没有上限时只显示下限
                    if (bean.getMax() == null || bean.getMax() <= 0) {
                        tvPrice.setText(String.format(context.getResources().getString(R.string.eur_d_per_s),
                                formatPrice(bean.getMin()), "月"));
                    } else {
                        tvPrice.setText(String.format(context.getResources().getString(R.string.eur_d_eur_d_per_month),
                                formatPrice(bean.getMin()), formatPrice(bean.getMax()), "月"));
                    }
                    break;
                default:
                    tvPrice.setVisibility(bean.getPrice() == null ? View.GONE : View.VISIBLE);
                    tvPrice.setText(String.format(context.getResources().getString(R.string.eur_d), formatPrice(bean.getPrice())));
                    break;
            }

            // An empty city hides the view, so a recycled row does not show the previous post's
            // city.
            if (TextUtils.isEmpty(bean.getCity())) {
                tvCity.setVisibility(View.GONE);
            } else {
                tvCity.setVisibility(View.VISIBLE);
                tvCity.setText(bean.getCity());
            }
            if (bean.getUser() != null) {
                GlideUtil.loadCircleImageWithPlaceholder(context, bean.getUser().getPortrait(), R.mipmap.img_def_avatar, ivAvatar);
                tvName.setText(bean.getUser().getUserName());
            } else {
                ivAvatar.setImageResource(R.mipmap.img_def_avatar);
                tvName.setText("");
            }
        }
    }
}
