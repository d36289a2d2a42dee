/*
 * Binds the views of a recruitment-posting screen to fields of PublishRecruitActivity and sends
 * taps on ten of them to that activity's one onViewClicked handler. The constructor finds each
 * view by resource id under a root view, casts it to the field's declared type and stores it on
 * the target. Each clickable view is also kept in a field of this class. unbind undoes this work:
 * it clears the target's fields, removes each listener and then lets the base binding clear its
 * own fields. It may run only once per instance.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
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

public class PublishRecruitActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity that receives the views. The first unbind sets it to null, and a second unbind
   * detects that null and throws.
   */
  private PublishRecruitActivity target;

  /**
   * Each click field keeps the exact View that was given a listener, so unbind can still reach it
   * after the target's typed fields are nulled.
   */
  private View clickBack;

  private View clickIvLocation;

  private View clickLlLocation;

  private View clickLlMonthPay;

  private View clickLlWelfare;

  private View clickLlCompanyAddress;

  private View clickLlEducation;

  private View clickFlUser;

  private View clickFlTopic;

  private View clickTvPublish;

  @UiThread
  public PublishRecruitActivity_ViewBinding(PublishRecruitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRecruitActivity_ViewBinding(final PublishRecruitActivity target, View source) {
    // The base binding fills the fields declared in the activity's superclass before this class
    // fills its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing
    // under source, so a layout without the id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout. The same View is then kept as the
    // click source.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    clickBack = view;
    // The debouncing listener ignores further taps on any debounced view until a re-enable step
    // that the first tap posts to the main thread has run, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this class calls the same method with the tapped view, so the activity
        // has to tell sources apart, for example by id.
        target.onViewClicked(clicked);
      }
    });
    // Lookup only, with no listener and no click field, so unbind just nulls it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType combines the lookup and the cast, so the view must be a
    // MentionEditText or binding throws.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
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
    // No listener is attached here, so taps on this row do not reach onViewClicked through this
    // binding.
    target.llCategroy = Utils.findRequiredViewAsType(source, R.id.ll_categroy, "field 'llCategroy'", LinearLayout.class);
    target.etJobPosition = Utils.findRequiredViewAsType(source, R.id.et_job_position, "field 'etJobPosition'", EditText.class);
    target.tvMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_month_pay, "field 'tvMonthPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_pay, "field 'llMonthPay' and method 'onViewClicked'");
    target.llMonthPay = Utils.castView(view, R.id.ll_month_pay, "field 'llMonthPay'", LinearLayout.class);
    clickLlMonthPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWelfareSelect = Utils.findRequiredViewAsType(source, R.id.tv_welfare_select, "field 'tvWelfareSelect'", TextView.class);
    target.tflWelfare = Utils.findRequiredViewAsType(source, R.id.tfl_welfare, "field 'tflWelfare'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_welfare, "field 'llWelfare' and method 'onViewClicked'");
    target.llWelfare = Utils.castView(view, R.id.ll_welfare, "field 'llWelfare'", LinearLayout.class);
    clickLlWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'onViewClicked'");
    target.llCompanyAddress = Utils.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'", LinearLayout.class);
    clickLlCompanyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_education, "field 'llEducation' and method 'onViewClicked'");
    target.llEducation = Utils.castView(view, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
    clickLlEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Must be MyScrollView, not a plain ScrollView, or the cast check throws.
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
    // Publish button: a tap goes through the same debounced path as every other clickable view.
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    clickTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup searches source on its own, so binding this view last does not depend on the
    // views bound before it.
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishRecruitActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so any later call fails at the check above.
    this.target = null;

    // Dropping these references lets the view tree be garbage-collected while the activity object
    // is still reachable.
    target.back = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.llCategroy = null;
    target.etJobPosition = null;
    target.tvMonthPay = null;
    target.llMonthPay = null;
    target.tvWelfareSelect = null;
    target.tflWelfare = null;
    target.llWelfare = null;
    target.etCompanyName = null;
    target.tvCompanyAddress = null;
    target.llCompanyAddress = null;
    target.etDetailAddress = null;
    target.tvEducation = null;
    target.llEducation = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;
    target.tvCategroy = null;

    // Listeners are removed through the stored views because the target's fields are already null.
    // Each anonymous listener holds the activity, so a listener left in place would keep the
    // activity reachable from the view.
    clickBack.setOnClickListener(null);
    clickBack = null;
    clickIvLocation.setOnClickListener(null);
    clickIvLocation = null;
    clickLlLocation.setOnClickListener(null);
    clickLlLocation = null;
    clickLlMonthPay.setOnClickListener(null);
    clickLlMonthPay = null;
    clickLlWelfare.setOnClickListener(null);
    clickLlWelfare = null;
    clickLlCompanyAddress.setOnClickListener(null);
    clickLlCompanyAddress = null;
    clickLlEducation.setOnClickListener(null);
    clickLlEducation = null;
    clickFlUser.setOnClickListener(null);
    clickFlUser = null;
    clickFlTopic.setOnClickListener(null);
    clickFlTopic = null;
    clickTvPublish.setOnClickListener(null);
    clickTvPublish = null;

    // Base-class fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
