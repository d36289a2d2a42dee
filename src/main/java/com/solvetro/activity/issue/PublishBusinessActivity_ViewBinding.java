/*
 * Binds the view fields of PublishBusinessActivity to the views in its layout by id, and sends
 * clicks on seven of them to its onViewClicked. The constructor looks up each required view and
 * casts it to the field's type. It keeps the seven clickable views so that unbind can detach their
 * listeners later. unbind clears every field and listener and then the base binding, and a second
 * call throws.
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

public class PublishBusinessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PublishBusinessActivity target;

  /**
   * The clickable views are kept only so unbind can remove the click listeners set on them.
   */
  private View backView;
  private View ivLocationView;
  private View llLocationView;
  private View llServiceAreaView;
  private View flUserView;
  private View flTopicView;
  private View tvPublishView;

  @UiThread
  public PublishBusinessActivity_ViewBinding(PublishBusinessActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishBusinessActivity_ViewBinding(final PublishBusinessActivity target, View source) {
    // The base binding runs first, so the fields it binds are ready before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView then
    // checks the type. A layout change that drops or retypes a view therefore fails here at bind
    // time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // The debouncing listener ignores a second click that comes before the first one has finished
    // being handled, so a quick double tap gives one call. Each listener passes on the clicked
    // view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and typed in one step, and no reference to them is
    // kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'tvServiceArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_area, "field 'llServiceArea' and method 'onViewClicked'");
    target.llServiceArea = Utils.castView(view, R.id.ll_service_area, "field 'llServiceArea'", LinearLayout.class);
    llServiceAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    flUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    flTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishBusinessActivity target = this.target;
    // The target is cleared first, so a failure later in this method still counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the activity's references to these views.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvCategroy = null;
    target.tvServiceArea = null;
    target.llServiceArea = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llServiceAreaView.setOnClickListener(null);
    llServiceAreaView = null;
    flUserView.setOnClickListener(null);
    flUserView = null;
    flTopicView.setOnClickListener(null);
    flTopicView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
