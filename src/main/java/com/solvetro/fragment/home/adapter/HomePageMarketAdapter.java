/*
 * Shows MarketBean items on the home page as cards and lets a signed-in user like or unlike each
 * one from its card. getItemCount and getItemViewType together turn a null or empty list into a
 * single placeholder row of type -1, while a non-empty list gives one type-1 card per item. A like
 * tap first checks the visit token, then like posts market/like. Only after the server reports
 * success does setAnim change the item's stored isLike and likeNum and animate the icon. Taps on
 * the card body go to the OnParentLayoutClickListener with the position the card was bound with.
 */
package com.solvetro.fragment.home.adapter;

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
import com.solvetro.bean.discovery.market.MarketBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 首页闲置adapter，两列瀑布流；列表为空时显示一行占位
 */
public class HomePageMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to load avatars and pictures through GlideUtil, to start LoginActivity and to load the
     * like animations.
     */
    private Context context;
    /**
     * Kept by reference, so the isLike and likeNum changes made in setAnim land in the caller's
     * list objects. A null list is allowed and shows the placeholder row.
     */
    private List<MarketBean> list;

    /**
     * Optional; while it is null, tapping a card does nothing.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;

    public HomePageMarketAdapter(Context context, List<MarketBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only type 1 gets a card. Type -1 and any other type get the empty-page placeholder, so
        // the returned holder is never null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = View.inflate(viewGroup.getContext(), R.layout.item_topic_market, null);
                holder = new DataViewHolder(view);
                break;
            case -1:
            default:
                View isv = View.inflate(viewGroup.getContext(), R.layout.view_empty_home_page, null);
                holder = new EmptyViewHolder(isv);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                // The index at bind time. The like and card-tap handlers keep using it until the
                // card is bound again.
                final int finalPosition = position;
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // Every field is set on both branches, so a recycled card keeps nothing from the
                // item it showed before.
                if (TextUtils.isEmpty(list.get(position).getTitle())) {
                    dataViewHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    dataViewHolder.tvTitle.setVisibility(View.VISIBLE);
                    dataViewHolder.tvTitle.setText(list.get(position).getTitle());
                }
                // A null price shows 0. A price with no fraction is shown as an integer, so 12.0
                // shows as 12 while 12.5 stays 12.5.
                if (list.get(position).getPrice() == null) {
                    dataViewHolder.tvPrice.setText("0");
                } else {
                    if (list.get(position).getPrice() - list.get(position).getPrice().intValue() == 0) {
                        dataViewHolder.tvPrice.setText(String.valueOf(list.get(position).getPrice().intValue()));
                    } else {
                        dataViewHolder.tvPrice.setText(String.valueOf(list.get(position).getPrice()));
                    }
                }

                if (TextUtils.isEmpty(list.get(position).getCity())) {
                    dataViewHolder.tvAddress.setVisibility(View.GONE);
                } else {
                    dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
                    dataViewHolder.tvAddress.setText(list.get(position).getCity());
                }

                // Without a user, the avatar falls back to the default icon and the name is
                // cleared.
                if (list.get(position).getUser() != null) {
                    GlideUtil.loadCircleImageWithPlaceholder(context, list.get(position).getUser().getPortrait(), R.mipmap.icon_default_avatar, dataViewHolder.ivAvator);
                    if (TextUtils.isEmpty(list.get(position).getUser().getUserName())) {
                        dataViewHolder.tvName.setText("");
                    } else {
                        dataViewHolder.tvName.setText(list.get(position).getUser().getUserName());
                    }
                } else {
                    dataViewHolder.ivAvator.setImageResource(R.mipmap.icon_default_avatar);
                    dataViewHolder.tvName.setText("");
                }

                // isLike 1 means liked and shows the liked icon with a red count. Any other value
                // shows the unliked icon with a dark grey count.
                if (list.get(position).getIsLike() == 1) {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
                } else {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
                }
                dataViewHolder.tvLikeNum.setText(String.valueOf(list.get(position).getLikeNum()));

                // Without a visit token, the tap opens LoginActivity and no request is sent.
                dataViewHolder.llLike.setOnClickListener(view -> {
                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        like(dataViewHolder.ivLike, dataViewHolder.tvLikeNum, finalPosition);
                    }
                });

                dataViewHolder.llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onParentLayoutClickListener != null) {
                            onParentLayoutClickListener.onParentLayoutClickListener(finalPosition);
                        }
                    }
                });

                final MarketBean item = list.get(finalPosition);
                // Posted so that the card has been laid out and getWidth returns the image's real
                // column width rather than 0.
                dataViewHolder.llParent.post(() -> {
                    //如果长宽相等，原图展示
                    if (item.getWide() == item.getHigh()) {
                        ViewGroup.LayoutParams layoutParams = dataViewHolder.imageView.getLayoutParams();
                        layoutParams.width = dataViewHolder.imageView.getWidth();
                        layoutParams.height = dataViewHolder.imageView.getWidth();
                        dataViewHolder.imageView.setLayoutParams(layoutParams);
                    } else {
                        // Other shapes get a 3:4 box. The integer division runs first, so a width
                        // of 301 px gives 100 * 4 = 400 px, not 401.
                        ViewGroup.LayoutParams layoutParams = dataViewHolder.imageView.getLayoutParams();
                        layoutParams.width = dataViewHolder.imageView.getWidth();
                        layoutParams.height = dataViewHolder.imageView.getWidth() / 3 * 4;
                        dataViewHolder.imageView.setLayoutParams(layoutParams);
                    }
                    // Posted again so the picture load starts only after the new height has been
                    // set on the view.
                    dataViewHolder.imageView.post(() -> {
                        GlideUtil.loadImageWithRounder(context, item.getPreviewPicUrl(), dataViewHolder.imageView, 6);
                    });
                });
                break;
            case 2:
            case -1:
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row even for a null or empty list, so the placeholder is shown.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 for a null or empty list and 1 otherwise, so in a non-empty list every row is a card.
        int itemType;
        if (list == null) {
            itemType = -1;
        } else if (list.size() > 0) {
            itemType = 1;
        } else {
            itemType = -1;
        }
        return itemType;
    }

    /**
     * Looks up the card's views once for each inflated item_topic_market layout.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        ImageView imageView;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvAddress;

        ImageView ivAvator;
        TextView tvName;

        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeNum;

        DataViewHolder(View view) {
            super(view);
            llParent = view.findViewById(R.id.parent);
            imageView = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.title);
            tvPrice = view.findViewById(R.id.price);
            tvAddress = view.findViewById(R.id.address);
            ivAvator = view.findViewById(R.id.avator);
            tvName = view.findViewById(R.id.name);
            llLike = view.findViewById(R.id.ll_like);
            ivLike = view.findViewById(R.id.iv_like);
            tvLikeNum = view.findViewById(R.id.like_num);
        }
    }

    /**
     * The placeholder layout has nothing to fill in.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    //点赞获取取消点赞请求
    private void like(ImageView imageView, TextView textView, int position) {
        // The sign is worked out from the param's fields after the goods id is set, and both go
        // into the post map.
        BaseDetailsParam param = new BaseDetailsParam();
        param.setGoods_id(list.get(position).getId());
        param.setSign(CommonUtils.getMapParams(param));
        // Nothing changes locally until the request succeeds. The image and text views passed in
        // belong to the card bound when the tap happened.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("market/like", CommonUtils.getPostMap(param)),
                new ApiObserver(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object bean) {
                        setAnim(imageView, textView, position);
                    }

                    @Override
                    public void onFailed(Throwable throwable, int failType) {
                        // The toast names the action from the item's isLike. That value is still
                        // the state before the tap, because only setAnim changes it.
                        if (list.get(position).getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }
                    }
                }));
    }

    /**
     * Flips isLike and likeNum, then plays the like or cancel animation. Only the unliked icon
     * waits for the animation to end.
     */
    private void setAnim(ImageView imageView, TextView textView, int position) {
        // The liked icon is shown first. When unliking, the cancel animation plays on it and then
        // ends on the unliked icon; when liking, the icon simply stays liked.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation animation;
        // Read before the flip below, so both the chosen animation and the end icon follow the
        // state before this tap.
        final boolean wasLiked = list.get(position).getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(context, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.like);
        }
        if (wasLiked) {
            list.get(position).setIsLike(0);
            // The count never drops below 0. An item marked liked with 0 likes stays at 0 after
            // unliking.
            if (list.get(position).getLikeNum() > 0) {
                list.get(position).setLikeNum(list.get(position).getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            list.get(position).setIsLike(1);
            list.get(position).setLikeNum(list.get(position).getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        textView.setText(String.valueOf(list.get(position).getLikeNum()));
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
        // The count and colour are already updated when this starts, so only the icon depends on
        // the animation ending.
        imageView.startAnimation(animation);
    }
}
