/*
 * Attaches a debounced click listener to each of the three visibility choices, and all three
 * forward to the activity's single onClick, which tells them apart by id. No view is stored on the
 * activity. The views are held here only so unbind can remove their listeners.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class CanLookActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CanLookActivity target;

  private View viewCanLookTvPublic;

  private View viewCanLookTvSelf;

  private View viewCanLookTvFollowed;

  @UiThread
  public CanLookActivity_ViewBinding(CanLookActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanLookActivity_ViewBinding(final CanLookActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.can_look_tv_public, "method 'onClick'");
    viewCanLookTvPublic = view;
    // Debouncing collapses rapid repeat taps, so they are not all passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.can_look_tv_self, "method 'onClick'");
    viewCanLookTvSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.can_look_tv_followed, "method 'onClick'");
    viewCanLookTvFollowed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CanLookActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCanLookTvPublic.setOnClickListener(null);
    viewCanLookTvPublic = null;
    viewCanLookTvSelf.setOnClickListener(null);
    viewCanLookTvSelf = null;
    viewCanLookTvFollowed.setOnClickListener(null);
    viewCanLookTvFollowed = null;

    super.unbind();
  }
}
