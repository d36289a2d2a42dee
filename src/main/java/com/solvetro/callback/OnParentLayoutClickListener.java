/*
 * A callback for a tap on a whole list row. It passes the position of the tapped row.
 */
package com.solvetro.callback;

/**
 * 列表项整行的点击
 */
public interface OnParentLayoutClickListener {

    void onParentLayoutClickListener(int position);
}
