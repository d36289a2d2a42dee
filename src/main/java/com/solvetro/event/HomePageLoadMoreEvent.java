/*
 * An event that says whether the home-page tab at the given position can load another page. Both
 * values are fixed when the event is built.
 */
package com.solvetro.event;

/**
 * 首页某个标签页是否还能加载更多；position 为标签页序号
 */
public class HomePageLoadMoreEvent {

    private int position;
    private boolean canLoadMore;

    /**
     * The position picks which tab the event is for. canLoadMore tells that tab whether to keep
     * its load-more footer active.
     */
    public HomePageLoadMoreEvent(int position, boolean canLoadMore) {
        this.position = position;
        this.canLoadMore = canLoadMore;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }
}
