/*
 * Binds TopicListActivity's recycler view on top of the base class's bindings and clears it again
 * in unbind. The one-argument constructor uses the window's decor view as the source, and unbind
 * may run only once, because a second call finds target already null and throws.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class TopicListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the layout has no view with this id, so a
    // renamed id fails at bind time rather than leaving mRecycler null.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.topic_list_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
