/*
 * Binds ImageSelectionActivity's title, grid and album list views to its fields and clears them on
 * unbind. All three are required lookups, so construction throws if any id is missing or has
 * another view type.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ImageSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageSelectionActivity target;

  @UiThread
  public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.imageBucketListView = Utils.findRequiredViewAsType(source, R.id.imagebucket_listview, "field 'imageBucketListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ImageSelectionActivity target = this.target;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then the base class unbinds its own fields.
    target.tvTitle = null;
    target.mGridView = null;
    target.imageBucketListView = null;

    super.unbind();
  }
}
