/*
 * Holds one read-only university name, with no setter or constructor.
 */
package com.solvetro.bean.common;

/**
 * 大学
 */
public class UniversityBean {

    private String name;

    public String getName() {
        return name;
    }
}
