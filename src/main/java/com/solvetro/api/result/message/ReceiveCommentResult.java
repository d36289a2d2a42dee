/*
 * Extends HaveMoreResult with one list of ReceiveCommentDataBean entries; datas stays null until
 * setDatas stores the given list reference.
 */
package com.solvetro.api.result.message;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.message.ReceiveCommentDataBean;

import java.util.List;

public class ReceiveCommentResult extends HaveMoreResult {

	private List<ReceiveCommentDataBean> datas;

	public List<ReceiveCommentDataBean> getDatas() {
		return datas;
	}

	public void setDatas(List<ReceiveCommentDataBean> datas) {
		this.datas = datas;
	}
}
