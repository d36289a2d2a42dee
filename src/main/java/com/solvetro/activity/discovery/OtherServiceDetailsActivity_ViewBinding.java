/*
 * Binds the eight TextView fields of OtherServiceDetailsActivity to their layout views by id, on
 * top of BaseDetailActivity_ViewBinding, which binds the inherited views. unbind clears these
 * fields before the base ones.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;

public class OtherServiceDetailsActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private OtherServiceDetailsActivity target;

  @UiThread
  public OtherServiceDetailsActivity_ViewBinding(OtherServiceDetailsActivity target) {
    // Without an explicit root, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherServiceDetailsActivity_ViewBinding(OtherServiceDetailsActivity target, View source) {
    // The base binding runs first, so inherited fields are set before these.
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with a TextView type; the quoted field name is used in
    // the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.details_tv_service_type, "field 'tvServiceArea'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherServiceDetailsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvServiceArea = null;
    target.tvContent = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvAllComment = null;
    target.tvLoc = null;
    target.tvLookNum = null;

    // The base fields are cleared after this class's own.
    super.unbind();
  }
}
