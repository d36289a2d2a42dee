// Stand-in for XMarqueeView (com.stx.xmarqueeview): shows an adapter's items one at a time, each sliding up over the last.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

/**
 * Interval and slide time are fixed and attrs only reach ViewFlipper, unlike XMarqueeView, which
 * reads them and the items per page from its XML attributes.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private XMarqueeViewAdapter mAdapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        return a;
    }

    /** Shows the adapter's items; with more than one item they start rotating. */
    public void setAdapter(XMarqueeViewAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    void rebuild() {
        stopFlipping();
        removeAllViews();
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            FrameLayout page = new FrameLayout(getContext());
            View item = mAdapter.onCreateView(this);
            page.addView(item);
            mAdapter.onBindView(page, item, i);
            addView(page);
        }
        if (count > 1) {
            startFlipping();
        }
    }
}
