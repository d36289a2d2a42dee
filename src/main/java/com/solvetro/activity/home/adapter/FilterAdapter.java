/*
 * Shows a single-choice list of FilterDetailBean names. The selected entry's text is yellow, and
 * when flag is true a check icon also appears beside it. A tap clears the selection on every bean,
 * selects the tapped one, redraws all rows and then reports the name and position to the listener.
 * setData redraws right away, while setFlag only takes effect on the next bind.
 */
package com.solvetro.activity.home.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.FilterDetailBean;

import java.util.List;

/**
 * 筛选栏弹框里的单选列表。选中项文字高亮；flag 为 true 时选中项后面再显示一个勾
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * When true, the selected row also shows the check icon, not just the highlighted text.
     */
    private boolean flag;
    private List<FilterDetailBean> list;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(String text, int position);
    }

    public FilterAdapter(boolean flag, List<FilterDetailBean> list) {
        this.flag = flag;
        this.list = list;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their old check visibility
     * until they are bound again.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * The list is held by reference, so selections are kept in the caller's beans.
     */
    public void setData(List<FilterDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedLisener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_filter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterDetailBean bean = list.get(position);
        holder.tvText.setText(bean.getName() == null ? "" : bean.getName());
        holder.tvText.setTextColor(Color.parseColor(bean.isSelected() ? "#FADD4B" : "#333333"));
        // The check shows only when flag is set and the bean is selected; otherwise it is GONE.
        holder.ivCheck.setVisibility(flag && bean.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Exactly one entry stays selected, so the popup opens on the last choice next time.
            for (FilterDetailBean item : list) {
                item.setSelected(false);
            }
            list.get(position).setSelected(true);
            // A full refresh is needed because the previously selected row changes too, and its
            // position is not tracked.
            notifyDataSetChanged();
            if (onItemSelectedListener != null) {
                // The listener runs after the beans are updated, so it sees the new selection if
                // it reads the list.
                onItemSelectedListener.onItemSelected(list.get(position).getName(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; there is no placeholder.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.text);
            ivCheck = itemView.findViewById(R.id.iv_check);
            // The icon is set once per holder; binding only switches its visibility.
            ivCheck.setImageResource(R.mipmap.icon_issue_check);
        }
    }
}
