/*
 * Checks under Robolectric that an idle drag button fades to the configured hide alpha only when
 * dragging is enabled in the layout's attributes.
 */
package com.rey.dragbuttonlayout;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DragButtonLayoutTest {

    /**
     * Builds the layout with hide alpha 0.3 and the given dragButtonEnable value, attaches a new
     * view at full alpha and calls the idle handler once; the alpha it returns is what the handler
     * left.
     */
    private View idleButton(String dragEnabled) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dragButtonEnable, dragEnabled)
                .addAttribute(R.attr.dragButtonHideAlpha, "0.3")
                .build();
        DragButtonLayout layout = new DragButtonLayout(activity, attrs);
        View button = new View(activity);
        layout.setButtonView(button);
        button.setAlpha(1f);
        layout.onButtonIDLE();
        return button;
    }

    @Test
    public void idleButtonFadesToHideAlphaOnlyWhenDraggable() {
        assertEquals(0.3f, idleButton("true").getAlpha(), 0.001f);
        // Not draggable: autoSide and hiding are forced off from the attributes.
        assertEquals(1f, idleButton("false").getAlpha(), 0.001f);
    }
}
