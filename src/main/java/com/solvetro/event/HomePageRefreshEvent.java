/*
 * An event sent while the home-page header scrolls, carrying whether the header is fully
 * collapsed.
 */
package com.solvetro.event;

/**
 * 首页顶部栏滚动时发出；collapsed 为 true 表示顶部栏已完全收起
 */
public class HomePageRefreshEvent {

    /**
     * Set only through the constructor, and no getter for it exists here.
     */
    private boolean collapsed;

    public HomePageRefreshEvent(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
