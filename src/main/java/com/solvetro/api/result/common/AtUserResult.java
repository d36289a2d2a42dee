/*
 * Wraps a list of AtUserBean; getUsers hands back the stored list itself, or null if it is unset.
 */
package com.solvetro.api.result.common;

import com.solvetro.bean.common.AtUserBean;

import java.util.List;

public class AtUserResult {

    private List<AtUserBean> users;

    public List<AtUserBean> getUsers() {
        return users;
    }
}
