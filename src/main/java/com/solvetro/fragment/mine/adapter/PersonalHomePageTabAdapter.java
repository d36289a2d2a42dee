/*
 * Shows ClassificationBean names as tabs and reports taps to an OnItemClickListener. A tap leaves
 * only the tapped tab selected by writing the selected flags straight into the beans of the list
 * passed in, so the caller's list holds the current choice.
 */
package com.solvetro.fragment.mine.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.bean.mine.ClassificationBean;

import java.util.List;

public class PersonalHomePageTabAdapter extends RecyclerView.Adapter<PersonalHomePageTabAdapter.ViewHolder> {

    /**
     * Held by reference as passed to the constructor; the click handler writes selection state
     * back into these beans.
     */
    private List<ClassificationBean> list;

    private OnItemClickListener onItemClickListener;

    public PersonalHomePageTabAdapter(List<ClassificationBean> list) {
        this.list = list;
    }

    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_personal_home_page, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalHomePageTabAdapter.ViewHolder holder, int position) {
        // Selected tabs get dark text on the yellow background and others grey text on the plain
        // one; both branches set both properties because a recycled holder keeps the styling of
        // the item it showed before.
        holder.tvText.setText(list.get(position).getName());
        //设置选中
        if (list.get(position).isSelected()) {
            //处于选中状态 则改变背景颜色和文字颜色
            holder.tvText.setTextColor(Color.parseColor("#222222"));
            holder.tvText.setBackgroundResource(R.drawable.item_home_page_item_bg_yellow);
        } else {
            holder.tvText.setTextColor(Color.parseColor("#999999"));
            holder.tvText.setBackgroundResource(R.drawable.item_home_page_item_bg);
        }

        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selected flag before setting the tapped one, then redraws all rows
                // because any row may have changed, e.g. with tab 1 selected, tapping tab 3 leaves
                // only tab 3 selected.
                int size = list.size();
                //遍历list  找到处于选中状态的item 取消选择
                for (int i = 0; i < size; i++) {
                    if (list.get(i).isSelected()) {
                        list.get(i).setSelected(false);
                    }
                }
                //然后将此次点击的item设置为选中状态
                list.get(position).setSelected(true);
                //最后刷新adapter
                notifyDataSetChanged();
                // The listener gets the position captured when this row was bound, after the
                // redraw has been requested.
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty tab strip instead of failing.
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
