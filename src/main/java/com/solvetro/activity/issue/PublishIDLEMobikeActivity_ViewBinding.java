/*
 * Binds the layout of a publishing screen to its activity. Thirty-two views under the given root
 * are located, type-checked and stored in the activity's fields. Twelve of them get a debouncing
 * click listener that forwards to onViewClicked. Each view that carries a listener is also
 * remembered here so unbind can strip the listener. The base binding is constructed first and
 * unbound last. Compared with the car binding in this package, it has no car type or seat rows,
 * and it binds the colour row right after the content row.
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

public class PublishIDLEMobikeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null once unbind has run; a second unbind detects this and throws.
   */
  private PublishIDLEMobikeActivity target;

  /**
   * Only views given a click listener are remembered here, one field per listener, so unbind can
   * detach each of them.
   */
  private View viewBack;

  private View viewIvLocation;

  private View viewLlLocation;

  private View viewLlPrice;

  private View viewLlCarColor;

  private View viewLlModel;

  private View viewLlCategroy;

  private View viewFlUser;

  private View viewFlTopic;

  private View viewTvPublish;

  private View viewLlBrand;

  private View viewLlTime;

  @UiThread
  public PublishIDLEMobikeActivity_ViewBinding(PublishIDLEMobikeActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishIDLEMobikeActivity_ViewBinding(final PublishIDLEMobikeActivity target,
      View source) {
    // The base binding runs its lookups first; if one of them throws, none of the fields below are
    // assigned.
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws with this description, which names both the field and the click method
    // involved, so the failure points at the layout entry.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // Clicks arriving before the debounce re-enable has run on the main thread are dropped, so
    // rapid taps here reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the one onViewClicked with the tapped view, so that method
        // must use v to decide what was tapped.
        target.onViewClicked(v);
      }
    });
    // A plain lookup plus type check, with no listener; a view of the wrong class throws here as
    // well.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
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
    // Lookups do not depend on each other, so this order only decides which missing or mistyped
    // view is reported first when several are wrong.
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
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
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
    // The category row is looked up after the model row, though its label was fetched before
    // tvModel. The ordering does not change the result.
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
    // No listener is attached to the distance views, so unbind only needs to null their activity
    // fields.
    target.etDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistance'", EditText.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is cleared before anything else, so a
    // repeated call fails fast at the null check.
    PublishIDLEMobikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field that the constructor assigned is set to null, so the activity keeps no
    // references to the views after unbinding.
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
    target.tvCarColor = null;
    target.llCarColor = null;
    target.tvCategroy = null;
    target.tvModel = null;
    target.llModel = null;
    target.llCategroy = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.tvPublish = null;
    target.tvBrand = null;
    target.llBrand = null;
    target.tvTime = null;
    target.llTime = null;
    target.etDistance = null;
    target.llDistance = null;

    // Removing each anonymous listener drops its captured reference to the activity. These fields
    // are non-null because they were set together with target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlCarColor.setOnClickListener(null);
    viewLlCarColor = null;
    viewLlModel.setOnClickListener(null);
    viewLlModel = null;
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
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;

    // The base binding is released after this class's own fields and listeners.
    super.unbind();
  }
}
