package com.solvetro.view.photoview;

import android.graphics.RectF;

/**
 * Told whenever the picture of a PhotoView moves or zooms.
 */
public interface OnMatrixChangedListener {

    /**
     * @param rect where the picture is now drawn, in view coordinates
     */
    void onMatrixChanged(RectF rect);
}
