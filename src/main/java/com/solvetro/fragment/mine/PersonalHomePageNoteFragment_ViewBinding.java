/*
 * Connects PersonalHomePageNoteFragment's three view fields to views in its inflated layout by id,
 * and clears them again in unbind. findRequiredViewAsType fails when a view with the id is missing
 * or has another type. Unbind works once; a second call throws IllegalStateException because
 * target was already cleared.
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

public class PersonalHomePageNoteFragment_ViewBinding implements Unbinder {
  private PersonalHomePageNoteFragment target;

  @UiThread
  public PersonalHomePageNoteFragment_ViewBinding(PersonalHomePageNoteFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageNoteFragment target = this.target;
    // target is set to null below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
