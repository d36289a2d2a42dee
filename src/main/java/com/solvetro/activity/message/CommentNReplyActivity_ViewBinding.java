/*
 * Looks up each bound view field of CommentNReplyActivity in a root view, assigns it, and wires
 * the contact and topic buttons to onViewClick. unbind runs this in reverse and may be called only
 * once.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class CommentNReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private CommentNReplyActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these two views.
     */
    private View viewReplyContact;
    private View viewReplyTopic;

    @UiThread
    public CommentNReplyActivity_ViewBinding(CommentNReplyActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentNReplyActivity_ViewBinding(final CommentNReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent or the view has a different type, so
        // layout and field must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);

        target.editorReply = Utils.findRequiredViewAsType(source, R.id.reply_editor, "field 'editorReply'", EditText.class);

        View viewTvAt = Utils.findRequiredView(source, R.id.reply_btn_contact, "field 'tvAt' and method 'onViewClick'");
        target.tvAt = Utils.castView(viewTvAt, R.id.reply_btn_contact, "field 'tvAt'", TextView.class);
        viewReplyContact = viewTvAt;
        // The debouncing listener drops clicks that follow one another too quickly, so a double
        // tap does not start the picker twice.
        viewTvAt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        View viewTvTopic = Utils.findRequiredView(source, R.id.reply_btn_topic, "field 'tvTopic' and method 'onViewClick'");
        target.tvTopic = Utils.castView(viewTvTopic, R.id.reply_btn_topic, "field 'tvTopic'", TextView.class);
        viewReplyTopic = viewTvTopic;
        viewTvTopic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });


        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'layoutComment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommentNReplyActivity target = this.target;
        // Calling unbind a second time throws, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;

        target.editorReply = null;
        target.tvAt = null;
        target.tvTopic = null;

        target.layoutComment = null;

        // Removing the listeners leaves the views with no reference back to the activity.
        viewReplyContact.setOnClickListener(null);
        viewReplyContact = null;
        viewReplyTopic.setOnClickListener(null);
        viewReplyTopic = null;

        super.unbind();
    }
}
