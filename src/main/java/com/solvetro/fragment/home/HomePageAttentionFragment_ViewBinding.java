/*
 * Connects HomePageAttentionFragment's annotated fields to views in its inflated layout and
 * connects its click method to the button. The constructor looks up each view by id, fails if a
 * view is missing or has the wrong type, and wraps click in a debouncing listener. unbind nulls
 * every field it set and removes that listener.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class HomePageAttentionFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private HomePageAttentionFragment target;

  /**
   * The button view, kept so unbind can detach its listener after the fragment's field is cleared.
   */
  private View view2131296369;

  @UiThread
  public HomePageAttentionFragment_ViewBinding(final HomePageAttentionFragment target,
      View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'tvBtn' and method 'click'");
    target.tvBtn = Utils.castView(view, R.id.btn, "field 'tvBtn'", TextView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageAttentionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.imageView = null;
    target.tvText = null;
    target.tvBtn = null;
    target.recyclerView = null;

    // Removing the listener stops a late click from calling click on a fragment whose fields are
    // null.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
