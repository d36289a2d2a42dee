/*
 * Holds one note on a user's home page: its id, text, preview picture, and like state and count.
 * Only the like state can be changed in place.
 */
package com.solvetro.bean.mine;

/**
 * 用户主页笔记数据中的一项
 */
public class PersonalHomePageNoteDataBean {

    private long id;
    private String content;
    private String previewPicUrl;
    private int isLike;
    private long likeNum;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Does not update likeNum. When toggling, the caller must change both values.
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
}
