/*
 * Binds the classify grid as a required view after the base bindings. unbind clears it and then
 * calls the parent, which clears the base fields; a second unbind throws because target is already
 * null.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;

public class CityFilterFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private CityFilterFragment target;

  @UiThread
  public CityFilterFragment_ViewBinding(CityFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.classifyRecycler = Utils.findRequiredViewAsType(source, R.id.filter_classify_recycler, "field 'classifyRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyRecycler = null;

    super.unbind();
  }
}
