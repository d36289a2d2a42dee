/*
 * Binds BasePagerFragment's recycler field to the discovery_recycler view by id and sets it back
 * to null on unbind. The parent binding's setup runs first and its teardown runs last.
 */
package com.solvetro.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;

public class BasePagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BasePagerFragment target;

  @UiThread
  public BasePagerFragment_ViewBinding(BasePagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BasePagerFragment target = this.target;
    // A repeated unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
