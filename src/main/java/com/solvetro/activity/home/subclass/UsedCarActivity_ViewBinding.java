/*
 * Connects a UsedCarActivity to its layout. All plain view fields are looked up first. The
 * tappable views then get a debouncing listener that forwards to the activity's click method; the
 * two search views also fill a field. Each tappable view is also kept here, so unbind can detach
 * its listener after clearing the activity's fields. The layout must hold every listed id with a
 * matching widget type, binding runs on the main thread, and unbind works only once.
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

public class UsedCarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes any later unbind call throw.
   */
  private UsedCarActivity target;

  /**
   * Views kept only for unbind. Of these, only the two search views also appear as activity
   * fields; the seat row takes the place of the rental screen's lease row.
   */
  private View viewBackBlack;
  private View viewFilterTvConfirm;
  private View viewFilterTvReset;
  private View viewFilterBlack;
  private View viewFilterWhite;
  private View viewPublishBlack;
  private View viewPublishWhite;
  private View viewLlDistance;
  private View viewLlSeat;
  private View viewLlType;
  private View viewLlPrice;
  private View viewBackWhite;
  private View viewSearchBlack;
  private View viewSearchWhite;

  /**
   * Uses the decor view as the lookup root, so setContentView must have run before this
   * constructor is called.
   */
  @UiThread
  public UsedCarActivity_ViewBinding(UsedCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarActivity_ViewBinding(final UsedCarActivity target, View source) {
    // Set before any lookup so the later null check in unbind can detect a second release.
    this.target = target;

    // Views that only need a field come first. An absent id throws IllegalStateException naming
    // the field, and a widget of another class fails the cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.bar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Here the close icon is bound only as a field, with no listener, so taps on it never reach
    // click.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.dragButtonLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragButtonLayout'", DragButtonLayout.class);
    target.rvCondition = Utils.findRequiredViewAsType(source, R.id.filter_rv_sort, "field 'rvCondition'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    // filter_sb_time must be a SolveTroSeekBar in this layout; the other seek bars only need to be
    // AppCompatSeekBar.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.filter_sb_time, "field 'sbTime'", SolveTroSeekBar.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.filter_sb_distance, "field 'sbDistance'", AppCompatSeekBar.class);
    target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'sbDate'", AppCompatSeekBar.class);
    target.sbNearby = Utils.findRequiredViewAsType(source, R.id.sb_nearby, "field 'sbNearby'", AppCompatSeekBar.class);
    target.filterTvDistance = Utils.findRequiredViewAsType(source, R.id.filter_tv_distance, "field 'filterTvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.filter_tv_time, "field 'tvTime'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tvDistance'", TextView.class);
    // Pairs with the ll_seat row bound further down as a tap target.
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'tvSeat'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    // Each view that is both a field and a tap target is found once through this variable, then
    // cast, stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.search_black, "field 'tvSearchBlack' and method 'click'");
    target.tvSearchBlack = Utils.castView(view, R.id.search_black, "field 'tvSearchBlack'", TextView.class);
    viewSearchBlack = view;
    // The debouncing listener lets one tap through and then ignores clicks until the main thread
    // re-enables it, so double taps call click only once.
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
    // The remaining views have no activity field and exist here only to forward taps to click.
    view = Utils.findRequiredView(source, R.id.back_black, "method 'click'");
    viewBackBlack = view;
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
    view = Utils.findRequiredView(source, R.id.filter_tv_reset, "method 'click'");
    viewFilterTvReset = view;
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
    view = Utils.findRequiredView(source, R.id.filter_white, "method 'click'");
    viewFilterWhite = view;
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
    view = Utils.findRequiredView(source, R.id.publish_white, "method 'click'");
    viewPublishWhite = view;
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
    view = Utils.findRequiredView(source, R.id.ll_seat, "method 'click'");
    viewLlSeat = view;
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
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'click'");
    viewLlPrice = view;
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
  }

  /**
   * Swaps the target to null first, so repeating the call throws IllegalStateException. It then
   * clears the activity's 23 view fields and detaches each listener, since every listener's
   * anonymous class holds the activity and would keep it reachable through its view. An override
   * must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    UsedCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.appBarLayout = null;
    target.ivCover = null;
    target.layout = null;
    target.toolbar = null;
    target.ivClose = null;
    target.dragButtonLayout = null;
    target.rvCondition = null;
    target.drawerLayout = null;
    target.sbTime = null;
    target.sbDistance = null;
    target.sbDate = null;
    target.sbNearby = null;
    target.filterTvDistance = null;
    target.tvTime = null;
    target.llFilter = null;
    target.tvDistance = null;
    target.tvSeat = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvSearchBlack = null;
    target.tvSearchWhite = null;

    // The listener views are non-null here, because a constructor that returned normally assigned
    // every one of them.
    viewBackBlack.setOnClickListener(null);
    viewBackBlack = null;
    viewFilterTvConfirm.setOnClickListener(null);
    viewFilterTvConfirm = null;
    viewFilterTvReset.setOnClickListener(null);
    viewFilterTvReset = null;
    viewFilterBlack.setOnClickListener(null);
    viewFilterBlack = null;
    viewFilterWhite.setOnClickListener(null);
    viewFilterWhite = null;
    viewPublishBlack.setOnClickListener(null);
    viewPublishBlack = null;
    viewPublishWhite.setOnClickListener(null);
    viewPublishWhite = null;
    viewLlDistance.setOnClickListener(null);
    viewLlDistance = null;
    viewLlSeat.setOnClickListener(null);
    viewLlSeat = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewBackWhite.setOnClickListener(null);
    viewBackWhite = null;
    viewSearchBlack.setOnClickListener(null);
    viewSearchBlack = null;
    viewSearchWhite.setOnClickListener(null);
    viewSearchWhite = null;
  }
}
