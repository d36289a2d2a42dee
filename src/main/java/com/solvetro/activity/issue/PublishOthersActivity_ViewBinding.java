/*
 * Connects PublishOthersActivity to its layout. Each annotated field is looked up by id under a
 * root view and cast to its declared type. The seven clickable views get debouncing listeners that
 * all forward to onViewClicked, which branches on the view id. Those views are also kept in their
 * own fields so unbind can detach them. unbind reverses the work once: it clears every field on
 * the activity, removes the listeners and then lets the base binding release its own state.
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

public class PublishOthersActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private PublishOthersActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View backClickView;
  private View ivLocationClickView;
  private View llLocationClickView;
  private View llServiceAreaClickView;
  private View flUserClickView;
  private View flTopicClickView;
  private View tvPublishClickView;

  @UiThread
  public PublishOthersActivity_ViewBinding(PublishOthersActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOthersActivity_ViewBinding(final PublishOthersActivity target, View source) {
    // The base binding runs first and binds its own fields, then this class binds the ones
    // declared on the activity.
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws with a message naming the field and method when the id is absent, and
    // castView throws when the view has another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backClickView = view;
    // Debouncing drops further clicks until the main thread runs its reset, so a quick double tap
    // reaches onViewClicked once, which matters most for the publish button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tvServiceArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_area, "field 'llServiceArea' and method 'onViewClicked'");
    target.llServiceArea = Utils.castView(view, R.id.ll_service_area, "field 'llServiceArea'", LinearLayout.class);
    llServiceAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    flUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    flTopicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The publish button is bound the same way, and its click runs the validation chain in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before anything is released, so a second call
    // throws instead of running the release twice.
    PublishOthersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, code that reaches these fields sees null. This is why the activity tests
    // llBottom, scrollview, etContent and tvServiceArea before using them in callbacks.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvServiceArea = null;
    target.llServiceArea = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;

    // Listeners are removed from the held views so they no longer point back at the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    ivLocationClickView.setOnClickListener(null);
    ivLocationClickView = null;
    llLocationClickView.setOnClickListener(null);
    llLocationClickView = null;
    llServiceAreaClickView.setOnClickListener(null);
    llServiceAreaClickView = null;
    flUserClickView.setOnClickListener(null);
    flUserClickView = null;
    flTopicClickView.setOnClickListener(null);
    flTopicClickView = null;
    tvPublishClickView.setOnClickListener(null);
    tvPublishClickView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
