/*
 * Keeps bold, italic and pictures as spans on the editable text and turns them into HTML. A
 * TextWatcher styles each inserted run with the current typing flags. toggleStyle flips those
 * flags and rewrites the style spans over a selection. insertImage sets a placeholder span that
 * Glide later swaps, through replaceImage, for the loaded bitmap. getHtml walks the text from one
 * span boundary to the next, and the listener gets its result after every text change and once
 * more after a picture's span is set.
 */
package com.solvetro.view.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Rich text editor on an EditText: bold and italic text, pictures given by URL, and the whole
 * content as HTML from getHtml. Bold and italic apply to the selection, or, with nothing
 * selected, to what is typed next.
 */
public class RichEditor extends AppCompatEditText {

    /**
     * Stands for one picture in the text.
     */
    private static final String IMAGE_CHAR = "\uFFFC";

    /**
     * Typing style: the watcher applies these flags to newly inserted text, and toggleStyle flips
     * them.
     */
    private boolean mBold;
    private boolean mItalic;
    /**
     * Set only by setAlignCenter and never cleared here; besides the gravity it makes getHtml wrap
     * its output in a centred div.
     */
    private boolean mAlignCenter;
    private OnTextChangeListener mTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public RichEditor(Context context) {
        super(context);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            // Where the last edit inserted text and how many characters it inserted, carried from
            // onTextChanged to afterTextChanged.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Newly typed text takes the current typing style.
                if (count > 0 && start + count <= s.length()) {
                    // Spans are exclusive at both ends, so text typed next to a styled run does
                    // not take on the style by itself; each insert gets its own span here. A
                    // deletion leaves count at 0 and styles nothing, and the length check keeps
                    // setSpan inside the text.
                    if (mBold) {
                        s.setSpan(new StyleSpan(Typeface.BOLD), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (mItalic) {
                        s.setSpan(new StyleSpan(Typeface.ITALIC), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Cleared so the same range is not styled a second time if afterTextChanged
                    // runs again without a new onTextChanged.
                    count = 0;
                }
                if (mTextChangeListener != null) {
                    // Runs on every keystroke, so the whole text goes through getHtml each time.
                    mTextChangeListener.onTextChange(getHtml());
                }
            }
        });
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setAlignCenter() {
        mAlignCenter = true;
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setBold() {
        // With a selection, the spans change as well; the new flag is the inverse of the typing
        // flag, not of how the selected text currently looks.
        mBold = toggleStyle(Typeface.BOLD, mBold);
    }

    public void setItalic() {
        mItalic = toggleStyle(Typeface.ITALIC, mItalic);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void focusEditor() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clearFocusEditor() {
        clearFocus();
    }

    /**
     * Puts a picture on its own line at the cursor. url and alt go into the img tag's src and alt
     * attributes escaped, so quotes in them stay inside those attributes. The picture shows as a
     * grey box until it has loaded.
     */
    public void insertImage(String url, String alt) {
        Editable text = getText();
        int width = getEditorWidth();
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        // Before layout the width comes from the screen; the grey box is half as tall as it is
        // wide.
        placeholder.setBounds(0, 0, width, width / 2);
        final UrlImageSpan span = new UrlImageSpan(placeholder, url, alt);

        // getSelectionStart gives -1 when there is no cursor, and the picture then goes at the
        // start.
        int position = Math.max(0, getSelectionStart());
        StringBuilder insert = new StringBuilder();
        // A new line is started first unless the cursor already sits at a line start. Example:
        // text "ab" with the cursor at 2 inserts newline, picture character, newline; imageAt is
        // 3, the span covers 3..4 and the cursor ends at 5.
        if (position > 0 && text.charAt(position - 1) != '\n') {
            insert.append('\n');
        }
        int imageAt = position + insert.length();
        insert.append(IMAGE_CHAR).append('\n');
        boolean bold = mBold;
        boolean italic = mItalic;
        // The watcher runs inside text.insert; with both flags off it leaves the newlines and the
        // picture character unstyled, and the flags are restored right after.
        mBold = false;
        mItalic = false;
        text.insert(position, insert);
        mBold = bold;
        mItalic = italic;
        text.setSpan(span, imageAt, imageAt + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The listener already ran during insert, before this span existed, so that HTML had no
        // img tag; this call sends HTML that has it.
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(getHtml());
        }
        setSelection(imageAt + 2);

        // The callback holds the span object itself, and replaceImage looks up its current
        // position, so text edited while loading does not shift the picture.
        Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                replaceImage(span, resource);
            }
        });
    }

    /**
     * The content as HTML: text is escaped, bold and italic become b and i, pictures img tags,
     * line breaks br. An editor holding nothing gives "".
     */
    public String getHtml() {
        Editable text = getText();
        // Text made only of whitespace also gives "".
        if (text == null || TextUtils.isEmpty(text.toString().trim())) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        int length = text.length();
        int i = 0;
        while (i < length) {
            // The run [i, next) ends at the next start or end of any span, so every span touching
            // it covers it whole. Neighbouring runs with the same style each get their own tags.
            // Example: "ab" with bold over 0..1 gives <b>a</b>b.
            int next = text.nextSpanTransition(i, length, Object.class);
            UrlImageSpan[] images = text.getSpans(i, next, UrlImageSpan.class);
            // A picture span is used only where it starts at i; its picture character is replaced
            // by the img tag and skipped.
            if (images.length > 0 && text.getSpanStart(images[0]) == i) {
                UrlImageSpan image = images[0];
                html.append("<img src=\"").append(TextUtils.htmlEncode(image.getSource())).append("\" alt=\"")
                        .append(TextUtils.htmlEncode(image.alt)).append("\">");
                // Math.max keeps i moving forward even if the span were to end at i.
                i = Math.max(i + 1, text.getSpanEnd(image));
                continue;
            }
            boolean bold = false;
            boolean italic = false;
            for (StyleSpan span : text.getSpans(i, next, StyleSpan.class)) {
                if (text.getSpanStart(span) <= i && text.getSpanEnd(span) >= next) {
                    // Style bits are tested, so a BOLD_ITALIC span turns on both tags.
                    bold |= (span.getStyle() & Typeface.BOLD) != 0;
                    italic |= (span.getStyle() & Typeface.ITALIC) != 0;
                }
            }
            if (bold) {
                html.append("<b>");
            }
            if (italic) {
                html.append("<i>");
            }
            appendEscaped(html, text, i, next);
            // Tags close in reverse order so they nest, as in <b><i>x</i></b>.
            if (italic) {
                html.append("</i>");
            }
            if (bold) {
                html.append("</b>");
            }
            i = next;
        }
        if (mAlignCenter) {
            return "<div style=\"text-align:center\">" + html + "</div>";
        }
        return html.toString();
    }

    private void appendEscaped(StringBuilder html, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    html.append("&lt;");
                    break;
                case '>':
                    html.append("&gt;");
                    break;
                case '&':
                    html.append("&amp;");
                    break;
                case '"':
                    html.append("&quot;");
                    break;
                case '\n':
                    html.append("<br>");
                    break;
                // Same character as IMAGE_CHAR; one reaching this point has no picture span
                // starting on it, so it adds nothing.
                case '\uFFFC':
                    break;
                default:
                    html.append(c);
                    break;
            }
        }
    }

    /**
     * Switches a typing style and applies the new state to the selection, if any.
     */
    private boolean toggleStyle(int style, boolean current) {
        // Example: a bold span over 0..10 with 3..6 selected becomes bold 0..3 and 6..10, and 3..6
        // is bold again only if bold is being switched on.
        boolean enabled = !current;
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start >= 0 && end > start) {
            Editable text = getText();
            for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
                // Only spans of exactly this style are split; a BOLD_ITALIC span is left as it is.
                if (span.getStyle() != style) {
                    continue;
                }
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                // Parts of the old span outside the selection keep the style.
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (enabled) {
                text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return enabled;
    }

    private void replaceImage(UrlImageSpan old, Bitmap bitmap) {
        Editable text = getText();
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        // -1 when the span is no longer in the text, for instance when the picture was deleted
        // before loading finished.
        if (start < 0) {
            return;
        }
        int width = getEditorWidth();
        // Scales to the editor width and keeps the aspect ratio: width 1000 and a 400×300 bitmap
        // give height 750. A bitmap of zero width gets half the editor width.
        int height = bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width / 2;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        // ImageSpan takes its drawable in the constructor, so a new span with the same source and
        // alt replaces the old one over the same range.
        text.removeSpan(old);
        text.setSpan(new UrlImageSpan(drawable, old.getSource(), old.alt), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int getEditorWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout getWidth is 0, and the screen width is used instead. Example: width 1080
        // with padding 32 on each side gives 1016.
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    private static class UrlImageSpan extends ImageSpan {
        private final String alt;

        UrlImageSpan(Drawable drawable, String url, String alt) {
            // The url becomes the ImageSpan source, which getHtml reads back through getSource.
            super(drawable, url);
            this.alt = alt;
        }
    }
}
