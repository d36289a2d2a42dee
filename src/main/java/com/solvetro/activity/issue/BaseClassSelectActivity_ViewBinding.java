/*
 * Binds the class-selection screen's back button, title text and list to fields of the target
 * activity, and sends back-button clicks to its onViewClicked. Lookups start from the given root
 * view. unbind undoes every binding and may run only once.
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

public class BaseClassSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private BaseClassSelectActivity target;

  private View viewBack;

  @UiThread
  public BaseClassSelectActivity_ViewBinding(BaseClassSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseClassSelectActivity_ViewBinding(final BaseClassSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout has no back id, so a broken layout fails at
    // binding time instead of on first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    // Held only so unbind can detach the listener from this view.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseClassSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.recycler = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
