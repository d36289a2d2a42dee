/*
 * Declares no members, so instances carry only what BaseCityBean defines.
 */
package com.solvetro.bean.mine;

import com.solvetro.bean.discovery.city.BaseCityBean;

public class MyCollectionNLike extends BaseCityBean {
}
