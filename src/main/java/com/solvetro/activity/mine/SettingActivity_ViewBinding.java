/*
 * Connects four views of the settings screen to SettingActivity.onClick and later detaches them.
 * The constructor finds each view by id under the source view, keeps it in a field and gives it a
 * debouncing listener that forwards the click to the target. unbind must be called once
 * afterwards; it clears those listeners and references before the parent class releases its own
 * bindings.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SettingActivity target;

  private View viewChangePwd;

  private View viewSuggestion;

  private View viewAbout;

  private View viewLogout;

  /**
   * Uses the window's decor view as the root, so the four ids are searched in the whole activity
   * layout.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming onClick when the id is absent, so the layout
    // must contain all four views.
    view = Utils.findRequiredView(source, R.id.setting_tv_change_pwd, "method 'onClick'");
    viewChangePwd = view;
    // The same target.onClick handles all four views and tells them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_suggestion, "method 'onClick'");
    viewSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewSuggestion.setOnClickListener(null);
    viewSuggestion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // The parent's bindings are released last, after this class has cleared its own references.
    super.unbind();
  }
}
