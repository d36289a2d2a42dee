/*
 * Binds RecruitWelfareActivity to its views: the recycler is looked up into the activity's field,
 * and clicks on the confirm view reach the activity's onClick through a debouncing listener;
 * unbind clears both.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class RecruitWelfareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecruitWelfareActivity target;

  private View viewWelfareTvConfirm;

  @UiThread
  public RecruitWelfareActivity_ViewBinding(RecruitWelfareActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitWelfareActivity_ViewBinding(final RecruitWelfareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.welfare_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.welfare_tv_confirm, "method 'onClick'");
    viewWelfareTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecruitWelfareActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    // Removing the listener stops the confirm view from calling into the activity after unbind.
    viewWelfareTvConfirm.setOnClickListener(null);
    viewWelfareTvConfirm = null;

    super.unbind();
  }
}
