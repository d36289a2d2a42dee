/*
 * Holds one page of mixed entries for a user's home page together with a more-pages flag.
 */
package com.solvetro.bean.mine;

import java.util.List;

/**
 * 描述：用户主页全部数据模型
 */

public class PersonalHomePageAllNoteBean {

    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int haveMore;
    /**
     * Stays null until set.
     */
    private List<PersonalHomePageAllNoteDataTypeBean> datas;

    public List<PersonalHomePageAllNoteDataTypeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<PersonalHomePageAllNoteDataTypeBean> datas) {
        this.datas = datas;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }
}
