/*
 * Binds EditProfileActivity to its layout. Four views (head image, confirm button, city and
 * collage) are assigned to fields and routed to onViewClick through debouncing listeners, while
 * the two edit texts and the view switcher are only assigned. unbind clears every field, detaches
 * the four listeners and then releases the base binding.
 */
package com.solvetro.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  /**
   * Kept only so unbind can remove their click listeners; the lookups themselves go into the
   * activity's fields.
   */
  private View viewTvCity;
  private View viewTvCollage;
  private View viewEditProfileBtn;
  private View viewEditProfileIvHead;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The window's decor view serves as the root when no other is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method in the exception raised when the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.edit_profile_iv_head, "field 'ibHead' and method 'onViewClick'");
    // The view found once is cast to the field's type, so a view of another type in the layout
    // fails here rather than later.
    target.ibHead = Utils.castView(view, R.id.edit_profile_iv_head, "field 'ibHead'", ImageButton.class);
    viewEditProfileIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without click handling are fetched and cast in one step.
    target.editorName = Utils.findRequiredViewAsType(source, R.id.editor_name, "field 'editorName'", EditText.class);
    target.editorEmail = Utils.findRequiredViewAsType(source, R.id.editor_email, "field 'editorEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_btn, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.edit_profile_btn, "field 'btnConfirm'", TextView.class);
    viewEditProfileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClick with the clicked view, so that method
        // must tell them apart.
        target.onViewClick(p0);
      }
    });
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.edit_profile_switcher, "field 'mSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collage, "field 'tvCollage' and method 'onViewClick'");
    target.tvCollage = Utils.castView(view, R.id.tv_collage, "field 'tvCollage'", TextView.class);
    viewTvCollage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibHead = null;
    target.editorName = null;
    target.editorEmail = null;
    target.btnConfirm = null;
    target.mSwitcher = null;
    target.tvCity = null;
    target.tvCollage = null;

    // Listeners are detached after the fields are cleared, and each saved view is nulled so the
    // binding holds no views afterwards.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvCollage.setOnClickListener(null);
    viewTvCollage = null;
    viewEditProfileBtn.setOnClickListener(null);
    viewEditProfileBtn = null;
    viewEditProfileIvHead.setOnClickListener(null);
    viewEditProfileIvHead = null;

    super.unbind();
  }
}
