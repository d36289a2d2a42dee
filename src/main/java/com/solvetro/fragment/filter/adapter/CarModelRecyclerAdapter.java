/*
 * Lists ClassifyBean entries by name, one chosen at a time by index, with row 0 chosen at first,
 * and disables the chosen row's text view. A click stores the position, tells the listener and
 * rebinds every row; setSelectedItem does the same without the callback.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.bean.discovery.ClassifyBean;

/**
 * 汽车筛选
 */
public class CarModelRecyclerAdapter extends BaseTypeRecyclerAdapter<ClassifyBean> {
    private int selectedItem = 0;

    public CarModelRecyclerAdapter(Context context) {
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

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

}
