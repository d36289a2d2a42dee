/*
 * Holds the content that a received comment or mention points to, together with the comment
 * itself. It has a title, text, a preview picture, a price range, labels, the content's author,
 * and the comment in a nested object.
 */
package com.solvetro.bean.message;

import com.solvetro.bean.common.LabelBean;
import com.solvetro.bean.discovery.CommentsUserBean;
import java.util.List;

/**
 * 收到评论/@ 的内容及其中的评论
 */
public class ReceiveCommentDetailBean {

    private Long id;
    private String title;
    private String content;
    private String previewPicUrl;
    /**
     * These are primitive doubles, so content with no price reads as 0.0 and not as null. You
     * cannot tell a price of zero apart from no price.
     */
    private double priceMin;
    private double priceMax;
    /**
     * Holds the list as given; it may be null when no labels were provided.
     */
    private List<LabelBean> labels;
    private CommentsUserBean user;
    /**
     * The comment's own author is in this object's user field, which is separate from the content
     * author above.
     */
    private ReceiveCommentInfoBean comment;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public CommentsUserBean getUser() {
        return user;
    }

    public ReceiveCommentInfoBean getComment() {
        return comment;
    }
}
