/*
 * Attaches a NoteActivity to its inflated layout. The constructor looks up views by resource id
 * and writes them into the activity's fields. For the tappable views it installs listeners that
 * all forward to the activity's single click method. Lookups go through ButterKnife's Utils, so a
 * missing id or a view of the wrong class throws during construction and no field is left silently
 * null. Views that carry a listener are also kept in this object's private fields, which unbind
 * later uses to detach them. unbind works once per instance and throws if called again.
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
import com.donkingliang.labels.LabelsView;
import com.rey.dragbuttonlayout.DragButtonLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.view.SolveTroSeekBar;

public class NoteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. unbind sets this to null, and a repeated unbind detects that null.
   */
  private NoteActivity target;

  /**
   * References to each view that got a click listener, so unbind can remove them. The back,
   * publish and filter controls are held only here, because the activity has no field for them.
   */
  private View viewBackWhite;
  private View viewBackBlack;
  private View viewIvClose;
  private View viewPublishWhite;
  private View viewPublishBlack;
  private View viewSearchWhite;
  private View viewSearchBlack;
  private View viewFilterTvReset;
  private View viewFilterTvConfirm;
  private View viewFilterBlack;
  private View viewFilterWhite;

  /**
   * Uses the window's decor view as the search root. This can only succeed once the activity's
   * content view is set; before that, every required lookup fails and throws.
   */
  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it and calls its click
   * method. Every button shares that one method, which receives the tapped view as its only way to
   * tell the calls apart.
   */
  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the id is absent or the
    // view is the wrong class. For example, a layout without R.id.layout fails with a message
    // naming field 'layout'.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.dragButtonLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragButtonLayout'", DragButtonLayout.class);
    // Scratch variable, reused for each view that needs a listener, whether or not it also gets a
    // field.
    View view;
    // Fetched as a plain View and then cast, because the same instance serves three purposes: the
    // typed activity field, the private holder that unbind uses, and the view the listener is set
    // on.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the re-enable it posts after a
    // handled click has run. That gate is shared by all such listeners, so two very fast taps,
    // even on different buttons, reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are bound without a listener; the binding only hands them to the activity.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'sbDate'", AppCompatSeekBar.class);
    target.sbNearby = Utils.findRequiredViewAsType(source, R.id.sb_nearby, "field 'sbNearby'", AppCompatSeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.filter_tv_time, "field 'tvTime'", TextView.class);
    // sbTime is requested as the project's SolveTroSeekBar, not AppCompatSeekBar, so
    // filter_sb_time must hold that class or a subclass, or castView throws.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.filter_sb_time, "field 'sbTime'", SolveTroSeekBar.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.filter_sb_distance, "field 'sbDistance'", AppCompatSeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.filter_tv_distance, "field 'tvDistance'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.rvCondition = Utils.findRequiredViewAsType(source, R.id.filter_rv_sort, "field 'rvCondition'", RecyclerView.class);
    // The search control exists in a white and a black variant, each with both a field and a
    // listener, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.search_white, "field 'tvSearchWhite' and method 'click'");
    target.tvSearchWhite = Utils.castView(view, R.id.search_white, "field 'tvSearchWhite'", TextView.class);
    viewSearchWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_black, "field 'tvSearchBlack' and method 'click'");
    target.tvSearchBlack = Utils.castView(view, R.id.search_black, "field 'tvSearchBlack'", TextView.class);
    viewSearchBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on, the views get only a listener and no activity field. The private reference
    // kept here is the sole handle unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.back_white, "method 'click'");
    viewBackWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_black, "method 'click'");
    viewBackBlack = view;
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
    // The filter reset and confirm controls also route into click, with the tapped view as the
    // argument.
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
    view = Utils.findRequiredView(source, R.id.filter_black, "method 'click'");
    viewFilterBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last listener. If any earlier lookup threw, construction stopped there: fields assigned
    // before the failure stay set, and no binding object exists to unbind them.
    view = Utils.findRequiredView(source, R.id.filter_white, "method 'click'");
    viewFilterWhite = view;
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
    // Copied to a local before this.target is cleared, so the rest of the method can still null
    // the activity's fields.
    NoteActivity target = this.target;
    // The first call leaves this.target null, so a second call fails here with
    // IllegalStateException instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each activity field the constructor assigned, so the activity stops holding views
    // once unbound. Code reading these fields afterwards gets null.
    target.layout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.dragButtonLayout = null;
    target.ivClose = null;
    target.ivCover = null;
    target.sbDate = null;
    target.sbNearby = null;
    target.tvTime = null;
    target.sbTime = null;
    target.sbDistance = null;
    target.tvDistance = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.labelsView = null;
    target.rvCondition = null;
    target.tvSearchWhite = null;
    target.tvSearchBlack = null;

    // Removing each listener before dropping the reference releases the captured activity from the
    // view. These calls assume the constructor completed, which it did if this object exists.
    viewBackWhite.setOnClickListener(null);
    viewBackWhite = null;
    viewBackBlack.setOnClickListener(null);
    viewBackBlack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewPublishWhite.setOnClickListener(null);
    viewPublishWhite = null;
    viewPublishBlack.setOnClickListener(null);
    viewPublishBlack = null;
    viewSearchWhite.setOnClickListener(null);
    viewSearchWhite = null;
    viewSearchBlack.setOnClickListener(null);
    viewSearchBlack = null;
    viewFilterTvReset.setOnClickListener(null);
    viewFilterTvReset = null;
    viewFilterTvConfirm.setOnClickListener(null);
    viewFilterTvConfirm = null;
    viewFilterBlack.setOnClickListener(null);
    viewFilterBlack = null;
    viewFilterWhite.setOnClickListener(null);
    viewFilterWhite = null;
  }
}
