/*
 * Holds one file URL string; getFileUrl returns null until it is filled.
 */
package com.solvetro.api.result.common;

/**
 * 上传文件后的地址
 */
public class ImageUploadResult {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
