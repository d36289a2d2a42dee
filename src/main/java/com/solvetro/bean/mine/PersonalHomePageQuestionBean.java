/*
 * Holds one page of a user's questions with an int flag telling whether more pages follow.
 */
package com.solvetro.bean.mine;

import java.util.List;

/**
 * 描述：用户主页问题数据模型
 */

public class PersonalHomePageQuestionBean {

    /**
     * questions : [{"id":"806244951447154689","title":"描述"},{"id":"805599684261773313","title":"问题描述"},{"id":"803552528721895425","title":""},{"id":"805423401392263169","title":"圈子问题"},{"id":"805359715572285441","title":"测试问题"},{"id":"805246031180894209","title":"圈子ico"},{"id":"804940009240178689","title":"圈子第三个问题"},{"id":"804930128745078785","title":"圈子第2个问题"},{"id":"804461304901693441","title":"119的问题"},{"id":"803590116740415489","title":"1236"}]
     * haveMore : 0
     */

    private int haveMore;
    /**
     * The sample shows ids as quoted strings and titles that may be empty; the list keeps its
     * given order.
     */
    private List<PersonalHomePageQuestionDataBean> questions;

    public List<PersonalHomePageQuestionDataBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PersonalHomePageQuestionDataBean> questions) {
        this.questions = questions;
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
