package com.solvetro.bean.mine;

/**
 * 我发布的闲置
 */
public class MarketPublishBean {
}
