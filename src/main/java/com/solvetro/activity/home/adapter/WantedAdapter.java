/*
 * Shows the local house-need list: one row per PublicDetailBean, or a single placeholder row when
 * the list is null or empty. onBindViewHolder fills the image, title, type, city, monthly budget,
 * poster and like state, and wires two taps. The like area sends visitors to LoginActivity and
 * otherwise calls like(). The whole row reports its position to an OnParentLayoutClickListener.
 * like() posts to the toggle endpoint; on success, setAnim flips isLike and likeNum in the shared
 * list and plays the matching animation, so later binds show the new state.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.bean.home.PublicDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 同城·求租列表adapter
 */
public class WantedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PublicDetailBean> list;
    /**
     * Optional. It is checked on each tap, so it can be set after the adapter is attached.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    /**
     * The list is held by reference. Like toggles write isLike and likeNum back into its items.
     */
    public WantedAdapter(Context context, List<PublicDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates a data row. Any other type gets the empty-page placeholder; in practice
        // that is the -1 returned for an empty list.
        if (viewType == 1) {
            view = View.inflate(parent.getContext(), R.layout.item_subclass_city, null);
            return new DataViewHolder(view);
        }
        view = View.inflate(parent.getContext(), R.layout.view_empty_home_page, null);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind, and list.get(position) would fail on a null or
        // empty list.
        if (getItemViewType(position) != 1) {
            return;
        }
        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        PublicDetailBean bean = list.get(position);
        GlideUtil.loadImageWithRounder(context, bean.getPreviewPicUrl(), dataViewHolder.imageView, 6);
        dataViewHolder.tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // 房屋类型
        String typeName = TextUtils.isEmpty(bean.getClassifyName()) ? bean.getType() : bean.getClassifyName();
        // Type falls back from classifyName to type. When both are empty the label goes INVISIBLE
        // and keeps its space, while an empty city below uses GONE and collapses. Both branches
        // set visibility because holders are reused across beans.
        if (TextUtils.isEmpty(typeName)) {
            dataViewHolder.tvType.setVisibility(View.INVISIBLE);
        } else {
            dataViewHolder.tvType.setVisibility(View.VISIBLE);
            dataViewHolder.tvType.setText(typeName);
        }
        if (TextUtils.isEmpty(bean.getCity())) {
            dataViewHolder.tvAddress.setVisibility(View.GONE);
        } else {
            dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
            dataViewHolder.tvAddress.setText(bean.getCity());
        }
        // 预算
        if (bean.getPrice() == null) {
            dataViewHolder.tvPrice.setVisibility(View.GONE);
        } else {
            dataViewHolder.tvPrice.setVisibility(View.VISIBLE);
            // Example: a price of 1200.0 passes "1200" and "月" into the eur_d_per_s format; 1200.5
            // passes "1200.5".
            dataViewHolder.tvPrice.setText(String.format(context.getResources().getString(R.string.eur_d_per_s),
                    formatPrice(bean.getPrice()), "月"));
        }
        // The else branch resets the avatar and name, so a reused holder does not keep the
        // previous poster when this bean has no user.
        if (bean.getUser() != null) {
            GlideUtil.loadCircleImageWithPlaceholder(context, bean.getUser().getPortrait(), R.mipmap.icon_default_avatar, dataViewHolder.ivAvator);
            dataViewHolder.tvName.setText(bean.getUser().getUserName());
        } else {
            dataViewHolder.ivAvator.setImageResource(R.mipmap.icon_default_avatar);
            dataViewHolder.tvName.setText("");
        }
        // Only isLike 1 counts as liked; any other value renders as not liked.
        if (bean.getIsLike() == 1) {
            dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
            dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
        } else {
            dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
            dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
        }
        dataViewHolder.tvLikeNum.setText(String.valueOf(bean.getLikeNum()));
        dataViewHolder.llLike.setOnClickListener(v -> {
            // An empty visit token means the user is a guest, so no like request is sent without
            // one.
            if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                //游客
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // The holder's own views are passed in so the success path can update this row
                // directly, without a rebind.
                like(dataViewHolder.ivLike, dataViewHolder.tvLikeNum, position);
            }
        });
        dataViewHolder.layout.setOnClickListener(v -> {
            // Only the position captured at bind time is reported; the listener must map it back
            // to an item itself.
            if (onParentLayoutClickListener != null) {
                onParentLayoutClickListener.onParentLayoutClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the placeholder row.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. When data exists every position is type 1, so placeholder and
        // data rows never mix.
        return list != null && list.size() > 0 ? 1 : -1;
    }

    /**
     * Holds a data row's views, looked up once per inflated row so rebinding needs no
     * findViewById.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView imageView;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvType;
        TextView tvAddress;
        ImageView ivAvator;
        TextView tvName;
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeNum;

        DataViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            imageView = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);
            tvPrice = itemView.findViewById(R.id.price);
            tvType = itemView.findViewById(R.id.type);
            tvAddress = itemView.findViewById(R.id.address);
            ivAvator = itemView.findViewById(R.id.avator);
            tvName = itemView.findViewById(R.id.name);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.like_num);
        }
    }

    /**
     * Placeholder row; onBindViewHolder returns before touching it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点赞或取消点赞，同一个接口
     */
    private void like(ImageView imageView, TextView textView, int position) {
        BaseDetailsParam param = new BaseDetailsParam();
        // The sign is computed from the param after the id is set, so the id is among the values
        // getMapParams reads.
        param.setHouseNeedId(list.get(position).getId());
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("houseneed/like", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // Local state changes only after the call succeeds, so a failed request
                        // leaves the row as it was.
                        setAnim(imageView, textView, position);
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // isLike has not been flipped on failure. A liked item therefore reports a
                        // failed unlike, and any other item a failed like.
                        if (list.get(position).getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }
                    }
                }));
    }

    private void setAnim(ImageView imageView, TextView textView, int position) {
        // The icon turns liked before either animation. A cancel animation thus plays over the
        // liked icon, and onAnimationEnd switches it to unliked.
        imageView.setImageResource(R.mipmap.icon_liked);
        PublicDetailBean bean = list.get(position);
        // Captured before the flip below, so the animation choice and the end callback both use
        // the state before the toggle.
        final boolean wasLiked = bean.getIsLike() == 1;
        Animation animation = AnimationUtils.loadAnimation(context,
                wasLiked ? R.anim.like_cancel : R.anim.like);
        // State and count flip now, not when the animation ends, so a quick second tap or a
        // rebind reads the toggled state.
        if (wasLiked) {
            bean.setIsLike(0);
            // The count never drops below zero: unliking at 5 gives 4, unliking at 0 stays at 0,
            // and liking always adds one.
            if (bean.getLikeNum() > 0) {
                bean.setLikeNum(bean.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            bean.setIsLike(1);
            bean.setLikeNum(bean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        textView.setText(String.valueOf(bean.getLikeNum()));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the icon animates; the count text and its color have already changed.
        imageView.startAnimation(animation);
    }
    /**
     * Whole amounts drop the decimals: 12.0 shows "12", 12.5 shows "12.5".
     */
    private String formatPrice(Double price) {
        if (price == null) {
            return "0";
        }
        // intValue truncates toward zero, so -2.5 leaves -0.5 and keeps its decimals. Above int
        // range, intValue saturates, the difference is non-zero, and the double's own text, such
        // as 3.0E9, is returned.
        return price - price.intValue() == 0 ? String.valueOf(price.intValue()) : String.valueOf(price);
    }
}
