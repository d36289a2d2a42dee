/*
 * Binds InvitationActivity's code field and routes taps on the next view through a
 * DebouncingOnClickListener to onClick. unbind nulls the field, detaches that listener and throws
 * if it is called a second time.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class InvitationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitationActivity target;

  private View viewInvitationTvNext;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editCode = Utils.findRequiredViewAsType(source, R.id.invitation_edt_code, "field 'editCode'", EditText.class);
    // The next view has no field on the activity; this class keeps it only for unbind.
    view = Utils.findRequiredView(source, R.id.invitation_tv_next, "method 'onClick'");
    viewInvitationTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;

    // Detached so the view no longer references the activity.
    viewInvitationTvNext.setOnClickListener(null);
    viewInvitationTvNext = null;

    super.unbind();
  }
}
