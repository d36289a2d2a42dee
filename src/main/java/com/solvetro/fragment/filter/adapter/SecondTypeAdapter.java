/*
 * Declares a CategoryBean list on the shared filter row, but its onBindViewHolder sets nothing on
 * the inflated row.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvetro.bean.CategoryBean;

public class SecondTypeAdapter extends BaseTypeRecyclerAdapter<CategoryBean> {
    public SecondTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

    }


}
