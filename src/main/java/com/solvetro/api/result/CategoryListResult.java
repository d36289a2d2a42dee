package com.solvetro.api.result;

/**
 * common 分类列表（整段响应，不经 BaseResult）
 */
public class CategoryListResult {
}
