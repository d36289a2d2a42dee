/*
 * Assigns the RecyclerView with id data from the inflated layout to the fragment's field, and
 * clears that field again on unbind; a second unbind throws.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class HomePageMarketFragment_ViewBinding implements Unbinder {
    private HomePageMarketFragment target;

    @UiThread
    public HomePageMarketFragment_ViewBinding(HomePageMarketFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with that id, or if that view is not a RecyclerView.
        target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.data, "field 'recyclerViewData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageMarketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so any later unbind fails the check above.
        this.target = null;

        target.recyclerViewData = null;
    }
}
