/*
 * Binds EditorActivity's three views by id to its fields in the constructor and clears them in
 * unbind, which may run only once per binding.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class EditorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditorActivity target;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editEditor = Utils.findRequiredViewAsType(source, R.id.edit_edt, "field 'editEditor'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.edit_iv_clean, "field 'ivClean'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEditor = null;
    target.tvTitle = null;
    target.ivClean = null;

    super.unbind();
  }
}
