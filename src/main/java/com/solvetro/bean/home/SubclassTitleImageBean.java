/*
 * Wraps one list of SubclassTitleImageDetailBean entries under pics, returned exactly as it was
 * set, including null.
 */
package com.solvetro.bean.home;

import java.util.List;

public class SubclassTitleImageBean {

	/**
	 * 子类标题图集合
	 */
	private List<SubclassTitleImageDetailBean> pics;

	public List<SubclassTitleImageDetailBean> getPics() {
		return pics;
	}

	public void setPics(List<SubclassTitleImageDetailBean> pics) {
		this.pics = pics;
	}


}
