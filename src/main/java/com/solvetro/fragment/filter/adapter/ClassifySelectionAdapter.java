/*
 * Lists ClassifyBean entries by name with one chosen at a time by index, row 0 at first, and
 * disables the chosen row's text view. It extends the base recycler adapter directly but reuses
 * BaseTypeRecyclerAdapter's ViewHolder and item layout, so its rows match the other filter lists.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;

/**
 * 基础筛选器
 *
 */
public class ClassifySelectionAdapter extends BaseRecyclerAdapter<BaseTypeRecyclerAdapter.ViewHolder, ClassifyBean> {
    private int selectedItem = 0;

    public ClassifySelectionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseTypeRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new BaseTypeRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_condition, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTypeRecyclerAdapter.ViewHolder viewHolder, final int position) {
        mItem = mItemList.get(position);
        viewHolder.tv.setText(mItem.getName());
        viewHolder.tv.setEnabled(position != selectedItem);
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selectedItem records which row is disabled, so the full rebind below is
                // what redraws both the old and the new choice.
                selectedItem = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
        mItem = null;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
