/*
 * Binds TopicPageActivity's name, count, tab and pager views, and routes clicks on the publish
 * icon to the activity's onClick. unbind undoes all of this. By default the window's decor view is
 * the source. unbind throws if it is called a second time. It nulls the activity's fields, then
 * removes the click listener before dropping its own reference to the icon, so the icon no longer
 * points back at the activity.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class TopicPageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TopicPageActivity target;

  /**
   * The publish icon is kept here only so unbind can remove its listener.
   */
  private View viewTopicPageIvPublish;

  @UiThread
  public TopicPageActivity_ViewBinding(TopicPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicPageActivity_ViewBinding(final TopicPageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.topic_page_tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.topic_page_tv_num, "field 'tvNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.topic_page_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.topic_page_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.topic_page_iv_publish, "method 'onClick'");
    viewTopicPageIvPublish = view;
    // Butter Knife's debouncing listener drops further clicks until the one being handled has
    // finished, so a fast double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listener holds the activity through the captured target, so it is cleared as well as the
    // field.
    viewTopicPageIvPublish.setOnClickListener(null);
    viewTopicPageIvPublish = null;

    super.unbind();
  }
}
