/*
 * Requests one page of content under a topic label, together with a sort code and a type number.
 */
package com.solvetro.api.param.home;

import com.solvetro.base.BaseParam;

/**
 * 话题下的内容列表
 */
public class TopicDataParam extends BaseParam {

    private String label_name;
    private Integer page;
    /**
     * Sort_type is a String but type is an Integer, and once type is set through its int setter it
     * cannot go back to null.
     */
    private String sort_type;
    private Integer type;

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
