/*
 * Binds twelve TextView fields of an ActivitiesDetailActivity to views in its layout, after the
 * bindings made by BaseDetailActivity_ViewBinding. It clears them again on unbind. A binding must
 * be constructed before unbind is called, and unbind can run only once.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;

public class ActivitiesDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * used up.
   */
  private ActivitiesDetailActivity target;

  @UiThread
  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target, View source) {
    // The parent binding runs first, so base-class fields are bound before this subclass's fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a TextView; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.details_tv_activity_type, "field 'tvType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.details_tv_activity_area, "field 'tvArea'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.details_tv_people_limit, "field 'tvPeople'", TextView.class);
    target.tvActivityDate = Utils.findRequiredViewAsType(source, R.id.details_tv_activity_date, "field 'tvActivityDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.details_tv_activity_address = Utils.findRequiredViewAsType(source, R.id.details_tv_activity_address, "field 'details_tv_activity_address'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesDetailActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvArea = null;
    target.tvPeople = null;
    target.tvActivityDate = null;
    target.tvContent = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvAllComment = null;
    target.tvLoc = null;
    target.tvLookNum = null;
    target.details_tv_activity_address = null;

    // Parent bindings are released last, the reverse of the order the constructor set them up.
    super.unbind();
  }
}
