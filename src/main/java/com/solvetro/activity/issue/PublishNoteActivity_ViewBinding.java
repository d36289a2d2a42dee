/*
 * Connects PublishNoteActivity to its layout: each annotated field is looked up in the root view
 * and checked for its type. Clicks on seven of those views are routed through debouncing listeners
 * to onViewClicked. unbind reverses this by clearing the fields and detaching the listeners, and
 * the first unbind also disables any later one.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class PublishNoteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private PublishNoteActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View backView;
  private View tvPublishView;
  private View llUserView;
  private View ivLocationView;
  private View llLocationView;
  private View flUserView;
  private View flTopicView;

  @UiThread
  public PublishNoteActivity_ViewBinding(PublishNoteActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNoteActivity_ViewBinding(final PublishNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once, with a message naming the field, when the id is absent.
    // castView fails when the view has another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    PublishNoteActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.etContent = null;
    target.recycler = null;
    target.tvUser = null;
    target.llUser = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tflTopic = null;
    target.scrollView = null;

    // Detaching each listener drops the references to the target that the anonymous listeners
    // hold.
    backView.setOnClickListener(null);
    backView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    flUserView.setOnClickListener(null);
    flUserView = null;
    flTopicView.setOnClickListener(null);
    flTopicView = null;

    // The parent bindings are released only after this class has cleared its own bindings.
    super.unbind();
  }
}
