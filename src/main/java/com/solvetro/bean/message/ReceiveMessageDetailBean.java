/*
 * Holds the content that was liked or saved, together with the user who did it. It has a title,
 * text, name and position, a preview picture, a price range, and labels.
 */
package com.solvetro.bean.message;

import com.solvetro.bean.common.LabelBean;
import java.util.List;

/**
 * 被赞或收藏的内容及操作者
 */
public class ReceiveMessageDetailBean {

    private long id;
    private String title;
    private String content;
    private String name;
    private String position;
    private String previewPicUrl;
    /**
     * These are primitive doubles, so a missing price reads as 0.0.
     */
    private double priceMin;
    private double priceMax;
    /**
     * This list may be null when the content has no labels.
     */
    private List<LabelBean> labels;
    /**
     * Holds the user who liked or saved the content, not the author of the content.
     */
    private UserActionBean userAction;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPreviewPicUrl() {
        return previewPicUrl;
    }

    public double getPriceMin() {
        return priceMin;
    }

    public double getPriceMax() {
        return priceMax;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public UserActionBean getUserAction() {
        return userAction;
    }
}
