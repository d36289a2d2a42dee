/*
 * Binds the short-term grid as a required view after the base bindings. unbind nulls target first,
 * so a second call throws, then clears the grid and lets the parent clear the base fields.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;

public class CityParkFilterFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private CityParkFilterFragment target;

  @UiThread
  public CityParkFilterFragment_ViewBinding(CityParkFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.shortTimeRecycler = Utils.findRequiredViewAsType(source, R.id.filter_short_time_recycler, "field 'shortTimeRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityParkFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortTimeRecycler = null;

    super.unbind();
  }
}
