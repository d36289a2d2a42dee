/*
 * Groups the unread and activity counts for the current user into boxed Long fields, so each count
 * can be absent as well as zero.
 */
package com.solvetro.bean.mine;

/**
 * 描述：消息数量模型
 */
public class MessageCountBean {
    /**
     * Every field is a boxed Long that stays null until set, so unboxing a getter result into a
     * long throws NullPointerException when the value is missing.
     */
    private Long chatNum;
    private Long likeAndCollectionNum;
    private Long commentNum;
    private Long attentionNum;
    /**
     * Stored as given; the class never derives it from the other four counts.
     */
    private Long messageNum;

    public Long getLikeAndCollectionNum() {
        return likeAndCollectionNum;
    }

    public void setLikeAndCollectionNum(Long likeAndCollectionNum) {
        this.likeAndCollectionNum = likeAndCollectionNum;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(Long attentionNum) {
        this.attentionNum = attentionNum;
    }

    public Long getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(Long messageNum) {
        this.messageNum = messageNum;
    }

    public Long getChatNum() {
        return chatNum;
    }

    public void setChatNum(Long chatNum) {
        this.chatNum = chatNum;
    }
}
