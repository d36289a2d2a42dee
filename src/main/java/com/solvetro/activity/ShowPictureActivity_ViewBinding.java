/*
 * Binds ShowPictureActivity's viewPager to the view with id view_pager under the given root,
 * failing if that view is missing. unbind clears the field again, and a second unbind throws
 * IllegalStateException.
 */
package com.solvetro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solvetro.R;

public class ShowPictureActivity_ViewBinding implements Unbinder {
  private ShowPictureActivity target;

  @UiThread
  public ShowPictureActivity_ViewBinding(ShowPictureActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPictureActivity_ViewBinding(final ShowPictureActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a repeat call fails at the check above.
    this.target = null;

    target.viewPager = null;
  }
}
