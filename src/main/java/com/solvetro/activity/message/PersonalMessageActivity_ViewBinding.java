/*
 * Binds the refresh layout and the chat-user list from the given root into
 * PersonalMessageActivity's fields, and nulls them on unbind. The activity's success handler tests
 * recyclerView for null before touching the list.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class PersonalMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalMessageActivity target;

  @UiThread
  public PersonalMessageActivity_ViewBinding(PersonalMessageActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMessageActivity_ViewBinding(PersonalMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_rv_personal, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    PersonalMessageActivity target = this.target;
    // Unbinding a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
