/*
 * Looks up the views of the publish-activity screen by resource id, stores them into fields of the
 * given PublishActivityActivity, and wires ten of them to forward clicks to its onViewClicked. The
 * constructor runs after the base binding has done its own lookups, and it remembers each
 * clickable view in a private field. unbind may be called at most once afterwards. It nulls the
 * target's view fields, detaches the ten listeners, and then lets the base class release its part.
 * A second unbind call throws because the target reference has already been cleared.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the activity and the clickable views only between construction and unbind, so the
 * activity's layout must already be set before this object is created.
 */
public class PublishActivityActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind, so it also serves as the flag that rejects a repeated unbind.
   */
  private PublishActivityActivity target;

  /**
   * Each ...ClickView field keeps the exact view a listener was set on, so unbind can still remove
   * that listener after the target's own fields are nulled.
   */
  private View backClickView;
  private View ivLocationClickView;
  private View llLocationClickView;
  private View llActivityTypeClickView;
  private View llActivityCityClickView;
  private View llTimeClickView;
  private View llLimitClickView;
  private View flUserClickView;
  private View flTopicClickView;
  private View tvPublishClickView;

  @UiThread
  public PublishActivityActivity_ViewBinding(PublishActivityActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivityActivity_ViewBinding(final PublishActivityActivity target, View source) {
    // The base binding resolves its own fields from the same root before any field of this screen
    // is touched.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, and castView
    // throws when the view is not a RelativeLayout. A layout change therefore fails here, at
    // creation, instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backClickView = view;
    // The debouncing listener suppresses a second click that arrives before it re-enables, so one
    // fast double tap cannot call onViewClicked twice. All ten listeners call the same method,
    // which tells them apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A view with no click handler is found and type-checked in a single call, and nothing is kept
    // here, because unbind only has to null the target field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tvActivityType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_type, "field 'llActivityType' and method 'onViewClicked'");
    target.llActivityType = Utils.castView(view, R.id.ll_activity_type, "field 'llActivityType'", LinearLayout.class);
    llActivityTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActivityCity = Utils.findRequiredViewAsType(source, R.id.tv_activity_city, "field 'tvActivityCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_city, "field 'llActivityCity' and method 'onViewClicked'");
    target.llActivityCity = Utils.castView(view, R.id.ll_activity_city, "field 'llActivityCity'", LinearLayout.class);
    llActivityCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLimit = Utils.findRequiredViewAsType(source, R.id.et_limit, "field 'etLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_limit, "field 'llLimit' and method 'onViewClicked'");
    target.llLimit = Utils.castView(view, R.id.ll_limit, "field 'llLimit'", LinearLayout.class);
    llLimitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    flUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same four steps as the other clickable views: look up the view, cast it to FrameLayout,
    // remember it for unbind, and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    flTopicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The publish button is bound last. If any earlier required lookup threw, no listener after
    // the failing one is attached and the binding object is never returned.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases every view reference and listener set up by the constructor. The object cannot be
   * reused after this call.
   */
  @Override
  public void unbind() {
    PublishActivityActivity target = this.target;
    // Copying the field to a local first lets the field be cleared at once while the rest of the
    // method still reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvActivityType = null;
    target.llActivityType = null;
    target.tvActivityCity = null;
    target.llActivityCity = null;
    target.etDetailAddress = null;
    target.tvTime = null;
    target.llTime = null;
    target.etLimit = null;
    target.llLimit = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // at this point. Each call drops the anonymous listener, which holds a reference to the
    // activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    ivLocationClickView.setOnClickListener(null);
    ivLocationClickView = null;
    llLocationClickView.setOnClickListener(null);
    llLocationClickView = null;
    llActivityTypeClickView.setOnClickListener(null);
    llActivityTypeClickView = null;
    llActivityCityClickView.setOnClickListener(null);
    llActivityCityClickView = null;
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    llLimitClickView.setOnClickListener(null);
    llLimitClickView = null;
    flUserClickView.setOnClickListener(null);
    flUserClickView = null;
    flTopicClickView.setOnClickListener(null);
    flTopicClickView = null;
    tvPublishClickView.setOnClickListener(null);
    tvPublishClickView = null;

    // The base class is released last, after this screen's references, the reverse of the
    // constructor, which bound the base first.
    super.unbind();
  }
}
