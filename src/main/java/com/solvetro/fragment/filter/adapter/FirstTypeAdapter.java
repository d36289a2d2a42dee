/*
 * Binds CategoryBean entries to the shared filter row, but its onBindViewHolder leaves each row
 * exactly as inflated.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvetro.bean.CategoryBean;

public class FirstTypeAdapter extends BaseTypeRecyclerAdapter<CategoryBean> {
    public FirstTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

    }


}
