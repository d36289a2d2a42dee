/*
 * Holds one topic list entry, which is only its name.
 */
package com.solvetro.bean.home;

/**
 * 话题列表项
 */
public class TopicListDetailBean {

    private String name;

    public String getName() {
        return name;
    }
}
