/*
 * Connects `VerifyCodeActivity`'s views through Butterknife. It looks up each required view by id,
 * assigns it to the activity's field, and sends clicks on the resend, submit and password-login
 * views to `onViewClick` through debouncing listeners. The clicked views are kept in fields so
 * `unbind` can detach their listeners. `unbind` clears the activity's fields and listeners once
 * and then calls the base unbind; a second call throws.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.vcodeedittext.VCodeEditor;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class VerifyCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by `unbind`, which is how a repeated `unbind` call is detected.
   */
  private VerifyCodeActivity target;

  private View viewResent;
  private View viewSubmit;
  private View viewPwdLogin;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife throws if the id is missing or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.editorVCode = Utils.findRequiredViewAsType(source, R.id.vcode_editor, "field 'editorVCode'", VCodeEditor.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.verify_tv_state, "field 'tvState'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify_tv_resent, "field 'tvResent' and method 'onViewClick'");
    target.tvResent = Utils.castView(view, R.id.verify_tv_resent, "field 'tvResent'", TextView.class);
    viewResent = view;
    // Only the first of several rapid clicks reaches `onViewClick`, so one tap cannot send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_btn_submit, "field 'btnSubmit' and method 'onViewClick'");
    target.btnSubmit = Utils.castView(view, R.id.verify_btn_submit, "field 'btnSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The password-login view has no field in the activity; it is bound only for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClick'");
    viewPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // Clearing `target` before nulling the fields makes any later `unbind` fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editorVCode = null;
    target.tvState = null;
    target.tvResent = null;
    target.btnSubmit = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewResent.setOnClickListener(null);
    viewResent = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPwdLogin.setOnClickListener(null);
    viewPwdLogin = null;

    super.unbind();
  }
}
