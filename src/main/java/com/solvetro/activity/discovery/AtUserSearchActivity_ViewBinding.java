/*
 * Binds the RecyclerView with id at_user_recycler into the activity's mRecycler, after the base
 * binding has done its own work. The lookup throws if the layout lacks that id. unbind clears the
 * field again and then unwinds the base binding.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class AtUserSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AtUserSearchActivity target;

  @UiThread
  public AtUserSearchActivity_ViewBinding(AtUserSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtUserSearchActivity_ViewBinding(AtUserSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.at_user_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AtUserSearchActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
