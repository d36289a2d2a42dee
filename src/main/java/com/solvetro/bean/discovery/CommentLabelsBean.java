/*
 * Holds one read-only labelName for a topic shown in a comment.
 */
package com.solvetro.bean.discovery;

/**
 * 评论里的话题
 */
public class CommentLabelsBean {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
