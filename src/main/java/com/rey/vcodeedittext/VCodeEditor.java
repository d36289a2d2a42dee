/*
 * Lays six equal-width boxes in a horizontal row and stacks a number-only EditText of the same
 * height on top of them. Taps and typing go to that EditText, and its text shows only through the
 * boxes. After each text change, updateBoxes first redraws every box from the current text, then
 * each listener gets the text and a completeness flag. A length filter keeps the text at
 * CODE_LENGTH characters or fewer.
 */
package com.rey.vcodeedittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Verification-code input: a row of boxes, one digit each. The digits are typed into an
 * invisible EditText laid over the boxes; every change is reported with whether all boxes are
 * filled.
 */
public class VCodeEditor extends FrameLayout {

    /**
     * Sets both the number of boxes and the maximum input length, so the two always match.
     */
    private static final int CODE_LENGTH = 6;
    /**
     * Box height in dp; the box width comes from equal layout weights, not from this value.
     */
    private static final int BOX_SIZE_DP = 44;
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");
    private static final int COLOR_CURRENT = Color.parseColor("#333333");

    /**
     * Boxes in left-to-right order; the box at index i shows character i of the input.
     */
    private final List<TextView> mBoxes = new ArrayList<>();
    private EditText mInput;
    private final List<OnEditingListener> mListeners = new ArrayList<>();

    public interface OnEditingListener {
        void onEditing(String vCode, boolean complete);
    }

    public VCodeEditor(Context context) {
        super(context);
        init(context);
    }

    public VCodeEditor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VCodeEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int boxSize = dp(BOX_SIZE_DP);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(COLOR_CURRENT);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // A width of 0 with weight 1 splits the row evenly among the boxes, each boxSize tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1f);
            // Adds an 8dp gap before every box except the first.
            if (i > 0) {
                lp.leftMargin = dp(8);
            }
            row.addView(box, lp);
            mBoxes.add(box);
        }
        // The row is added first, so the EditText added later is drawn on top and receives the
        // touches.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxSize));

        mInput = new EditText(context);
        mInput.setBackground(null);
        // Transparent text, a hidden cursor and no long click keep the EditText invisible but
        // still focusable; the digits appear only through the boxes.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setCursorVisible(false);
        mInput.setLongClickable(false);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at CODE_LENGTH characters, so extra typed or pasted characters are cut
        // off.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes are updated before any listener runs, so listeners see boxes that already
                // match the code.
                updateBoxes();
                String code = s.toString();
                for (OnEditingListener listener : mListeners) {
                    // Complete is true only at exactly CODE_LENGTH characters: "12345" reports
                    // false, "123456" reports true.
                    listener.onEditing(code, code.length() == CODE_LENGTH);
                }
            }
        });
        addView(mInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxSize));
        // First draw with empty text: all boxes are blank and the first box has the dark border.
        updateBoxes();
    }

    /**
     * The listener is called on every text change, not only on completion, in the order listeners
     * were added; adding one listener twice makes it run twice.
     */
    public void addOnCompleteListener(OnEditingListener listener) {
        mListeners.add(listener);
    }

    /**
     * The digits typed so far.
     */
    public String getText() {
        return mInput.getText().toString();
    }

    /**
     * Each box shows its digit; the box that takes the next digit gets a dark border.
     */
    private void updateBoxes() {
        String code = mInput.getText().toString();
        for (int i = 0; i < mBoxes.size(); i++) {
            TextView box = mBoxes.get(i);
            box.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Builds a fresh white drawable with 4dp corners for each box on every update.
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            // The box at index code.length() takes the next digit. When all six are filled there
            // is no such index, so the last box keeps the dark border. For example, "12"
            // highlights index 2 (the third box), and "123456" highlights index 5.
            boolean current = i == code.length() || (i == CODE_LENGTH - 1 && code.length() == CODE_LENGTH);
            border.setStroke(dp(1), current ? COLOR_CURRENT : COLOR_EMPTY);
            box.setBackground(border);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, rounded to the nearest pixel; 44dp at
        // density 2.0 gives 88px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
