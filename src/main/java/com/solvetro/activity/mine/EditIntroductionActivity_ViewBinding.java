/*
 * Binds EditIntroductionActivity's editIntroduction field to the intro_edt EditText through
 * ButterKnife and clears it again on unbind.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class EditIntroductionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditIntroductionActivity target;

  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target) {
    // Uses the activity window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if intro_edt is missing from the layout or is not an EditText.
    target.editIntroduction = Utils.findRequiredViewAsType(source, R.id.intro_edt, "field 'editIntroduction'", EditText.class);
  }

  @Override
  public void unbind() {
    EditIntroductionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIntroduction = null;

    super.unbind();
  }
}
