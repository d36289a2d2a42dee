/*
 * Binds CouponListActivity's tab layout and view pager by id, with no click handlers. unbind nulls
 * both fields and throws IllegalStateException if it is called again after the bindings were
 * cleared.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class CouponListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
