/*
 * Swaps visibility between the list and a separate empty view whenever the adapter's item count
 * may have changed. An adapter observer, registered in setAdapter, calls checkIfEmpty, and so do
 * both setters. checkIfEmpty shows exactly one of the two views once both an adapter and an empty
 * view are set; until then it leaves visibility alone.
 */
package com.solvetro.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;

/**
 * RecyclerView that shows a separate empty view instead of itself while its adapter holds no
 * items.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * Overrides only the callbacks that can change the item count; range-changed and moved
     * callbacks leave the count as it is and keep their default behaviour.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer toggle this view's
        // visibility.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Applies the state at once, because registering the observer does not report the current
        // count.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * As setEmptyView, with the message for one kind of a user's posts put into the empty view's
     * text: 1 notes, 2 same-city posts, 3 idle goods, 4 questions and answers.
     */
    public void setEmptyView(View emptyView, int type) {
        // A type outside 1 to 4, or a layout without a TextView under R.id.text, leaves the text
        // as it is; the view is still installed below.
        View text = emptyView.findViewById(R.id.text);
        if (text instanceof TextView) {
            switch (type) {
                case 1:
                    ((TextView) text).setText(R.string.empty_no_note);
                    break;
                case 2:
                    ((TextView) text).setText(R.string.empty_no_city);
                    break;
                case 3:
                    ((TextView) text).setText(R.string.empty_no_market);
                    break;
                case 4:
                    ((TextView) text).setText(R.string.empty_no_question);
                    break;
                default:
                    break;
            }
        }
        setEmptyView(emptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private void checkIfEmpty() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        // Example: after the last item is removed the count is 0, so the empty view becomes
        // VISIBLE and the list GONE.
        boolean empty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
