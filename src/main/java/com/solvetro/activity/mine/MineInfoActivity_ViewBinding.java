/*
 * Binds MineInfoActivity's views on top of BaseMineActivity_ViewBinding. Text and layout fields
 * are looked up by id. Thirteen views get a debounced click listener that calls the activity's
 * single onClick with the clicked view. Six of these clicked views are also stored as fields; the
 * head image, name, following, follower, like, introduction and back views only carry a listener.
 * Every clicked view is kept in a private field so unbind can detach its listener; unbind also
 * nulls all bound fields on the activity and then releases the base binding.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;

public class MineInfoActivity_ViewBinding extends BaseMineActivity_ViewBinding {
  private MineInfoActivity target;

  /**
   * One reference per clicked view, holding only what unbind needs to call
   * setOnClickListener(null).
   */
  private View viewMineIvHead;
  private View viewMineTvName;
  private View viewMineTvFollowing;
  private View viewMineTvFollower;
  private View viewMineTvLike;
  private View viewMineTvIntroduction;
  private View viewTvMyCollection;
  private View viewTvNearby;
  private View viewMsgItemCoupon;
  private View viewMsgItemSuggestion;
  private View viewMsgTvMerchantCertificate;
  private View viewLlLikeAndCollection;
  private View viewIvBack;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    // The base constructor binds its own fields before any of this class's lookups run.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // type, so the layout must contain every id listed here.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_certificate_status, "field 'tvStatus'", TextView.class);
    // view is reused for each clicked id: it is found once, cast into the typed field where there
    // is one, saved for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby' and method 'onClick'");
    target.tvNearby = Utils.castView(view, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    viewTvNearby = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "field 'tvMyCollection' and method 'onClick'");
    target.tvMyCollection = Utils.castView(view, R.id.tv_my_collection, "field 'tvMyCollection'", TextView.class);
    viewTvMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unread counters and labels that take no clicks are plain lookups.
    target.tvUnreadLikeAndCollection = Utils.findRequiredViewAsType(source, R.id.tv_unread_like_and_collection, "field 'tvUnreadLikeAndCollection'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvUnreadCoupon = Utils.findRequiredViewAsType(source, R.id.tv_unread_coupon, "field 'tvUnreadCoupon'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.iv_msg_dot = Utils.findRequiredViewAsType(source, R.id.iv_msg_dot, "field 'iv_msg_dot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msg_tv_merchant_certificate, "field 'msgTvMerchantCertificate' and method 'onClick'");
    // The cast fails unless this id is a LinearLayout in the layout.
    target.msgTvMerchantCertificate = Utils.castView(view, R.id.msg_tv_merchant_certificate, "field 'msgTvMerchantCertificate'", LinearLayout.class);
    viewMsgTvMerchantCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_item_coupon, "field 'msgItemCoupon' and method 'onClick'");
    target.msgItemCoupon = Utils.castView(view, R.id.msg_item_coupon, "field 'msgItemCoupon'", LinearLayout.class);
    viewMsgItemCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMerchantCertification = Utils.findRequiredViewAsType(source, R.id.tv_merchant_certification, "field 'tvMerchantCertification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msg_item_suggestion, "field 'msgItemSuggestion' and method 'onClick'");
    target.msgItemSuggestion = Utils.castView(view, R.id.msg_item_suggestion, "field 'msgItemSuggestion'", LinearLayout.class);
    viewMsgItemSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMineAddress = Utils.findRequiredViewAsType(source, R.id.mine_address, "field 'tvMineAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_like_and_collection, "field 'llLikeAndCollection' and method 'onClick'");
    target.llLikeAndCollection = Utils.castView(view, R.id.ll_like_and_collection, "field 'llLikeAndCollection'", LinearLayout.class);
    viewLlLikeAndCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get a listener but no activity field, so the saved reference is the
    // only handle on them.
    view = Utils.findRequiredView(source, R.id.mine_iv_head, "method 'onClick'");
    viewMineIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_name, "method 'onClick'");
    viewMineTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_following, "method 'onClick'");
    viewMineTvFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_follower, "method 'onClick'");
    viewMineTvFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_like, "method 'onClick'");
    viewMineTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tv_introduction, "method 'onClick'");
    viewMineTvIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids mine_iv_head, mine_tv_following, mine_tv_follower, mine_tv_like and iv_back are also
    // bound for clicks in OtherActivity_ViewBinding, which likewise sends them to an onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineInfoActivity target = this.target;
    // A repeat unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is cleared here, so the activity no longer holds these views.
    target.tvInviteCode = null;
    target.tvStatus = null;
    target.tvNearby = null;
    target.tvMyCollection = null;
    target.tvUnreadLikeAndCollection = null;
    target.tvCoupon = null;
    target.tvUnreadCoupon = null;
    target.tvSuggestion = null;
    target.iv_msg_dot = null;
    target.msgTvMerchantCertificate = null;
    target.msgItemCoupon = null;
    target.tvMerchantCertification = null;
    target.msgItemSuggestion = null;
    target.tvMineAddress = null;
    target.llLikeAndCollection = null;

    // Detaching each listener removes the path from the view back to the activity through the
    // captured target.
    viewMineIvHead.setOnClickListener(null);
    viewMineIvHead = null;
    viewMineTvName.setOnClickListener(null);
    viewMineTvName = null;
    viewMineTvFollowing.setOnClickListener(null);
    viewMineTvFollowing = null;
    viewMineTvFollower.setOnClickListener(null);
    viewMineTvFollower = null;
    viewMineTvLike.setOnClickListener(null);
    viewMineTvLike = null;
    viewMineTvIntroduction.setOnClickListener(null);
    viewMineTvIntroduction = null;
    viewTvMyCollection.setOnClickListener(null);
    viewTvMyCollection = null;
    viewTvNearby.setOnClickListener(null);
    viewTvNearby = null;
    viewMsgItemCoupon.setOnClickListener(null);
    viewMsgItemCoupon = null;
    viewMsgItemSuggestion.setOnClickListener(null);
    viewMsgItemSuggestion = null;
    viewMsgTvMerchantCertificate.setOnClickListener(null);
    viewMsgTvMerchantCertificate = null;
    viewLlLikeAndCollection.setOnClickListener(null);
    viewLlLikeAndCollection = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // The base binding is released only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
