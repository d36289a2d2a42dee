/*
 * Wraps one received like or save. The two int codes tell which kind of content the data belongs
 * to.
 */
package com.solvetro.bean.message;

/**
 * 收到的赞和收藏；dataType 为内容大类（1 笔记 2 首页 3 市场 4 问题），type 为首页下的小类
 */
public class ReceiveMessageDataBean {

    private int dataType;
    private int type;
    private ReceiveMessageDetailBean data;

    public int getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public ReceiveMessageDetailBean getData() {
        return data;
    }
}
