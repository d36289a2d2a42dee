package com.solvetro.bean.mine;

/**
 * 用户主页问答数据中的一项
 */
public class PersonalHomePageQuestionDataBean {
}
