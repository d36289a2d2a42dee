/*
 * Binds the second-hand market detail screen's views to fields of MarketDetailsActivity and clears
 * them on unbind. Besides title, price and content it binds an old price, fee and free-shipping
 * views, two separate location views, a view count and a chat view, but no call view. mineInclude
 * is the only field bound as a plain View rather than a TextView. As with the other detail
 * bindings, unbind nulls each field here and then calls the base unbind.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;

/**
 * @desciption 二手市场详情 ViewBinding
 */

public class MarketDetailsActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MarketDetailsActivity target;

  @UiThread
  public MarketDetailsActivity_ViewBinding(com.solvetro.activity.discovery.MarketDetailsActivity target) {
    // Roots all lookups at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailsActivity_ViewBinding(com.solvetro.activity.discovery.MarketDetailsActivity target, View source) {
    // The base binding is set up before this class fills its own fields.
    super(target,source);
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);

    // findRequiredView checks only that the id exists, so this view may be of any type.
    target.mineInclude = Utils.findRequiredView(source, R.id.mine_tab, "field 'mineInclude'");

    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
    // This id differs from R.id.tv_location bound to tvLoc below, so the layout must provide both.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.detail_tv_location, "field 'tvLocation'", TextView.class);

    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvOlePrice = Utils.findRequiredViewAsType(source, R.id.details_tv_old_price, "field 'tvOlePrice'", TextView.class);

    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);

    // The free-fee, free-type and fee views are all required; a layout without any of them makes
    // construction throw.
    target.tvIsFreeFee = Utils.findRequiredViewAsType(source, R.id.details_tv_is_free_fee, "field 'tvIsFreeFee'", TextView.class);
    target.tvFreeType = Utils.findRequiredViewAsType(source, R.id.details_tv_free_type, "field 'tvFreeType'", TextView.class);
    target.details_tv_fee = Utils.findRequiredViewAsType(source, R.id.details_tv_fee, "field 'details_tv_fee'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketDetailsActivity target = this.target;
    // Thrown on any second unbind because target was cleared by the first.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvTitle = null;
    target.tvContent = null;

    target.mineInclude = null;

    target.tvAllComment = null;
    target.tvLocation = null;

    target.tvLoc = null;
    target.tvLookNum = null;
    target.tvOlePrice = null;

    target.tvChat = null;
    target.tvIsFreeFee = null;
    target.tvFreeType = null;
    target.details_tv_fee = null;


    // Called only after every field above is nulled, reversing the order used in construction.
    super.unbind();
  }
}
