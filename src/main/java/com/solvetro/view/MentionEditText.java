/*
 * Recolours the whole text after every edit, giving each match of the current pattern a foreground
 * colour span. A single typed "@" triggers the listener. Changing the pattern or the colour
 * recolours right away, so both setters take effect whether or not text is already present.
 */
package com.solvetro.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.solvetro.base.Configuration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText that colours @user and #topic tokens (the parts matching the pattern, by default
 * Configuration.TOPIC_USER_PATTERN) and reports when an @ is typed.
 */
public class MentionEditText extends AppCompatEditText {

    private Pattern mPattern = Pattern.compile(Configuration.TOPIC_USER_PATTERN);
    private int mMentionTextColor = Color.BLUE;
    private OnMentionInputListener mListener;

    public interface OnMentionInputListener {
        void onMentionCharacterInput();
    }

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single typed "@" (not pasted text, not a deletion) asks for a user to mention.
                if (count == 1 && before == 0 && s.charAt(start) == '@' && mListener != null) {
                    mListener.onMentionCharacterInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the colours follow text that is typed, pasted or
                // deleted.
                colorMentions(s);
            }
        });
    }

    public void setPattern(String pattern) {
        mPattern = Pattern.compile(pattern);
        colorMentions(getText());
    }

    public void setMentionTextColor(int color) {
        mMentionTextColor = color;
        colorMentions(getText());
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        mListener = listener;
    }

    private void colorMentions(Editable text) {
        if (text == null) {
            return;
        }
        // Every ForegroundColorSpan is cleared first, including any not set here. This way marks
        // from an old pattern or colour, or from a match that an edit broke, do not linger.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // Example: with a pattern matching "@tom" in "hi @tom", the span covers offsets 3 to
            // 7. Exclusive bounds keep text typed at either edge out of the span until the next
            // recolouring.
            text.setSpan(new ForegroundColorSpan(mMentionTextColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
