// Stand-in for XMarqueeView (com.stx.xmarqueeview): gives the views of a marquee's rotating items.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Makes the view of one item; parent is the marquee it will be shown in. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Fills view (made by onCreateView) with the item at position; parent is the page holding it. */
    public abstract void onBindView(View parent, View view, int position);

    /** Rebuilds the marquee's items from the data list. */
    public void notifyDataChanged() {
        if (marqueeView != null) {
            marqueeView.rebuild();
        }
    }

    void attach(XMarqueeView view) {
        marqueeView = view;
    }
}
