/*
 * Item decoration that reserves a gap after every list item except the last and fills that gap
 * with a rectangle in the paint's colour. getItemOffsets and onDraw use the same skip rule (no
 * adapter position, or the last position), so the reserved gap and the drawn line stay in step.
 * The orientation puts the gap below each item for a vertical list, or to its right otherwise. The
 * setters convert dp to pixels once and return this, so they can be chained after construction.
 */
package com.solvetro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line between the items of a linear list. Sizes are given in dp; the paddings shorten the line
 * at its two ends. No line is drawn after the last item.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private final Context mContext;
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is handled as a horizontal
     * list.
     */
    private final int mOrientation;
    private final Paint mPaint;
    private int mDividerSize;
    private int mPaddingLeft;
    private int mPaddingRight;

    public RecyclerDivider(Context context, int orientation) {
        mContext = context;
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
        mDividerSize = 1;
    }

    public RecyclerDivider setDividerSize(float dp) {
        mDividerSize = Math.max(1, DensityUtils.dp2px(mContext, dp));
        return this;
    }

    public RecyclerDivider setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public RecyclerDivider setPaddingLeft(float dp) {
        mPaddingLeft = DensityUtils.dp2px(mContext, dp);
        return this;
    }

    public RecyclerDivider setPaddingRight(float dp) {
        mPaddingRight = DensityUtils.dp2px(mContext, dp);
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view whose adapter item is gone. The last item gets an empty rect,
        // so no gap trails the list.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft() + mPaddingLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
                // Adding the translation keeps the line attached to an item while it animates. For
                // example, child bottom 200, bottom margin 8 and translationY -20 give a line
                // starting at y 188.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerSize, mPaint);
            } else {
                // For a horizontal list the two paddings shorten the line at top and bottom.
                int top = parent.getPaddingTop() + mPaddingLeft;
                // The right padding trims the bottom end of the line here, and the left padding
                // trims the top end.
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mPaddingRight;
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
            }
        }
    }
}
