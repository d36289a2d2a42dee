/*
 * Binds the follower list from the given root into ReceivedFollowActivity's rvFollower field and
 * nulls it on unbind, after which unbind cannot be called again.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ReceivedFollowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReceivedFollowActivity target;

  @UiThread
  public ReceivedFollowActivity_ViewBinding(ReceivedFollowActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedFollowActivity_ViewBinding(ReceivedFollowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the ID is absent or the view is not a RecyclerView.
    target.rvFollower = Utils.findRequiredViewAsType(source, R.id.msg_rv_follower, "field 'rvFollower'", RecyclerView.class);
  }

  @Override public void unbind() {
    ReceivedFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollower = null;

    super.unbind();
  }
}
