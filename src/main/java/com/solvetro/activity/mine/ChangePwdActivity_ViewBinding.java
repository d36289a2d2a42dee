/*
 * Binds ChangePwdActivity's old, new and confirm password fields and routes taps on the confirm
 * view to onClick through a DebouncingOnClickListener, which filters rapid repeat taps. unbind
 * nulls the three fields, detaches the listener and throws if the bindings were already cleared.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ChangePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePwdActivity target;

  private View viewPwdTvConfirm;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editOld = Utils.findRequiredViewAsType(source, R.id.pwd_edt_old, "field 'editOld'", EditText.class);
    target.editNew = Utils.findRequiredViewAsType(source, R.id.pwd_edt_new, "field 'editNew'", EditText.class);
    target.editConfirm = Utils.findRequiredViewAsType(source, R.id.pwd_edt_confirm, "field 'editConfirm'", EditText.class);
    // The confirm view is found but not stored on the activity; this class keeps it only to detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.pwd_tv_confirm, "method 'onClick'");
    viewPwdTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws instead of working on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOld = null;
    target.editNew = null;
    target.editConfirm = null;

    viewPwdTvConfirm.setOnClickListener(null);
    viewPwdTvConfirm = null;

    super.unbind();
  }
}
