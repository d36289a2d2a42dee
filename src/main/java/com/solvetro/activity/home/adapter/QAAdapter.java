/*
 * Feeds a RecyclerView from a list of QuestionBean items with the same placeholder-row scheme.
 * getItemViewType returns 1 for every row when the list has items, and -1 for the single row shown
 * when it is null or empty. Binding fills title, content, author and like state, and decides after
 * layout whether to show a preview image. Tapping the like area either opens LoginActivity for
 * guests or calls qaLike. When qaLike succeeds it hands off to setAnim, which flips the question's
 * liked flag and count in the shared list and animates the heart.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 问答adapter
 */
public class QAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; setAnim writes the like state back into these QuestionBean objects.
     */
    private List<QuestionBean> list;
    /**
     * Optional; card taps are ignored while it is null.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    public QAAdapter(Context context, List<QuestionBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 1 inflates the placeholder, matching the -1 from
        // getItemViewType.
        switch (viewType) {
            case 1:
                view = View.inflate(parent.getContext(), R.layout.item_subclass_qa, null);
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
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                if (TextUtils.isEmpty(list.get(position).getTitle())) {
                    dataViewHolder.tvTitle.setText("");
                } else {
                    dataViewHolder.tvTitle.setText(list.get(position).getTitle());
                }
                if (TextUtils.isEmpty(list.get(position).getContent())) {
                    dataViewHolder.tvContent.setText("");
                } else {
                    dataViewHolder.tvContent.setText(list.get(position).getContent());
                }
                // Line count is only known after layout, so the image decision is posted to run
                // later. Content under 2 lines hides the card; otherwise the card shows only when
                // a preview URL exists. The posted block reads the list with the position captured
                // at bind time.
                dataViewHolder.tvContent.post(() -> {
                    if (dataViewHolder.tvContent.getLineCount() < 2) {
                        dataViewHolder.cardView.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(list.get(position).getPreviewPicUrl())) {
                            dataViewHolder.cardView.setVisibility(View.GONE);
                        } else {
                            dataViewHolder.cardView.setVisibility(View.VISIBLE);
                            GlideUtil.loadImageWithRounder(context, list.get(position).getPreviewPicUrl(), dataViewHolder.imageView, 6);
                        }
                    }
                });
                // A missing user resets avatar and name so a recycled holder keeps nothing from
                // its previous question.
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
                // Only an isLike of 1 renders as liked; any other value uses the unliked icon and
                // color.
                if (list.get(position).getIsLike() == 1) {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
                } else {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
                }
                // String.valueOf keeps setText from treating the count as a resource id.
                dataViewHolder.tvLikeNum.setText(String.valueOf(list.get(position).getLikeNum()));
                // An empty visit token marks a guest, who is sent to LoginActivity without making
                // any request.
                dataViewHolder.llLike.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        //游客
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        qaLike(dataViewHolder.ivLike, dataViewHolder.tvLikeNum, position);
                    }
                });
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
        // Returns 1 for a null or empty list so the placeholder row is still counted.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type: a list of 4 yields four type-1 rows, and an empty list
        // yields one type -1 row.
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
     * Looks up the card's child views once per inflated layout; cardView wraps the preview image
     * that the posted check shows or hides.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tvTitle;
        TextView tvContent;
        CardView cardView;
        ImageView imageView;
        ImageView ivAvator;
        TextView tvName;
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeNum;

        DataViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            tvTitle = itemView.findViewById(R.id.title);
            tvContent = itemView.findViewById(R.id.content);
            cardView = itemView.findViewById(R.id.card);
            imageView = itemView.findViewById(R.id.image);
            ivAvator = itemView.findViewById(R.id.avator);
            tvName = itemView.findViewById(R.id.name);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.like_num);
        }
    }

    /**
     * Placeholder holder with nothing to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The question object itself is captured, not only its index, so the callbacks still work on
     * the same item if the list changes while the request is in flight.
     */
    private void qaLike(ImageView imageView, TextView textView, int position) {
        QuestionBean question = list.get(position);
        BaseDetailsParam paramLike = new BaseDetailsParam();
        paramLike.setQuestion_id(question.getId());
        // Signed after question_id is set so the signature covers it.
        paramLike.setSign(CommonUtils.getMapParams(paramLike));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("question/questionLike", CommonUtils.getPostMap(paramLike)),
                new ApiObserver<>(new ApiObserver.RequestCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        // The index is looked up again on success; if the question is no longer in
                        // the list, nothing is updated or animated.
                        int current = list.indexOf(question);
                        if (current >= 0) {
                            setAnim(imageView, textView, current);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, int code) {
                        // The failure toast follows the unchanged liked flag: a liked question
                        // reports a failed unlike, any other question a failed like.
                        if (question.getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }
                    }
                }));
    }

    /**
     * Runs only after a successful request. The animation is picked from the state before the
     * toggle; state and count change before it starts.
     */
    private void setAnim(ImageView imageView, TextView textView, int position) {
        QuestionBean question = list.get(position);
        // Both directions start from the liked icon; for an unlike, the unliked icon replaces it
        // when the cancel animation ends. Example: a question that is liked with 3 likes at once
        // becomes not liked with 2 shown.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation animation;
        final boolean wasLiked = question.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(context, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.like);
        }
        if (wasLiked) {
            question.setIsLike(0);
            // The count stops at zero instead of going negative.
            if (question.getLikeNum() > 0) {
                question.setLikeNum(question.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#222222"));
        } else {
            question.setIsLike(1);
            question.setLikeNum(question.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#F24147"));
        }
        textView.setText(String.valueOf(question.getLikeNum()));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // wasLiked holds the pre-toggle state, so only an unlike swaps the icon here;
                // after a like, the liked icon simply stays.
                if (wasLiked) {
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Started last, after the new count and text color are already set.
        imageView.startAnimation(animation);
    }
}
