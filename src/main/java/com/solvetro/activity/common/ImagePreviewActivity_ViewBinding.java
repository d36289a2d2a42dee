/*
 * Runs the base binding, then looks up the activity's ViewPager and index label under the given
 * root, failing if either is missing. On unbind it clears both before the base unbind. A second
 * unbind throws IllegalStateException.
 */
package com.solvetro.activity.common;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ImagePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.preview_view_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.preview_tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeat call fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tvIndex = null;

    // The base unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
