/*
 * Generated ButterKnife binder that finds the three NearbyActivity views by id when constructed,
 * after the base binding has run, and clears them again on unbind.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class NearbyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // layout must contain all three ids.
    target.rvNearby = Utils.findRequiredViewAsType(source, R.id.mine_rv_nearby, "field 'rvNearby'", RecyclerView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.nearby_friends_layout, "field 'recommendLayout'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.nearby_recycler, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearby = null;
    target.recommendLayout = null;
    target.rvRecommend = null;

    // The subclass fields are nulled before the base binding clears its own.
    super.unbind();
  }
}
