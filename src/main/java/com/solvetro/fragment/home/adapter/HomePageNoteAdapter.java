/*
 * Shows notes on the home page as cards, each with a cover, text, author, city and like count, and
 * lets a signed-in user like or unlike each note. A null or empty list becomes one placeholder row
 * of type -1; otherwise each note is a type-1 card. The cover width is fixed once in the
 * constructor from the screen width, and the cover height follows whether the note is square. A
 * like tap checks the visit token, then noteLike posts note/like. On success, setAnim flips the
 * note's stored like state and count and animates the icon.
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
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;

import java.util.List;

/**
 * 首页笔记adapter，两列瀑布流；列表为空时显示一行占位
 */
public class HomePageNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the column width, Glide loads, starting LoginActivity and loading the like
     * animations.
     */
    private Context context;

    /**
     * The card column width in px, worked out once as (screen width - 30 dp) / 2. On a 1080 px
     * screen where 30 dp is 90 px, it is 495. A later change in screen width does not update it.
     */
    private int width;

    /**
     * Kept by reference. setAnim changes isLike and likeNum on the caller's NoteBean objects. A
     * null list shows the placeholder row.
     */
    private List<NoteBean> list;

    /**
     * Optional; while it is null, tapping a card does nothing.
     */
    private OnParentLayoutClickListener onParentLayoutClickListener;
    public void setOnParentLayoutClickListener(OnParentLayoutClickListener onParentLayoutClickListener) {
        this.onParentLayoutClickListener = onParentLayoutClickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Only type 1 gets a card. Type -1 and any other type get the empty-page placeholder.
        switch (viewType){
            case -1:
                view = View.inflate(parent.getContext(), R.layout.view_empty_home_page,null);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 1:
                view = View.inflate(parent.getContext(), R.layout.item_home_page_note,null);
                viewHolder = new DataViewHolder(view);
                break;
            default:
                view = View.inflate(parent.getContext(), R.layout.view_empty_home_page,null);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public HomePageNoteAdapter(Context context, List<NoteBean> list) {
        this.context = context;
        this.list = list;

        width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context , 30)) / 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1){
            DataViewHolder dataViewHolder = (DataViewHolder) holder;

            // The note's content fills the title line, and empty content hides that line.
            if (TextUtils.isEmpty(list.get(position).getContent())){
                dataViewHolder.tvTitle.setVisibility(View.GONE);
            }else {
                dataViewHolder.tvTitle.setVisibility(View.VISIBLE);
                dataViewHolder.tvTitle.setText(list.get(position).getContent());
            }

            // Without a user, the avatar falls back to the default icon and the name is cleared,
            // so a recycled card keeps nothing from its previous note.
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

            if (TextUtils.isEmpty(list.get(position).getCity())){
                dataViewHolder.tvAddress.setVisibility(View.GONE);
            }else {
                dataViewHolder.tvAddress.setVisibility(View.VISIBLE);
                dataViewHolder.tvAddress.setText(list.get(position).getCity());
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
                // Without a visit token, the tap opens LoginActivity and no request is sent.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())){
                    Intent intent = new Intent();
                    intent.setClass(context , LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    noteLike(dataViewHolder.ivLike , dataViewHolder.tvLikeNum,position);
                }
            });

            // The position reported is the one this card was bound with.
            dataViewHolder.llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onParentLayoutClickListener != null){
                        onParentLayoutClickListener.onParentLayoutClickListener(position);
                    }
                }
            });

            //设置图片高度
            if (list.get(position).getWide() == list.get(position).getHigh()){
                ViewGroup.LayoutParams layoutParams = dataViewHolder.ivCover.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                dataViewHolder.ivCover.setLayoutParams(layoutParams);
            }else {
                // Other shapes get a 3:4 box from the fixed width. With 495 px the height is 165 *
                // 4 = 660 px. Because the division runs first, 497 px also gives 660.
                ViewGroup.LayoutParams layoutParams = dataViewHolder.ivCover.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width / 3 * 4;
                dataViewHolder.ivCover.setLayoutParams(layoutParams);
            }

            // Called on every bind, so a recycled card always gets its own cover.
            GlideUtil.loadImageWithRounder(context , list.get(position).getPreviewPicUrl(),dataViewHolder.ivCover,6);
        }
        // The placeholder row (list null or empty) has nothing to bind.
    }

    @Override
    public int getItemCount() {
        // A null or empty list still gives one row, so the placeholder is shown.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 for a null or empty list and 1 otherwise, so in a non-empty list every row is a card.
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

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the card's views once for each inflated item_home_page_note layout.
     */
    class DataViewHolder extends RecyclerView.ViewHolder{

        LinearLayout llParent;

        ImageView ivCover;
        TextView tvTitle;

        ImageView ivAvator;
        TextView tvName;
        TextView tvAddress;
        LinearLayout llLike;
        ImageView ivLike;
        TextView  tvLikeNum;

        DataViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.parent);

            ivCover = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);

            ivAvator = itemView.findViewById(R.id.avator);
            tvName = itemView.findViewById(R.id.name);
            tvAddress = itemView.findViewById(R.id.address);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.like_num);
        }
    }

    /**
     * Sends the like toggle for this note. The local isLike and like count change after the
     * server reports success, before the animation starts.
     */
    private void noteLike(ImageView imageView,TextView textView,int position){
        // The note object itself is kept, so both callbacks work on this note even if the list
        // changes before the reply arrives.
        NoteBean note = list.get(position);
        BaseDetailsParam baseDetailsParam = new BaseDetailsParam();
        baseDetailsParam.setNote_id(note.getId());
        // The sign is worked out from the param's fields after the note id is set, and both go
        // into the post map.
        baseDetailsParam.setSign(CommonUtils.getMapParams(baseDetailsParam));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().
                postData("note/like", CommonUtils.getPostMap(baseDetailsParam)), new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                //点赞或者取消点赞成功 动画
                int current = list.indexOf(note);
                // indexOf gives -1 when the note is no longer in the list. In that case neither
                // the stored state nor the views change.
                if (current >= 0){
                    setAnim(imageView,textView,current);
                }
            }

            // The toast follows isLike as it was before the tap, because a failed request changes
            // nothing locally.
            @Override
            public void onFailed(Throwable t, int code) {
                //点赞接口请求失败
                if (note.getIsLike() == 1){
                    CommonUtils.showShortToast(SolveTroApplication.getContext() , "取消点赞失败");
                }else {
                    CommonUtils.showShortToast(SolveTroApplication.getContext() , "点赞失败" );
                }
            }
        }));
    }

    /**
     * Called with the note's current index after a successful like request.
     */
    private void setAnim(ImageView imageView,TextView textView,int position){
        NoteBean note = list.get(position);
        // The liked icon is shown first. When unliking, the cancel animation plays on it and then
        // ends on the unliked icon; when liking, the icon simply stays liked.
        imageView.setImageResource(R.mipmap.icon_liked);
        final Animation animation;

        // Read before the flip below, so the animation and the end icon follow the state before
        // this tap.
        final boolean wasLiked = note.getIsLike() == 1;
        if (wasLiked){
            animation = AnimationUtils.loadAnimation(context , R.anim.like_cancel);
        }else {
            animation = AnimationUtils.loadAnimation(context , R.anim.like);
        }

        // The stored state and count are flipped before the animation starts, so they stay in
        // step with the server even if the animation never ends.
        if (wasLiked){
            note.setIsLike(0);

            //原来是点赞
            //点击之后取消点赞 点赞数和图标恢复成之前的

            if (note.getLikeNum() > 0){
                // Because of the check above, a liked note with 0 likes stays at 0.
                note.setLikeNum(note.getLikeNum() - 1);
            }

            textView.setTextColor(Color.parseColor("#333333"));
        }else {
            note.setIsLike(1);
            //原来没有点赞
            //点击之后点赞 点赞数和图标变成红色
            note.setLikeNum(note.getLikeNum() + 1);
            textView.setTextColor(Color.parseColor("#FF5555"));
        }
        textView.setText(String.valueOf(note.getLikeNum()));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Only unliking swaps the icon at the end. A new like keeps the liked icon that
                // was set before the animation started.
                if (wasLiked){
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The count and colour are already updated at this point, so only the icon depends on the
        // animation ending.
        imageView.startAnimation(animation);
    }
}
