/*
 * Assigns the RecyclerView with id data to the note fragment's field on bind, and sets it back to
 * null on unbind; unbinding twice throws.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class HomePageNoteFragment_ViewBinding implements Unbinder {
    private HomePageNoteFragment target;

    @UiThread
    public HomePageNoteFragment_ViewBinding(HomePageNoteFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.data, "field 'recyclerViewData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageNoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above.
        this.target = null;

        target.recyclerViewData = null;
    }
}
