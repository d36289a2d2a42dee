/*
 * Finds the views of MyFollowActivity by resource id and assigns them to its fields, after the
 * parent constructor binds the base views. unbind nulls those fields and then delegates to the
 * parent.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class MyFollowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyFollowActivity target;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    // Without an explicit root, the views are searched from the window's decor view, so the
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an exception whose
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_follow_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.nearby_recommend_layout, "field 'recommendLayout'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.nearby_rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.recommendLayout = null;
    target.rvRecommend = null;

    super.unbind();
  }
}
