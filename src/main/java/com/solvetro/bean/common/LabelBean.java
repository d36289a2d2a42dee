/*
 * Holds one read-only labelName, with no setter or constructor assigning it.
 */
package com.solvetro.bean.common;

/**
 * 标签
 */
public class LabelBean {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
