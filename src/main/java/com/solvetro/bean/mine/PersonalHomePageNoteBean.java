/*
 * Holds one page of a user's notes with an int flag telling whether more pages follow.
 */
package com.solvetro.bean.mine;

import java.util.List;

/**
 * 描述：用户主页笔记数据模型
 */

public class PersonalHomePageNoteBean {

    /**
     * notes : [{"id":"806093449755701249","title":"4164256475","imgUrl":"","type":0,"publishTime":1505505848000},{"id":"806000190745919490","title":"啊啊明天拔了","imgUrl":"","type":1,"publishTime":1505730341000},{"id":"806244941998612481","title":"今天","imgUrl":"","type":0,"publishTime":1505713329000},{"id":"806310339768967169","title":"描述","imgUrl":"","type":0,"publishTime":1505667408000},{"id":"806029584578273282","title":"想","imgUrl":"","type":0,"publishTime":1505659850000}]
     * haveMore : 0
     */

    private int haveMore;
    /**
     * Kept in the order given: the sample's publishTime values are not ascending, and the class
     * never sorts them.
     */
    private List<PersonalHomePageNoteDataBean> notes;

    public List<PersonalHomePageNoteDataBean> getNotes() {
        return notes;
    }

    public void setNotes(List<PersonalHomePageNoteDataBean> notes) {
        this.notes = notes;
    }

    /**
     * Returns 0 when the value was never set, because the field is a primitive int.
     */
    public int getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

}
