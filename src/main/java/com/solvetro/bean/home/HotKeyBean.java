/*
 * Holds one keyword string; its accessors are named KeyWord although the field itself is keyword.
 */
package com.solvetro.bean.home;

public class HotKeyBean {
	
	private String keyword;

	public String getKeyWord() {
		return keyword;
	}

	public void setKeyWord(String key) {
		this.keyword = key;
	}
	
	

}
