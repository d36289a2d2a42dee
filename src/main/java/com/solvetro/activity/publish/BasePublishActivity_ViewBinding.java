/*
 * Binds the publish layout's views to a BasePublishActivity's fields and sends clicks on three of
 * those views to its onViewClick. unbind undoes all of this. The constructor searches under the
 * source view. Required lookups throw when a view is missing, while the optional fields and the
 * three click targets may be absent. Each click target that is found is kept in a field so that
 * unbind can remove its listener. unbind may run only once per binding.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BasePublishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BasePublishActivity target;

  private View view7f090310;

  private View view7f0902cb;

  private View view7f090327;

  @UiThread
  public BasePublishActivity_ViewBinding(BasePublishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePublishActivity_ViewBinding(final BasePublishActivity target, View source) {
    // The base class binds its own fields first, under the same root.
    super(target, source);

    this.target = target;

    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.pb_switcher, "field 'mSwitcher'", ViewSwitcher.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.publish_rv_img, "field 'rvImages'", RecyclerView.class);
    // Uses plain findViewById, so a layout without this id leaves btnConfirm null; castView only
    // checks the type.
    View view = source.findViewById(R.id.publish_btn_confirm);
    target.btnConfirm = Utils.castView(view, R.id.publish_btn_confirm, "field 'btnConfirm'", TextView.class);
    // A listener is attached only to a view that was found, and the field remembers it for unbind.
    if (view != null) {
      view7f090310 = view;
      // The debouncing listener drops a repeat click that arrives before the first one is handled,
      // so a double tap calls onViewClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.publish_tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    // Optional lookup: the field is null when the layout lacks this id, with no exception.
    target.tvAtUser = Utils.findOptionalViewAsType(source, R.id.pb_tv_at_user, "field 'tvAtUser'", TextView.class);
    target.atUserLayout = Utils.findOptionalViewAsType(source, R.id.pb_at_user_layout, "field 'atUserLayout'", LinearLayout.class);
    view = source.findViewById(R.id.publish_tv_add_img);
    if (view != null) {
      view7f0902cb = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.publish_tv_topic);
    if (view != null) {
      view7f090327 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BasePublishActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitcher = null;
    target.rvImages = null;
    target.btnConfirm = null;
    target.tagLayout = null;
    target.tvAtUser = null;
    target.atUserLayout = null;

    // The null checks cover click targets that were never found during binding.
    if (view7f090310 != null) {
      view7f090310.setOnClickListener(null);
      view7f090310 = null;
    }
    if (view7f0902cb != null) {
      view7f0902cb.setOnClickListener(null);
      view7f0902cb = null;
    }
    if (view7f090327 != null) {
      view7f090327.setOnClickListener(null);
      view7f090327 = null;
    }

    // The base class is unbound last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
