/*
 * Binds the brand and model grids on top of the base panel's fields, both as required views.
 * unbind clears the car grids, then the parent binding clears the base fields; because target is
 * nulled first, a second unbind throws.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;

public class CityCarFilterFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private CityCarFilterFragment target;

  @UiThread
  public CityCarFilterFragment_ViewBinding(CityCarFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required: a layout without this id fails at bind time.
    target.brandRecycler = Utils.findRequiredViewAsType(source, R.id.filter_brand_recycler, "field 'brandRecycler'", RecyclerView.class);
    target.modelRecycler = Utils.findRequiredViewAsType(source, R.id.filter_model_recycler, "field 'modelRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityCarFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandRecycler = null;
    target.modelRecycler = null;

    super.unbind();
  }
}
