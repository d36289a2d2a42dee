/*
 * Fills a RecyclerView with question rows, or with a single placeholder row when the list is null
 * or empty. getItemViewType picks -1 or 1 from the list's state alone, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills only data rows. The adapter keeps the caller's
 * list reference, so the caller's later changes to that list show up here and the adapter's like
 * updates change the caller's beans. Tapping a like area with no visit token opens LoginActivity.
 * Otherwise qaLike posts the toggle, and on success setAnim flips the bean's like state and count
 * and plays the animation.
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
import com.solvetro.bean.discovery.question.QuestionBean;
import com.solvetro.callback.OnParentLayoutClickListener;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 首页问答adapter；列表为空时显示一行占位
 */
public class HomePageQAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to load images, to start LoginActivity and to load the like animations.
     */
    private Context context;


    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;
    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    private List<QuestionBean> list;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType){
            case -1:
                view = View.inflate(parent.getContext(), R.layout.view_empty_home_page,null);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 1:
                view = View.inflate(parent.getContext(), R.layout.item_home_page_qa,null);
                viewHolder = new DataViewHolder(view);
                break;
            default:
                view = View.inflate(parent.getContext(), R.layout.view_empty_home_page,null);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * The list may be null; getItemCount and getItemViewType then show the placeholder row.
     */
    public HomePageQAAdapter(Context context, List<QuestionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only type 1 rows are bound, and onCreateViewHolder builds a DataViewHolder for exactly
        // that type, so the cast holds.
        if (getItemViewType(position) == 1){
            DataViewHolder dataViewHolder = (DataViewHolder) holder;

            // Empty titles are set to "" explicitly, so a recycled row never keeps the text of the
            // question it showed before.
            if (TextUtils.isEmpty(list.get(position).getTitle())){
                dataViewHolder.tvTitle.setText("");
            }else {
                dataViewHolder.tvTitle.setText(list.get(position).getTitle());
            }

            if (TextUtils.isEmpty(list.get(position).getContent())){
                dataViewHolder.tvContent.setText("");
            }else {
                dataViewHolder.tvContent.setText(list.get(position).getContent());
            }

            // getLineCount is only known after layout, so the check is posted to run then. Content
            // under two lines hides the picture even when a preview URL exists; otherwise the
            // picture shows only if the URL is non-empty.
            dataViewHolder.tvContent.post(() -> {
                if (dataViewHolder.tvContent.getLineCount() < 2){
                    dataViewHolder.imageView.setVisibility(View.GONE);
                }else {
                    if (TextUtils.isEmpty(list.get(position).getPreviewPicUrl())){
                        dataViewHolder.imageView.setVisibility(View.GONE);
                    }else {
                        dataViewHolder.imageView.setVisibility(View.VISIBLE);
                        GlideUtil.loadImageWithRounder(context , list.get(position).getPreviewPicUrl() , dataViewHolder.imageView,6);
                    }
                }
            });

            // With no user, the default avatar and a blank name are set, again so recycled rows
            // are reset.
            if (list.get(position).getUser() != null){
                GlideUtil.loadCircleImageWithPlaceholder(context , list.get(position).getUser().getPortrait(),R.mipmap.icon_default_avatar,dataViewHolder.ivAvator);

                if (TextUtils.isEmpty(list.get(position).getUser().getUserName())){
                    dataViewHolder.tvName.setText("");
                }else {
                    dataViewHolder.tvName.setText(list.get(position).getUser().getUserName());
                }
            }else {
                dataViewHolder.ivAvator.setImageResource(R.mipmap.icon_default_avatar);
                dataViewHolder.tvName.setText("");
            }

            //设置点赞状态图标
            if (list.get(position).getIsLike() == 1) {
                dataViewHolder.ivLike.setImageResource(R.mipmap.icon_liked);
                dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#FF5555"));
            }else {
                dataViewHolder.ivLike.setImageResource(R.mipmap.icon_unlike);
                dataViewHolder.tvLikeNum.setTextColor(Color.parseColor("#333333"));
            }

            //设置点赞数
            dataViewHolder.tvLikeNum.setText(String.valueOf(list.get(position).getLikeNum()));

            //点击点赞
            dataViewHolder.llLike.setOnClickListener(view -> {
                // An empty visit token means the user is not logged in, so the login screen opens
                // and no request is sent.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())){
                    Intent intent = new Intent();
                    intent.setClass(context , LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    // Passes this row's own icon and count views, so the result updates the row
                    // that was tapped.
                    qaLike(dataViewHolder.ivLike , dataViewHolder.tvLikeNum,position);
                }
            });

            dataViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onParentLayoutClickListener != null){
                        // Reports the position captured when the row was bound.
                        onParentLayoutClickListener.onParentLayoutClickListener(position);
                    }
                }
            });
        }
        // The placeholder row (list null or empty) has nothing to bind.
    }

    @Override
    public int getItemCount() {
        // A null or empty list still gives one row, so the placeholder is shown.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    /**
     * Depends only on the list, not on the position: null or empty gives -1 (placeholder),
     * otherwise every position gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null){
            return -1;
        }else {
            if (list.size() > 0){
                return 1;
            }else {
                return -1;
            }
        }
    }

    /**
     * Placeholder row; it holds no views to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * View references for item_home_page_qa, looked up once per holder so binding avoids repeated
     * findViewById calls.
     */
    class DataViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layout;

        TextView tvTitle;
        TextView tvContent;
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
            imageView = itemView.findViewById(R.id.image);
            ivAvator = itemView.findViewById(R.id.avator);
            tvName = itemView.findViewById(R.id.name);

            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.like_num);
        }
    }

    /**
     * Sends the like toggle for this question. The local isLike and like count change after the
     * server reports success, before the animation starts.
     */
    private void qaLike(ImageView imageView,TextView textView,int position){
        // The sign is computed after question_id is set, so the id is among the values passed to
        // getMapParams.
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        baseDetailsParam.setQuestion_id(list.get(position).getId());
        baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
        // Like and unlike share one endpoint; nothing here sends a direction, and the local state
        // is only flipped once the request succeeds.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().
                postData("question/questionLike", CommonUtils.getPostMap(baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                //点赞或者取消点赞成功 动画
                setAnim(imageView,textView,position);
            }

            // On failure the bean is unchanged, so isLike still shows what the user tried to undo:
            // 1 gives the cancel-like failure toast, otherwise the like failure toast.
            @Override
            public void onFailed(Throwable t, int code) {
                //点赞接口请求失败
                if (list.get(position).getIsLike() == 1){
                    CommonUtils.showShortToast(SolveTroApplication.getContext() , "取消点赞失败");
                }else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext() , "点赞失败" );
                }
            }
        }));
    }

    /**
     * Sets the liked icon first, so both animations start from it. Example: isLike 0 with likeNum
     * 4 becomes isLike 1, shows "5" in red and plays the like animation. isLike 1 with likeNum 0
     * becomes isLike 0, and the count stays 0 because of the guard.
     */
    private void setAnim(ImageView imageView,TextView textView,int position){
        imageView.setImageResource(R.mipmap.icon_liked);
        final Animation animation;

        // Read before the bean is flipped, because both the animation choice and the end listener
        // need the old state.
        final boolean wasLiked = list.get(position).getIsLike() == 1;
        if (wasLiked){
            animation = AnimationUtils.loadAnimation(context , R.anim.like_cancel);
        }else {
            animation = AnimationUtils.loadAnimation(context , R.anim.like);
        }

        // The stored state and count are flipped before the animation starts, so they stay in
        // step with the server even if the animation never ends.
        QuestionBean bean = list.get(position);
        if (wasLiked){
            bean.setIsLike(0);

            //原来是点赞
            //点击之后取消点赞 点赞数和图标恢复成之前的

            if (bean.getLikeNum() > 0){
                bean.setLikeNum(bean.getLikeNum() - 1);
            }

            textView.setTextColor(Color.parseColor("#222222"));
        }else {
            bean.setIsLike(1);
            //原来没有点赞
            //点击之后点赞 点赞数和图标变成红色
            bean.setLikeNum(bean.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#F24147"));
        }
        textView.setText(String.valueOf(bean.getLikeNum()));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Only an unlike swaps the icon at the end; after a like, the liked icon set at
                // the start stays.
                if (wasLiked){
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The count and colour are already updated at this point, so only the icon waits for the
        // animation.
        imageView.startAnimation(animation);
    }
}
