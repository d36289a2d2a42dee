package com.rey.dragbuttonlayout;

import android.view.View;

/**
 * Told when the expandable layout has opened or starts to close.
 */
public interface OnExpandedLayoutChangeListener {
    void onLayoutExpanded(View expandableLayout);

    void onLayoutCollapsing(View expandableLayout);
}
