/*
 * Wires the fragment's views to its fields. The constructor looks up five views in the given root
 * by id and assigns them, and unbind sets the same fields to null so the fragment stops holding
 * the views. The target reference is the only state kept here, and it also guards against a second
 * unbind.
 */
package com.solvetro.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.view.EmptyRecyclerView;

public class PersonalHomePageFragment_ViewBinding implements Unbinder {
  private PersonalHomePageFragment target;

  @UiThread
  public PersonalHomePageFragment_ViewBinding(PersonalHomePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // and the quoted field name goes into that error message.
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.personal_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.personal_smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personal_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.personal_empty_view, "field 'emptyView'", ConstraintLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.personal_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.tabRecycler = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.container = null;

  }
}
