/*
 * Connects PublishPicturesActivity's two tab labels to its fields and sends their clicks to its
 * onClick through debounced listeners. unbind undoes both: it clears the fields and detaches the
 * listeners. The one-argument constructor searches the window's decor view, which covers the whole
 * activity layout.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class PublishPicturesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishPicturesActivity target;

  private View viewPicturesTvAlbum;

  private View viewPicturesTvCamera;

  @UiThread
  public PublishPicturesActivity_ViewBinding(PublishPicturesActivity target) {
    // The decor view is the root of the window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPicturesActivity_ViewBinding(final PublishPicturesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, and the message
    // names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.pictures_tv_album, "field 'tvAlbum' and method 'onClick'");
    target.tvAlbum = Utils.castView(view, R.id.pictures_tv_album, "field 'tvAlbum'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after the activity's field has
    // been cleared.
    viewPicturesTvAlbum = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pictures_tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.pictures_tv_camera, "field 'tvCamera'", TextView.class);
    viewPicturesTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishPicturesActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbum = null;
    target.tvCamera = null;

    viewPicturesTvAlbum.setOnClickListener(null);
    viewPicturesTvAlbum = null;
    viewPicturesTvCamera.setOnClickListener(null);
    viewPicturesTvCamera = null;

    // The base class's bindings are released after this class has cleared its own.
    super.unbind();
  }
}
