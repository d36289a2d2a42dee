/*
 * Binds OtherActivity's follow text and chat image by id. Five views (follower, following, like,
 * head image and back) get a debounced listener that calls the activity's onClick with the clicked
 * view. These five have no activity field; the private View fields exist only so unbind can remove
 * their listeners. unbind nulls the two bound fields, detaches the five listeners and then
 * releases the base binding.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;

public class OtherActivity_ViewBinding extends BaseMineActivity_ViewBinding {
  private OtherActivity target;

  /**
   * Held only for unbind; without these references, the listeners that capture the activity could
   * not be removed.
   */
  private View viewMineTvFollower;
  private View viewMineTvFollowing;
  private View viewMineTvLike;
  private View viewMineIvHead;
  private View viewIvBack;

  @UiThread
  public OtherActivity_ViewBinding(OtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherActivity_ViewBinding(final OtherActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if tv_concern is missing or not a TextView; the same applies to iv_msg, which must be
    // an ImageView.
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvFollow'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivChat'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mine_tv_follower, "method 'onClick'");
    viewMineTvFollower = view;
    // Debouncing drops a repeat click that lands before the first is handled, so a double tap
    // reaches onClick once.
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
    view = Utils.findRequiredView(source, R.id.mine_tv_like, "method 'onClick'");
    viewMineTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_head, "method 'onClick'");
    viewMineIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    OtherActivity target = this.target;
    // Fails on a second unbind, because target is nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollow = null;
    target.ivChat = null;

    viewMineTvFollower.setOnClickListener(null);
    viewMineTvFollower = null;
    viewMineTvFollowing.setOnClickListener(null);
    viewMineTvFollowing = null;
    viewMineTvLike.setOnClickListener(null);
    viewMineTvLike = null;
    viewMineIvHead.setOnClickListener(null);
    viewMineIvHead = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
