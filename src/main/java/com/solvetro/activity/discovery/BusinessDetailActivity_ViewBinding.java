/*
 * Fills the text views of a BusinessDetailActivity (title, service and cooperation type, body,
 * chat and call buttons, location, view count, all-comments link) from its layout, after
 * BaseDetailActivity_ViewBinding has bound its shared views. unbind() nulls them again and may run
 * only once.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;

public class BusinessDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private BusinessDetailActivity target;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // The decor view is the search root, so every id below must be somewhere in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(final BusinessDetailActivity target, View source) {
    // The base binding runs first, so the shared detail-screen views are in place before these
    // fields are set.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView, and the quoted field name
    // appears in the message, so a constructor that succeeds leaves no field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.details_tv_service_type, "field 'tvType'", TextView.class);
    target.tvCooperateType = Utils.findRequiredViewAsType(source, R.id.details_tv_cooperate_type, "field 'tvCooperateType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessDetailActivity target = this.target;
    // Guards against a second unbind(), since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvCooperateType = null;
    target.tvContent = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvLoc = null;
    target.tvLookNum = null;
    target.tvAllComment = null;

    // Base views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
