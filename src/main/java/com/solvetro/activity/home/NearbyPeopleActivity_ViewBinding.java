/*
 * Looks up NearbyPeopleActivity's three views by id in a source view, assigns them to its fields,
 * and clears them again on unbind. The base binding handles the inherited fields.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class NearbyPeopleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NearbyPeopleActivity target;

  @UiThread
  public NearbyPeopleActivity_ViewBinding(NearbyPeopleActivity target) {
    // With no source given, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyPeopleActivity_ViewBinding(NearbyPeopleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's required lookup fails if a view with this id is missing or has another type.
    target.rvNearby = Utils.findRequiredViewAsType(source, R.id.mine_rv_nearby, "field 'rvNearby'", RecyclerView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.nearby_friends_layout, "field 'recommendLayout'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.nearby_recycler, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyPeopleActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearby = null;
    target.recommendLayout = null;
    target.rvRecommend = null;

    super.unbind();
  }
}
