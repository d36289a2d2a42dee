/*
 * A Glide bitmap transformation that redraws the source onto a bitmap of the same size. It fills a
 * rounded rectangle with the source through a clamped shader, so the corners outside the rectangle
 * are not drawn. The corner radius and an optional drawing width and height are fixed at
 * construction, and the output size Glide requests is ignored.
 */
package com.solvetro;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solvetro.utils.CommonUtils;

import java.security.MessageDigest;

/**
 * @desc : 可以自己指定弧度的圆角图片
 */
public class GlideRoundedTransformation extends BitmapTransformation {
    /**
     * The no-argument constructor uses this value directly as pixels, with no dip conversion.
     */
    private static final int DEF_RADIUS = 8;
    private int mRadius;

    /**
     * Zero means the source's own width or height is used; only the three-argument constructor
     * sets these.
     */
    private int mW;
    private int mH;

    public GlideRoundedTransformation() {
        mRadius = DEF_RADIUS;
    }

    public GlideRoundedTransformation(int dip) {
        mRadius = CommonUtils.dip2px(SolveTroApplication.getContext(), dip);
    }

    public GlideRoundedTransformation(int radiusDip, int wDip, int hDip) {
        mRadius = CommonUtils.dip2px(SolveTroApplication.getContext(), radiusDip);
        mW = CommonUtils.dip2px(SolveTroApplication.getContext(), wDip);
        mH = CommonUtils.dip2px(SolveTroApplication.getContext(), hDip);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundedBitmap(pool, toTransform);
    }

    private Bitmap roundedBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pooled ARGB_8888 bitmap of the source's size when the pool has one, and
        // otherwise allocates a new bitmap.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // With mW and mH both zero, a 200x100 source gives the rectangle 0,0 to 200,100. With mW
        // at 150 pixels, the right 50 columns are left undrawn.
        RectF rectF = new RectF(0f, 0f, mW == 0 ? source.getWidth() : mW, mH == 0 ? source.getHeight() : mH);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
