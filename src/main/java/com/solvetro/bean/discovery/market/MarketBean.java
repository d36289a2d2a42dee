/*
 * Holds one idle-goods list item as a mutable object whose only setters change the like flag and
 * like count; every other field has a getter only and keeps its Java default unless written
 * directly.
 */
package com.solvetro.bean.discovery.market;

import com.solvetro.bean.discovery.DiscoveryUserBean;

/**
 * 闲置列表项
 */
public class MarketBean {

    private long id;
    private String title;
    private String previewPicUrl;
    /**
     * high and wide are ints defaulting to 0, with getters only.
     */
    private int high;
    private int wide;
    /**
     * A boxed Double, so it can be null; unboxing a null from getPrice into a double throws
     * NullPointerException.
     */
    private Double price;
    private String city;
    /**
     * isLike and likeNum have separate setters, so one can change without the other.
     */
    private int isLike;
    private long likeNum;
    private DiscoveryUserBean user;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public int getHigh() {
        return high;
    }

    public int getWide() {
        return wide;
    }

    /**
     * May return null, unlike the primitive price fields in the detail classes.
     */
    public Double getPrice() {
        return price;
    }

    public String getCity() {
        return city;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Leaves likeNum unchanged.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }
}
