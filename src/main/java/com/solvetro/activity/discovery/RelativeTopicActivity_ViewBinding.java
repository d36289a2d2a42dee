/*
 * Finds the pager, the toolbar title and the tab strip by id and assigns them to
 * RelativeTopicActivity's fields. unbind clears them, and only once.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class RelativeTopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RelativeTopicActivity target;

  @UiThread
  public RelativeTopicActivity_ViewBinding(RelativeTopicActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelativeTopicActivity_ViewBinding(RelativeTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.relative_topic_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    RelativeTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call throw.
    this.target = null;

    target.viewPager = null;
    target.tvTitle = null;
    target.slidingTabLayout = null;

    super.unbind();
  }
}
