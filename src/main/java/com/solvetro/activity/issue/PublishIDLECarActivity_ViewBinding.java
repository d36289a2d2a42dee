/*
 * Connects a publishing screen's layout to its activity. The constructor finds 36 views under a
 * root view, type-checks each one and stores it in a field of the activity. Fourteen of those
 * views also get a debouncing click listener, and every listener forwards to the activity's
 * onViewClicked. Views that carry a listener are kept in private fields here so that unbind can
 * detach the listener later. The base binding binds its own views first. unbind may run once: it
 * clears the activity's fields, removes the listeners, then lets the base binding clean up.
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

public class PublishIDLECarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private PublishIDLECarActivity target;

  /**
   * These view fields hold only the views that received a click listener, so unbind can remove
   * that listener. Views bound without a listener have no matching field here.
   */
  private View viewBack;

  private View viewIvLocation;

  private View viewLlLocation;

  private View viewLlPrice;

  private View viewLlCategroy;

  private View viewFlUser;

  private View viewFlTopic;

  private View viewTvPublish;

  private View viewLlBrand;

  private View viewLlModel;

  private View viewLlCarType;

  private View viewLlSeat;

  private View viewLlCarColor;

  private View viewLlTime;

  /**
   * Uses the window's decor view as the lookup root. Views can only be found once the activity's
   * content view is in place; called earlier, the first required lookup throws.
   */
  @UiThread
  public PublishIDLECarActivity_ViewBinding(PublishIDLECarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishIDLECarActivity_ViewBinding(final PublishIDLECarActivity target, View source) {
    // The base binding binds its own fields before any of the lookups below, and unbind reverses
    // this by calling super.unbind last.
    super(target, source);

    this.target = target;

    // This local is reused for each view that needs both a typed field and a listener.
    // findRequiredView fetches the view, castView checks its type, and the same object is kept for
    // unbind.
    View view;
    // If the layout has no view with this id, the lookup throws an exception carrying this
    // description. For example, a layout without R.id.back stops the constructor here, before any
    // later field is set.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run. Taps delivered before then call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same method with the clicked view. onViewClicked
        // therefore has to tell the fourteen sources apart from v itself.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one call. A wrong widget class
    // in the layout throws just as a missing id does.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // The view with this id must really be a MentionEditText, not just any EditText, or the type
    // check fails.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The price hint, the two price texts and the price display row are bound as plain fields. Of
    // the price views, only the enclosing llPrice row reacts to clicks.
    target.llPriceHint = Utils.findRequiredViewAsType(source, R.id.ll_price_hint, "field 'llPriceHint'", LinearLayout.class);
    target.tvPriceOut = Utils.findRequiredViewAsType(source, R.id.tv_price_out, "field 'tvPriceOut'", TextView.class);
    target.tvPriceIn = Utils.findRequiredViewAsType(source, R.id.tv_price_in, "field 'tvPriceIn'", TextView.class);
    target.llPriceShow = Utils.findRequiredViewAsType(source, R.id.ll_price_show, "field 'llPriceShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_categroy, "field 'llCategroy' and method 'onViewClicked'");
    target.llCategroy = Utils.castView(view, R.id.ll_categroy, "field 'llCategroy'", LinearLayout.class);
    viewLlCategroy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    viewFlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    viewFlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_brand, "field 'llBrand' and method 'onViewClicked'");
    target.llBrand = Utils.castView(view, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    viewLlBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_model, "field 'llModel' and method 'onViewClicked'");
    target.llModel = Utils.castView(view, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    viewLlModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_type, "field 'llCarType' and method 'onViewClicked'");
    target.llCarType = Utils.castView(view, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    viewLlCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    // The seat and car type rows are required here. A layout that lacks ll_seat or ll_car_type
    // makes this constructor throw at these lookups.
    view = Utils.findRequiredView(source, R.id.ll_seat, "field 'llSeat' and method 'onViewClicked'");
    target.llSeat = Utils.castView(view, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    viewLlSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_color, "field 'llCarColor' and method 'onViewClicked'");
    target.llCarColor = Utils.castView(view, R.id.ll_car_color, "field 'llCarColor'", LinearLayout.class);
    viewLlCarColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The distance input and its row are the last views bound, and neither gets a listener, so
    // there is no detach step for them in unbind.
    target.etDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistance'", EditText.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is set to null before any clearing. A
    // repeated unbind then throws at this check instead of repeating the work on released views.
    PublishIDLECarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field the constructor assigned to null means the activity stops holding
    // the view hierarchy through these fields after unbinding.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.llPriceHint = null;
    target.tvPriceOut = null;
    target.tvPriceIn = null;
    target.llPriceShow = null;
    target.llPrice = null;
    target.llContent = null;
    target.tvCategroy = null;
    target.llCategroy = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.tvPublish = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.tvModel = null;
    target.llModel = null;
    target.tvCarType = null;
    target.llCarType = null;
    target.tvSeat = null;
    target.llSeat = null;
    target.tvCarColor = null;
    target.llCarColor = null;
    target.tvTime = null;
    target.llTime = null;
    target.etDistance = null;
    target.llDistance = null;

    // Each listener is an anonymous class that captures the activity, so removing it drops the
    // views' reference back to the activity. These fields are non-null here because the
    // constructor set them alongside target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlCategroy.setOnClickListener(null);
    viewLlCategroy = null;
    viewFlUser.setOnClickListener(null);
    viewFlUser = null;
    viewFlTopic.setOnClickListener(null);
    viewFlTopic = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewLlBrand.setOnClickListener(null);
    viewLlBrand = null;
    viewLlModel.setOnClickListener(null);
    viewLlModel = null;
    viewLlCarType.setOnClickListener(null);
    viewLlCarType = null;
    viewLlSeat.setOnClickListener(null);
    viewLlSeat = null;
    viewLlCarColor.setOnClickListener(null);
    viewLlCarColor = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;

    // Base fields are released last, mirroring the base binding being constructed first.
    super.unbind();
  }
}
