/*
 * Wraps one item of the follow feed. Whatever the category is, data is always typed as
 * BaseCityBean, so every category is read through that one type.
 */
package com.solvetro.bean.home;

import com.solvetro.bean.discovery.city.BaseCityBean;

/**
 * 关注流的一条：dataType 为大类（1 笔记 2 闲置 3 同城 4 问答），type 为大类下的类型
 */
public class HomePageAttentionDetailBean {

    private int dataType;
    private int type;
    private BaseCityBean data;

    public int getDataType() {
        return dataType;
    }

    public int getType() {
        return type;
    }

    public BaseCityBean getData() {
        return data;
    }
}
