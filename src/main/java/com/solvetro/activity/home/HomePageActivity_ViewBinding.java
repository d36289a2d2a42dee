/*
 * Connects HomePageActivity's annotated fields and its onClick method to views under a source
 * root, and undoes it in unbind. The home, message and publish views are each looked up once, cast
 * into the matching field and given a debouncing click listener that forwards to onClick; the
 * message dot is only bound to its field. Each clickable view is also kept here so unbind can
 * detach its listener after the activity's fields are nulled.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class HomePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomePageActivity target;

  private View viewHomeTvHome;

  private View viewHomeTvMessage;

  private View viewHomeIvPublish;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.home_tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view, R.id.home_tv_home, "field 'tvHome'", TextView.class);
    viewHomeTvHome = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.home_tv_message, "field 'tvMessage'", TextView.class);
    viewHomeTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.home_iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_iv_publish, "field 'ivPublish' and method 'onClick'");
    target.ivPublish = Utils.castView(view, R.id.home_iv_publish, "field 'ivPublish'", ImageView.class);
    viewHomeIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.tvMessage = null;
    target.ivMessageDot = null;
    target.ivPublish = null;

    viewHomeTvHome.setOnClickListener(null);
    viewHomeTvHome = null;
    viewHomeTvMessage.setOnClickListener(null);
    viewHomeTvMessage = null;
    viewHomeIvPublish.setOnClickListener(null);
    viewHomeIvPublish = null;

    super.unbind();
  }
}
