/*
 * Wraps a user's message counts in a single nested MessageCountBean field.
 */
package com.solvetro.bean.mine;

/**
 * 描述：用户信息附件内容
 */
public class UnreadMessageBean {

    /**
     * likeAndCollectionNum : 0
     * commentNum : 0
     * attentionNum : 0
     * chatNum : 0
     */

    private MessageCountBean numbers;

    /**
     * Returns null until set, so reading a count through it needs a null check first.
     */
    public MessageCountBean getNumbers() {
        return numbers;
    }

    public void setNumbers(MessageCountBean numbers) {
        this.numbers = numbers;
    }

}
