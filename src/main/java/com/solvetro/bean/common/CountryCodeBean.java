/*
 * Read-only code and name pair; no constructor or setter here assigns either field.
 */
package com.solvetro.bean.common;

/**
 * 国际电话区号：code 为不带 + 的数字，name 为国家或地区名
 */
public class CountryCodeBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
