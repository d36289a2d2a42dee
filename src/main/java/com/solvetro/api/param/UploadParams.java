/*
 * Holds one type string, stored as given with no check against allowed values.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

/**
 * 文件上传 common/fileUpload（type 为目录类型）
 */
public class UploadParams extends BaseParam {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
