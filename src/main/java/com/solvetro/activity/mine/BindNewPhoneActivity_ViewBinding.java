/*
 * Connects BindNewPhoneActivity's toolbar, area-code label, two EditTexts and send-code label to
 * their views. Clicks on the area code, send code and complete views go to the activity's click
 * method. Unlike BindActivity_ViewBinding, it implements Unbinder directly and has no base
 * bindings. unbind clears the fields and listeners; a second call throws.
 */
package com.solvetro.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class BindNewPhoneActivity_ViewBinding implements Unbinder {
  private BindNewPhoneActivity target;

  private View viewBindCode;
  private View viewSendCode;
  private View viewComplete;

  @UiThread
  public BindNewPhoneActivity_ViewBinding(BindNewPhoneActivity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindNewPhoneActivity_ViewBinding(final BindNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws if the view is missing or of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bind_tv_code, "field 'tvAreaCode' and method 'click'");
    target.tvAreaCode = Utils.castView(view, R.id.bind_tv_code, "field 'tvAreaCode'", TextView.class);
    viewBindCode = view;
    // Debounced listeners drop rapid repeated clicks before they reach click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edt_vcode, "field 'etCode'", EditText.class);

    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'click'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });

    // The complete view has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'click'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNewPhoneActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    viewBindCode.setOnClickListener(null);
    viewBindCode = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
