/*
 * Connects the local-service publishing form, with its service, company, address, contact and
 * coupon sections, to fields of the activity. Fifteen views get a debounced listener that forwards
 * the click to onViewClicked, which tells them apart by id. Thirteen of those are also stored on
 * the activity, while the service-area and service-type rows are click-only and held here just for
 * unbinding. unbind nulls every activity field, detaches all fifteen listeners and then releases
 * the base binding; calling it twice throws.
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

public class PublishLocalServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private PublishLocalServiceActivity target;

  /**
   * One per clickable view, declared alphabetically rather than in binding order; unbind detaches
   * them in this declared order.
   */
  private View viewBack;
  private View viewFlTopic;
  private View viewFlUser;
  private View viewIvCouponOpen;
  private View viewIvLocation;
  private View viewIvOpen;
  private View viewLlCompany;
  private View viewLlLocation;
  private View viewLlServiceArea;
  private View viewLlServiceType;
  private View viewTvGetEnd;
  private View viewTvGetStart;
  private View viewTvPublish;
  private View viewTvUseEnd;
  private View viewTvUseStart;

  @UiThread
  public PublishLocalServiceActivity_ViewBinding(PublishLocalServiceActivity target) {
    // The decor view roots every lookup at the whole window, so the activity's layout must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishLocalServiceActivity_ViewBinding(final PublishLocalServiceActivity target, View source) {
    // Runs the base binding before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Throws, naming the field and the handler, if back is missing or is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // Debouncing keeps rapid repeat taps on back from all reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Publish shares the single handler, so onViewClicked must separate it from back and the other
    // thirteen by id.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is a plain EditText while the content below is a MentionEditText. A layout class
    // that does not match the field type throws here.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The location icon and the location row are separate clickable views with separate ids, and
    // both are sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the frame fl_topic takes clicks; the tag flow view is bound as a plain field.
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    viewFlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user frame is both a field and a click target, like the topic frame.
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    viewFlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as the project's MyScrollView, so the layout must use that class at this id.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    // The service type and area texts are plain fields; their clickable rows are bound at the end
    // without fields.
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tvServiceArea'", TextView.class);
    // Only the image iv_open is clickable; its text and container below are plain fields.
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
    target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    viewIvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // The company row is clickable, while its text tv_company, bound just above, is not.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    viewLlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address hint and the address, name and email inputs get no listener; the binding only
    // looks them up.
    target.tvAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tvAddressHint'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The coupon image is clickable like iv_open, and its text, container and two inputs are bound
    // as plain fields.
    view = Utils.findRequiredView(source, R.id.iv_coupon_open, "field 'ivCouponOpen' and method 'onViewClicked'");
    target.ivCouponOpen = Utils.castView(view, R.id.iv_coupon_open, "field 'ivCouponOpen'", ImageView.class);
    viewIvCouponOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponOpen = Utils.findRequiredViewAsType(source, R.id.tv_coupon_open, "field 'tvCouponOpen'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'etCoupon'", EditText.class);
    target.etCouponPrice = Utils.findRequiredViewAsType(source, R.id.et_coupon_price, "field 'etCouponPrice'", EditText.class);
    // The four start and end text views are clickable themselves rather than through a row, so
    // onViewClicked must distinguish all four ids.
    view = Utils.findRequiredView(source, R.id.tv_use_start, "field 'tvUseStart' and method 'onViewClicked'");
    target.tvUseStart = Utils.castView(view, R.id.tv_use_start, "field 'tvUseStart'", TextView.class);
    viewTvUseStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_end, "field 'tvUseEnd' and method 'onViewClicked'");
    target.tvUseEnd = Utils.castView(view, R.id.tv_use_end, "field 'tvUseEnd'", TextView.class);
    viewTvUseEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_start, "field 'tvGetStart' and method 'onViewClicked'");
    target.tvGetStart = Utils.castView(view, R.id.tv_get_start, "field 'tvGetStart'", TextView.class);
    viewTvGetStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_end, "field 'tvGetEnd' and method 'onViewClicked'");
    target.tvGetEnd = Utils.castView(view, R.id.tv_get_end, "field 'tvGetEnd'", TextView.class);
    viewTvGetEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields; the coupon content container is separate from ll_coupon, which is bound
    // earlier.
    target.llCouponContent = Utils.findRequiredViewAsType(source, R.id.ll_coupon_content, "field 'llCouponContent'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Click-only: the description names just the handler, there is no castView, and the activity
    // gets no field for this row.
    view = Utils.findRequiredView(source, R.id.ll_service_area, "method 'onViewClicked'");
    viewLlServiceArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as the service-area row: stored here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_service_type, "method 'onViewClicked'");
    viewLlServiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishLocalServiceActivity target = this.target;
    // Checked before anything else is touched, since the listener views are all null after the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-six activity fields are nulled so the activity no longer holds the layout's
    // views, and activity code that reads them after this sees null.
    target.back = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.etTitle = null;
    target.llContent = null;
    target.etContent = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tflTopic = null;
    target.flTopic = null;
    target.flUser = null;
    target.scrollview = null;
    target.tvServiceType = null;
    target.tvServiceArea = null;
    target.ivOpen = null;
    target.tvOpen = null;
    target.llOpen = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.tvAddressHint = null;
    target.etAddress = null;
    target.etName = null;
    target.etEmail = null;
    target.ivCouponOpen = null;
    target.tvCouponOpen = null;
    target.llCoupon = null;
    target.etCoupon = null;
    target.etCouponPrice = null;
    target.tvUseStart = null;
    target.tvUseEnd = null;
    target.tvGetStart = null;
    target.tvGetEnd = null;
    target.llCouponContent = null;
    target.llBottom = null;

    // The fifteen listeners are detached in declaration order. Each removal is independent, so the
    // order has no effect.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFlTopic.setOnClickListener(null);
    viewFlTopic = null;
    viewFlUser.setOnClickListener(null);
    viewFlUser = null;
    viewIvCouponOpen.setOnClickListener(null);
    viewIvCouponOpen = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvOpen.setOnClickListener(null);
    viewIvOpen = null;
    viewLlCompany.setOnClickListener(null);
    viewLlCompany = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    // The two click-only rows are detached here even though the activity never had fields for
    // them.
    viewLlServiceArea.setOnClickListener(null);
    viewLlServiceArea = null;
    viewLlServiceType.setOnClickListener(null);
    viewLlServiceType = null;
    viewTvGetEnd.setOnClickListener(null);
    viewTvGetEnd = null;
    viewTvGetStart.setOnClickListener(null);
    viewTvGetStart = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewTvUseEnd.setOnClickListener(null);
    viewTvUseEnd = null;
    viewTvUseStart.setOnClickListener(null);
    viewTvUseStart = null;

    // Released last, mirroring the constructor, where the base bound first.
    super.unbind();
  }
}
