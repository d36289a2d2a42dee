/*
 * Pairs an image id with a URI string through plain getters and setters, with no validation.
 */
package com.solvetro.bean;

public class PublishImageBean {
    private long img_id;
    private String uri;

    public long getImg_id() {
        return img_id;
    }

    public void setImg_id(long img_id) {
        this.img_id = img_id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
