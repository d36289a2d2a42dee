/*
 * An event that asks the home-page tab at a given position to refresh or to load its next page,
 * optionally for a chosen sub-category. There are four constructors. Each one goes through the
 * two-argument one, and then sets subType, subName or both.
 */
package com.solvetro.event;

/**
 * 首页标签页刷新（refresh 为 true）或加载下一页（false）；position 为标签页序号，
 * subType/subName 为该页选中的子分类
 */
public class MainRefreshEvent {

    private boolean refresh;
    private int position;
    /**
     * When no constructor sets these two fields, subType stays 0 and subName stays null. A
     * receiver cannot tell "not given" apart from a real type of 0.
     */
    private int subType;
    private String subName;

    /**
     * The base constructor. Every other constructor calls it first, so refresh and position are
     * always set.
     */
    public MainRefreshEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }

    public MainRefreshEvent(boolean refresh, int position, int subType) {
        this(refresh, position);
        this.subType = subType;
    }

    public MainRefreshEvent(boolean refresh, int position, String subName) {
        this(refresh, position);
        this.subName = subName;
    }

    /**
     * Sets both sub-category fields. For example, new MainRefreshEvent(true, 2, 5, "x") refreshes
     * tab 2 with subType 5 and subName "x".
     */
    public MainRefreshEvent(boolean refresh, int position, int subType, String subName) {
        this(refresh, position);
        this.subType = subType;
        this.subName = subName;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getPosition() {
        return position;
    }

    public int getSubType() {
        return subType;
    }

    public String getSubName() {
        return subName;
    }
}
