/*
 * Binds ChooseFriendsActivity to its layout: the recycler goes into mRecycler, and the done view
 * calls onClick through a debouncing listener, which unbind removes along with the field.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ChooseFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseFriendsActivity target;

  private View viewChooseFriendsTvDone;

  @UiThread
  public ChooseFriendsActivity_ViewBinding(ChooseFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFriendsActivity_ViewBinding(final ChooseFriendsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.choose_friends_recycler, "field 'mRecycler'", RecyclerView.class);
    // The done view is bound only for its click, not to a field, so the binding keeps its own
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.choose_friends_tv_done, "method 'onClick'");
    viewChooseFriendsTvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFriendsActivity target = this.target;
    // Once cleared, a further unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    viewChooseFriendsTvDone.setOnClickListener(null);
    viewChooseFriendsTvDone = null;

    // The base binding is released last, after this class's own field and listener.
    super.unbind();
  }
}
