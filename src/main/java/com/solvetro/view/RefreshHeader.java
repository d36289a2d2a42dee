/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a frame animation while the layout
 * refreshes and stops it when refresh finishes. Several callbacks of the header interface are left
 * empty, so the header neither tints, tracks drag progress nor reacts to state changes.
 */
package com.solvetro.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.solvetro.R;

public class RefreshHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    private AnimationDrawable drawable;

    /**
     * All three constructors inflate the same layout, so the header works whether built in code or
     * from XML.
     */
    public RefreshHeader(Context context) {
        super(context);
        initView();
    }

    public RefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The image in the refresh layout must carry an AnimationDrawable or the cast throws; the
     * drawable is kept for the start and stop calls.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh, this);
        ImageView img = findViewById(R.id.img);
        drawable = (AnimationDrawable) img.getDrawable();
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content instead of staying fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int headHeight, int extendHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        drawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        drawable.stop();
        // Stops the animation and returns 300, the delay in milliseconds SmartRefreshLayout waits
        // before retracting the header.
        return 300;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
