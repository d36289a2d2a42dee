/*
 * Pairs one page of MotorbikeDetailBean entries with an int haveMore flag. An unset flag reads 0,
 * which the field's convention treats as no more.
 */
package com.solvetro.bean.home;

import java.util.List;

public class MotorbikeBean {

	private List<MotorbikeDetailBean> motors;
	/**
	 * 1 有更多  0 没有更多
	 */
	private int haveMore;
	public List<MotorbikeDetailBean> getMotors() {
		return motors;
	}
	public void setMotors(List<MotorbikeDetailBean> motors) {
		this.motors = motors;
	}
	public int getHaveMore() {
		return haveMore;
	}
	public void setHaveMore(int haveMore) {
		this.haveMore = haveMore;
	}
	
	
}
