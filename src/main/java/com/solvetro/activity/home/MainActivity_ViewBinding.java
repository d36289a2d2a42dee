/*
 * Connects MainActivity's pager, tab layout and clear-filter bar to views under a source root and
 * wires the bar's click to onClick; unbind reverses it. The bar view is kept here so unbind can
 * detach its listener after the activity's fields are nulled, and the call to the base binding
 * comes last.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View viewMainTvClearFilter;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.main_tv_clear_filter, "field 'tvClearFilter' and method 'onClick'");
    target.tvClearFilter = Utils.castView(view, R.id.main_tv_clear_filter, "field 'tvClearFilter'", TextView.class);
    viewMainTvClearFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tvClearFilter = null;

    viewMainTvClearFilter.setOnClickListener(null);
    viewMainTvClearFilter = null;

    super.unbind();
  }
}
