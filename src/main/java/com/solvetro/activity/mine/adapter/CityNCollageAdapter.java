/*
 * Shows a list of either cities or universities, one text per row, and picks the text by the
 * runtime type of each item. Each bind stores the item in the shared mItem field, sets the row
 * text and installs a click listener. When mItemClickListener is set, that listener reports the
 * item at the bound position to it.
 */
package com.solvetro.activity.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.CityBean;
import com.solvetro.bean.common.UniversityBean;

/**
 * <p>文件描述：城市Adapter</p>
 */
public class CityNCollageAdapter<T> extends BaseRecyclerAdapter<CityNCollageAdapter.ViewHolder, T> {

    public CityNCollageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_city_collage, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // mItem only holds the item from the latest bind, so the click listener reads mItemList
        // again instead of using mItem.
        mItem = mItemList.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
        // Items of any other type leave the text that the recycled row showed before.
        if (mItem instanceof CityBean) {
            CityBean city = (CityBean) mItem;
            viewHolder.tvCityCollage.setText(city.getCityName());
        }
        if (mItem instanceof UniversityBean) {
            UniversityBean collage = (UniversityBean) mItem;
            viewHolder.tvCityCollage.setText(collage.getName());
        }

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a slot in the list, not a particular item.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityCollage;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvCityCollage = view.findViewById(R.id.item_tv_city_collage);
        }
    }

}
