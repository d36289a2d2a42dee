/*
 * Feeds a RecyclerView from a list of PublicDetailBean items. It shows one placeholder row when
 * the list is null or empty and one card per item otherwise. onCreateViewHolder and
 * onBindViewHolder both switch on getItemViewType, which returns 1 for data and -1 for the
 * placeholder. The int type given to the constructor picks which fields fill the address and tag
 * views, and which endpoint like() posts to. A like tap sends a request, and only its success lets
 * setAnim flip the item's liked flag and count in the shared list and animate the heart.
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
import com.solvetro.base.BaseResult;
import com.solvetro.bean.home.PublicDetailBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import io.reactivex.Observable;

import java.util.List;

/**
 * 首页公共adapter
 */
public class PublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Chooses both the bound fields and the like endpoint: 7 binds business fields and posts to
     * business/like, 4 posts to localservice/like, and any other value binds the service fields
     * but makes like() send nothing.
     */
    private int type;
    /**
     * Shared with the caller and read on every bind; setAnim writes the liked flag and count back
     * into its items.
     */
    private List<PublicDetailBean> list;
    /**
     * Optional; while it is null, taps on an item's card do nothing.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    public PublicAdapter(Context context, int type, List<PublicDetailBean> list) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    /**
     * Any view type other than 1 falls through to the placeholder layout, so -1 and unknown types
     * get the same empty view; both layouts are inflated with a null parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                view = View.inflate(parent.getContext(), R.layout.item_subclass_public, null);
                holder = new DataViewHolder(view);
                break;
            case -1:
            default:
                view = View.inflate(parent.getContext(), R.layout.view_empty_home_page, null);
                holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list rather than read from the holder class; it matches
        // the holder onCreateViewHolder built because both come from getItemViewType.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                GlideUtil.loadImageWithRounder(context, list.get(position).getPreviewPicUrl(), dataViewHolder.imageView, 6);
                if (TextUtils.isEmpty(list.get(position).getTitle())) {
                    dataViewHolder.tvTitle.setText("");
                } else {
                    dataViewHolder.tvTitle.setText(list.get(position).getTitle());
                }
                // Type 7 fills the address and tag from businessArea and type; every other type
                // uses serviceArea and classifyName.
                if (type == 7) {
                    // 有好玩儿
                    if (TextUtils.isEmpty(list.get(position).getBusinessArea())) {
                        // 为空则不显示
                        dataViewHolder.tvAddress.setVisibility(View.GONE);
                    } else {
                        // Visibility is set on both branches because holders are recycled and may
                        // still carry a previous item's GONE state.
                        dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
                        dataViewHolder.tvAddress.setText(list.get(position).getBusinessArea());
                    }
                    // Unlike the address, an empty tag is hidden with INVISIBLE, so it still
                    // reserves its space in the row.
                    if (TextUtils.isEmpty(list.get(position).getType())) {
                        // 为空则不显示
                        dataViewHolder.tvType.setVisibility(View.INVISIBLE);
                    } else {
                        dataViewHolder.tvType.setVisibility(View.VISIBLE);
                        dataViewHolder.tvType.setText(list.get(position).getType());
                    }
                } else {
                    // 服务
                    if (TextUtils.isEmpty(list.get(position).getServiceArea())) {
                        // 为空则不显示
                        dataViewHolder.tvAddress.setVisibility(View.GONE);
                    } else {
                        dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
                        dataViewHolder.tvAddress.setText(list.get(position).getServiceArea());
                    }
                    if (TextUtils.isEmpty(list.get(position).getClassifyName())) {
                        // 为空则不显示
                        dataViewHolder.tvType.setVisibility(View.INVISIBLE);
                    } else {
                        dataViewHolder.tvType.setVisibility(View.VISIBLE);
                        dataViewHolder.tvType.setText(list.get(position).getClassifyName());
                    }
                }
                // Without a user object the default avatar and a blank name are set explicitly, so
                // a recycled holder shows no leftover author.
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
                // Only getIsLike() == 1 counts as liked; any other value renders as not liked.
                if (list.get(position).getIsLike() == 1) {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
                } else {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
                }
                // The count goes through String.valueOf because setText with a bare int would
                // treat it as a string resource id.
                dataViewHolder.tvLikeNum.setText(String.valueOf(list.get(position).getLikeNum()));
                // Guests, detected by an empty visit token, are sent to LoginActivity and no like
                // request is made.
                dataViewHolder.llLike.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        //游客
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        like(dataViewHolder.ivLike, dataViewHolder.tvLikeNum, position);
                    }
                });
                // The bound position is handed to the listener, which resolves the item itself.
                dataViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onParentLayoutClickListener != null) {
                            onParentLayoutClickListener.onParentLayoutClickListener(position);
                        }
                    }
                });
                break;
            case -1:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With a null or empty list the count is 1, so the single placeholder row still appears.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 whenever the list has items, -1 otherwise. For
        // example, an empty list gives count 1 and type -1, while a list of 3 gives three rows of
        // type 1.
        if (list == null) {
            return -1;
        } else {
            if (list.size() > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Caches the card's child views once per inflated layout so binding avoids repeated
     * findViewById calls.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView imageView;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvType;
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
            tvAddress = itemView.findViewById(R.id.address);
            tvType = itemView.findViewById(R.id.type);
            ivAvator = itemView.findViewById(R.id.avator);
            tvName = itemView.findViewById(R.id.name);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.like_num);
        }
    }

    /**
     * Holds the placeholder layout; it has no views to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The item id is sent as service_id for type 4 and as businessId for type 7, signed over the
     * filled param, and posted to the matching endpoint. For any other type no observable is built
     * and the failure toast shows at once. The toast text follows the current liked flag: a liked
     * item reports a failed unlike, otherwise a failed like. The list is left untouched unless the
     * request succeeds.
     */
    private void like(ImageView imageView, TextView textView, int position) {
        BaseDetailsParam paramBase = new BaseDetailsParam();
        if (type == 4) {
            paramBase.setService_id(list.get(position).getId());
        } else if (type == 7) {
            paramBase.setBusinessId(list.get(position).getId());
        }
        // The signature is computed after the id is set so that it covers that field.
        paramBase.setSign(CommonUtils.getMapParams(paramBase));
        Observable<BaseResult> dateObservable = null;
        if (type == 4) {
            // 服务
            dateObservable = ApiRetrofitClient.buildApi().postData("localservice/like", CommonUtils.getPostMap(paramBase));
        } else if (type == 7) {
            // 有好玩儿
            dateObservable = ApiRetrofitClient.buildApi().postData("business/like", CommonUtils.getPostMap(paramBase));
        }

        if (dateObservable != null) {
            ApiRetrofitClient.doOption(dateObservable, new ApiObserver<>(new ApiObserver.RequestCallback() {

                @Override
                public void onSucceed(Object data) {
                    // UI and stored state flip only here, after the server has accepted the
                    // toggle.
                    setAnim(imageView, textView, position);
                }

                @Override
                public void onFailed(Throwable e, int code) {
                    if (list.get(position).getIsLike() == 1) {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                    } else {
                        CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                    }
                }
            }));
        } else {
            if (list.get(position).getIsLike() == 1) {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
            } else {
                CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
            }
        }
    }

    /**
     * Runs only after a successful request. The animation is picked from the state before the
     * toggle. The stored state and count change before the animation starts.
     */
    private void setAnim(ImageView imageView, TextView textView, int position) {
        // The heart is first shown as liked in both directions; for an unlike, the unliked icon is
        // swapped in only when the cancel animation ends. Example: an item that is liked with
        // count 5 at once becomes not liked with text 4, then its icon turns unliked at the end of
        // the animation.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation animation;
        // The end listener below also reads this pre-toggle value to decide whether to swap the
        // icon.
        final boolean wasLiked = list.get(position).getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(context, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.like);
        }
        if (wasLiked) {
            list.get(position).setIsLike(0);
            // The count is never taken below zero, so an unlike on a count of 0 leaves it at 0.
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
        // Started last, so the new count and color are already visible while it plays.
        imageView.startAnimation(animation);
    }
}
