/*
 * Lists sort conditions as a single-choice list whose chosen entry is drawn disabled. A tap calls
 * setSelectedItem, which clears the flag on every bean, sets it on the tapped one and redraws the
 * whole list, and only then passes the bean to the item listener. The choice is stored in the
 * beans' selected flag rather than in the adapter, so each rebind reads it back from the data.
 */
package com.solvetro.activity.discovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;

/**
 * 筛选抽屉里的排序条件，单选；选中的一项显示为不可用状态
 */
public class ConditionRecyclerAdapter extends BaseRecyclerAdapter<ConditionRecyclerAdapter.ViewHolder, ClassifyBean> {

    public ConditionRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItem is a scratch reference for this bind only and is cleared again at the end.
        mItem = mItemList.get(position);
        holder.tv.setText(mItem.getName());
        // A disabled view does not fire its click listener, so tapping the chosen condition again
        // does nothing.
        holder.tv.setEnabled(!mItem.isSelected());
        holder.tv.setOnClickListener(v -> {
            setSelectedItem(position);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        mItem = null;
    }

    /**
     * Keeps exactly one condition flagged; a position outside the list is ignored.
     */
    public void setSelectedItem(int position) {
        if (mItemList == null || position < 0 || position >= mItemList.size()) {
            return;
        }
        for (ClassifyBean bean : mItemList) {
            bean.setSelected(false);
        }
        mItemList.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.rv_item_condition);
        }
    }
}
