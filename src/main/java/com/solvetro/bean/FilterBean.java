/*
 * Holds two lists of FilterDetailBean, types and codes; the setters store the given list reference
 * and the getters return it unchanged, null until set.
 */
package com.solvetro.bean;

import java.util.List;

public class FilterBean {
    private List<FilterDetailBean> types;
    private List<FilterDetailBean> codes;

    public List<FilterDetailBean> getTypes() {
        return types;
    }

    public void setTypes(List<FilterDetailBean> types) {
        this.types = types;
    }

    public List<FilterDetailBean> getCodes() {
        return codes;
    }

    public void setCodes(List<FilterDetailBean> codes) {
        this.codes = codes;
    }
}
