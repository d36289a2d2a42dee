/*
 * Wires HomePageCityFragment's three annotated fields to the views with ids recycler, data and
 * scrollView in the inflated layout, and nulls them again in unbind.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.view.MyNestScrollView;

public class HomePageCityFragment_ViewBinding implements Unbinder {
  private HomePageCityFragment target;

  @UiThread
  public HomePageCityFragment_ViewBinding(HomePageCityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.data, "field 'recyclerViewData'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyNestScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageCityFragment target = this.target;
    // A second unbind throws; the fragment calls unbind once in each onDestroyView, after one bind
    // in onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewData = null;
    target.scrollView = null;
  }
}
