/*
 * Holds one home-page category entry: its label, its icon picture, and an int type with a related
 * value whose meaning depends on that type.
 */
package com.solvetro.bean.home;

/**
 * 首页分类入口
 */
public class HomeClassifyBean {

    private String classifyName;
    private String picUrl;
    private int type;
    private String relativeContent;

    public String getClassifyName() {
        return classifyName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public String getRelativeContent() {
        return relativeContent;
    }
}
