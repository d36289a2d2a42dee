/*
 * Shows second-level category labels and draws each one as selected or not from the flag in its
 * ClassifyBean. A tap only reports the position to an optional OnClickListener. Because this
 * adapter never changes the selection itself, the caller must update the beans and notify the
 * adapter before the highlight moves.
 */
package com.solvetro.activity.home.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.discovery.ClassifyBean;

import java.util.List;

/**
 * 分类页顶部的二级分类标签。选中状态保存在 bean 里，由调用方在点击回调中修改
 */
public class SubclassTypeAdapter extends RecyclerView.Adapter<SubclassTypeAdapter.ViewHolder> {

    private List<ClassifyBean> list;
    private OnClickListener onClickListener;

    /**
     * Receives the adapter position captured when the label was bound.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    public SubclassTypeAdapter(List<ClassifyBean> list) {
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params from the item XML are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_subclass_type, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvText.setText(list.get(position).getName());
        // Colour and background are set in both branches, so a recycled label never keeps the
        // other state's look.
        if (list.get(position).isSelected()) {
            holder.tvText.setTextColor(Color.parseColor("#222222"));
            holder.tvText.setBackgroundResource(R.drawable.item_home_page_item_bg_yellow);
        } else {
            holder.tvText.setTextColor(Color.parseColor("#999999"));
            holder.tvText.setBackgroundResource(R.drawable.item_home_page_item_bg);
        }
        holder.tvText.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.text);
        }
    }
}
