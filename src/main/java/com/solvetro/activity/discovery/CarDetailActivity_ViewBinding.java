/*
 * Binds sixteen TextViews of a CarDetailActivity: the title and tvPrice, the car attribute fields
 * (tvBrand, tvKind, tvCarType, tvSeats, tvColor, tvBuyDate, tvMile, tvCarPrice), the body, the
 * all-comments link, the view count, the location and the call and chat buttons. It extends the
 * shared detail binding. That constructor runs before these lookups, and its unbind() runs after
 * these fields are nulled.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;

public class CarDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private CarDetailActivity target;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // The search starts at the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view is not a TextView, so the
    // layout must contain all sixteen ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    // tvPrice (details_tv_price) and tvCarPrice (details_tv_car_price) are two separate views with
    // separate ids.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.details_tv_brand, "field 'tvBrand'", TextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.details_tv_car_king, "field 'tvKind'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.details_tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvSeats = Utils.findRequiredViewAsType(source, R.id.details_tv_car_seats, "field 'tvSeats'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.details_tv_car_color, "field 'tvColor'", TextView.class);
    target.tvBuyDate = Utils.findRequiredViewAsType(source, R.id.details_tv_car_buy_date, "field 'tvBuyDate'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.details_tv_car_mile, "field 'tvMile'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
  }

  @Override
  public void unbind() {
    CarDetailActivity target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer references its views after unbind().
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvBrand = null;
    target.tvKind = null;
    target.tvCarType = null;
    target.tvSeats = null;
    target.tvColor = null;
    target.tvBuyDate = null;
    target.tvMile = null;
    target.tvCarPrice = null;
    target.tvContent = null;
    target.tvAllComment = null;
    target.tvLookNum = null;
    target.tvLoc = null;
    target.tvCall = null;
    target.tvChat = null;

    // The base binding is released after this class's fields.
    super.unbind();
  }
}
