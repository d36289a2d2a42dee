/*
 * Generic single-choice list for any BaseTypeBean subtype: the row whose index equals
 * selectedItem, row 0 at first, has its text view disabled. A click moves that index, reports the
 * bean and rebinds all rows.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.bean.publish.BaseTypeBean;

/**
 * 单选筛选器
 *
 */
public class SingleSelectionAdapter<T extends BaseTypeBean> extends BaseTypeRecyclerAdapter<T> {
    private int selectedItem = 0;
    public SingleSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getName());
        viewHolder.tv.setEnabled(position != selectedItem);
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
        // Clears the shared field once the row is bound.
        mItem = null;
    }

    public void setSelectedItem(String string) {
        if (mItemList == null || mItemList.isEmpty()) return;
        for (T classifyBean : mItemList) {
            // Only each bean's selected flag changes here; selectedItem, which binding reads,
            // keeps its value.
            if (classifyBean.getName().equals(string)) {
                classifyBean.setSelected(true);
            } else {
                classifyBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        // There is no range check; an index outside the list leaves every row enabled.
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

}
