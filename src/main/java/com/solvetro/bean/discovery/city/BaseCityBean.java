/*
 * Row data for city posts. isLike and likeNum are the only fields with setters, so a like toggle
 * updates the row in place while every other field keeps its loaded value.
 */
package com.solvetro.bean.discovery.city;

import com.solvetro.bean.discovery.DiscoveryUserBean;

/**
 * 同城各类帖子的列表项（也用作关注流中的帖子）
 */
public class BaseCityBean {

    private long id;
    private int isLike;
    private long likeNum;
    private String type;
    private String title;
    private String content;
    private String classifyName;
    private String tag;
    private String city;
    private String previewPicUrl;
    private String previewPicUrls; // 逗号分隔
    /**
     * high and wide are read-only ints and read 0 when never assigned.
     */
    private int high;
    private int wide;
    private Double price;
    /**
     * price, min and max are boxed Doubles, so absent values stay null and must be checked before
     * unboxing.
     */
    private Double min; // 招聘 最低月薪
    private Double max; // 招聘 最高月薪
    private String position; // 招聘 职位
    /**
     * Long, so an absent publishTime is null; unboxing it would throw.
     */
    private Long publishTime;
    /**
     * A String, unlike the numeric likeNum, so it is shown or parsed as text.
     */
    private String commentNum;
    /**
     * Read-only DiscoveryUserBean, null when never assigned.
     */
    private DiscoveryUserBean user;

    public long getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getTag() {
        return tag;
    }

    public String getCity() {
        return city;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public String getPreviewPicUrls() {
        return previewPicUrls;
    }

    public int getHigh() {
        return high;
    }

    public int getWide() {
        return wide;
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

    public String getPosition() {
        return position;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public DiscoveryUserBean getUser() {
        return user;
    }
}
