/*
 * Connects the four views that TopicActivity uses to its fields and sends clicks on the create
 * button to its onClick. unbind clears those fields and detaches that one listener.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TopicActivity target;

  private View viewTopicTvCreate;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Binding starts at the decor view, the root of the window, so every id in the activity's
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts the view in one step. A missing id or a wrong view
    // type fails at bind time with the field named in the message.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.topic_edt_search, "field 'editSearch'", EditText.class);
    target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_label_title, "field 'tvLabelTitle'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.topic_flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    // The create button needs both a field and a click handler, so it is found once, cast for the
    // field, and kept as a raw view for unbind.
    view = Utils.findRequiredView(source, R.id.topic_tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.topic_tv_create, "field 'tvCreate'", TextView.class);
    viewTopicTvCreate = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap sends at most one create request from here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvLabelTitle = null;
    target.flowLayout = null;
    target.tvCreate = null;

    // Only the create button was given a listener here, so it is the only one detached.
    viewTopicTvCreate.setOnClickListener(null);
    viewTopicTvCreate = null;

    super.unbind();
  }
}
