// Stand-in for AutoLinkTextView (com.luseen.autolinklibrary): a TextView that colours hashtags, mentions and custom-regex matches and reports taps on them.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {

    private static final Pattern HASHTAG = Pattern.compile("(?<![\\p{L}\\p{N}_])#[\\p{L}\\p{N}_]+");
    private static final Pattern MENTION = Pattern.compile("(?<![\\p{L}\\p{N}_])@[\\p{L}\\p{N}_]+");

    private final List<AutoLinkMode> mModes = new ArrayList<>();
    private final Map<AutoLinkMode, Integer> mColors = new EnumMap<>(AutoLinkMode.class);
    private Pattern mCustomPattern;
    private AutoLinkOnClickListener mListener;
    private LinkSpan mPressed;
    /** Turned off by setClickable(false): touches then pass through to the parent. */
    private boolean mLinksEnabled = true;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The modes linked by later setAutoLinkText calls. */
    public void addAutoLinkMode(AutoLinkMode... modes) {
        mModes.clear();
        mModes.addAll(Arrays.asList(modes));
    }

    public void setCustomRegex(String regex) {
        mCustomPattern = Pattern.compile(regex);
    }

    public void setHashtagModeColor(int color) {
        mColors.put(AutoLinkMode.MODE_HASHTAG, color);
    }

    public void setMentionModeColor(int color) {
        mColors.put(AutoLinkMode.MODE_MENTION, color);
    }

    public void setCustomModeColor(int color) {
        mColors.put(AutoLinkMode.MODE_CUSTOM, color);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mLinksEnabled = clickable;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows text with its links. Where matches of two modes overlap, the one with more text wins;
     * on a tie hashtags and mentions win over the custom regex.
     */
    public void setAutoLinkText(String text) {
        if (text == null) text = "";
        List<LinkSpan> links = new ArrayList<>();
        for (AutoLinkMode mode : new AutoLinkMode[]{AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM}) {
            if (!mModes.contains(mode)) continue;
            Pattern pattern = mode == AutoLinkMode.MODE_HASHTAG ? HASHTAG : mode == AutoLinkMode.MODE_MENTION ? MENTION : mCustomPattern;
            if (pattern == null) continue;
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                int start = m.start(), end = m.end();
                while (start < end && Character.isWhitespace(text.charAt(start))) start++;
                while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
                if (start == end) continue;
                LinkSpan link = new LinkSpan(mode, text.substring(start, end), start, end);
                boolean keep = true;
                for (int i = links.size() - 1; i >= 0; i--) {
                    LinkSpan other = links.get(i);
                    if (other.start < end && start < other.end) {
                        if (end - start > other.end - other.start) {
                            links.remove(i);
                        } else {
                            keep = false;
                        }
                    }
                }
                if (keep) links.add(link);
            }
        }
        SpannableString spannable = new SpannableString(text);
        for (LinkSpan link : links) {
            spannable.setSpan(link, link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mLinksEnabled || !(getText() instanceof Spanned)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = linkAt(event.getX(), event.getY());
                if (mPressed != null) return true;
                break;
            case MotionEvent.ACTION_UP: {
                LinkSpan pressed = mPressed;
                mPressed = null;
                if (pressed != null) {
                    if (pressed == linkAt(event.getX(), event.getY())) pressed.onClick(this);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mPressed != null) {
                    mPressed = null;
                    return true;
                }
                break;
            default:
                if (mPressed != null) return true;
        }
        return super.onTouchEvent(event);
    }

    private LinkSpan linkAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) return null;
        int tx = (int) x - getTotalPaddingLeft() + getScrollX();
        int ty = (int) y - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(ty);
        if (tx < layout.getLineLeft(line) || tx > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, tx);
        LinkSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, LinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private class LinkSpan extends ClickableSpan {
        final AutoLinkMode mode;
        final String matched;
        final int start, end;

        LinkSpan(AutoLinkMode mode, String matched, int start, int end) {
            this.mode = mode;
            this.matched = matched;
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) mListener.onAutoLinkTextClick(mode, matched);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // A pressed link keeps its mode colour here, unlike AutoLinkTextView, which shows the
            // selected-state colour while touched.
            Integer color = mColors.get(mode);
            ds.setColor(color != null ? color : Color.parseColor("#2196F3"));
            // Links are never underlined in this stub, while AutoLinkTextView underlines them
            // after enableUnderLine().
            ds.setUnderlineText(false);
        }
    }
}
