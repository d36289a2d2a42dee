// Stand-in for Android-WheelView (com.contrarywind.view): a vertical wheel of an adapter's items; dragging, flinging or tapping turns it and the middle row is the chosen one.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    /** Rows shown at once; the middle one is the chosen item. */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    /** Wheel position in items: the item at this index sits in the middle row. */
    private float mPos;
    private boolean mCyclic = true;
    private int mTextColorCenter = Color.parseColor("#2a2a2a");
    private int mTextColorOut = Color.parseColor("#a8a8a8");
    private int mDividerColor = Color.parseColor("#d5d5d5");
    private float mLineSpacingMultiplier = 1.6f;
    private int mGravity = Gravity.CENTER;
    private int mTextXOffset;
    private String mLabel;
    private boolean mCenterLabel = true;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private float mItemHeight;
    private ValueAnimator mAnimator;
    private final GestureDetector mGestures;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mDividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        measureItem();
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPos(mPos + distanceY / mItemHeight);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                animateTo(Math.round(mPos - velocityY * 0.25f / mItemHeight), 600);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                animateTo(Math.round(mPos + (e.getY() - getHeight() / 2f) / mItemHeight), 300);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setPos(Math.round(mPos));
        requestLayout();
        invalidate();
    }

    /** The index of the item in the middle row. */
    public int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) return 0;
        int index = Math.round(mPos);
        return mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public void setCurrentItem(int currentItem) {
        stopAnimation();
        setPos(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setPos(getCurrentItem());
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        mTextColorOut = textColorOut;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // The library ignores a size of zero or less and scales the size by display density, not
        // the sp font scale. This stub applies any size as sp.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        measureItem();
        requestLayout();
        invalidate();
    }

    /** Horizontal shift (px) of the text from where the gravity puts it. */
    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    /** Horizontal placement of the text: Gravity.START/LEFT, CENTER or END/RIGHT. */
    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    /** Colour of the lines around the middle row; 0 draws none. */
    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    /** Row height as a multiple of the text height. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The library ignores 0 and keeps the multiplier between 1.0 and 4.0; this stub takes any
        // value.
        mLineSpacingMultiplier = lineSpacingMultiplier;
        measureItem();
        requestLayout();
        invalidate();
    }

    /** Unit text after the items, e.g. "年". */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /** true: the label is drawn once, beside the middle row; false: after every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
        invalidate();
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void measureItem() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mItemHeight = (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    private void setPos(float pos) {
        int count = itemsCount();
        if (!mCyclic) {
            pos = Math.max(-0.5f, Math.min(Math.max(0, count - 1) + 0.5f, pos));
        }
        mPos = pos;
        invalidate();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateTo(int target, long duration) {
        stopAnimation();
        if (!mCyclic) {
            target = Math.max(0, Math.min(Math.max(0, itemsCount() - 1), target));
        }
        mAnimator = ValueAnimator.ofFloat(mPos, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPos((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private String textAt(int index) {
        Object item = mAdapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (mLabel != null && !mCenterLabel) text += mLabel;
        return text;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAnimator == null) {
            animateTo(Math.round(mPos), 200);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < itemsCount(); i++) {
            widest = Math.max(widest, mTextPaint.measureText(textAt(i)));
        }
        if (mLabel != null && mCenterLabel) widest += mTextPaint.measureText(mLabel);
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        // The library's wheel takes its width from the measure spec and derives its height from an
        // arc of rows. This stub uses the widest item and a fixed row count instead.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        int count = itemsCount();
        if (mDividerColor != 0) {
            mDividerPaint.setColor(mDividerColor);
            canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mDividerPaint);
            canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mDividerPaint);
        }
        if (count == 0) return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Rows here are drawn flat at equal spacing, five in view. The library draws them on a
        // curved, three-dimensional wheel that shrinks them toward the edges.
        int first = (int) Math.floor(mPos) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(mPos) + VISIBLE_ITEMS / 2 + 1;
        float centerTextRight = 0;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - mPos) * mItemHeight;
            String text = textAt(index);
            float textWidth = mTextPaint.measureText(text);
            float x;
            int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                x = getPaddingLeft() + mTextXOffset;
            } else if (horizontal == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth - mTextXOffset;
            } else {
                x = (getWidth() - textWidth) / 2f + mTextXOffset;
            }
            boolean center = Math.abs(i - mPos) < 0.5f;
            mTextPaint.setColor(center ? mTextColorCenter : mTextColorOut);
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, mTextPaint);
            if (center) centerTextRight = x + textWidth;
        }
        if (mLabel != null && mCenterLabel && !mLabel.isEmpty()) {
            mTextPaint.setColor(mTextColorCenter);
            canvas.drawText(mLabel, centerTextRight + mTextPaint.getTextSize() / 4, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
