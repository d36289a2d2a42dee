/*
 * Shows categories as a single-choice list in which the selected entry's TextView is disabled and
 * the others are enabled, driven by each bean's is_selected flag (1 selected, 0 not). oldPos holds
 * the selected position. A tap or setSelectedItem sends payload true to oldPos and payload false
 * to the new position, and the payload bind rewrites the flag and enabled state of just those two
 * rows. setSelectedItemById instead rewrites every flag and rebinds the whole list.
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
import com.solvetro.bean.CategoryBean;

import java.util.List;

public class TypeRecyclerAdapter extends BaseRecyclerAdapter<TypeRecyclerAdapter.ViewHolder, CategoryBean> {

    /**
     * Receives the category id of the tapped row along with its position.
     */
    private OnItemClickListener mItemClickListener;
    private int oldPos = 0;//记录上一次的点中位置

    public TypeRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            // Only the first payload is read: true clears the flag and enables the row, false sets
            // the flag and disables it.
            boolean isInEditMode = (boolean) payloads.get(0);
            int enable = isInEditMode ? 1 : 0;
            mItemList.get(position).setIs_selected(isInEditMode ? 0 : 1);
            holder.tv.setEnabled(enable != 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv.setText(mItemList.get(position).getName());
        holder.tv.setEnabled(mItemList.get(position).getIs_selected() == 0);
        holder.tv.setOnClickListener(v -> {
            // Deselects the previous row, then selects the tapped one, and only then records it in
            // oldPos.
            notifyItemChanged(oldPos, true);
            notifyItemChanged(position, false);
            oldPos = position;
            if(null != mItemClickListener) {
                mItemClickListener.onItemClick(mItemList.get(position).getCategory_id(), position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.rv_item_condition);
        }
    }

    /**
     * Marks only beans with a matching id. oldPos is moved to the matching position, so
     * getSelectedItemId reports it.
     */
    public void setSelectedItemById(long categoryId) {
        // If no bean matches, all flags are cleared and oldPos keeps its previous value.
        for (CategoryBean bean : mItemList) {
            if(bean.getCategory_id() != categoryId) {
                bean.setIs_selected(0);
            }else {
                bean.setIs_selected(1);
                oldPos = mItemList.indexOf(bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same row updates as a tap, but no listener is called.
     */
    public void setSelectedItem(int pos) {
        notifyItemChanged(oldPos, true);
        notifyItemChanged(pos, false);
        oldPos = pos;
    }

    public long getSelectedItemId() {
        // Returns 0 for a null or empty list, otherwise the category id at oldPos.
        return (null != mItemList && !mItemList.isEmpty()) ? mItemList.get(oldPos).getCategory_id() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(long categoryId, int pos);
    }
}
