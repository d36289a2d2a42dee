/*
 * Binds the three views that PersonalHomePageSameCityFragment marks with @BindView from its
 * inflated layout, and nulls them again on unbind.
 */
package com.solvetro.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.view.EmptyRecyclerView;

public class PersonalHomePageSameCityFragment_ViewBinding implements Unbinder {
  private PersonalHomePageSameCityFragment target;

  @UiThread
  public PersonalHomePageSameCityFragment_ViewBinding(PersonalHomePageSameCityFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks each id up in source and fails with the quoted field name if
    // the view is missing or of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageSameCityFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
