/*
 * Binds the fragment's views and clicks. The constructor looks up each required view by id, stores
 * five of them in the fragment's fields, and sends clicks on back, flash, ratio, switch and
 * shutter to the fragment's click method through debouncing listeners. It keeps its own reference
 * to each clickable view so unbind can detach the listeners later. unbind clears the fragment's
 * fields and listeners and may be called only once.
 */
package com.solvetro.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;

public class TakingPicturesFragment_ViewBinding implements Unbinder {
  private TakingPicturesFragment target;

  private View view2131296342;

  private View view2131296733;

  private View view2131296737;

  private View view2131296738;

  private View view2131297607;

  @UiThread
  public TakingPicturesFragment_ViewBinding(final TakingPicturesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type, so the layout and
    // field types must agree.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rlLayout'", RelativeLayout.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    // frRatio is both a bound field and a click source, so it is looked up once, then cast and
    // stored separately.
    view = Utils.findRequiredView(source, R.id.fr_ratio, "field 'frRatio' and method 'click'");
    target.frRatio = Utils.castView(view, R.id.fr_ratio, "field 'frRatio'", FrameLayout.class);
    view2131296737 = view;
    // The debouncing listener ignores repeated rapid clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivRatio = Utils.findRequiredViewAsType(source, R.id.iv_ratio, "field 'ivRatio'", ImageView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_flash, "method 'click'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_switch, "method 'click'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture, "method 'click'");
    view2131297607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakingPicturesFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.ivFlash = null;
    target.frRatio = null;
    target.ivRatio = null;
    target.surfaceView = null;

    // Listeners are removed so the views no longer hold the fragment through their click handlers.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131297607.setOnClickListener(null);
    view2131297607 = null;
  }
}
