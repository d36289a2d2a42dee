package com.solvetro.api.result.mine;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.mine.MarketPublishBean;

import java.util.List;

/**
 * Extends HaveMoreResult with a goods list of MarketPublishBean, null until setGoods stores the
 * reference passed in.
 */
public class MarketPublishResult extends HaveMoreResult {

	private List<MarketPublishBean> goods;

	public List<MarketPublishBean> getGoods() {
		return goods;
	}

	public void setGoods(List<MarketPublishBean> goods) {
		this.goods = goods;
	}
}
