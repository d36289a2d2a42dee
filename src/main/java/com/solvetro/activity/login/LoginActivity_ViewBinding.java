/*
 * Binds LoginActivity's widget fields to views found under a root view, and routes clicks from
 * thirteen views to the activity's single onViewClick method, which must tell them apart by view
 * ID. The constructor looks up each required view, casts it where the activity keeps a typed field
 * for it, and installs a debouncing click listener; unbind later undoes all of this. Nine of the
 * clickable views have no field on the activity and are held only by this binding, so unbind can
 * still reach them to remove their listeners. The activity's layout must be in place before
 * construction, and unbind may run only once.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor, so unbind can
   * later remove the listener set on it.
   */
  private View view7f090341;

  private View view7f090064;

  private View view7f090065;

  private View view7f090340;

  private View view7f09034e;

  private View view7f09034d;

  private View view7f090346;

  private View view7f090347;

  private View view7f090348;

  private View view7f09034a;

  private View view7f0905ee;

  private View view7f0905e6;

  private View view7f09034b;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first and binds whatever the base activity declares, searching from the
   * same source root.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found untyped, cast only if the activity keeps a field
    // for it, then stored in its own field here.
    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // text only names the member in that error message.
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.login_view_switcher, "field 'mSwitcher'", ViewSwitcher.class);
    target.editorPhone = Utils.findRequiredViewAsType(source, R.id.login_editor_phone, "field 'editorPhone'", EditText.class);
    // For a view with both a field and a click handler, one lookup serves both, so the field and
    // the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.login_btn_quick_login, "field 'btnQuickLogin' and method 'onViewClick'");
    target.btnQuickLogin = Utils.castView(view, R.id.login_btn_quick_login, "field 'btnQuickLogin'", TextView.class);
    view7f090341 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one is handled, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener passes the clicked view through unchanged, so onViewClick has to switch
        // on its ID to know which control fired.
        target.onViewClick(clickedView);
      }
    });
    target.editorAccount = Utils.findRequiredViewAsType(source, R.id.login_editor_account, "field 'editorAccount'", EditText.class);
    target.editorPwd = Utils.findRequiredViewAsType(source, R.id.login_editor_pwd, "field 'editorPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_tv_code, "field 'tvPhoneCode' and method 'onViewClick'");
    target.tvPhoneCode = Utils.castView(view, R.id.bind_tv_code, "field 'tvPhoneCode'", TextView.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv_code_normal, "field 'tvPhoneCodeNormal' and method 'onViewClick'");
    target.tvPhoneCodeNormal = Utils.castView(view, R.id.bind_tv_code_normal, "field 'tvPhoneCodeNormal'", TextView.class);
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.cbEyes = Utils.findRequiredViewAsType(source, R.id.login_cb_eyes, "field 'cbEyes'", CheckBox.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.login_tv_error, "field 'tvError'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.login_btn_login, "field 'btnLogin'", TextView.class);
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // From here on the views are bound for clicks only; the activity has no field for them, so
    // these binding fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.login_tv_quick_login, "method 'onViewClick'");
    view7f09034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_pwd, "method 'onViewClick'");
    view7f09034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_qq, "method 'onViewClick'");
    view7f090346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_wechat, "method 'onViewClick'");
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_weibo, "method 'onViewClick'");
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forget_pwd, "method 'onViewClick'");
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_privacy, "method 'onViewClick'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClick'");
    view7f0905e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_mail, "method 'onViewClick'");
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Must be called at most once; it detaches the activity from every bound view before releasing
   * the base binding.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means the activity no longer references these views once
    // unbinding is done.
    target.mSwitcher = null;
    target.editorPhone = null;
    target.btnQuickLogin = null;
    target.editorAccount = null;
    target.editorPwd = null;
    target.tvPhoneCode = null;
    target.tvPhoneCodeNormal = null;
    target.cbEyes = null;
    target.tvError = null;
    target.headerText = null;
    target.btnLogin = null;

    // Removing each listener drops the anonymous class, which holds the captured target, so the
    // views stop referring back to the activity.
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f09034e.setOnClickListener(null);
    view7f09034e = null;
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
    view7f090346.setOnClickListener(null);
    view7f090346 = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
    view7f0905e6.setOnClickListener(null);
    view7f0905e6 = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;

    // The base binding is released last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
