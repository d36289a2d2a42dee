/*
 * Lists city posts with their price, using the same row layout as the category lists. Each row is
 * bound with type 0, its like area is hidden, and a tap passes the item and its bind-time position
 * to the item click listener.
 */
package com.solvetro.fragment.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.city.BaseCityBean;

/**
 * 带价格的同城列表：每行显示价格，点击交给 item 点击监听
 */
public class CityWithPriceAdapter extends BaseRecyclerAdapter<AllCityRecyclerAdapter.ViewHolder, BaseCityBean> {

    public CityWithPriceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AllCityRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllCityRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCityRecyclerAdapter.ViewHolder holder, final int position) {
        BaseCityBean bean = mItemList.get(position);
        // No city type is known here, so the row shows the plain price and no like button.
        holder.bind(mContext, bean, 0);
        // This is set on each bind, so the like area stays hidden whatever state a recycled holder
        // or bind() leaves it in.
        holder.llLike.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mItemList.get(position), position);
            }
        });
    }
}
