package com.solvetro.api.result.common;

/**
 * 大学列表
 */
public class UniversityResult {
}
