/*
 * Holds one photo from the album and how it is zoomed in the preview. The path is fixed. The
 * matrix object is held by reference, and the scale, offset, centre and fill factor are kept as
 * floats. Two flags record whether the photo is picked and whether it is open in the large view.
 * The constructor sets everything except the centre and the fill factor, which stay 0 until their
 * setters are called.
 */
package com.solvetro.bean.publish;

import android.graphics.Matrix;

/**
 * 相册中的一张图片及其在预览中的缩放状态：matrix 为预览的附加矩阵，scale 为缩放倍数，
 * afterScaleX/afterScaleY 为缩放后图片的左上角，centerX/centerY 为其中心点，
 * showScale 为小图铺满预览框所需的倍数
 */
public class PhotoAlbumBean {

    private String path;
    /**
     * Stores the Matrix reference that the caller passed in, not a copy. Changing that object
     * later changes what this bean returns.
     */
    private Matrix matrix;
    private float scale;
    private float afterScaleX;
    private float afterScaleY;
    private float centerX;
    private float centerY;
    private float showScale;
    private boolean selected;
    private boolean seeBig;

    /**
     * centerX, centerY and showScale are not parameters, so they start at 0.0f until setCenterX,
     * setCenterY and setShowScale are called.
     */
    public PhotoAlbumBean(String path, Matrix matrix, float scale, float afterScaleX, float afterScaleY,
                          boolean selected, boolean seeBig) {
        this.path = path;
        this.matrix = matrix;
        this.scale = scale;
        this.afterScaleX = afterScaleX;
        this.afterScaleY = afterScaleY;
        this.selected = selected;
        this.seeBig = seeBig;
    }

    public String getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * There is no getter for scale or for the other zoom values that follow; they can only be set
     * through these setters.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAfterScaleX(float afterScaleX) {
        this.afterScaleX = afterScaleX;
    }

    public void setAfterScaleY(float afterScaleY) {
        this.afterScaleY = afterScaleY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setShowScale(float showScale) {
        this.showScale = showScale;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Switches whether this photo is picked, independently of seeBig.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSeeBig() {
        return seeBig;
    }

    public void setSeeBig(boolean seeBig) {
        this.seeBig = seeBig;
    }
}
