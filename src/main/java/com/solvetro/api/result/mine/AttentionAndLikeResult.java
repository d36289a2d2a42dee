/*
 * Adds a read-only list of AttentionAndLikeBean, exposed as getDatas, to what HaveMoreResult
 * carries.
 */
package com.solvetro.api.result.mine;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.mine.AttentionAndLikeBean;

import java.util.List;

public class AttentionAndLikeResult extends HaveMoreResult {

    private List<AttentionAndLikeBean> datas;

    public List<AttentionAndLikeBean> getDatas() {
        return datas;
    }
}
