/*
 * A drawable meant to be set on the tab strip it was built with. Each draw walks the strip's
 * children, finds the first selected tab and paints a 16 by 3 dp pill centred under it, resting on
 * the drawable's bottom edge. It keeps no selection state of its own, so the bar follows the
 * selection whenever the strip redraws.
 */
package com.solvetro.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;
import com.solvetro.utils.DensityUtils;

/**
 * Background for a TabLayout's tab strip: a short rounded bar under the selected tab.
 */
public class TabIndicator extends Drawable {

    private static final float WIDTH_DP = 16;
    private static final float HEIGHT_DP = 3;

    /**
     * Held as a View and checked for ViewGroup only at draw time.
     */
    private final View mStrip;
    private final Paint mPaint;
    private final RectF mRect = new RectF();

    public TabIndicator(View tabStrip) {
        mStrip = tabStrip;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(tabStrip.getContext(), R.color.colorTheme));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A strip that is not a ViewGroup has no tabs to find, so nothing is drawn.
        if (!(mStrip instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) mStrip;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (!tab.isSelected()) {
                continue;
            }
            float width = DensityUtils.dp2px(mStrip.getContext(), WIDTH_DP);
            float height = DensityUtils.dp2px(mStrip.getContext(), HEIGHT_DP);
            // The tab's left and right are relative to the strip. At density 3, a tab spanning 100
            // to 300 px gives a centre of 200 and a 48 px bar from 176 to 224.
            float centerX = (tab.getLeft() + tab.getRight()) / 2f;
            float bottom = getBounds().bottom;
            mRect.set(centerX - width / 2, bottom - height, centerX + width / 2, bottom);
            // A corner radius of half the height (4.5 px for a 9 px bar) rounds the ends into
            // semicircles.
            canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
            // Only the first selected tab gets a bar.
            break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because everything outside the small bar is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
