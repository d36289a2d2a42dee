/*
 * Shows the chosen images followed by one add-button cell, over the string list that comes from
 * BaseRecyclerAdapter. super.getItemCount() is the image count, this adapter adds one cell for the
 * footer, and every position below the image count is an image. Deleting an image rebinds the
 * whole list, and deleting the last one notifies every registered clean callback. The add cell is
 * hidden while MAX_IMAGE_COUNT images are held.
 */
package com.solvetro.activity.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时已选的图片（本地路径或图片地址），最后一格是添加按钮，所以 getItemCount 比图片数多 1。
 * 最多 MAX_IMAGE_COUNT 张，满了以后添加按钮隐藏
 */
public class ImageRecyclerAdapter extends BaseRecyclerAdapter<ImageRecyclerAdapter.ViewHolder, String> {

    /**
     * Once the image count reaches 9, the add cell is hidden.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    private OnAddBtnClickListener mAddBtnClickListener;
    /**
     * Several listeners can register, and null ones are ignored when added.
     */
    private List<OnImageCleanCallback> mCleanCallbacks = new ArrayList<>();

    public interface OnAddBtnClickListener {
        void onAddBtnClick();
    }

    public interface OnImageCleanCallback {
        void onImageClean();
    }

    public ImageRecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnAddBtnClickListener(OnAddBtnClickListener listener) {
        this.mAddBtnClickListener = listener;
    }

    public void addOnImageCleanCallback(OnImageCleanCallback callback) {
        if (callback != null) {
            mCleanCallbacks.add(callback);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 cells, with position 3 as the add cell. An empty list still
        // gives 1 cell.
        return super.getItemCount() + 1;
    }

    /**
     * New images go before the add button, which moves, so everything is rebound.
     */
    @Override
    public void addItems(List<String> items) {
        // A null or empty batch changes nothing and causes no rebind.
        if (items == null || items.isEmpty()) {
            return;
        }
        mItemList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 images: positions 0 to 2 are images and position 3 is the add cell.
        return position < super.getItemCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type selects the layout and tells the holder which child views to look up.
        int layout = viewType == TYPE_FOOTER ? R.layout.content_recycler_publish_add : R.layout.content_recycler_publish_image;
        return new ViewHolder(mLayoutInflater.inflate(layout, viewGroup, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // GONE keeps the cell in the list but hides it, so with 9 images the tenth cell is not
            // seen.
            viewHolder.itemView.setVisibility(super.getItemCount() < MAX_IMAGE_COUNT ? View.VISIBLE : View.GONE);
            viewHolder.ivAdd.setOnClickListener(v -> {
                if (mAddBtnClickListener != null) {
                    mAddBtnClickListener.onAddBtnClick();
                }
            });
            return;
        }
        GlideUtil.loadImage(mContext, mItemList.get(position), viewHolder.ivImage);
        viewHolder.ivImage.setOnClickListener(v -> {
            // The position is read at click time because deletions shift rows after they are
            // bound. The check pos < size keeps the add cell's position out.
            int pos = viewHolder.getAdapterPosition();
            if (mItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mItemList.size()) {
                mItemClickListener.onItemClick(mItemList.get(pos), pos);
            }
        });
        viewHolder.ivDel.setOnClickListener(v -> {
            int pos = viewHolder.getAdapterPosition();
            // NO_POSITION means the row is being removed or has not been laid out yet, so the tap
            // is ignored.
            if (pos != RecyclerView.NO_POSITION) {
                removeItem(pos);
            }
        });
    }

    /**
     * 删除一张图片；删完时通知 OnImageCleanCallback
     */
    protected void removeItem(int position) {
        // A null list or an out-of-range position, including the add cell's, is ignored.
        if (mItemList == null || position < 0 || position >= mItemList.size()) {
            return;
        }
        mItemList.remove(position);
        // The add button and the other rows shift, so everything is rebound.
        notifyDataSetChanged();
        // The callbacks run after the rebind, and only when the last image is gone. For example,
        // removing the only image empties the list and calls each callback once.
        if (mItemList.isEmpty()) {
            for (OnImageCleanCallback callback : mCleanCallbacks) {
                callback.onImageClean();
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAdd;
        public ImageView ivImage;
        public ImageView ivDel;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // A footer holder has only ivAdd, leaving ivImage and ivDel null. That is why
            // onBindViewHolder returns before reaching the image code for the add cell.
            if (viewType == TYPE_FOOTER) {
                ivAdd = itemView.findViewById(R.id.item_iv_add);
                // The add icon is set once, when the holder is created, rather than on each bind.
                ivAdd.setImageResource(R.mipmap.ic_publish_add_image);
                return;
            }
            ivImage = itemView.findViewById(R.id.item_iv_image);
            ivDel = itemView.findViewById(R.id.item_iv_del);
        }
    }
}
