/*
 * Holds one same-city list item. It has text fields for the category and areas, prices, one
 * preview picture, the like state and the author. For job posts, the monthly pay range is in min
 * and max rather than in price. Only isLike and likeNum have setters, so the like state can be
 * changed in place.
 */
package com.solvetro.bean.home;

import com.solvetro.bean.discovery.DiscoveryUserBean;

/**
 * 同城列表项（PublicBean 中各列表）
 */
public class PublicDetailBean {

    private long id;
    private String title;
    private String type;
    private String classifyName;
    private String serviceArea;
    private String businessArea;
    private String city;
    /**
     * The price and the pay bounds are boxed Doubles, so each one is null when absent. Test for
     * null before formatting or unboxing them.
     */
    private Double price;
    private Double min; // 招聘 最低月薪
    private Double max; // 招聘 最高月薪
    private String previewPicUrl;
    private int isLike;
    private long likeNum;
    private DiscoveryUserBean user;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getCity() {
        return city;
    }

    public Double getPrice() {
        return price;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * This setter does not change likeNum. When the user toggles a like, update both the flag and
     * the count.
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
