package com.solvetro.api.result.home;

/**
 * home/news 首页顶端消息
 */
public class NewsResult {
}
