/*
 * Wires the answer screen's views for ButterKnife. The constructor finds each required view in the
 * source tree and casts it into the matching activity field. For the eight clickable views it also
 * installs a debounced listener that forwards to onViewClicked. Those views are kept in this
 * object so unbind can detach their listeners after nulling every activity field, then hand over
 * to the base binding. Unbinding a second time throws.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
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
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WriteAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, and also serves as the marker that unbinding has already run.
   */
  private WriteAnswerActivity target;

  /**
   * Kept apart from the activity fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View backView;

  private View tvPublishView;

  private View flKeybroadView;

  private View flBoldView;

  private View flPhotoView;

  private View flAtView;

  private View flTopicView;

  private View llBottomView;

  @UiThread
  public WriteAnswerActivity_ViewBinding(WriteAnswerActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteAnswerActivity_ViewBinding(final WriteAnswerActivity target, View source) {
    // The base class binds the inherited views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // layout change shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, which keeps a quick double tap
    // from firing the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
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
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RichEditor.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.tflUser = Utils.findRequiredViewAsType(source, R.id.tfl_user, "field 'tflUser'", TagFlowLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_keybroad, "field 'flKeybroad' and method 'onViewClicked'");
    target.flKeybroad = Utils.castView(view, R.id.fl_keybroad, "field 'flKeybroad'", FrameLayout.class);
    flKeybroadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bold, "field 'flBold' and method 'onViewClicked'");
    target.flBold = Utils.castView(view, R.id.fl_bold, "field 'flBold'", FrameLayout.class);
    flBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_photo, "field 'flPhoto' and method 'onViewClicked'");
    target.flPhoto = Utils.castView(view, R.id.fl_photo, "field 'flPhoto'", FrameLayout.class);
    flPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_at, "field 'flAt' and method 'onViewClicked'");
    target.flAt = Utils.castView(view, R.id.fl_at, "field 'flAt'", FrameLayout.class);
    flAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivKeybroad = Utils.findRequiredViewAsType(source, R.id.iv_keybroad, "field 'ivKeybroad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    flTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_bottom is listened to as well, although onViewClicked has no case for its id, so its
    // clicks change nothing.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WriteAnswerActivity target = this.target;
    // Throws on a second unbind instead of failing later on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.content = null;
    target.tflTopic = null;
    target.tflUser = null;
    target.llContent = null;
    target.flKeybroad = null;
    target.flBold = null;
    target.flPhoto = null;
    target.flAt = null;
    target.ivKeybroad = null;
    target.flTopic = null;
    target.llBottom = null;
    target.parent = null;

    // Detaching the listeners stops a late click from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    flKeybroadView.setOnClickListener(null);
    flKeybroadView = null;
    flBoldView.setOnClickListener(null);
    flBoldView = null;
    flPhotoView.setOnClickListener(null);
    flPhotoView = null;
    flAtView.setOnClickListener(null);
    flAtView = null;
    flTopicView.setOnClickListener(null);
    flTopicView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;

    // The base binding is released last.
    super.unbind();
  }
}
