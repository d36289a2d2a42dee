/*
 * Binds the comment screen: the toolbar title, the comment layout, the MentionEditText reply
 * editor, the comment RecyclerView and the two reply buttons tvAt and tvTopic. Clicks on both
 * buttons go to target.onViewClick(View). The button views are also kept in this binding so that
 * unbind() can remove their click listeners, which hold the activity. The base binding runs first,
 * then these fields and listeners are set, and unbind() undoes them before releasing the base.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.MentionEditText;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  /**
   * Kept only so that unbind() can detach this listener.
   */
  private View viewReplyBtnContact;
  private View viewReplyBtnTopic;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.editorReply = Utils.findRequiredViewAsType(source, R.id.reply_editor, "field 'editorReply'", MentionEditText.class);
    View view;
    // An untyped findRequiredView followed by castView is used because the plain View is needed
    // for the listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.reply_btn_contact, "field 'tvAt' and method 'onViewClick'");
    target.tvAt = Utils.castView(view, R.id.reply_btn_contact, "field 'tvAt'", TextView.class);
    viewReplyBtnContact = view;
    // DebouncingOnClickListener drops a click that follows another almost at once, so a double tap
    // does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClick, which has to tell them apart by the view it is passed.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_btn_topic, "field 'tvTopic' and method 'onViewClick'");
    target.tvTopic = Utils.castView(view, R.id.reply_btn_topic, "field 'tvTopic'", TextView.class);
    viewReplyBtnTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Required like the other fields; a missing comment_recycler id throws.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.commentLayout = null;
    target.editorReply = null;
    target.tvAt = null;
    target.tvTopic = null;
    target.rvComment = null;

    // Removing the listeners breaks the view-to-activity link held by the anonymous listeners.
    viewReplyBtnContact.setOnClickListener(null);
    viewReplyBtnContact = null;
    viewReplyBtnTopic.setOnClickListener(null);
    viewReplyBtnTopic = null;

    super.unbind();
  }
}
