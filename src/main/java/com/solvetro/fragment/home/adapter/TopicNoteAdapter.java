/*
 * Feeds a RecyclerView with notes for one topic, falling back to one placeholder row when the list
 * is null or empty. getItemCount and getItemViewType pick between the two modes, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the card, sizes its
 * cover once it is laid out, and wires the card and like clicks. A like tap without a visit token
 * opens the login screen; with one, noteLike posts the toggle, and on success setAnim flips the
 * note's like state in the list and updates the same icon and count views.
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
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

public class TopicNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String topic;
    /**
     * Read on every bind; setAnim changes isLike and likeNum on its entries in place.
     */
    private List<NoteBean> list;

    /**
     * Receives the bind-time position when a card is tapped; taps are ignored while it is unset.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;

    public TopicNoteAdapter(Context context, String topic, List<NoteBean> list) {
        this.context = context;
        this.topic = topic;
        this.list = list;
    }

    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only type 1 gets the note card; -1 and any unknown type get the placeholder, so a holder
        // is always returned.
        switch (viewType) {
            case 1:
                View view = View.inflate(viewGroup.getContext(), R.layout.item_topic_note, null);
                holder = new DataViewHolder(view);
                break;
            case -1:
            default:
                View isv = View.inflate(viewGroup.getContext(), R.layout.item_topic_empty, null);
                holder = new EmptyViewHolder(isv);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputed here so that the cast matches the holder built for this type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                // Bind-time position captured by the card click handler and the posted layout
                // work.
                final int finalPosition = position;
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // The note's content goes into the title view, and the view is hidden when the
                // content is empty, so a recycled row does not show stale text.
                if (TextUtils.isEmpty(list.get(position).getContent())) {
                    dataViewHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    dataViewHolder.tvTitle.setVisibility(View.VISIBLE);
                    dataViewHolder.tvTitle.setText(list.get(position).getContent());
                }

                // The avatar and name fall back to the default image and empty text when the note
                // has no user.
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

                if (TextUtils.isEmpty(list.get(position).getCity())) {
                    dataViewHolder.tvAddress.setVisibility(View.GONE);
                } else {
                    dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
                    dataViewHolder.tvAddress.setText(list.get(position).getCity());
                }

                // isLike 1 draws the liked icon with a red count; any other value draws the
                // unliked state.
                if (list.get(position).getIsLike() == 1) {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
                } else {
                    dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
                    dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
                }
                dataViewHolder.tvLikeNum.setText(String.valueOf(list.get(position).getLikeNum()));

                // An empty visit token routes to LoginActivity, and no request is sent.
                dataViewHolder.llLike.setOnClickListener(view -> {
                    if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        noteLike(dataViewHolder.ivLike, dataViewHolder.tvLikeNum, finalPosition);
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

                // Runs after layout, when ivCover.getWidth() returns the measured width rather
                // than 0.
                dataViewHolder.llParent.post(() -> {
                    //如果长宽相等，原图展示
                    if (list.get(finalPosition).getWide() == list.get(finalPosition).getHigh()) {
                        ViewGroup.LayoutParams layoutParams = dataViewHolder.ivCover.getLayoutParams();
                        layoutParams.width = dataViewHolder.ivCover.getWidth();
                        layoutParams.height = dataViewHolder.ivCover.getWidth();
                        dataViewHolder.ivCover.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = dataViewHolder.ivCover.getLayoutParams();
                        layoutParams.width = dataViewHolder.ivCover.getWidth();
                        // A non-square cover gets a 3:4 box with the integer division done first:
                        // a width of 360 gives 360 / 3 * 4 = 480, and 361 also gives 480.
                        layoutParams.height = dataViewHolder.ivCover.getWidth() / 3 * 4;
                        dataViewHolder.ivCover.setLayoutParams(layoutParams);
                    }
                    // The load is queued after the height change, so Glide starts once the new
                    // size is set.
                    dataViewHolder.ivCover.post(() -> {
                        GlideUtil.loadImageWithRounder(context, list.get(finalPosition).getPreviewPicUrl(), dataViewHolder.ivCover, 6);
                    });
                });
                break;
            case 2:
            case -1:
            default:
                // Placeholder for a null or empty list, showing a not-found message that names the
                // topic.
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.textView.setText("未找到“" + topic + "”相关内容");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Never less than 1: 0 notes or a null list give one placeholder row, and 3 notes give 3.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type: 1 when there are notes, and -1 for the single placeholder
        // row.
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
     * View references looked up once from item_topic_note; ivCover is the view with id image.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        ImageView ivCover;
        TextView tvTitle;
        ImageView ivAvator;
        TextView tvName;

        TextView tvAddress;

        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeNum;

        public DataViewHolder(View view) {
            super(view);
            llParent = view.findViewById(R.id.parent);
            ivCover = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.title);
            ivAvator = view.findViewById(R.id.avator);
            tvName = view.findViewById(R.id.name);
            tvAddress = view.findViewById(R.id.address);

            llLike = view.findViewById(R.id.ll_like);
            ivLike = view.findViewById(R.id.iv_like);
            tvLikeNum = view.findViewById(R.id.like_num);
        }
    }

    /**
     * Holds the placeholder's message view.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        EmptyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }
    }

    //点赞获取取消点赞请求
    private void noteLike(ImageView imageView, TextView textView, int position) {
        // The note object itself is kept, not just its index, for use in the async callbacks.
        NoteBean note = list.get(position);
        BaseDetailsParam param = new BaseDetailsParam();
        param.setNote_id(note.getId());
        // Signed after the note id is set, so getMapParams reads a param that already carries the
        // id.
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("note/like", CommonUtils.getPostMap(param)),
                new ApiObserver(new ApiObserver.RequestCallback() {
                    @Override
                    public void onSucceed(Object bean) {
                        // The position is looked up again when the reply arrives; if the note is
                        // no longer in the list, indexOf gives -1 and nothing is changed or
                        // animated.
                        int current = list.indexOf(note);
                        if (current >= 0) {
                            setAnim(imageView, textView, current);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable, int failType) {
                        // On failure nothing is flipped, and the toast wording follows the note's
                        // current like state.
                        if (note.getIsLike() == 1) {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "取消点赞失败");
                        } else {
                            CommonUtils.showShortToast(SolveTroApplication.getContext(), "点赞失败");
                        }
                    }
                }));
    }

    /**
     * Flips isLike and adjusts likeNum, then animates. Only the unliked icon waits for
     * onAnimationEnd.
     */
    private void setAnim(ImageView imageView, TextView textView, int position) {
        NoteBean note = list.get(position);
        // The liked icon goes up first in both directions; for a cancel, it is swapped to unlike
        // only at onAnimationEnd.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation animation;
        // Read before setIsLike below, so the animation choice and the end callback both use the
        // state from before the toggle.
        final boolean wasLiked = note.getIsLike() == 1;
        if (wasLiked) {
            animation = AnimationUtils.loadAnimation(context, R.anim.like_cancel);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.like);
        }
        if (wasLiked) {
            note.setIsLike(0);
            // A cancel lowers the count but never below 0: 1 becomes 0, and 0 stays 0.
            if (note.getLikeNum() > 0) {
                note.setLikeNum(note.getLikeNum() - 1);
            }
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            note.setIsLike(1);
            // A like adds one with no upper bound, e.g. 9 becomes 10.
            note.setLikeNum(note.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        // The count text changes immediately, before the animation starts.
        textView.setText(String.valueOf(note.getLikeNum()));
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
        imageView.startAnimation(animation);
    }
}
