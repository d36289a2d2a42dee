/*
 * Binds the views of a car-rental posting screen to fields of PublishRentCarActivity and sends
 * taps on eleven of them to that activity's single onViewClicked method. The constructor resolves
 * each id under a root view, checks the view's type and stores it on the target. Clickable views
 * are also kept here so their listeners can be removed later. unbind clears the target's fields,
 * then the listeners, then defers to the base binding. A second unbind throws.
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

public class PublishRentCarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by the first unbind, and that null is what makes a repeated unbind throw.
   */
  private PublishRentCarActivity target;

  /**
   * Each click field holds the View a listener was attached to, because the target's copy is
   * nulled before the listeners are removed.
   */
  private View clickBack;

  private View clickIvLocation;

  private View clickLlLocation;

  private View clickLlCity;

  private View clickLlCarType;

  private View clickLlCarArea;

  private View clickLlPay;

  private View clickLlRentTime;

  private View clickFlUser;

  private View clickFlTopic;

  private View clickTvPublish;

  @UiThread
  public PublishRentCarActivity_ViewBinding(PublishRentCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRentCarActivity_ViewBinding(final PublishRentCarActivity target, View source) {
    // Fields declared in the activity's superclass are bound by the base binding before the fields
    // declared here.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent from source, so a
    // layout missing the id fails at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // The cast must succeed as a RelativeLayout. The uncast view is then kept as the click source.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    clickBack = view;
    // The debouncing listener drops taps on any debounced view until a re-enable step posted by
    // the first tap runs on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All listeners call the same method with the tapped view, so the activity has to branch
        // on which view was clicked.
        target.onViewClicked(clicked);
      }
    });
    // No listener and no click field, so unbind only nulls this view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    // Must be a support-library RecyclerView, or the type check throws.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    clickIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    clickLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The city text and its row are bound separately: only the row gets a listener, and the text
    // view is stored for display.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    clickLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    // The type and area labels are looked up before their rows. Each lookup is independent of the
    // others, so the order does not matter.
    target.tvCarArea = Utils.findRequiredViewAsType(source, R.id.tv_car_area, "field 'tvCarArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_type, "field 'llCarType' and method 'onViewClicked'");
    target.llCarType = Utils.castView(view, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    clickLlCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_area, "field 'llCarArea' and method 'onViewClicked'");
    target.llCarArea = Utils.castView(view, R.id.ll_car_area, "field 'llCarArea'", LinearLayout.class);
    clickLlCarArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    clickLlPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rent_time, "field 'llRentTime' and method 'onViewClicked'");
    target.llRentTime = Utils.castView(view, R.id.ll_rent_time, "field 'llRentTime'", LinearLayout.class);
    clickLlRentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Must be MyScrollView, or the type check throws during binding.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    clickFlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    clickFlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    // Publish button: its tap goes through the same debounced handler as every other clickable
    // view here.
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    clickTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PublishRentCarActivity target = this.target;
    // A repeated call finds target already null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so any later call fails at the check above.
    this.target = null;

    // Clearing these references lets the view hierarchy be collected even if the activity object
    // stays reachable.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvCarType = null;
    target.tvCarArea = null;
    target.llCarType = null;
    target.llCarArea = null;
    target.tvPay = null;
    target.llPay = null;
    target.tvRentTime = null;
    target.llRentTime = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;

    // Listeners are removed through the stored views because the target's fields are already null.
    // A listener left in place would keep the activity reachable from the view.
    clickBack.setOnClickListener(null);
    clickBack = null;
    clickIvLocation.setOnClickListener(null);
    clickIvLocation = null;
    clickLlLocation.setOnClickListener(null);
    clickLlLocation = null;
    clickLlCity.setOnClickListener(null);
    clickLlCity = null;
    clickLlCarType.setOnClickListener(null);
    clickLlCarType = null;
    clickLlCarArea.setOnClickListener(null);
    clickLlCarArea = null;
    clickLlPay.setOnClickListener(null);
    clickLlPay = null;
    clickLlRentTime.setOnClickListener(null);
    clickLlRentTime = null;
    clickFlUser.setOnClickListener(null);
    clickFlUser = null;
    clickFlTopic.setOnClickListener(null);
    clickFlTopic = null;
    clickTvPublish.setOnClickListener(null);
    clickTvPublish = null;

    // Base-class fields are cleared last, the reverse of the order used when binding.
    super.unbind();
  }
}
