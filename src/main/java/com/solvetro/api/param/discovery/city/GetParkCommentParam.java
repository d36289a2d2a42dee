/*
 * Holds boxed park_id and page, each null until set; park_id here is separate from the one in
 * BaseCityParam.
 */
package com.solvetro.api.param.discovery.city;

import com.solvetro.base.BaseParam;

/**
 * 车位评论列表 park/comments
 */
public class GetParkCommentParam extends BaseParam {

    private Long park_id;
    private Integer page;

    public void setPark_id(long park_id) {
        this.park_id = park_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
