/*
 * Binds AtUserActivity's recycler, search box and user label after the BaseActivity binding runs,
 * and sends debounced clicks on the search box to onClick. unbind nulls those fields, removes the
 * click listener, then releases the base bindings. Calling unbind twice throws.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class AtUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AtUserActivity target;

  private View view2131296336;

  @UiThread
  public AtUserActivity_ViewBinding(AtUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtUserActivity_ViewBinding(final AtUserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.at_user_recycler, "field 'mRecycler'", RecyclerView.class);
    // The search box is both a field and a click target, so it is found once, cast into tvSearch,
    // and stored so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.at_user_tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.at_user_tv_search, "field 'tvSearch'", TextView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ll_user view must be a TextView, matching the field's type in AtUserActivity, or the
    // lookup throws.
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", TextView.class);
  }

  @Override
  public void unbind() {
    AtUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.tvSearch = null;
    target.llUser = null;

    // Removing the listener drops its captured reference to target before the base bindings are
    // released.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;

    super.unbind();
  }
}
