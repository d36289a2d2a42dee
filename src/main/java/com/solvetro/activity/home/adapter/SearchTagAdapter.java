/*
 * Supplies one inflated tag view per keyword string for a FlowLayout tag list; each view shows
 * only the keyword text.
 */
package com.solvetro.activity.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索页的历史记录和热门搜索标签
 */
public class SearchTagAdapter extends TagAdapter<String> {

    public SearchTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String keyword) {
        // Inflated against the FlowLayout so its layout params apply, but not attached; adding the
        // view is left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_tag, parent, false);
        TextView tv = view.findViewById(R.id.text);
        tv.setText(keyword);
        return view;
    }
}
