/*
 * Binds a QAActivity's views and clicks. The constructor finds each required id, stores typed
 * views in the activity's fields and attaches listeners on the tappable controls, all of which
 * forward to the activity's click method. Compared with the other screens, it also binds three
 * tab-like TextViews (tvQaAuslese, tvQaNewest, tvQaToAnswer) that have listeners, plus a sort
 * layout, a hot-news container and an XMarqueeView. Any missing id or wrong view class throws from
 * Utils and aborts construction. unbind clears the activity's fields and detaches each listener
 * through this object's private View references, and can run only once.
 */
package com.solvetro.activity.home.subclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.stx.xmarqueeview.XMarqueeView;

public class QAActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means this binding has already been released.
   */
  private QAActivity target;

  /**
   * One holder per view that received a listener, so unbind can remove it. Several of these, such
   * as the back and filter controls, have no activity field.
   */
  private View viewBackWhite;
  private View viewSearchWhite;
  private View viewFilterWhite;
  private View viewBackBlack;
  private View viewSearchBlack;
  private View viewFilterBlack;
  private View viewQaAuslese;
  private View viewQaNewest;
  private View viewQaToAnswer;
  private View viewFilterTvReset;
  private View viewFilterTvConfirm;
  private View viewIvClose;
  private View viewPublishBlack;
  private View viewPublishWhite;

  /**
   * Looks up views under the window's decor view. This needs setContentView to have run first, or
   * the required lookups throw.
   */
  @UiThread
  public QAActivity_ViewBinding(QAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener captures it. They all call click, which receives the
   * tapped view as the only distinguishing input.
   */
  @UiThread
  public QAActivity_ViewBinding(final QAActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each listener-bearing view.
    View view;
    // Fetched untyped and then cast, so the same instance fills tvSearchWhite, the private holder
    // and the listener host.
    view = Utils.findRequiredView(source, R.id.search_white, "field 'tvSearchWhite' and method 'click'");
    target.tvSearchWhite = Utils.castView(view, R.id.search_white, "field 'tvSearchWhite'", TextView.class);
    viewSearchWhite = view;
    // DebouncingOnClickListener suppresses clicks until the re-enable it posts after the previous
    // click has run. The gate is shared by all its instances, so quick taps on different controls
    // still produce one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The quoted description is used only in the exception message if R.id.toolbar is absent or is
    // not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.search_black, "field 'tvSearchBlack' and method 'click'");
    target.tvSearchBlack = Utils.castView(view, R.id.search_black, "field 'tvSearchBlack'", TextView.class);
    viewSearchBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.bar, "field 'appBarLayout'", AppBarLayout.class);
    // First of the three QA text controls. Each one gets a field and a listener, so all of
    // qa_auslese, qa_newest and qa_to_answer must be present in the layout.
    view = Utils.findRequiredView(source, R.id.qa_auslese, "field 'tvQaAuslese' and method 'click'");
    target.tvQaAuslese = Utils.castView(view, R.id.qa_auslese, "field 'tvQaAuslese'", TextView.class);
    viewQaAuslese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same pattern as the control above: typed field plus a listener that forwards to click.
    view = Utils.findRequiredView(source, R.id.qa_newest, "field 'tvQaNewest' and method 'click'");
    target.tvQaNewest = Utils.castView(view, R.id.qa_newest, "field 'tvQaNewest'", TextView.class);
    viewQaNewest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Third control, also routed to click with itself as the argument.
    view = Utils.findRequiredView(source, R.id.qa_to_answer, "field 'tvQaToAnswer' and method 'click'");
    target.tvQaToAnswer = Utils.castView(view, R.id.qa_to_answer, "field 'tvQaToAnswer'", TextView.class);
    viewQaToAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views bound without a listener; the binding only exposes them to the activity.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvCondition = Utils.findRequiredViewAsType(source, R.id.filter_rv_sort, "field 'rvCondition'", RecyclerView.class);
    // filter_sb_time must hold a SolveTroSeekBar or a subclass, whereas the date, distance and
    // nearby bars only need AppCompatSeekBar.
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.filter_sb_time, "field 'sbTime'", SolveTroSeekBar.class);
    // sortLayout is requested as a ConstraintLayout, so the view at sort_layout must be that class
    // or a subclass.
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", ConstraintLayout.class);
    target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'sbDate'", AppCompatSeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.filter_tv_time, "field 'tvTime'", TextView.class);
    target.sbDistance = Utils.findRequiredViewAsType(source, R.id.filter_sb_distance, "field 'sbDistance'", AppCompatSeekBar.class);
    target.sbNearby = Utils.findRequiredViewAsType(source, R.id.sb_nearby, "field 'sbNearby'", AppCompatSeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.filter_tv_distance, "field 'tvDistance'", TextView.class);
    target.llHotNews = Utils.findRequiredViewAsType(source, R.id.hot_news, "field 'llHotNews'", LinearLayout.class);
    // The id view_flipper must hold an XMarqueeView, whatever the id's name suggests, or castView
    // throws.
    target.xMarqueeView = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'xMarqueeView'", XMarqueeView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'ivCover'", ImageView.class);
    // The close icon gets a field and a listener, like the search entries.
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
    // Here R.id.layout is stored in a field named linearLayout rather than layout, so code shared
    // with the other screens cannot assume one field name.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
    // Views from here on get a listener only; the private holder is the single reference unbind
    // can use to detach it.
    view = Utils.findRequiredView(source, R.id.back_white, "method 'click'");
    viewBackWhite = view;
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
    view = Utils.findRequiredView(source, R.id.back_black, "method 'click'");
    viewBackBlack = view;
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
    // Filter reset and confirm also funnel into click with the tapped view.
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
    view = Utils.findRequiredView(source, R.id.publish_black, "method 'click'");
    viewPublishBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Final step. A failure in any earlier lookup would have aborted construction, leaving the
    // fields assigned so far set on the activity and no binding to clear them.
    view = Utils.findRequiredView(source, R.id.publish_white, "method 'click'");
    viewPublishWhite = view;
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
    // Captured in a local so this.target can be cleared first while the activity's fields remain
    // reachable.
    QAActivity target = this.target;
    // Blocks a repeated unbind. The first call leaves this.target null, and without this check the
    // listener removal below would hit null holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor assigned, including the QA controls, sortLayout,
    // llHotNews, xMarqueeView and linearLayout, so the activity holds no views afterwards.
    target.tvSearchWhite = null;
    target.toolbar = null;
    target.tvSearchBlack = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.appBarLayout = null;
    target.tvQaAuslese = null;
    target.tvQaNewest = null;
    target.tvQaToAnswer = null;
    target.refreshLayout = null;
    target.rvCondition = null;
    target.sbTime = null;
    target.sortLayout = null;
    target.sbDate = null;
    target.tvTime = null;
    target.sbDistance = null;
    target.sbNearby = null;
    target.tvDistance = null;
    target.llHotNews = null;
    target.xMarqueeView = null;
    target.ivCover = null;
    target.ivClose = null;
    target.dragButtonLayout = null;
    target.linearLayout = null;

    // Each listener is removed before its holder is nulled, which frees the activity captured in
    // the anonymous listener. All fourteen holders are set whenever construction finished.
    viewBackWhite.setOnClickListener(null);
    viewBackWhite = null;
    viewSearchWhite.setOnClickListener(null);
    viewSearchWhite = null;
    viewFilterWhite.setOnClickListener(null);
    viewFilterWhite = null;
    viewBackBlack.setOnClickListener(null);
    viewBackBlack = null;
    viewSearchBlack.setOnClickListener(null);
    viewSearchBlack = null;
    viewFilterBlack.setOnClickListener(null);
    viewFilterBlack = null;
    viewQaAuslese.setOnClickListener(null);
    viewQaAuslese = null;
    viewQaNewest.setOnClickListener(null);
    viewQaNewest = null;
    viewQaToAnswer.setOnClickListener(null);
    viewQaToAnswer = null;
    viewFilterTvReset.setOnClickListener(null);
    viewFilterTvReset = null;
    viewFilterTvConfirm.setOnClickListener(null);
    viewFilterTvConfirm = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewPublishBlack.setOnClickListener(null);
    viewPublishBlack = null;
    viewPublishWhite.setOnClickListener(null);
    viewPublishWhite = null;
  }
}
