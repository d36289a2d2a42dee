/*
 * Binds CheckOldPhoneActivity's phone label, code field and send-code view, and routes taps on the
 * send-code and next views to onClick through DebouncingOnClickListener. The send-code view is
 * both a field and a click target, while the next view is kept only in this class. unbind nulls
 * the three fields, detaches both listeners and refuses a second call.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class CheckOldPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckOldPhoneActivity target;

  private View viewCheckTvSendCode;

  private View viewCheckTvNext;

  @UiThread
  public CheckOldPhoneActivity_ViewBinding(CheckOldPhoneActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOldPhoneActivity_ViewBinding(final CheckOldPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.check_tv_phone, "field 'tvPhone'", TextView.class);
    target.editVCode = Utils.findRequiredViewAsType(source, R.id.check_edt_vcode, "field 'editVCode'", EditText.class);
    // If the id is missing from the layout this throws, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.check_tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.check_tv_send_code, "field 'tvSendCode'", TextView.class);
    viewCheckTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next view has no field on the activity; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.check_tv_next, "method 'onClick'");
    viewCheckTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckOldPhoneActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.editVCode = null;
    target.tvSendCode = null;

    // Both listeners are cleared so the views drop their reference to the activity.
    viewCheckTvSendCode.setOnClickListener(null);
    viewCheckTvSendCode = null;
    viewCheckTvNext.setOnClickListener(null);
    viewCheckTvNext = null;

    super.unbind();
  }
}
