/*
 * Shows a search field across the top of a category list and asks for the keyboard to open.
 * setText seeds the field with the current keyword. The search key calls the listener before
 * dismissing, whereas cancel, back and outside touches only close the bar. One listener is held,
 * and setOnSearchClickListener replaces it.
 */
package com.solvetro.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

/**
 * Search bar over the top of a category list. The keyboard's search key reports the trimmed
 * keyword, which may be empty to clear the search, and closes the bar.
 */
public class SubclassSearchDialog extends BaseDialog {

    private EditText etSearch;
    private TextView tvCancel;
    private OnSearchClickListener mListener;

    public interface OnSearchClickListener {
        void onSearch(String keyword);
    }

    public SubclassSearchDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_subclass_search;
    }

    @Override
    protected void findViews() {
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        etSearch.setHint(R.string.search_hint);
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvCancel.setText(R.string.dialog_cancel);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus; the guard
        // covers a missing window.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected void addListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel neither clears the field nor notifies the listener, so the current
                // keyword is left untouched.
                dismiss();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME search action or on a hardware Enter key-down only, so a single
                // Enter press reports once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (mListener != null) {
                        // Typing "  shoes " reports "shoes", and a field of spaces reports "".
                        mListener.onSearch(etSearch.getText().toString().trim());
                    }
                    dismiss();
                    // Consumes the action so the editor does not handle it again.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts the field with the current keyword, cursor at its end.
     */
    public void setText(String text) {
        // A null keyword is turned into "" before it is written, so the length read on the next
        // line never sees null.
        etSearch.setText(TextUtils.isEmpty(text) ? "" : text);
        // The cursor goes after the seeded keyword, ready for editing.
        etSearch.setSelection(etSearch.getText().length());
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }
}
