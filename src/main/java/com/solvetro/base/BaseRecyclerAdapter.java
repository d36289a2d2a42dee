/*
 * Keeps an in-memory list of items for a RecyclerView, while subclasses create and bind the view
 * holders from mItemList and mItemClickListener. Each list method changes mItemList first and then
 * calls the matching notify method, so the view redraws from the updated list. Helper methods let
 * rows animate a like icon, show the like state and count, and open the comment or topic screen
 * through mContext.
 */
package com.solvetro.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.discovery.CommentActivity;
import com.solvetro.activity.home.TopicPageActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder, V> extends RecyclerView.Adapter<T> implements IBaseRecyclerAdapter<V> {

    protected Context mContext;

    protected LayoutInflater mLayoutInflater;

    protected List<V> mItemList;

    /**
     * Only stored here; nothing in this class invokes it, so a subclass must call onItemClick from
     * its own click handling.
     */
    protected OnItemClickListener<V> mItemClickListener;

    protected V mItem;

    public interface OnItemClickListener<V>{
        void onItemClick(V item, int pos);
    }

    public BaseRecyclerAdapter(Context context){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void updateData(List<V> items) {
        if(this.mItemList == null){
            this.mItemList = new ArrayList<>();
        }
        // Clears and copies rather than keeping the caller's list, so later changes to that list
        // do not reach the adapter; a null argument leaves the adapter empty.
        this.mItemList.clear();
        if (items != null){
            this.mItemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List<V> items){
        if (items == null || items.isEmpty()){
            return;
        }
        if (this.mItemList == null){
            this.mItemList = new ArrayList<>();
        }
        // Read before adding, so it is the first new position: with 5 rows and 3 new items it
        // notifies positions 5 to 7.
        int startPos = getItemCount();
        this.mItemList.addAll(items);
        notifyItemRangeInserted(startPos, items.size());
    }

    @Override
    public void addItem(V item){
        if(item == null){
            return;
        }
        if (this.mItemList == null){
            this.mItemList = new ArrayList<>();
        }
        int startPos = getItemCount();
        this.mItemList.add(item);
        // If the list was empty before the add, it falls back to a full refresh; with 4 rows it
        // notifies one insert at position 4.
        if (startPos > 0){
            this.notifyItemInserted(startPos);
        } else {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void cleanData() {
        this.mItemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<V> getItems() {
        // Returns the live list, not a copy; changes made through it skip the notify calls, so the
        // view is not told about them.
        return mItemList;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.mItemClickListener = clickListener;
    }

    public void setAnim(final ImageView imageView, final boolean isLike){
        // Sets the liked icon in both cases; the cancel animation swaps it to the unlike icon only
        // after it ends.
        imageView.setImageResource(R.mipmap.icon_liked);
        Animation anim;
        if (!isLike){
            anim = AnimationUtils.loadAnimation(mContext, R.anim.like_cancel);
        } else {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.like);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isLike){
                    imageView.setImageResource(R.mipmap.icon_unlike);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(anim);
    }

    public void setLikedInfo(TextView likeCountView, ImageView likeImageView, int isLiked, long likeCount){
        // Only the value 1 counts as liked; 0 or any other number shows the unlike icon.
        if (isLiked == 1){
            likeImageView.setImageResource(R.mipmap.icon_liked);
        } else {
            likeImageView.setImageResource(R.mipmap.icon_unlike);
        }
        likeCountView.setText(String.valueOf(likeCount));
    }

    public void goComment(long extra, long id, int type){
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra(Constants.INTENT_EXTRA_TYPE, type);
        intent.putExtra(Constants.INTENT_EXTRA, extra);
        intent.putExtra(Constants.INTENT_EXTRA_ID, id);
        mContext.startActivity(intent);
    }

    public void goTopic(String topicId){
        Intent intent = new Intent();
        intent.setClass(mContext, TopicPageActivity.class);
        intent.putExtra("topic", topicId);
        mContext.startActivity(intent);
    }
}
