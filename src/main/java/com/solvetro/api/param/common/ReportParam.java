/*
 * Holds the four report strings type, third_id, title and content, each stored as given; type is a
 * String here, not a boxed int.
 */
package com.solvetro.api.param.common;

import com.solvetro.base.BaseParam;

/**
 * 举报 common/report
 */
public class ReportParam extends BaseParam {

    private String type;
    private String third_id;
    private String title;
    private String content;

    public void setType(String type) {
        this.type = type;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
