/*
 * Wraps one received comment or mention. The two int codes tell which kind of content the data
 * belongs to.
 */
package com.solvetro.bean.message;

/**
 * 收到的评论/@；dataType 为内容大类（1 笔记 2 首页 3 市场 4 问题），type 为首页下的小类
 */
public class ReceiveCommentDataBean {

    private int dataType;
    private int type;
    private ReceiveCommentDetailBean data;

    public int getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public ReceiveCommentDetailBean getData() {
        return data;
    }
}
