/*
 * Provides only a layout; the base panel does all the city filtering.
 */
package com.solvetro.fragment.filter;

import com.solvetro.R;

/**
 * 笔记列表的筛选面板：城市。
 */
public class NoteFilterFragment extends BaseFilterFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_filter_note;
    }
}
