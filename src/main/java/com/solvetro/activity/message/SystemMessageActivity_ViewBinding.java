/*
 * Binds the system-message list and its empty-state view from the given root into
 * SystemMessageActivity's fields, and nulls both on unbind. After unbind, the activity's response
 * handler returns early because rvSysMessage is null.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class SystemMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Lookups run from the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSysMessage = Utils.findRequiredViewAsType(source, R.id.msg_rv_sys_msg, "field 'rvSysMessage'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
  }

  @Override public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat unbind hits the check above and throws.
    this.target = null;

    target.rvSysMessage = null;
    target.emptyView = null;

    super.unbind();
  }
}
