/*
 * Connects ChooseTagActivity's annotated fields and click handler to its layout. The constructor
 * finds the tag layout and the Next button in the source view, assigns them into the activity and
 * routes debounced clicks on the button to target.onClick. unbind reverses this by nulling both
 * fields and removing the listener. A second unbind throws, because target is cleared by the
 * first.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseTagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseTagActivity target;

  private View tvNextView;

  @UiThread
  public ChooseTagActivity_ViewBinding(ChooseTagActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTagActivity_ViewBinding(final ChooseTagActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tags_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    // One lookup serves both the tvNext field and the click listener, so the view is also kept in
    // tvNextView for unbind.
    view = Utils.findRequiredView(source, R.id.choose_tag_btn, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.choose_tag_btn, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated call fails at the check above instead
    // of running the teardown twice.
    this.target = null;

    target.tagFlowLayout = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}
