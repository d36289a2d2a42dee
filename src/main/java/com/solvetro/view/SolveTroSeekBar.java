/*
 * init applies colorTheme as a single-colour list to both the progress track and the thumb. Every
 * constructor calls init, so bars from XML and from code look the same.
 */
package com.solvetro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.solvetro.R;

/**
 * Seek bar of the filter panels, tinted in the app's theme colour.
 */
public class SolveTroSeekBar extends AppCompatSeekBar {

    public SolveTroSeekBar(Context context) {
        super(context);
        init();
    }

    public SolveTroSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SolveTroSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ColorStateList.valueOf gives the same colour for every state, so pressed or disabled
        // bars keep this tint.
        ColorStateList theme = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorTheme));
        setProgressTintList(theme);
        setThumbTintList(theme);
    }
}
