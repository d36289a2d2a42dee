/*
 * Connects ForgetPasswordActivity's annotated fields to the views in its layout and routes taps on
 * the country-code, send-code and confirm views to its onClick. Each listener is a
 * DebouncingOnClickListener, which filters bursts of taps before they reach onClick. The three
 * clickable views are kept in fields only so that unbind can detach their listeners. unbind also
 * nulls the activity's view fields and may run only once.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPasswordActivity target;

  private View viewForgetTvCode;

  private View viewForgetTvSendCode;

  private View viewForgetTvConfirm;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field and the method in the error thrown if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.forget_tv_code, "field 'tvCountryCode' and method 'onClick'");
    // The same view serves as the country-code label and as a click target.
    target.tvCountryCode = Utils.castView(view, R.id.forget_tv_code, "field 'tvCountryCode'", TextView.class);
    viewForgetTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.forget_edt_phone, "field 'editPhone'", EditText.class);
    target.editVCode = Utils.findRequiredViewAsType(source, R.id.forget_edt_vcode, "field 'editVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.forget_tv_send_code, "field 'tvSendCode'", TextView.class);
    viewForgetTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.forget_edt_pwd, "field 'editPwd'", EditText.class);
    // The confirm view has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.forget_tv_confirm, "method 'onClick'");
    viewForgetTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of working on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.editPhone = null;
    target.editVCode = null;
    target.tvSendCode = null;
    target.editPwd = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    viewForgetTvCode.setOnClickListener(null);
    viewForgetTvCode = null;
    viewForgetTvSendCode.setOnClickListener(null);
    viewForgetTvSendCode = null;
    viewForgetTvConfirm.setOnClickListener(null);
    viewForgetTvConfirm = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
