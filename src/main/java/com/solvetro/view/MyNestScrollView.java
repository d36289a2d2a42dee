/*
 * Turns the scroll callback into two reports: one with false for each step, and a delayed one with
 * true once no step has come for STOP_DELAY milliseconds. The last step's positions are kept in
 * fields so the delayed report can repeat them.
 */
package com.solvetro.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports every scroll step, and once more with scrollYStatus true when
 * the position has stayed put for a moment after moving.
 */
public class MyNestScrollView extends NestedScrollView {

    private static final long STOP_DELAY = 100;

    private OnScrollListener mListener;
    private int mLastX;
    private int mLastY;
    private int mLastOldX;
    private int mLastOldY;

    /**
     * Repeats the values of the last step, since no new step has arrived to supply them.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onScrollChanged(true, MyNestScrollView.this, mLastX, mLastY, mLastOldX, mLastOldY);
            }
        }
    };

    public interface OnScrollListener {
        void onScrollChanged(Boolean scrollYStatus, NestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public MyNestScrollView(Context context) {
        super(context);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mLastX = l;
        mLastY = t;
        mLastOldX = oldl;
        mLastOldY = oldt;
        if (mListener != null) {
            mListener.onScrollChanged(false, this, l, t, oldl, oldt);
        }
        // Example: steps at 0, 16 and 32 ms each cancel the pending check, so the true report runs
        // at 132 ms.
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so that no report arrives after the view has left the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
