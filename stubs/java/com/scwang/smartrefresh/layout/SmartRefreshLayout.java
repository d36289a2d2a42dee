// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): holds a content view; pulling it down refreshes, pulling it up (or scrolling to its end) loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** How far the header or footer can be pulled, as a multiple of its height. */
    private static final float MAX_DRAG_RATE = 2.5f;
    /** The content moves this fraction of the finger's way. */
    private static final float DRAG_RATE = 0.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight = -1;
    private int mFooterHeight = -1;
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private RefreshState mState = RefreshState.None;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private int mReboundDuration = 300;

    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    /** 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise. */
    private int mDragDirection;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mEnableScrollContentWhenRefreshed && mState == RefreshState.RefreshFinish) {
                moveSpinner(0, false);
            } else {
                animateSpinner(0);
            }
            setState(RefreshState.None);
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- settings ----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether load-more starts by itself once the content is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Whether the content ignores touches while refreshing. */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /** Whether the content ignores touches while loading more. */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Whether the content glides back with the header after a refresh (else it jumps back). */
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    /**
     * The layout here overrides none of the nested-scroll parent callbacks, so this only sets the
     * View flag and scrolls nested in the content never pull the header or footer; in the library
     * the layout takes part in nested scrolling and those scrolls can drive a pull.
     */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** Duration (ms) of the header's and footer's moves back into place; 0 moves at once. */
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore has been called. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    // ---- actions ----

    /** Shows the header and runs the refresh listener, on the main looper. */
    public boolean autoRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                settle();
                if (mState == RefreshState.None && mEnableRefresh) {
                    setState(RefreshState.PullDownToRefresh);
                    setState(RefreshState.ReleaseToRefresh);
                    startRefreshing();
                }
            }
        });
        // Gives true even when nothing will start, because refresh is off or another refresh or
        // load is in progress, and before the posted work has run; the library returns false in
        // those cases.
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = mHeader != null ? mHeader.onFinish(this, success) : 0;
            mHandler.postDelayed(mHideRunnable, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = mFooter != null ? mFooter.onFinish(this, true) : 0;
            mHandler.postDelayed(mHideRunnable, Math.max(0, delay));
        }
        return this;
    }

    /** Hides the header or footer at once, ending a refresh or load-more in progress. */
    public SmartRefreshLayout closeHeaderOrFooter() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mState == RefreshState.Refreshing && mHeader != null) {
            mHeader.onFinish(this, true);
        } else if (mState == RefreshState.Loading && mFooter != null) {
            mFooter.onFinish(this, true);
        }
        animateSpinner(0);
        setState(RefreshState.None);
        return this;
    }

    /** Ends a finished refresh or load-more that is still waiting to hide its header or footer. */
    private void settle() {
        if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) {
            mHandler.removeCallbacks(mHideRunnable);
            mHideRunnable.run();
        }
    }

    private void startRefreshing() {
        int h = headerHeight();
        int extend = (int) (h * (MAX_DRAG_RATE - 1));
        if (mHeader != null) mHeader.onReleased(this, h, extend);
        animateSpinner(h);
        setState(RefreshState.Refreshing);
        if (mHeader != null) mHeader.onStartAnimator(this, h, extend);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoading() {
        int h = footerHeight();
        int extend = (int) (h * (MAX_DRAG_RATE - 1));
        if (mFooter != null) mFooter.onReleased(this, h, extend);
        animateSpinner(-h);
        setState(RefreshState.Loading);
        if (mFooter != null) mFooter.onStartAnimator(this, h, extend);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || !mEnableLoadMore || !isShown()) return;
        View target = findScrollable(contentView());
        if (target == null || target.canScrollVertically(1) || !target.canScrollVertically(-1)) return;
        settle();
        if (mState == RefreshState.None && mSpinner == 0) {
            setState(RefreshState.PullUpToLoad);
            setState(RefreshState.ReleaseToLoad);
            startLoading();
        }
    }

    // ---- spinner ----

    private int headerHeight() {
        return mHeaderHeight > 0 ? mHeaderHeight : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        return mFooterHeight > 0 ? mFooterHeight : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void animateSpinner(int target) {
        stopAnimation();
        if (mReboundDuration <= 0 || mSpinner == target) {
            moveSpinner(target, false);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            int h = headerHeight();
            mHeader.onMoving(dragging, spinner / (float) h, spinner, h, (int) (h * MAX_DRAG_RATE));
        }
        if (spinner <= 0 && mFooter != null) {
            int h = footerHeight();
            mFooter.onMoving(dragging, -spinner / (float) h, -spinner, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        mHandler.removeCallbacksAndMessages(null);
        stopAnimation();
        if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish || mState == RefreshState.None) {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        super.onDetachedFromWindow();
    }

    /** Takes a header or footer given as a child, else makes one with the default creators. */
    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) mHeader = (RefreshHeader) child;
            if (mFooter == null && child instanceof RefreshFooter) mFooter = (RefreshFooter) child;
        }
        // With no creator set and no header or footer among the children, the layout here has
        // neither, and a pull moves only the content; the library falls back to a built-in header
        // and footer instead.
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addPart(mHeader.getView());
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addPart(mFooter.getView());
        }
    }

    private void addPart(View view) {
        if (view.getParent() == null) {
            LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private boolean isPart(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isPart(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0, contentHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isPart(child)) {
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (mHeader != null && mHeader.getView().getMeasuredHeight() != mHeaderHeight) {
            mHeaderHeight = mHeader.getView().getMeasuredHeight();
            mHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * (MAX_DRAG_RATE - 1)));
        }
        if (mFooter != null && mFooter.getView().getMeasuredHeight() != mFooterHeight) {
            mFooterHeight = mFooter.getView().getMeasuredHeight();
            mFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * (MAX_DRAG_RATE - 1)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int x = left + lp.leftMargin;
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(x, top - h, x + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(x, bottom, x + w, bottom + h);
            } else {
                int y = top + lp.topMargin;
                child.layout(x, y, x + w, y + h);
            }
        }
        // a refresh or load-more started before the first layout now knows its header's height
        if (mState == RefreshState.Refreshing && !isAnimating() && mSpinner != headerHeight()) {
            moveSpinner(headerHeight(), false);
        } else if (mState == RefreshState.Loading && !isAnimating() && mSpinner != -footerHeight()) {
            moveSpinner(-footerHeight(), false);
        } else {
            applySpinner();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDrag(ev)) return true;
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) release();
                return true;
            default:
                return true;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        if (mDragDirection != 0) return true;
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) return false;
        settle();
        if (mState != RefreshState.None) return false;
        View content = contentView();
        float cx = mDownX, cy = mDownY;
        if (content != null) {
            cx -= content.getLeft();
            cy -= content.getTop();
        }
        if (dy > 0 && mEnableRefresh && (content == null || !canScroll(content, -1, cx, cy))) {
            mDragDirection = 1;
        } else if (dy < 0 && mEnableLoadMore && (content == null || !canScroll(content, 1, cx, cy))) {
            mDragDirection = -1;
        } else {
            return false;
        }
        mDownY += mDragDirection * mTouchSlop;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void drag(MotionEvent ev) {
        int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
        if (mDragDirection > 0) {
            int h = headerHeight();
            offset = Math.max(0, Math.min(offset, (int) (h * MAX_DRAG_RATE)));
            moveSpinner(offset, true);
            setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null && mHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mHeader.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        } else {
            int h = footerHeight();
            offset = Math.min(0, Math.max(offset, (int) (-h * MAX_DRAG_RATE)));
            moveSpinner(offset, true);
            setState(-offset >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mFooter != null && mFooter.isSupportHorizontalDrag() && getWidth() > 0) {
                mFooter.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
        }
    }

    private void release() {
        mDragDirection = 0;
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            animateSpinner(0);
            setState(RefreshState.None);
        }
    }

    /** Whether the view under (x, y) of v (in v's coordinates), or v itself, can still scroll that way. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first list or scroll view in v's tree. */
    private static View findScrollable(View v) {
        if (v == null || v.getVisibility() != VISIBLE) return null;
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView || v instanceof NestedScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
