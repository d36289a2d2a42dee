/*
 * Binds the coupon list and empty view of UnusableCouponFragment on top of the views that
 * BaseFragment_ViewBinding binds. super runs first in the constructor and last in unbind, so the
 * base bindings are set before this class's own and cleared after them.
 */
package com.solvetro.fragment.mine;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class UnusableCouponFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UnusableCouponFragment target;

  @UiThread
  public UnusableCouponFragment_ViewBinding(UnusableCouponFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UnusableCouponFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
