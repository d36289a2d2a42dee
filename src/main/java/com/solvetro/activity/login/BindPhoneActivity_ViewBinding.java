/*
 * Wires BindPhoneActivity to its layout: the country-code and next views are assigned to activity
 * fields and routed to its onClick through debouncing listeners, while the phone field is only
 * assigned. unbind clears the fields, detaches both listeners and then defers to the base binding.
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

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPhoneActivity target;

  private View viewBindPhoneTvCode;

  private View viewBindPhoneTvNext;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_phone_tv_code, "field 'tvCountryCode' and method 'onClick'");
    // The view found once is cast to TextView for the field and kept separately so its listener
    // can be removed in unbind.
    target.tvCountryCode = Utils.castView(view, R.id.bind_phone_tv_code, "field 'tvCountryCode'", TextView.class);
    viewBindPhoneTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.bind_phone_tv_next, "field 'tvNext'", TextView.class);
    viewBindPhoneTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A repeat unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.editPhone = null;
    target.tvNext = null;

    // Listeners are removed before super.unbind, so neither view can call back into the activity
    // afterwards.
    viewBindPhoneTvCode.setOnClickListener(null);
    viewBindPhoneTvCode = null;
    viewBindPhoneTvNext.setOnClickListener(null);
    viewBindPhoneTvNext = null;

    super.unbind();
  }
}
