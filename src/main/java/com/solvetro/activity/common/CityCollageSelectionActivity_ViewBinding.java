/*
 * Runs the base binding, then binds the title, the "All" view and the list of
 * CityCollageSelectionActivity under the given root, sending "All" clicks to target.onClick
 * through a debouncing listener. unbind clears the fields and the click listener, then calls the
 * base unbind. A second unbind throws IllegalStateException.
 */
package com.solvetro.activity.common;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class CityCollageSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CityCollageSelectionActivity target;

  /**
   * Kept so unbind can remove the click listener after target.tvAll has been nulled.
   */
  private View viewCityCollageTvAll;

  @UiThread
  public CityCollageSelectionActivity_ViewBinding(CityCollageSelectionActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCollageSelectionActivity_ViewBinding(final CityCollageSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once and used both for the tvAll field and as the click source, so the
    // error message names both.
    view = Utils.findRequiredView(source, R.id.city_collage_tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.city_collage_tv_all, "field 'tvAll'", TextView.class);
    viewCityCollageTvAll = view;
    // The debouncing listener ignores further clicks until it re-arms on the main thread, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.city_collage_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityCollageSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeat call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvAll = null;
    target.mRecycler = null;

    viewCityCollageTvAll.setOnClickListener(null);
    viewCityCollageTvAll = null;

    // The base unbind runs last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
