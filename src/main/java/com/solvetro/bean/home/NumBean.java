/*
 * Holds a single NumDetailBean, not a list, under the field name tags.
 */
package com.solvetro.bean.home;

public class NumBean {

	private NumDetailBean tags;
	
	public NumDetailBean getTags() {
		return tags;
	}
	public void setTags(NumDetailBean tags) {
		this.tags = tags;
	}

}
