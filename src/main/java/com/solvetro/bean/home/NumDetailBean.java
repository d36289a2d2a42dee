/*
 * Carries two counts, num and publishNum, as strings, so callers must parse them and handle null
 * or non-numeric text themselves.
 */
package com.solvetro.bean.home;

public class NumDetailBean {

	private String num;
	private String publishNum;
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getPublishNum() {
		return publishNum;
	}
	public void setPublishNum(String publishNum) {
		this.publishNum = publishNum;
	}
	
	
}
