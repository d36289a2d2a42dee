/*
 * Connects the publish-question layout to PublishQuestionActivity. Each field is looked up by id
 * in the source view, cast to its declared type and written into the activity; clickable views get
 * a debouncing listener that forwards to onViewClicked. The constructor must run after the layout
 * is set, since every lookup is required and throws on a missing id. unbind undoes this by nulling
 * the fields and detaching the listeners, and it may run only once.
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
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind; a null value marks this binding as already released.
   */
  private PublishQuestionActivity target;

  /**
   * Click-bound views are kept so unbind can remove their listeners; views bound only to fields
   * need no entry here.
   */
  private View backView;
  private View tvPublishView;
  private View flKeybroadView;
  private View flBoldView;
  private View flPhotoView;
  private View flAtView;
  private View flTopicView;
  private View llBottomView;
  private View llCategroyView;

  @UiThread
  public PublishQuestionActivity_ViewBinding(PublishQuestionActivity target) {
    // The window's decor view is the root, so an id anywhere in the activity's window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishQuestionActivity_ViewBinding(final PublishQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id. The
    // debouncing listener filters out clicks that arrive in rapid succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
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
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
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
    // ll_categroy has no field in the activity; it is found only to attach the click that opens
    // the category picker.
    view = Utils.findRequiredView(source, R.id.ll_categroy, "method 'onViewClicked'");
    llCategroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishQuestionActivity target = this.target;
    // A second call throws here instead of working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.back = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.etTitle = null;
    target.tvCategroy = null;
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

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // unbound activity.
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
    llCategroyView.setOnClickListener(null);
    llCategroyView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
