/*
 * Describes one section whose int showType selects which payload field applies: classifys for type
 * 2, banner for type 3 and choices for type 4, while type 1 has no dedicated field here. Nothing
 * links the fields, so readers should check showType before using a payload, and the unused ones
 * may be null.
 */
package com.solvetro.bean.home;

import java.util.List;

public class HomePageCityDetailBean {
	private String name;
	/**
	 * 1，发现标签 2，分类标签 3，banner图 4,地址精选
	 */
	private int showType;
	/**
	 * showType：2
	 */
	private List<HomePageCityClassifysBean> classifys;
	/**
	 * showType：4
	 */
	private List<HomePageCityChoicesBean> choices;
	/**
	 * showType：3,只有一条
	 */
	private HomePageCityBannerBean banner;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Defaults to 0 when unset, which lies outside the documented 1 to 4 range, so no payload
	 * field applies.
	 */
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public List<HomePageCityClassifysBean> getClassifys() {
		return classifys;
	}
	public void setClassifys(List<HomePageCityClassifysBean> classifys) {
		this.classifys = classifys;
	}
	public List<HomePageCityChoicesBean> getChoices() {
		return choices;
	}
	public void setChoices(List<HomePageCityChoicesBean> choices) {
		this.choices = choices;
	}
	public HomePageCityBannerBean getBanner() {
		return banner;
	}
	public void setBanner(HomePageCityBannerBean banner) {
		this.banner = banner;
	}
	
	
	
}
