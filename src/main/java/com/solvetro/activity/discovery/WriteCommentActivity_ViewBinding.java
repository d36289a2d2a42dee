/*
 * Connects WriteCommentActivity's fields to the views of its layout and routes their clicks to its
 * onClick, then undoes both in unbind. The constructor looks up six required views, failing if any
 * is missing, and attaches click listeners to publish, topic and input-method. The font, image and
 * @ views are looked up with findViewById and wired only when present. Each clickable view is kept
 * in a field so unbind can remove its listener afterwards.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.richeditor.RichEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WriteCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WriteCommentActivity target;

  /**
   * Each of these fields holds one clicked view until unbind removes its listener.
   */
  private View view2131297303;

  private View view2131296893;

  private View view2131296890;

  private View view2131296887;

  private View view2131296889;

  private View view2131296884;

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    // With this constructor, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    // The base class bindings are made first.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pb_tv_publish, "field 'tvPublish'");
    target.tvPublish = Utils.castView(view, R.id.pb_tv_publish, "field 'tvPublish'", TextView.class);
    view2131297303 = view;
    // The debouncing listener prevents a quick double tap from calling onClick twice in a row.
    // onClick then dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only need their type cast and get no click handling.
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.publish_tag_layout, "field 'topicLayout'", TagFlowLayout.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.at_user_layout, "field 'userLayout'", TagFlowLayout.class);
    target.editorContent = Utils.findRequiredViewAsType(source, R.id.publish_editor_content, "field 'editorContent'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.item_iv_topic, "field 'ivTopic'");
    target.ivTopic = Utils.castView(view, R.id.item_iv_topic, "field 'ivTopic'", ImageView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_iv_input_method, "field 'ivInput'");
    target.ivInput = Utils.castView(view, R.id.item_iv_input_method, "field 'ivInput'", ImageView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional view: when it is missing, no listener is set and its field stays null.
    view = source.findViewById(R.id.item_iv_font);
    if (view != null) {
      view2131296887 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item_iv_img);
    if (view != null) {
      view2131296889 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.item_iv_at);
    if (view != null) {
      view2131296884 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    WriteCommentActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublish = null;
    target.topicLayout = null;
    target.userLayout = null;
    target.editorContent = null;
    target.ivTopic = null;
    target.ivInput = null;

    // The required views are always set by the constructor, so only the optional ones below are
    // null-checked.
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    if (view2131296887 != null) {
      view2131296887.setOnClickListener(null);
      view2131296887 = null;
    }
    if (view2131296889 != null) {
      view2131296889.setOnClickListener(null);
      view2131296889 = null;
    }
    if (view2131296884 != null) {
      view2131296884.setOnClickListener(null);
      view2131296884 = null;
    }

    // The base class bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
