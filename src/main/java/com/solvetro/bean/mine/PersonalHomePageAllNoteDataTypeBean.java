package com.solvetro.bean.mine;

/**
 * 用户主页全部数据中的一项
 */
public class PersonalHomePageAllNoteDataTypeBean {
}
