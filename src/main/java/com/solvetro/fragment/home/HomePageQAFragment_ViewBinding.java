/*
 * Butter Knife view binding for HomePageQAFragment. The constructor puts the view with id
 * recycler, which must be a RecyclerView, into the fragment's recyclerView field. unbind clears
 * that field once and throws IllegalStateException if it is called again after the target was
 * dropped.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solvetro.R;

public class HomePageQAFragment_ViewBinding implements Unbinder {
  private HomePageQAFragment target;

  @UiThread
  public HomePageQAFragment_ViewBinding(final HomePageQAFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageQAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
