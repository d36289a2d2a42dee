/*
 * Binds thirteen TextViews of a ParkingDetailActivity (title, price, location, view count, service
 * type, parking location, minimum rent, space, parking type, body, chat, call, all-comments) after
 * the base detail binding. unbind() nulls them and then hands over to the base.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;

public class ParkingDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private ParkingDetailActivity target;

  @UiThread
  public ParkingDetailActivity_ViewBinding(ParkingDetailActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingDetailActivity_ViewBinding(final ParkingDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each id must be present as a TextView, or the constructor throws naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
    // On this screen tv_location goes into a field named tvLocation, while the other detail
    // bindings put it in tvLoc.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    // tvServiceType takes details_tv_service_type, the same id other screens bind to tvType.
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.details_tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvParkingLocation = Utils.findRequiredViewAsType(source, R.id.details_tv_parking_location, "field 'tvParkingLocation'", TextView.class);
    target.tvMinRent = Utils.findRequiredViewAsType(source, R.id.details_tv_min_rent, "field 'tvMinRent'", TextView.class);
    target.tvParkingSpace = Utils.findRequiredViewAsType(source, R.id.details_tv_parking_space, "field 'tvParkingSpace'", TextView.class);
    target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.details_tv_parking_type, "field 'tvParkingType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingDetailActivity target = this.target;
    // Throws when unbind() runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvLocation = null;
    target.tvLookNum = null;
    target.tvServiceType = null;
    target.tvParkingLocation = null;
    target.tvMinRent = null;
    target.tvParkingSpace = null;
    target.tvParkingType = null;
    target.tvContent = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvAllComment = null;

    // The base binding is released last.
    super.unbind();
  }
}
