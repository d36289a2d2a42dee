/*
 * Holds one page of a user's same-city entries with a flag telling whether more pages follow.
 */
package com.solvetro.bean.mine;

import java.util.List;

/**
 * 描述：用户主页同城数据模型
 */

public class PersonalHomePageSameCityBean {

    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int haveMore;
    private List<PersonalHomePageSameCityDataTypeBean> citys;

    public List<PersonalHomePageSameCityDataTypeBean> getCitys() {
        return citys;
    }

    public void setCitys(List<PersonalHomePageSameCityDataTypeBean> citys) {
        this.citys = citys;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

}
