/*
 * Adds a read-only list of NewAttentionBean, exposed as getUsers, to what HaveMoreResult carries.
 */
package com.solvetro.api.result.message;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.message.NewAttentionBean;

import java.util.List;

public class NewAttentionResult extends HaveMoreResult {

    private List<NewAttentionBean> users;

    public List<NewAttentionBean> getUsers() {
        return users;
    }
}
