package com.rey.dragbuttonlayout;

/**
 * Told when the drag button is tapped rather than dragged.
 */
public interface OnButtonClickListener {
    void onButtonClick();
}
