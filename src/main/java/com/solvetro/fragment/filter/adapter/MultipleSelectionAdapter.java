/*
 * Lets several BaseTypeBean entries be chosen at once, with each bean's selected flag deciding
 * whether its row's text view is disabled. A click does not flip the flag itself: it posts the
 * wanted state as a payload through notifyItemChanged. The payload overload of onBindViewHolder
 * then writes that state to the bean and redraws only the enabled state, and getSelection joins
 * the names of the flagged beans.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.solvetro.bean.publish.BaseTypeBean;

import java.util.List;

/**
 * 多选筛选器
 *
 */
public class MultipleSelectionAdapter extends BaseTypeRecyclerAdapter<BaseTypeBean> {

    public MultipleSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            // With no payloads this is a full bind: text, enabled state and click listener.
            onBindViewHolder(viewHolder, position);
        } else {
            // the latest payload carries the new selection state
            boolean isSelected = (boolean) payloads.get(payloads.size() - 1);
            BaseTypeBean baseTypeBean = mItemList.get(position);
            baseTypeBean.setSelected(isSelected);
            viewHolder.tv.setEnabled(!isSelected);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getName());
        viewHolder.tv.setEnabled(!mItem.isSelected());
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an unselected bean posts payload true, and the partial bind then sets
                // it selected and disables the row. The flag changes only at that later bind, so
                // the listener below can still read the old state.
                notifyItemChanged(position, !mItemList.get(position).isSelected());
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        mItem = null;
    }

    public void resetStatus() {
        for (BaseTypeBean baseTypeBean : mItemList) {
            // Sets every bean's flag to true, so afterwards every row is drawn disabled and
            // getSelection lists every name.
            baseTypeBean.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins every selected entry's name, each followed by a comma: selected names A and B give
     * "A,B,". Returns null when getItemCount() is 0.
     */
    public String getSelection() {
        if (getItemCount() > 0) {
            StringBuilder selectedStringBuilder = new StringBuilder();
            for (BaseTypeBean baseTypeBean : mItemList) {
                if (baseTypeBean.isSelected()) {
                    selectedStringBuilder.append(baseTypeBean.getName()).append(",");
                }
            }
            String string = selectedStringBuilder.toString();
            selectedStringBuilder.setLength(0);
            return string;
        }
        return null;
    }

}
