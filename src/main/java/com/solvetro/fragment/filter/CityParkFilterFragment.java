/*
 * Adds a fixed rent-term grid built locally: unlimited, then the short and long labels. A click
 * maps the label to "1" or "0" in the filter's shortTime, and anything else to null; showFilter
 * maps the stored value back to a label.
 */
package com.solvetro.fragment.filter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.discovery.ClassifyBean;
import com.solvetro.fragment.filter.adapter.DefaultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位列表的筛选面板：城市和租期（短租 "1"，长租 "0"）。
 */
public class CityParkFilterFragment extends BaseFilterFragment {

    /**
     * The labels are both the shown text and the keys matched in clicks and in selection.
     */
    private static final String SHORT_RENT = "短租";
    private static final String LONG_RENT = "长租";

    @BindView(R.id.filter_short_time_recycler)
    RecyclerView shortTimeRecycler;

    private DefaultAdapter shortTimeAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_park;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        shortTimeAdapter = new DefaultAdapter(getContext());
        setGrid(shortTimeRecycler, shortTimeAdapter);
        List<ClassifyBean> list = new ArrayList<>();
        list.add(new ClassifyBean(SHORT_RENT));
        list.add(new ClassifyBean(LONG_RENT));
        // Yields [不限, 短租, 长租].
        shortTimeAdapter.updateData(withUnlimited(list));
    }

    @Override
    protected void addListener() {
        super.addListener();
        shortTimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyBean>() {
            @Override
            public void onItemClick(ClassifyBean item, int pos) {
                // Matched by name, not position, so the unlimited entry falls through to null.
                if (SHORT_RENT.equals(item.getName())) {
                    mFilter.setShortTime("1");
                } else if (LONG_RENT.equals(item.getName())) {
                    mFilter.setShortTime("0");
                } else {
                    mFilter.setShortTime(null);
                }
                notifyFilterUpdate();
            }
        });
    }

    @Override
    protected void showFilter() {
        super.showFilter();
        if (shortTimeAdapter != null) {
            if ("1".equals(mFilter.getShortTime())) {
                shortTimeAdapter.setSelectedItem(SHORT_RENT);
            } else if ("0".equals(mFilter.getShortTime())) {
                shortTimeAdapter.setSelectedItem(LONG_RENT);
            } else {
                // Null or any other value selects the unlimited entry at 0.
                shortTimeAdapter.setSelectedItem(0);
            }
        }
    }
}
