/*
 * Immutable pair: both fields are set only by the constructor and have getters but no setters.
 */
package com.solvetro.bean.discovery;

/**
 * 已选的筛选条件：fieldName 为 FilterBean 的字段名，content 为显示的文字
 */
public class FilterSelectionBean {

    private String fieldName;
    private String content;

    public FilterSelectionBean(String fieldName, String content) {
        this.fieldName = fieldName;
        this.content = content;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getContent() {
        return content;
    }
}
