/*
 * Binds the back button, title and list views into QuestionSelectActivity and routes back-button
 * taps to its onViewClicked. unbind clears those fields, detaches the single listener, and then
 * defers to the base binding. Calling it a second time throws.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class QuestionSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionSelectActivity target;

  private View view2131296342;

  @UiThread
  public QuestionSelectActivity_ViewBinding(QuestionSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSelectActivity_ViewBinding(final QuestionSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException if R.id.back is missing or isn't a RelativeLayout. The
    // debounced listener ignores repeated rapid taps.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  /**
   * A second call throws because target is cleared first. Fields are nulled before the listener is
   * detached and the base unbind runs.
   */
  @Override
  public void unbind() {
    QuestionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.recycler = null;

    // Removes the listener that captures the activity, so the back view no longer refers to it.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;

    super.unbind();
  }
}
