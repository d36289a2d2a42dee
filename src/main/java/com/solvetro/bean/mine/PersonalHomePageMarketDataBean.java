/*
 * Holds one second-hand item from a user's home page. It has type, title, text, category and tag,
 * pictures with height and width, price, sold flag, publish time, like and comment counts, and the
 * seller. Only isLike and likeNum can be changed after the object is built. The seller is a
 * CommentsUserBean here, while the list beans above use DiscoveryUserBean.
 */
package com.solvetro.bean.mine;

import com.solvetro.bean.discovery.CommentsUserBean;

/**
 * 用户主页闲置数据中的一项；previewPicUrls 以逗号分隔，saleFlg 为 1 表示已卖出
 */
public class PersonalHomePageMarketDataBean {

    private long id;
    private int type;
    private String title;
    private String content;
    private String classifyName;
    private String tag;
    private String previewPicUrl;
    private String previewPicUrls;
    private int high;
    private int wide;
    /**
     * A boxed Double, so an item with no price has null here and not 0.0.
     */
    private Double price;
    /**
     * A boxed Integer, so it is null when the flag is missing. Compare it with Integer 1 or check
     * for null; unboxing a null throws.
     */
    private Integer saleFlg;
    /**
     * A boxed Long that is null when the time is missing.
     */
    private Long publishTime;
    private int isLike;
    private long likeNum;
    private long commentNum;
    private CommentsUserBean user;

    public long getId() {
        return id;
    }

    public int getType() {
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

    public Integer getSaleFlg() {
        return saleFlg;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Changes only the flag. Call setLikeNum together with it so the count stays in step.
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

    public long getCommentNum() {
        return commentNum;
    }

    public CommentsUserBean getUser() {
        return user;
    }
}
