package com.solvetro.api;

/**
 * 请求监听
 */
public interface UploadListener{

    /**
     * 进度回调
     *
     * @param currentSize 当前字节数
     * @param totalSize 总的字节数
     * */
    void onRequestProgress(long currentSize, long totalSize);
}
