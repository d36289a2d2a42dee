/*
 * Watches every global layout pass, measures how much of the window is covered at the bottom,
 * taken to be the soft keyboard, and lifts the comment input bar and the refresh layout by that
 * height. The visible frame comes from the activity's parentLayout. The measured height is stored
 * in the activity's realKeyboardHeight, and the layouts are changed only when that value changes.
 */
package com.solvetro.activity.discovery;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.solvetro.utils.PublishUtils;

/**
 * 软键盘升起监听
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentActivity activity;
    final View myLayout;

    KeyboardHeightListener(CommentActivity activity, View myLayout) {
        this.activity = activity;
        this.myLayout = myLayout;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        activity.parentLayout.getWindowVisibleDisplayFrame(r);
        //计算出被遮挡部分的高度
        int displayHeight = myLayout.getRootView().getHeight() - r.bottom;
        //获取虚拟按键高度
        int navBarHeight = PublishUtils.getNavigationBarHeight(activity);
        // A visible navigation bar is removed from the covered height so it is not counted as
        // keyboard; on all-screen devices this is done only when the bar is at least 140 px tall.
        if (PublishUtils.isNavigationBarShow(activity)){
            if (PublishUtils.isAllScreenDevice()){
                //全面屏手机，虚拟键高度达到140才扣掉
                if (navBarHeight >= 140)
                    displayHeight = displayHeight - navBarHeight;
            }else {
                displayHeight = displayHeight - navBarHeight;
            }
        }
        // setLayoutParams and setPadding start another layout pass and another call here; the
        // equality check stops the update from repeating when the height has not changed.
        if (activity.realKeyboardHeight != displayHeight) {
            activity.realKeyboardHeight = displayHeight;
            if (activity.commentLayout != null) {
                RelativeLayout.LayoutParams
                        params =
                        (RelativeLayout.LayoutParams) activity.commentLayout.getLayoutParams();
                // commentLayout must use RelativeLayout.LayoutParams, or the cast above fails.
                params.setMargins(0, 0, 0, activity.realKeyboardHeight);
                activity.commentLayout.setLayoutParams(params);
            }
            if (activity.mRefreshLayout != null)
                activity.mRefreshLayout.setPadding(0, 0, 0, activity.realKeyboardHeight);
        }
    }
}
