package com.solvetro.api.result.common;

/**
 * 城市 / 大学列表
 */
public class CityCollageResult {
}
