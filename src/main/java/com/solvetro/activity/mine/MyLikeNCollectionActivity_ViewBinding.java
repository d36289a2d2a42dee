/*
 * Finds the tab strip, the pager and the title of MyLikeNCollectionActivity by resource id, after
 * the parent constructor binds the base views. unbind nulls these fields before delegating to the
 * parent.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class MyLikeNCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyLikeNCollectionActivity target;

  @UiThread
  public MyLikeNCollectionActivity_ViewBinding(MyLikeNCollectionActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikeNCollectionActivity_ViewBinding(MyLikeNCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Missing or wrongly typed views throw an exception whose message names the field.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.lna_sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lnc_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLikeNCollectionActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;

    super.unbind();
  }
}
