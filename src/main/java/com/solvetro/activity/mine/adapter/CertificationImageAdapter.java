/*
 * Adapts the parent image list for certification photos by showing or hiding an extra add slot and
 * the delete icons. The item count, the view type and the helper methods all read showAddButton,
 * and removeItem resets it so the add slot comes back whenever fewer than nine images remain.
 */
package com.solvetro.activity.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.activity.publish.adapter.ImageRecyclerAdapter;

import java.util.Iterator;

/**
 * <p>文件描述：</p>选择认证照片adapter
 */
public class CertificationImageAdapter extends ImageRecyclerAdapter {

    private boolean showDelButton; //是否显示删除按钮
    private boolean showAddButton; //是否显示添加按钮

    public CertificationImageAdapter(Context context) {
        super(context);
        setShowAddButton(true);
        setShowDelButton(true);
    }

    @Override
    public int getItemViewType(int position) {
        // With the add slot hidden, every position reports type 1, the type that the bind step
        // treats as an image.
        return showAddButton ? super.getItemViewType(position) : 1;
    }

    @Override
    public int getItemCount() {
        if (showAddButton) {
            return super.getItemCount();
        }
        // Hiding the add slot takes one position off the parent's count; for example, 10 becomes
        // 9.
        return super.getItemCount() - 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The delete icon is toggled only on type 1 rows; other rows keep whatever the parent's
        // bind set.
        if (getItemViewType(i) == 1) {
            if (showDelButton) {
                viewHolder.ivDel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivDel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void removeItem(int position) {
        if (mItemList == null || mItemList.size() == 0 || position >= mItemList.size()) {
            setShowAddButton(mItemList.size() < 9);
            return;
        }
        String item = mItemList.get(position);
        // Removes the first element equal to the one at position, which can be an earlier
        // duplicate rather than that exact slot.
        for (Iterator<String> iterator = mItemList.iterator(); iterator.hasNext(); ) {
            String next = iterator.next();
            if (next.equals(item)) {
                iterator.remove();
                break;
            }
        }
        // For example, removing one of nine images leaves eight, so the add slot is shown again.
        setShowAddButton(mItemList.size() < 9);
        notifyDataSetChanged();
    }

    /**
     * 判断选择的图片是否为空
     *
     * @return true is empty
     */
    public boolean isImageEmpty() {
        if (showAddButton) {
            // With the add slot shown, a count of 1 is only that slot, so no image has been
            // chosen.
            return getItemCount() <= 1;
        }
        return getItemCount() <= 0;
    }

    /**
     * 获取已选实际图片数量
     */
    public int getSelectedImgCount() {
        if (showAddButton) {
            // Subtracts the add slot, so a count of 4 means 3 chosen images.
            return getItemCount() - 1;
        }
        return getItemCount();
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    public void setShowDelButton(boolean showDelButton) {
        this.showDelButton = showDelButton;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }
}
