/*
 * Adapter that turns a list of service-coupon beans into rows showing price, explanation, validity
 * window and a state label. The list, inflater, context, click listener and scratch item field
 * come from BaseRecyclerAdapter. onCreateViewHolder inflates a row, ViewHolder caches its four
 * text views, and onBindViewHolder fills them. Whether rows look usable depends only on the type
 * passed to the constructor, not on any field of the bean.
 */
package com.solvetro.fragment.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.mine.ServiceCouponBean;

/**
 * 我的服务券列表。type 1 可使用，2 已失效（整行置灰）
 */
public class CouponRecyclerAdapter extends BaseRecyclerAdapter<CouponRecyclerAdapter.ViewHolder, ServiceCouponBean> {

    /**
     * Fixed per adapter: 1 means usable, and any other value renders every row as unusable.
     */
    private int type;

    public CouponRecyclerAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mItem is a shared scratch field, set here and reset to null at the end of the bind.
        mItem = mItemList.get(position);
        holder.tvPrice.setText(TextUtils.isEmpty(mItem.getCost()) ? "" : String.format(mContext.getResources().getString(R.string.eur_d), mItem.getCost()));
        holder.tvExplain.setText(TextUtils.isEmpty(mItem.getExplain()) ? "" : mItem.getExplain());
        // Null start or end times become empty strings, but the template is still formatted, so
        // its fixed text shows even with no dates.
        holder.tvDate.setText(String.format(mContext.getResources().getString(R.string.coupon_use_time),
                mItem.getUseTimeStart() == null ? "" : mItem.getUseTimeStart(),
                mItem.getUseTimeEnd() == null ? "" : mItem.getUseTimeEnd()));
        boolean usable = type == 1;
        holder.tvState.setText(usable ? R.string.coupon_usable : R.string.coupon_unusable);
        holder.itemView.setEnabled(usable);
        // Rows that are not usable are drawn at half opacity.
        holder.itemView.setAlpha(usable ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
        mItem = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvExplain;
        TextView tvDate;
        TextView tvState;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvExplain = itemView.findViewById(R.id.item_tv_explain);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvState = itemView.findViewById(R.id.item_tv_state);
        }
    }
}
