/*
 * Links BaseDiscoveryRecyclerFragment's category tabs, list, filter strip and appbar to views in
 * the inflated layout by id, and clears them on unbind. The parent binding runs before these
 * lookups. The parent's unbind runs only after these four fields are set to null.
 */
package com.solvetro.fragment.home;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;

public class BaseDiscoveryRecyclerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseDiscoveryRecyclerFragment target;

  @UiThread
  public BaseDiscoveryRecyclerFragment_ViewBinding(BaseDiscoveryRecyclerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if an id is absent from the layout or belongs to a
    // different view type, so the layout must contain all four views.
    target.mClassifyTab = Utils.findRequiredViewAsType(source, R.id.discovery_tab, "field 'mClassifyTab'", TabLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.discovery_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mFilterRecycler = Utils.findRequiredViewAsType(source, R.id.selection_tag, "field 'mFilterRecycler'", RecyclerView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.discovery_appbar, "field 'mAppbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    BaseDiscoveryRecyclerFragment target = this.target;
    // Calling unbind a second time throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassifyTab = null;
    target.mRecycler = null;
    target.mFilterRecycler = null;
    target.mAppbar = null;

    super.unbind();
  }
}
