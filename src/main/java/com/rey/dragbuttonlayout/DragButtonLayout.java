/*
 * A FrameLayout that hosts a floating button the user can drag, which snaps to the nearer side
 * edge, tucks half past that edge after an idle delay, and on tap slides an extra panel in from
 * the same side. The button and the panel are either inflated from resource ids or found among
 * existing children, attached once, and placed again on every layout pass. The button's touch
 * listener moves it on MOVE. On UP it either treats the gesture as a click (reveal the button,
 * then toggle the panel) or snaps the button to a side. Hiding is requested through
 * DragButtonHandler with hideDelay, and onButtonIDLE, the listener method this layout implements
 * for that handler, performs the tuck; the flags isButtonHide, isButtonClicked and isExpanded keep
 * the slide, reveal, tuck and panel animations from clashing.
 */
package com.rey.dragbuttonlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class DragButtonLayout extends FrameLayout implements IDragButtonLayout, DragButtonHandler.OnButtonIDLEListener {


    private static final String TAG = "DragButtonLayout";
    /**
     * Horizontal bound for dragging, snapping and panel placement, taken from the display width;
     * screenHeight starts at the display height, but onLayout replaces it with this layout's own
     * height whenever that is positive.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private View mButton;
    private View mExpandableLayout;
    /**
     * Ids come from XML attributes and are tried first as layout resources, then as child view
     * ids.
     */
    private int mButtonViewId;
    private int mExpandableLayoutId;
    /**
     * Created in both constructors before setButtonView runs, so initDragButton can already
     * schedule the first hide.
     */
    private DragButtonHandler mHandler;
    /**
     * 按钮是否可以拖拽，为false时只有点击效果
     */
    private boolean dragable = true;
    /**
     * 该是否自动靠边隐藏
     */
    private boolean autoSide = dragable;

    /**
     * 自动靠边后，是否自动隐藏，为false ，按钮显示着
     */
    private boolean enableHide = autoSide;
    /**
     * 隐藏显示的透明度
     */
    private float hideAlpha = 0.5F;
    /**
     * 点击或拖拽的时候显示的透明度
     */
    private float showAlpha = 0.8F;

    /**
     * Button bounds saved at the end of each side snap and each reveal; they stay all zero until
     * then, which onLayout detects through right > left before restoring them.
     */
    private int mButtonLeft;
    private int mButtonTop;
    private int mButtonRight;
    private int mButtonBottom;

    /**
     * 隐藏延时 毫秒
     */
    private int hideDelay = 1000;
    /**
     * True once the button is tucked half past the edge; actionButtonClickAnimate only reveals
     * while it is set, and setDragEnable recomputes it from the actual bounds.
     */
    private boolean isButtonHide = false;
    /**
     * 按钮的位置
     */
    private int buttonGravity = Gravity.RIGHT;
    /**
     * 默认可以拓展
     */
    private boolean expandable = true;
    /**
     * True while the panel counts as open; actionExpandableLayout flips it as soon as an animation
     * starts, so listeners that run at animation end see the new state.
     */
    private boolean isExpanded = false;

    /**
     * 拓展布局动画时间
     */
    private int expandedDuration = 200;
    @Nullable
    private OnButtonClickListener mButtonClickListener;
    @Nullable
    private OnExpandedLayoutChangeListener mExpandedLayoutListener;
    private boolean isActionClick = true;
    /**
     * isFirstLoad and isFirstLayout stay true until a button or panel is actually attached; while
     * true, onLayout tries the ids again, because children declared in XML are not yet added when
     * the constructor runs.
     */
    private boolean isFirstLoad = true;
    private boolean isFirstLayout = true;

    /**
     * Whether the view is already a child of this layout, so the init methods do not add it twice;
     * true for views found among children, false for freshly inflated ones.
     */
    private boolean buttonViewAdded = false;
    private boolean expandedLayoutAdded = false;

    /**
     * Drag clamp state: a MOVE is laid out only when neither it nor the previous MOVE was flagged
     * out of bounds.
     */
    private boolean shouldMove = true;
    private boolean outOfBounds = false;
    /**
     * 正在执行按钮点击动画
     */
    private boolean isButtonClicked;
    /** 屏幕旋转或者width，height变化后是否回到按钮原来的位置 */
    private boolean isRefresh = false;


    /**
     * Reads no attributes and attaches no button, so one must be given through setButtonView; the
     * field defaults apply, including a 1000 ms hide delay, whereas the XML constructor uses 2000
     * ms when the attribute is absent.
     */
    public DragButtonLayout(@NonNull Context context) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mHandler = new DragButtonHandler(this);
    }

    public DragButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new DragButtonHandler(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DragButtonLayout, defStyleAttr, 0);
        if (attributes != null) {
            mButtonViewId = attributes.getResourceId(R.styleable.DragButtonLayout_dragButtonId, 0);
            dragable = attributes.getBoolean(R.styleable.DragButtonLayout_dragButtonEnable, true);

            mExpandableLayoutId = attributes.getResourceId(R.styleable.DragButtonLayout_expandableLayoutId, 0);
            expandable = attributes.getBoolean(R.styleable.DragButtonLayout_expandableLayoutEnable, true);
            hideAlpha = attributes.getFloat(R.styleable.DragButtonLayout_dragButtonHideAlpha, 0.5F);
            showAlpha = attributes.getFloat(R.styleable.DragButtonLayout_dragButtonShowAlpha, 0.8f);
            hideDelay = attributes.getInteger(R.styleable.DragButtonLayout_dragButtonHideDelay, 2000);
            // autoSide is read only when dragging is enabled, and enableHide only when autoSide
            // is, so turning dragging off in XML also turns off snapping and hiding.
            autoSide = dragable ? attributes.getBoolean(R.styleable.DragButtonLayout_dragButtonAutoSide, true) : false;
            enableHide = autoSide ? attributes.getBoolean(R.styleable.DragButtonLayout_hideDragButton, true) : false;
            expandedDuration = attributes.getInteger(R.styleable.DragButtonLayout_expandedDuration, 200);
            expandable = attributes.getBoolean(R.styleable.DragButtonLayout_expandableLayoutEnable, true);
            attributes.recycle();
        }
        // Both flags are still true here, so the ids are tried at once; a layout resource id
        // succeeds now, while a child view id finds nothing yet and is resolved in onLayout.
        if (isFirstLayout) {
            setExpandableLayout(mExpandableLayoutId);
        }
        if (isFirstLoad) {
            setButtonView(mButtonViewId);
        }
        Log.i("TAG", "constructor");


    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass treats the panel as closed and clears the click guard; the reset at
        // the end parks the panel off-screen to match.
        isExpanded = false;
        isButtonClicked = false;
        // One-shot restore requested by unChangeWhenRefresh. When bounds have been saved, it puts
        // the button back at them instead of letting the normal pass place it.
        if (!isFirstLoad && isRefresh) {
            //真正意义上在代码运行的过程中，如屏幕翻转引起的任何layout 变化，这里才有效果,无效buttonView还是会自动贴边的
            isRefresh = false;// isRefresh 用完后必须清空
            if (mButtonRight > mButtonLeft) {
                mButton.layout(mButtonLeft, mButtonTop, mButtonRight, mButtonBottom);
                resetExpandableLayoutPosition();
                return;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, "onLayout lalalla");
        // The layout's own height becomes the vertical drag bound; the width keeps the display
        // width.
        int height = bottom - top;
        if (height > 0) {
            screenHeight = height;
        }
        if (isFirstLayout) {
            setExpandableLayout(mExpandableLayoutId);
        }
        if (isFirstLoad) {
            setButtonView(mButtonViewId);
        }
        // Bringing the panel to the front after the button keeps the panel drawn above the button.
        if (null != mButton) {
            mButton.bringToFront();
        }
        if (null != mExpandableLayout) {
            mExpandableLayout.bringToFront();
        }
        resetExpandableLayoutPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the layout itself while the panel is open closes the panel; the
        // event is still passed on to FrameLayout.
        if (isExpanded) {

            collapsingLayout();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final View getButtonView() {
        return mButton;
    }

    @Override
    public final void setButtonView(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("Button view must not be null");
        }
        // Removing the old button and clearing buttonViewAdded lets initDragButton attach the new
        // one.
        if (mButton != null) {
            try {
                removeViewInLayout(mButton);
                buttonViewAdded = false;
            } catch (Exception e) {
                //ignored exception
            }
        }
        mButton = view;
        initDragButton();
    }

    @Override
    public final void setButtonView(@Nullable int id) {
        try {
            // Inflated with attachToRoot false, so the view is not yet a child and initDragButton
            // adds it.
            mButton = LayoutInflater.from(getContext()).inflate(id, this, false);
        } catch (Exception e) {
            // When the id is not an inflatable layout, it is matched against the ids of existing
            // children; the last match wins and is marked as already added.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view != null && id == view.getId()) {
                    mButton = view;
                }
            }
            if (mButton != null) {
                //如果为true,说明是xml中的子view，如果为false，我们需要addview
                buttonViewAdded = true;
            }
        }
        initDragButton();
    }

    @Override
    public void setExpandableLayout(int id) {
        try {
            mExpandableLayout = LayoutInflater.from(getContext()).inflate(id, this, false);
        } catch (Exception e) {
            e.printStackTrace();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view != null && id == view.getId()) {
                    mExpandableLayout = view;
                }
            }
            if (mExpandableLayout != null) {
                expandedLayoutAdded = true;
            }
        }
        initExpandableLayout();
    }

    @Override
    public View getExpandableLayout() {
        return mExpandableLayout;
    }

    @Override
    public View getExpadableLayoutChild(int viewId) {
        // Returns null when no panel is set.
        if (mExpandableLayout == null) {
            return null;
        }
        return mExpandableLayout.findViewById(viewId);
    }

    @Override
    public void setExpandableLayout(View view) {
        //删除 mExpandableLayout
        if (mExpandableLayout != null) {
            try {
                removeViewInLayout(mExpandableLayout);
                expandedLayoutAdded = false;
            } catch (Exception e) {
                //ignored exception
            }
        }
        mExpandableLayout = view;
        initExpandableLayout();
    }

    @Override
    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    @Override
    public void setOnExpandedLayoutChangeListener(@Nullable OnExpandedLayoutChangeListener listener) {
        mExpandedLayoutListener = listener;
    }

    /**
     * A button tucked past the edge slides back fully into view first.
     * Afterwards autoSide and enableHide both follow the new dragable value.
     */
    @Override
    public void setDragEnable(boolean dragable) {
        enableHide = true;//必须为true才会回拢
        // Counted as tucked when any part lies left of 0 or beyond screenWidth, e.g. left -60; the
        // reveal then runs only if the panel is closed and no reveal is already running.
        isButtonHide = mButton != null && (mButton.getLeft() < 0 || mButton.getRight() > screenWidth);//隐藏
        actionButtonClickAnimate();
        enableHide = false;//贴边后不执行hide操作
        this.dragable = dragable;
        autoSide = this.dragable;
        enableHide = autoSide;
    }

    @Override
    public void setExpandedLayoutEnable(boolean able) {
        expandable = able;
    }

    @Override
    public void setAutoSide(boolean autoSide) {
        // autoSide can change only while dragging is on; enableHide then follows autoSide either
        // way, so with dragging off both end up false.
        if (dragable) {
            this.autoSide = autoSide;
        }
        this.enableHide = this.autoSide;//自动贴边，如果enableHide为true，就会隐藏起来
    }

    @Override
    public void setHideEnable(boolean enable) {
        // Ignored unless dragging and snapping are both on.
        if (dragable && autoSide) {
            enableHide = enable;
        }
    }

    @Override
    public void collapsingLayout() {
        // isExpanded here names the state before the toggle: setting it true makes
        // actionExpandableLayout run the closing slide and then flip it to false, and expandLayout
        // does the reverse.
        isExpanded = true;
        actionExpandableLayout();
    }

    @Override
    public void expandLayout() {
        isExpanded = false;
        actionExpandableLayout();
    }

    @Override
    public void unChangeWhenRefresh() {
        // Consumed by the next layout pass once a button is attached, which then restores the
        // saved bounds.
        isRefresh = true;
    }

    @Override
    public void onButtonIDLE() {
        // Does nothing while hiding is off, so setDragEnable, setAutoSide and setHideEnable decide
        // whether tucking happens.
        if (getContext() == null || null == mButton || !enableHide) {
            return;
        }
        mButton.setAlpha(hideAlpha);
        // Half the width by integer division, e.g. 121 gives 60. With RIGHT gravity, a button of
        // width 120 snapped at left 960 on a 1080 wide screen moves to 1020 and spans 1020..1140,
        // half off-screen; on the other side left 0 goes to -60.
        int w = (int) Math.ceil(mButton.getWidth() / 2);
        int to = buttonGravity == Gravity.RIGHT ? mButton.getLeft() + w : mButton.getLeft() - w;//隐藏 到
        ValueAnimator animator = ValueAnimator.ofInt(mButton.getLeft(), to);
        animator.setDuration(100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Shifts the button only horizontally, keeping its width, top and bottom.
                mButton.layout((Integer) animation.getAnimatedValue(), mButton.getTop(),
                        mButton.getWidth() + (Integer) animation.getAnimatedValue(), mButton.getBottom());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Marks the button tucked so the next click reveals it.
                isButtonClicked = false;
                isButtonHide = true;//处理完贴边隐藏
            }
        });
        animator.start();
    }

    /**
     * 初始化拖动按钮
     */
    private void initDragButton() {
        // Returning before isFirstLoad is cleared lets onLayout try again.
        if (null == mButton) {
            return;
        }
        isFirstLoad = false;
        if (!buttonViewAdded) {
            buttonViewAdded = true;
            addView(mButton);
        }
        mButton.setFocusable(true);
        mButton.setClickable(true);
        mButton.bringToFront();
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mButton.getLayoutParams();
        if (layoutParams != null) {
            // A horizontal part of RIGHT or END is treated as RIGHT. Any other value, unset
            // included, is handled as the left side everywhere buttonGravity is compared.
            buttonGravity = (layoutParams.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? Gravity.RIGHT : layoutParams.gravity;
        }
        setButtonTouchEvent();
        //重设alpha
        if (null != mHandler) {
            // Starts the first idle countdown; DOWN cancels it, and the end of each snap or reveal
            // starts it again.
            mHandler.sendHideMessage(hideDelay);
        }
    }

    /**
     * 按钮的触摸事件
     */
    private void setButtonTouchEvent() {
        // Returning true consumes every event the listener handles, so a click listener set on the
        // button itself does not fire; clicks reach mButtonClickListener instead.
        mButton.setOnTouchListener(new OnTouchListener() {
            // lastX and lastY hold the DOWN point for click detection; buttonX and buttonY hold
            // the previous event's point for the per-move delta.
            float lastX, lastY;
            float buttonX, buttonY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isButtonClicked) {
                    //如果正在执行动画，不响应点击事件。针对快速多次点击操作
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mButton != null) {
                            // Restores the show alpha and cancels the pending hide, so the button
                            // stays visible while it is touched.
                            mButton.setAlpha(showAlpha);
                        }
                        if (mHandler != null) {
                            mHandler.clearHideMessage();
                        }
                        buttonX = event.getRawX();
                        buttonY = event.getRawY();
                        lastX = buttonX;
                        lastY = buttonY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragable) {
                            //是否可随手指移动
                            break;
                        }
                        // Delta since the previous event, rounded up, e.g. raw x 300.4 after 298.0
                        // gives 3.
                        int xChange = (int) Math.ceil(event.getRawX() - buttonX);
                        int yChange = (int) Math.ceil(event.getRawY() - buttonY);

                        int l = v.getLeft() + xChange;
                        int t = v.getTop() + yChange;
                        int r = v.getRight() + xChange;
                        int b = v.getBottom() + yChange;

                        // Clamped while keeping the width: with width 120 and screenWidth 1080, l
                        // 1000 gives r 1120, so r becomes 1080 and l 960; top and bottom are
                        // clamped the same way to 0..screenHeight.
                        if (l < 0) {
                            l = 0;
                            r = 0 + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            outOfBounds = true;
                            t = 0;
                            b = 0 + v.getHeight();
                        } else {
                            outOfBounds = false;
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - v.getHeight();
                        } else {
                            outOfBounds = false;
                        }

                        if (shouldMove && !outOfBounds) {
                            v.layout(l, t, r, b);
                        }
                        shouldMove = !outOfBounds;

                        // The reference point advances even when the move was clamped, so after
                        // the finger pushes past an edge, finger and button no longer line up.
                        buttonX = event.getRawX();
                        buttonY = event.getRawY();
                        break;
                    // A gesture counts as a click when it ends within 5 px of the DOWN point on
                    // both axes, e.g. 3 px right and 4 px down.
                    case MotionEvent.ACTION_UP:
                        //判断是在点击事件还是在移动事件
                        if (Math.abs((int) event.getRawX() - lastX) < 5
                                && Math.abs((int) event.getRawY() - lastY) < 5) {
                            isActionClick = true;
                        } else {
                            isActionClick = false;
                        }
                        if (isActionClick) {
                            if (mButtonClickListener != null) {
                                mButtonClickListener.onButtonClick();
                            }
                            // The reveal runs only for a dragable button; the panel toggles either
                            // way, provided a panel exists and expanding is enabled.
                            if (dragable) {
                                actionButtonClickAnimate();
                            }
                            actionExpandableLayout();//执行展开动画
                        } else {
                            //移动完成，贴靠
                            int center = (mButton.getLeft() + mButton.getWidth() / 2);
                            // Snaps by the button's horizontal center; slideToSide sets
                            // buttonGravity before its animation starts, so the panel is parked on
                            // the new side, vertically centered on the button's current top.
                            slideToSide(center);
                            resetExpandableLayoutPosition();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 初始化可展开布局
     */
    private void initExpandableLayout() {
        if (null == mExpandableLayout) {
            return;
        }
        // Clearing isFirstLayout stops onLayout from resolving the panel id again.
        isFirstLayout = false;
        if (!expandedLayoutAdded) {
            addView(mExpandableLayout);
            expandedLayoutAdded = true;
        }
        mExpandableLayout.bringToFront();
    }

    /**
     * 重新设置ExpandableLayout的位置
     */
    private void resetExpandableLayoutPosition() {
        if (null == mExpandableLayout) {
            return;
        }
        // Parks the panel just off-screen on the button's side, vertically centered on the button;
        // e.g. button top 500, button height 120 and panel height 300 give top 410 and bottom 710.
        // A computed top of 0 keeps the panel's current bottom.
        int top = getExpandableLayoutTop();//动态设置top位置
        if (buttonGravity == Gravity.RIGHT) {
            mExpandableLayout.layout(screenWidth, getExpandableLayoutTop(), screenWidth + mExpandableLayout.getWidth(), top == 0 ? mExpandableLayout.getBottom() : getExpandableLayoutBottom());
        } else {
            mExpandableLayout.layout(-mExpandableLayout.getWidth(), getExpandableLayoutTop(), 0, top == 0 ? mExpandableLayout.getBottom() : getExpandableLayoutBottom());
        }
    }

    /**
     * 按钮点击出现动画
     */
    private void actionButtonClickAnimate() {
        // Reveals only a tucked button, and only with hiding on, the panel closed and no reveal
        // already running.
        if (!(mButton != null && enableHide
                && isButtonHide
                && !isExpanded
                && !isButtonClicked)) {
            return;
        }
        isButtonHide = false;
        // isButtonClicked makes the touch listener ignore events until the animation ends.
        isButtonClicked = true;
        int w = (int) Math.ceil(mButton.getWidth() / 2);
        // Moves back in by half the width, the reverse of onButtonIDLE, e.g. on the right from
        // 1020 back to 960.
        int to = buttonGravity == Gravity.RIGHT ? mButton.getLeft() - w : mButton.getLeft() + w;//出现  到
        ValueAnimator animator = ValueAnimationUtil.getInstance().buildAnimator(mButton.getLeft(), to, 100, animation -> {
            mButton.layout((Integer) animation.getAnimatedValue(), mButton.getTop(),
                    mButton.getWidth() + (Integer) animation.getAnimatedValue(),
                    mButton.getBottom());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isButtonClicked = false;
                // The idle countdown restarts only while the panel is closed; the bounds are saved
                // for the refresh restore in onLayout.
                if (mHandler != null && !isExpanded) {
                    //重新计时
                    mHandler.sendHideMessage(hideDelay);
                }
                mButtonLeft = mButton.getLeft();
                mButtonTop = mButton.getTop();
                mButtonRight = mButton.getRight();
                mButtonBottom = mButton.getBottom();
            }
        });
        animator.start();
    }

    private void slideToSide(float center) {
        if (mButton == null || !autoSide) {
            return;
        }
        int to;
        // Picks the nearer edge: with screenWidth 1080, a center of 600 is at least 540, so left
        // goes to 1080 minus the width and the side becomes RIGHT; this side decides where the
        // button tucks and where the panel slides in from.
        if (center >= screenWidth / 2) {
            to = screenWidth - mButton.getWidth();
            buttonGravity = Gravity.RIGHT;
        } else {
            to = 0;
            buttonGravity = Gravity.LEFT;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mButton.getLeft(), to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mButton.layout((Integer) animation.getAnimatedValue(), mButton.getTop(), (Integer) animation.getAnimatedValue() + mButton.getWidth(), mButton.getBottom());
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarts the idle countdown unless the panel is open, and saves the bounds for
                // onLayout.
                if (mHandler != null && !isExpanded) {
                    //NOT 展开
                    mHandler.sendHideMessage(hideDelay);//重新计时
                }
                mButtonLeft = mButton.getLeft();
                mButtonTop = mButton.getTop();
                mButtonRight = mButton.getRight();
                mButtonBottom = mButton.getBottom();
            }
        });
        animator.start();
    }

    /**
     * 执行ExpandableLayout的展开关闭动画
     */
    private void actionExpandableLayout() {
        // Returns before the toggle, so isExpanded keeps whatever its caller set.
        if (null == mExpandableLayout || !expandable) {
            return;
        }
        //执行展开动画
        if (buttonGravity == Gravity.RIGHT) {
            if (isExpanded) {

                startExpandedLayoutAnimate(mExpandableLayout.getLeft(), screenWidth);
            } else {

                startExpandedLayoutAnimate(screenWidth, screenWidth - mExpandableLayout.getWidth());
            }
        } else {
            if (isExpanded) {
                startExpandedLayoutAnimate(0, -mExpandableLayout.getWidth());
            } else {
                startExpandedLayoutAnimate(-mExpandableLayout.getWidth(), 0);
            }

        }
        // Flipped right after the animation starts, not when it ends.
        isExpanded = !isExpanded;
    }

    private int getExpandableLayoutTop() {
        if (null == mExpandableLayout) {
            return 0;
        }
        // Centers the panel vertically on the button; gives 0 when there is no button.
        return (int) (mButton != null ?
                mButton.getTop() + Math.abs(mButton.getHeight() / 2) - Math.abs(mExpandableLayout.getHeight() / 2) : 0);
    }

    private int getExpandableLayoutBottom() {
        if (null == mExpandableLayout) {
            return 0;
        }
        return getExpandableLayoutTop() + mExpandableLayout.getHeight();
    }

    private void startExpandedLayoutAnimate(int from, int to) {
        if (null != mExpandableLayout) {
            startButtonAlphaAnimation();
        }
        ValueAnimator animator = ValueAnimationUtil.getInstance().buildAnimator(from, to, expandedDuration, animation -> {
            // Moves the panel only horizontally, keeping its width, top and bottom.
            mExpandableLayout.layout((Integer) animation.getAnimatedValue(), mExpandableLayout.getTop(),
                    mExpandableLayout.getWidth() + (Integer) animation.getAnimatedValue(),
                    mExpandableLayout.getBottom());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // isExpanded already holds the new state here: after closing, the hide is
                // rescheduled if dragging is on and onLayoutCollapsing fires; after opening, only
                // onLayoutExpanded fires.
                if (mHandler != null && !isExpanded && dragable) {
                    //NOT 展开
                    mHandler.sendHideMessage(hideDelay);//重新计时
                }
                if (null != mExpandedLayoutListener) {
                    if (isExpanded) {
                        mExpandedLayoutListener.onLayoutExpanded(mExpandableLayout);
                    } else {
                        mExpandedLayoutListener.onLayoutCollapsing(mExpandableLayout);
                    }
                }
            }
        });
        animator.start();

        // Cleared right after the start, so touches are accepted during the panel slide, including
        // after a reveal begun by the same click.
        isButtonClicked = false;
    }

    /**
     * 拖拽按钮的透明动画
     */
    private void startButtonAlphaAnimation() {
        if (null == mButton) {
            return;
        }
        // Reads isExpanded before actionExpandableLayout flips it: opening fades the button from
        // showAlpha to 0 over the panel's duration, and closing fades it from 0 back to showAlpha.
        float startValue = isExpanded ? 0 : showAlpha;
        float endValue = isExpanded ? showAlpha : 0;
        ValueAnimationUtil.getInstance().buildAnimator(startValue, endValue, expandedDuration, animation -> mButton.setAlpha((Float) animation.getAnimatedValue())).start();
    }
}
