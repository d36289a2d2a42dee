/*
 * Binds twelve TextViews of a MotoDetailActivity (call and chat buttons, title, price, tvOlePrice,
 * view count, location, purchase date, mileage, brand, body, all-comments link) after the base
 * detail binding, and nulls them in unbind() before the base releases its views.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;

public class MotoDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private MotoDetailActivity target;

  @UiThread
  public MotoDetailActivity_ViewBinding(MotoDetailActivity target) {
    // The decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotoDetailActivity_ViewBinding(final MotoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every id must exist as a TextView or the constructor throws.
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
    // tvOlePrice is bound to details_tv_old_price; refer to the field as it is spelled.
    target.tvOlePrice = Utils.findRequiredViewAsType(source, R.id.details_tv_old_price, "field 'tvOlePrice'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    // The purchase-date and mileage fields reuse the car screen's ids details_tv_car_buy_date and
    // details_tv_car_mile, so this layout has to declare those ids as well.
    target.tvBuyDate = Utils.findRequiredViewAsType(source, R.id.details_tv_car_buy_date, "field 'tvBuyDate'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.details_tv_car_mile, "field 'tvMile'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.details_tv_brand, "field 'tvBrand'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoDetailActivity target = this.target;
    // unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCall = null;
    target.tvChat = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOlePrice = null;
    target.tvLookNum = null;
    target.tvLoc = null;
    target.tvBuyDate = null;
    target.tvMile = null;
    target.tvBrand = null;
    target.tvContent = null;
    target.tvAllComment = null;

    // The base binding is released last.
    super.unbind();
  }
}
