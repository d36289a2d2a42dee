/*
 * Builds its spinner and label in code in initView, which every constructor calls, so no layout
 * resource is involved. SmartRefreshLayout drives it. onStateChanged swaps the label as the pull
 * crosses the release point. The Loading state and onStartAnimator show the spinner. onFinish
 * hides the spinner, shows the result text and returns how long that text stays. Callbacks the
 * footer has no use for are left empty.
 */
package com.solvetro.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.solvetro.R;

/**
 * Load-more footer for SmartRefreshLayout: a line of text that follows the pull, with a small
 * spinner while loading.
 */
public class RefreshFooter extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshFooter {

    private ProgressBar progressBar;
    private TextView tvState;

    public RefreshFooter(Context context) {
        super(context);
        initView();
    }

    public RefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 16 dp becomes pixels for the current screen; at density 2 that is 32 px above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        // The spinner is an 18 dp square, and its right margin of size / 2 (9 dp) separates it
        // from the label.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(progressBar, progressParams);
        // The spinner stays hidden until loading starts.
        progressBar.setVisibility(GONE);

        tvState = new TextView(getContext());
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvState.setTextColor(getResources().getColor(R.color.color999));
        tvState.setText(R.string.footer_pull_up);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is pulled, instead of being
        // stretched.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progressBar.setVisibility(GONE);
        tvState.setText(success ? R.string.footer_finish : R.string.footer_failed);
        // SmartRefreshLayout takes the returned 300 as the milliseconds to hold the finished text
        // before closing the footer.
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullUpToLoad both reset the spinner and the label. ReleaseToLoad only changes
        // the text. States such as the finished ones fall to default, so the text set by onFinish
        // stays.
        switch (newState) {
            case None:
            case PullUpToLoad:
                progressBar.setVisibility(GONE);
                tvState.setText(R.string.footer_pull_up);
                break;
            case ReleaseToLoad:
                tvState.setText(R.string.footer_release);
                break;
            case Loading:
                progressBar.setVisibility(VISIBLE);
                tvState.setText(R.string.footer_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, and onHorizontalDrag below is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
