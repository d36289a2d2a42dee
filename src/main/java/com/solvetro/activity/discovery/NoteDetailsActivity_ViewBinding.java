/*
 * Binds seven TextViews and a TagFlowLayout of topics onto a NoteDetailsActivity, after the base
 * detail binding, and nulls them all in unbind() before the base releases its own views.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NoteDetailsActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private NoteDetailsActivity target;

  @UiThread
  public NoteDetailsActivity_ViewBinding(NoteDetailsActivity target) {
    // The lookups search the decor view, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailsActivity_ViewBinding(final NoteDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // tvLocation (note_detail_tv_location) and tvLoc (tv_location) are separate views, and both
    // ids are required.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.note_detail_tv_location, "field 'tvLocation'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvWriteComment = Utils.findRequiredViewAsType(source, R.id.details_tv_editor, "field 'tvWriteComment'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    // topicLayout must be a TagFlowLayout from the flowlayout library, or the typed lookup throws.
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.details_tfl_topic, "field 'topicLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    NoteDetailsActivity target = this.target;
    // A repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvWriteComment = null;
    target.tvAllComment = null;
    target.tvLookNum = null;
    target.tvLoc = null;
    target.topicLayout = null;

    // The base is released after this class's fields.
    super.unbind();
  }
}
