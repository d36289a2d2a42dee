/*
 * Binds RegisterActivity's password field, visibility checkbox and register button from a root
 * view, and routes button clicks through a debouncing listener to onViewClick; unbind clears the
 * fields and the listener and may be called only once.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View view7f09048c;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editorPwd = Utils.findRequiredViewAsType(source, R.id.login_editor_pwd, "field 'editorPwd'", EditText.class);
    target.cbEyes = Utils.findRequiredViewAsType(source, R.id.login_cb_eyes, "field 'cbEyes'", CheckBox.class);
    // One lookup fills btnRegister and gets the click listener, and the view is kept here so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.register_btn_register, "field 'btnRegister' and method 'onViewClick'");
    target.btnRegister = Utils.castView(view, R.id.register_btn_register, "field 'btnRegister'", TextView.class);
    view7f09048c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editorPwd = null;
    target.cbEyes = null;
    target.btnRegister = null;

    view7f09048c.setOnClickListener(null);
    view7f09048c = null;

    super.unbind();
  }
}
