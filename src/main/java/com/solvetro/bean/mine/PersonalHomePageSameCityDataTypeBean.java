package com.solvetro.bean.mine;

/**
 * 用户主页同城数据中的一项
 */
public class PersonalHomePageSameCityDataTypeBean {
}
