/*
 * Connects BaseDiscoveryFragment's tab strip, pager and appbar fields to views in the inflated
 * layout, and later releases them. The constructor runs the parent binding first, then looks up
 * each view by id and casts it to the field's type. unbind clears the three fields before calling
 * the parent's unbind.
 */
package com.solvetro.fragment.home;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;

public class BaseDiscoveryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseDiscoveryFragment target;

  @UiThread
  public BaseDiscoveryFragment_ViewBinding(BaseDiscoveryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.discovery_pager_tab, "field 'mTab'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.discovery_viewpager, "field 'mPager'", ViewPager.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.discovery_appbar, "field 'mAppbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    BaseDiscoveryFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mPager = null;
    target.mAppbar = null;

    super.unbind();
  }
}
