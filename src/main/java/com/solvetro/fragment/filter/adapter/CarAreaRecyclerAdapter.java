/*
 * Lists CityCollageBean entries and marks one by position: the row whose index equals oldPos has
 * its text view disabled, starting with row 0. A click or setSelectedItem(int) moves oldPos and
 * rebinds all rows, while setSelectedItem(String) rewrites only each bean's selected flag, which
 * this binding does not read.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.bean.common.CityCollageBean;

/**
 * 汽车筛选
 */
public class CarAreaRecyclerAdapter extends BaseTypeRecyclerAdapter<CityCollageBean> {

    public CarAreaRecyclerAdapter(Context context) {
        super(context);
        // Row 0 starts out chosen instead of the base class's -1.
        oldPos = 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getCityName());
        viewHolder.tv.setEnabled(position != oldPos);
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPos = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                notifyDataSetChanged();
            }
        });

        // Clears the shared field once the row is bound.
        mItem = null;
    }

    public void setSelectedItem(String cityName) {
        if (mItemList == null || mItemList.isEmpty()) return;
        for (CityCollageBean city : mItemList) {
            if (city.getCityName().equals(cityName)) {
                city.setSelected(true);
            } else {
                city.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.oldPos = selectedItem;
        notifyDataSetChanged();
    }


}
