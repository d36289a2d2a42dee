/*
 * Shows CityBean entries with one city chosen at a time, drawing the chosen city's text view
 * disabled. The choice is kept in two places held in step: the selected flag on each bean, which
 * binding reads, and the selectedItem index, which lets a click or setSelectedItem(int) clear the
 * previous bean without scanning the list.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.CityBean;

public class CarAreaAdapter extends BaseRecyclerAdapter<CarAreaAdapter.ViewHolder, CityBean> {
    /**
     * Index of the last chosen bean; it starts at 0 even before any bean is flagged.
     */
    private int selectedItem = 0;

    public CarAreaAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_condition, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getCityName());
        viewHolder.tv.setEnabled(!mItem.isSelected());
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check covers a list that has shrunk since the last choice, e.g.
                // selectedItem 5 with only 3 entries left.
                if (selectedItem < mItemList.size()) {
                    mItemList.get(selectedItem).setSelected(false);
                }
                mItemList.get(position).setSelected(true);
                selectedItem = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                // Rebinds every row so the old and the new choice both redraw.
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectedItem(String string) {
        if (mItemList == null || mItemList.isEmpty()) return;
        for (CityBean cityBean : mItemList) {
            if (cityBean.getCityName().equals(string)) {
                cityBean.setSelected(true);
                // With duplicate names each match is flagged and selectedItem follows the last
                // match as located by indexOf; when nothing matches every flag is cleared and
                // selectedItem keeps its old value.
                selectedItem = mItemList.indexOf(cityBean);
            } else {
                cityBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (mItemList == null || mItemList.isEmpty() || mItemList.size() <= position) return;
        if (mItemList.size() > selectedItem) {
            mItemList.get(selectedItem).setSelected(false);
        }
        mItemList.get(position).setSelected(true);
        selectedItem = position;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.rv_item_condition);
        }
    }
}
