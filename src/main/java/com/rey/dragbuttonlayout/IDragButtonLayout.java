package com.rey.dragbuttonlayout;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Contract for a layout holding a draggable button and a layout that expands from the button's
 * side.
 */
public interface IDragButtonLayout {

    /**
     * 获取拖拽按钮
     */
    View getButtonView();

    /**
     * 设置拖拽按钮
     *
     * @param view 拖拽的按钮
     */
    void setButtonView(@NonNull View view);

    /**
     * The id is tried as a layout resource first, then as the id of an existing child.
     */
    void setButtonView(int id);

    /**
     * 设置展开块监听
     *
     * @param listener listener
     */
    void setOnExpandedLayoutChangeListener(OnExpandedLayoutChangeListener listener);

    /**
     * 设置点击监听
     *
     * @param listener listener
     */
    void setOnButtonClickListener(OnButtonClickListener listener);

    /**
     * 设置展开布局 id
     *
     * @param id 展开布局的view id
     */
    void setExpandableLayout(int id);

    /**
     * 获取拓展布局
     */
    View getExpandableLayout();

    /**
     * Returns null when no expandable layout is set.
     */
    View getExpadableLayoutChild(int viewId);

    /**
     * 设置展开布局
     *
     * @param view expandLayout
     */
    void setExpandableLayout(View view);

    /**
     * 设置DragButtonLayout 可以拖拽
     */
    void setDragEnable(boolean dragable);

    /**
     * 设置是否可以展开
     */
    void setExpandedLayoutEnable(boolean able);

    /**
     * 设置是否靠边
     */
    void setAutoSide(boolean autoSide);

    /**
     * 设置是否可以半隐藏
     */
    void setHideEnable(boolean enable);

    /**
     * 收缩拓展布局
     */
    void collapsingLayout();

    /**
     * 展开拓展布局
     */
    void expandLayout();

    /**
     * 如果DragButtonLayout内部使用了刷新控件，那么调用此方法，可以避免在刷新过程中DragButtonLayout 所在屏幕的一侧
     */
    void unChangeWhenRefresh();

}
