/*
 * Abstract base for the filter-condition lists: it inflates one shared item layout and keeps that
 * layout's single TextView in ViewHolder. Each subclass supplies onBindViewHolder and marks the
 * chosen entry by disabling its text view.
 */
package com.solvetro.fragment.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;

public abstract class BaseTypeRecyclerAdapter<V> extends BaseRecyclerAdapter<BaseTypeRecyclerAdapter.ViewHolder, V> {
    /**
     * Index of the chosen row, for subclasses that track the choice by position; -1 matches no
     * row.
     */
    protected int oldPos = -1;

    public BaseTypeRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.content_recycler_filter_condition, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.rv_item_condition);
        }
    }
}
