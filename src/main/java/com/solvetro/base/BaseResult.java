package com.solvetro.base;

/**
 * 服务器返回的统一结构：{"code": 1, "message": "...", "result": {...}}。
 * code 为 1 或 200 表示成功，-200 表示登录失效。
 */
public class BaseResult<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
