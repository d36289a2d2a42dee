/*
 * Binds PublishHouseSelectionActivity's single RecyclerView by id and clears it again in unbind
 * before the base class releases its own bindings.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class PublishHouseSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishHouseSelectionActivity target;

  @UiThread
  public PublishHouseSelectionActivity_ViewBinding(PublishHouseSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishHouseSelectionActivity_ViewBinding(PublishHouseSelectionActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Throws if house_type_recycler is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.house_type_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishHouseSelectionActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
