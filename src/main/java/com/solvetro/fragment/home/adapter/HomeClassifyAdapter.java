/*
 * Shows category entries from the base adapter's list as a row of square icons with names. Each
 * icon is sized from the screen width so six fit across, and its picture is loaded through Glide's
 * avatar option. Taps are reported to the base adapter's item click listener with the tapped entry
 * and its position.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetro.GlideApp;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.home.HomeClassifyBean;

public class HomeClassifyAdapter extends BaseRecyclerAdapter<HomeClassifyAdapter.ViewHolder, HomeClassifyBean> {


    public HomeClassifyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_home_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mItem is a field shared through the base class. Here it only holds the entry for this
        // bind and is cleared at the end, so the click handler reads the list again instead of
        // relying on it.
        mItem = mItemList.get(position);
        // Screen width minus six small margins and two large ones, split six ways with integer
        // division. For example, width 1080, app_margin 10 and app_margin_max 20 give (1080 - 100)
        // / 6 = 163 pixels.
        int itemSize = (SolveTroApplication.getWidth() - (SolveTroApplication.getContext().getResources().getDimensionPixelSize(R.dimen.app_margin) * 6
                + SolveTroApplication.getContext().getResources().getDimensionPixelSize(R.dimen.app_margin_max) * 2)) / 6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_huge),0
                ,mContext.getResources().getDimensionPixelSize(R.dimen.app_margin_huge),0);
        holder.ivIcon.setLayoutParams(params);
        GlideApp
                .with(holder.ivIcon)
                .load(mItem.getPicUrl())
                .asAvatar()
                .into(holder.ivIcon);
        holder.tvName.setText(mItem.getClassifyName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        mItem = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.home_iv_icon);
            // CENTER_INSIDE shrinks a larger picture to fit the square without cropping and leaves
            // a smaller one at its own size.
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tvName = itemView.findViewById(R.id.home_tv_icon_name);
        }
    }

}
