/*
 * Wraps one list of HomePageCityDetailBean sections, stored and returned as given without copying
 * or null checks.
 */
package com.solvetro.bean.home;

import java.util.List;

public class HomePageCityBean {

	private List<HomePageCityDetailBean> models;

	public List<HomePageCityDetailBean> getModels() {
		return models;
	}

	public void setModels(List<HomePageCityDetailBean> models) {
		this.models = models;
	}
	
}
