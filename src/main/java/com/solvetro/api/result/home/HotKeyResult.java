/*
 * Holds a list of HotKeyBean items; keys stays null until setKeys stores the list reference it is
 * given.
 */
package com.solvetro.api.result.home;

import com.solvetro.bean.home.HotKeyBean;

import java.util.List;

public class HotKeyResult {

    private List<HotKeyBean> keys;

    public List<HotKeyBean> getKeys() {
        return keys;
    }

    public void setKeys(List<HotKeyBean> keys) {
        this.keys = keys;
    }
}
