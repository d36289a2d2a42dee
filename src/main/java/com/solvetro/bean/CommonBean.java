/*
 * Mutable image entry on the publish screen. Every field has a setter, so upload code updates
 * state, progress and name on the same object as the upload moves through its states.
 */
package com.solvetro.bean;

/**
 * 发布页的一张图片：source 为本地路径，name 为上传后的地址。
 * state：0 待上传，1 上传中，2 已上传，3 上传失败；progress 为上传百分比
 */
public class CommonBean {

    private String name;
    private String source;
    private int type;
    private int state;
    /**
     * Stored as given; no range check is made here.
     */
    private int progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
