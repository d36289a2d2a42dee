/*
 * Binds the welfare grid as a required view after the base bindings. unbind nulls target first, so
 * repeating it throws, clears the grid, and then lets the parent clear the base fields.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;

public class CityJobFilterFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private CityJobFilterFragment target;

  @UiThread
  public CityJobFilterFragment_ViewBinding(CityJobFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.welfareRecycler = Utils.findRequiredViewAsType(source, R.id.filter_welfare_recycler, "field 'welfareRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityJobFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welfareRecycler = null;

    super.unbind();
  }
}
