package com.solvetro.api.result;

/**
 * 用户标签（整段响应，不经 BaseResult）
 */
public class TagsResult {
}
