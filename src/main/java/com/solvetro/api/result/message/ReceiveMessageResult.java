/*
 * Extends HaveMoreResult with one list of ReceiveMessageDataBean entries; datas is null until
 * setDatas stores the list passed in.
 */
package com.solvetro.api.result.message;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.message.ReceiveMessageDataBean;

import java.util.List;

public class ReceiveMessageResult extends HaveMoreResult{

	private List<ReceiveMessageDataBean> datas;

	public List<ReceiveMessageDataBean> getDatas() {
		return datas;
	}

	public void setDatas(List<ReceiveMessageDataBean> datas) {
		this.datas = datas;
	}
}
