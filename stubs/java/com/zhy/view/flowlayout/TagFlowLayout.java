// Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout of tags from a TagAdapter that can be tapped and selected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /** Called after the tag's selection has been toggled. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    /** Below 0: any number of tags may be selected. */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        mSelected.clear();
        if (mTagAdapter == null) return;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            setChecked(position, false);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            setChecked(position, true);
        } else if (mSelectedMax == 1) {
            // a single choice moves to the tapped tag
            Iterator<Integer> it = mSelected.iterator();
            int old = it.next();
            setChecked(old, false);
            setChecked(position, true);
        }
    }

    /**
     * Only the adapter callbacks report the change here, and the tag view itself gets no checked
     * state. The library wraps each tag in a checkable view, so state selectors follow the
     * selection.
     */
    private void setChecked(int position, boolean checked) {
        View tag = getChildAt(position);
        if (checked) {
            mSelected.add(position);
            mTagAdapter.onSelected(position, tag);
        } else {
            mSelected.remove(position);
            mTagAdapter.unSelected(position, tag);
        }
    }
}
