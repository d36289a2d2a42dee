/*
 * Binds FeedbackActivity's editor field and routes clicks on the confirm view to onViewClick. It
 * keeps that view so unbind can detach the listener. unbind sets the target to null first, so a
 * second call throws.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  private View confirmView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editor = Utils.findRequiredViewAsType(source, R.id.feedback_editor, "field 'editor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_tv_confirm, "method 'onViewClick'");
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onViewClick only once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds the
    // unbound target.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
