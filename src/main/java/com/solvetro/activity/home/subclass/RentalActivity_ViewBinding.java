/*
 * Connects a RentalActivity to the views in its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and gives the tappable views a debouncing
 * listener that forwards to the activity's single click method. The views that carry a listener
 * are also kept in this object's own fields, because unbind still needs them after the activity's
 * view fields are cleared. Binding must run on the main thread after the layout is in the window.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.solvetro.activity.home.subclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.rey.dragbuttonlayout.DragButtonLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.view.SolveTroSeekBar;

public class RentalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the binding as already
   * released.
   */
  private RentalActivity target;

  /**
   * These fields hold the tappable views so that unbind can remove their listeners. Some are also
   * stored in activity fields, but the back, filter, publish and ll_ views are reachable only
   * through these fields.
   */
  private View viewBackBlack;
  private View viewBackWhite;
  private View viewLlPrice;
  private View viewLlDistance;
  private View viewLlLease;
  private View viewLlType;
  private View viewRentalHouse;
  private View viewRentalParkingSpace;
  private View viewRentalRent;
  private View viewFilterBlack;
  private View viewFilterTvReset;
  private View viewFilterTvConfirm;
  private View viewFilterWhite;
  private View viewSearchWhite;
  private View viewSearchBlack;
  private View viewIvClose;
  private View viewPublishWhite;
  private View viewPublishBlack;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public RentalActivity_ViewBinding(RentalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails fast on any mismatch with the layout. A missing id throws IllegalStateException, with a
   * message that uses the description string naming the field or method. A view of the wrong class
   * fails in the cast. The layout must therefore contain every one of these ids, each with a
   * matching widget type.
   */
  @UiThread
  public RentalActivity_ViewBinding(final RentalActivity target, View source) {
    // Stored first so that unbind can later check it and clear it.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.bar, "field 'appBarLayout'", AppBarLayout.class);
    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // into the activity field, remembered for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rental_house, "field 'tvRentalHouse' and method 'click'");
    target.tvRentalHouse = Utils.castView(view, R.id.rental_house, "field 'tvRentalHouse'", TextView.class);
    viewRentalHouse = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables it
    // after the previous one, so a rapid double tap reaches click only once. The flag is shared by
    // all such listeners, so a tap on another bound view in that same moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding forwards the tapped view to the same click method, which
        // therefore receives taps from all 18 bound ids.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rental_parking_space, "field 'tvRentalParkingSpace' and method 'click'");
    target.tvRentalParkingSpace = Utils.castView(view, R.id.rental_parking_space, "field 'tvRentalParkingSpace'", TextView.class);
    viewRentalParkingSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rental_rent, "field 'tvRentalRent' and method 'click'");
    target.tvRentalRent = Utils.castView(view, R.id.rental_rent, "field 'tvRentalRent'", TextView.class);
    viewRentalRent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_black, "field 'tvSearchBlack' and method 'click'");
    target.tvSearchBlack = Utils.castView(view, R.id.search_black, "field 'tvSearchBlack'", TextView.class);
    viewSearchBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_white, "field 'tvSearchWhite' and method 'click'");
    target.tvSearchWhite = Utils.castView(view, R.id.search_white, "field 'tvSearchWhite'", TextView.class);
    viewSearchWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tvDistance'", TextView.class);
    target.tvLease = Utils.findRequiredViewAsType(source, R.id.lease, "field 'tvLease'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvType'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // On this screen the close icon is both a field and a tap target.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dragButtonLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragButtonLayout'", DragButtonLayout.class);
    target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'sbDate'", AppCompatSeekBar.class);
    // sbTime is the only seek bar cast to SolveTroSeekBar, so filter_sb_time in the layout must be
    // that class or the cast throws.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.filter_sb_time, "field 'sbTime'", SolveTroSeekBar.class);
    target.sbNearby = Utils.findRequiredViewAsType(source, R.id.sb_nearby, "field 'sbNearby'", AppCompatSeekBar.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.filter_sb_distance, "field 'sbDistance'", AppCompatSeekBar.class);
    target.rvCondition = Utils.findRequiredViewAsType(source, R.id.filter_rv_sort, "field 'rvCondition'", RecyclerView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.filterTvDistance = Utils.findRequiredViewAsType(source, R.id.filter_tv_distance, "field 'filterTvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.filter_tv_time, "field 'tvTime'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    // From here on, views are bound only for their listeners: the description names just the
    // method, and nothing is written into the activity.
    view = Utils.findRequiredView(source, R.id.back_black, "method 'click'");
    viewBackBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_white, "method 'click'");
    viewBackWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'click'");
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distance, "method 'click'");
    viewLlDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lease, "method 'click'");
    viewLlLease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'click'");
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_black, "method 'click'");
    viewFilterBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv_reset, "method 'click'");
    viewFilterTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv_confirm, "method 'click'");
    viewFilterTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_white, "method 'click'");
    viewFilterWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_white, "method 'click'");
    viewPublishWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_black, "method 'click'");
    viewPublishBlack = view;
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
    RentalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor has a matching null assignment here; a view
    // added there needs a line here as well.
    target.toolbar = null;
    target.appBarLayout = null;
    target.tvRentalHouse = null;
    target.tvRentalParkingSpace = null;
    target.tvRentalRent = null;
    target.layout = null;
    target.tvSearchBlack = null;
    target.tvSearchWhite = null;
    target.tvPrice = null;
    target.tvDistance = null;
    target.tvLease = null;
    target.tvType = null;
    target.ivCover = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivClose = null;
    target.dragButtonLayout = null;
    target.sbDate = null;
    target.sbTime = null;
    target.sbNearby = null;
    target.sbDistance = null;
    target.rvCondition = null;
    target.llFilter = null;
    target.filterTvDistance = null;
    target.tvTime = null;
    target.drawerLayout = null;

    // Each tappable view loses its listener before this object drops its reference. These fields
    // are non-null here because the constructor either assigned all of them or threw.
    viewBackBlack.setOnClickListener(null);
    viewBackBlack = null;
    viewBackWhite.setOnClickListener(null);
    viewBackWhite = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlDistance.setOnClickListener(null);
    viewLlDistance = null;
    viewLlLease.setOnClickListener(null);
    viewLlLease = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewRentalHouse.setOnClickListener(null);
    viewRentalHouse = null;
    viewRentalParkingSpace.setOnClickListener(null);
    viewRentalParkingSpace = null;
    viewRentalRent.setOnClickListener(null);
    viewRentalRent = null;
    viewFilterBlack.setOnClickListener(null);
    viewFilterBlack = null;
    viewFilterTvReset.setOnClickListener(null);
    viewFilterTvReset = null;
    viewFilterTvConfirm.setOnClickListener(null);
    viewFilterTvConfirm = null;
    viewFilterWhite.setOnClickListener(null);
    viewFilterWhite = null;
    viewSearchWhite.setOnClickListener(null);
    viewSearchWhite = null;
    viewSearchBlack.setOnClickListener(null);
    viewSearchBlack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewPublishWhite.setOnClickListener(null);
    viewPublishWhite = null;
    viewPublishBlack.setOnClickListener(null);
    viewPublishBlack = null;
  }
}
