/*
 * Lists ClassifyBean entries by name and keeps the single choice in each bean's selected flag
 * rather than an index; the flagged row's text view is disabled. A click selects by position and
 * then reports the bean, while setSelectedItem(String) picks by name.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.solvetro.bean.discovery.ClassifyBean;

/**
 * 基础筛选器
 *
 */
public class DefaultAdapter extends BaseTypeRecyclerAdapter<ClassifyBean> {
    private int selectedItem;

    public DefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getName());
        viewHolder.tv.setEnabled(!mItem.isSelected());
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
        mItem = null;
    }

    public void setSelectedItem(String string) {
        if (mItemList == null || mItemList.isEmpty()) return;
        // A null or empty name selects row 0 rather than clearing every flag.
        if (TextUtils.isEmpty(string)) {
            setSelectedItem(0);
            return;
        }
        for (ClassifyBean classifyBean : mItemList) {
            // An unmatched name clears every flag, leaving all rows enabled.
            if (classifyBean.getName().equals(string)) {
                classifyBean.setSelected(true);
            } else {
                classifyBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        if (mItemList == null || mItemList.isEmpty() || position >= mItemList.size()) return;
        // Every flag is cleared first so only one bean stays selected; position must not be
        // negative, as only the upper bound is checked.
        for (ClassifyBean classifyBean : mItemList) {
            classifyBean.setSelected(false);
        }
        mItemList.get(position).setSelected(true);
        notifyDataSetChanged();
    }

}
