/*
 * Fills the base panel's fields from the inflated layout after the parent binding's constructor
 * has run: the city grid is required, while both price fields are optional and stay null when the
 * layout lacks them. unbind nulls its own target first, so a second call throws, then clears the
 * fields and lets the parent finish.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;

public class BaseFilterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseFilterFragment target;

  @UiThread
  public BaseFilterFragment_ViewBinding(BaseFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.cityRecycler = Utils.findRequiredViewAsType(source, R.id.filter_city_recycler, "field 'cityRecycler'", RecyclerView.class);
    target.editPriceMin = Utils.findOptionalViewAsType(source, R.id.filter_edt_price_min, "field 'editPriceMin'", EditText.class);
    target.editPriceMax = Utils.findOptionalViewAsType(source, R.id.filter_edt_price_max, "field 'editPriceMax'", EditText.class);
  }

  @Override
  public void unbind() {
    BaseFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityRecycler = null;
    target.editPriceMin = null;
    target.editPriceMax = null;

    super.unbind();
  }
}
