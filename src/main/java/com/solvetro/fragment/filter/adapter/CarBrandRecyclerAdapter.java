/*
 * Lists ClassifyBean entries by name with nothing chosen at first (selectedItem -1). A click or
 * setSelectedItem disables the chosen row's text view and rebinds all rows, and getItemId returns
 * each bean's own id.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.bean.discovery.ClassifyBean;

/**
 * 汽车筛选
 */
public class CarBrandRecyclerAdapter extends BaseTypeRecyclerAdapter<ClassifyBean> {
    private int selectedItem = -1;

    public CarBrandRecyclerAdapter(Context context) {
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
                // This is the position captured at bind time; every rebind captures it afresh.
                selectedItem = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
        mItem = null;
    }

    @Override
    public long getItemId(int position) {
        // With no list yet, every position reports id 0.
        if (mItemList == null) {
            return 0;
        } else {
            return mItemList.get(position).getId();
        }
    }

    /**
     * There is no range check: an index outside the list leaves every row enabled.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

}
