/*
 * Binds four share TextViews of a MyShareDialog from its view tree, sends each one's clicks to the
 * target's onViewClicked, and later undoes all of it. The two-argument constructor finds each
 * required view by id, casts it into the matching target field, keeps the raw view in a field of
 * its own and attaches a debouncing click listener. unbind reverses those steps and then hands
 * over to the base binding. Both run on the UI thread, and unbind may be called only once per
 * binding.
 */
package com.solvetro.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class MyShareDialog_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MyShareDialog target;

  /**
   * Kept apart from the target field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View wechatView;

  private View qqView;

  private View weiboView;

  private View momentView;

  @UiThread
  public MyShareDialog_ViewBinding(MyShareDialog target) {
    // Uses the window's decor view as the root, so the share views must already be in the window's
    // content or the lookups below fail.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareDialog_ViewBinding(final MyShareDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method when the id is absent
    // from source, and castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.share_to_wechat, "field 'shareToWechat' and method 'onViewClicked'");
    target.shareToWechat = Utils.castView(view, R.id.share_to_wechat, "field 'shareToWechat'", TextView.class);
    wechatView = view;
    // All four views share one handler, so onViewClicked must tell them apart by the clicked view;
    // the debouncing listener drops a second click arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_qq, "field 'shareToQq' and method 'onViewClicked'");
    target.shareToQq = Utils.castView(view, R.id.share_to_qq, "field 'shareToQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_weibo, "field 'shareToWeibo' and method 'onViewClicked'");
    target.shareToWeibo = Utils.castView(view, R.id.share_to_weibo, "field 'shareToWeibo'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_moment, "field 'shareToMoment' and method 'onViewClicked'");
    target.shareToMoment = Utils.castView(view, R.id.share_to_moment, "field 'shareToMoment'", TextView.class);
    momentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyShareDialog target = this.target;
    // A second unbind fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareToWechat = null;
    target.shareToQq = null;
    target.shareToWeibo = null;
    target.shareToMoment = null;

    // Removing the listeners drops the views' references to the target held through the anonymous
    // handlers.
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    momentView.setOnClickListener(null);
    momentView = null;

    // The base class's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
