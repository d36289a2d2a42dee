/*
 * Wires the annotated view fields and click handler of PhotoAlbumFragment to views in the inflated
 * layout, and undoes that on unbind. Each view is looked up by id and is required to be present
 * with the expected type; the ratio, back and confirm views all route taps through
 * DebouncingOnClickListener to target.click.
 */
package com.solvetro.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.view.SquareRelativeLayout;
import com.solvetro.view.photoview.PhotoView;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  private PhotoAlbumFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0904d3;

  private View view7f090056;

  private View view7f09052e;

  @UiThread
  public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
    target.squareRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'squareRelativeLayout'", SquareRelativeLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", PhotoView.class);
    View view;
    // scale_layout is both a bound field and a click target, so it is looked up once and then cast
    // to FrameLayout.
    view = Utils.findRequiredView(source, R.id.scale_layout, "field 'frScale' and method 'click'");
    target.frScale = Utils.castView(view, R.id.scale_layout, "field 'frScale'", FrameLayout.class);
    view7f0904d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivScale = Utils.findRequiredViewAsType(source, R.id.scale, "field 'ivScale'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'click'");
    view7f09052e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields is what lets the fragment's handler notice a destroyed view
    // through recyclerView being null.
    target.rlTitle = null;
    target.squareRelativeLayout = null;
    target.photoView = null;
    target.frScale = null;
    target.ivScale = null;
    target.recyclerView = null;

    // Listeners are removed so the views stop referring to the fragment through target.click.
    view7f0904d3.setOnClickListener(null);
    view7f0904d3 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f09052e.setOnClickListener(null);
    view7f09052e = null;
  }
}
