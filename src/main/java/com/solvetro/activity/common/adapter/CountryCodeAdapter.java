/*
 * Shows a country list with one row per CountryCodeBean, giving its name and its code prefixed by
 * '+', and reports taps to the item click listener held by BaseRecyclerAdapter. Rows come from
 * that base class's mItemList.
 */
package com.solvetro.activity.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.CountryCodeBean;

/**
 * 国际区号列表：左边国家名，右边 +区号
 */
public class CountryCodeAdapter extends BaseRecyclerAdapter<CountryCodeAdapter.ViewHolder, CountryCodeBean> {

    public CountryCodeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated with the parent but not attached: RecyclerView adds it itself, and
        // the layout params still come from the parent.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_country_code, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        CountryCodeBean bean = mItemList.get(position);
        viewHolder.tvName.setText(bean.getName());
        // For a code of "44" the text reads "+44".
        viewHolder.tvCode.setText(String.format("+%s", bean.getCode()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set. The position is the one captured at
                // bind time, so rows must be rebound after mItemList changes for taps to report
                // the matching item.
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(mItemList.get(position), position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;

        /**
         * Views are looked up once for each inflated row and then reused on every bind.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.item_tv_country_name);
            tvCode = view.findViewById(R.id.item_tv_country_code);
        }
    }
}
