/*
 * Binds HomePageFragment's view fields from its inflated layout and sends clicks on nine views to
 * the fragment's click(View) method. Views with click listeners are also kept in this object's own
 * fields, so unbind can detach their listeners and then drop the fragment's fields and its own.
 * The constructor does all the binding in one pass, and unbind can run once after it.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.solvetro.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * This field and the eight like it hold the views that get a click listener; they are kept only
   * so unbind can remove those listeners.
   */
  private View view2131296530;

  private View view2131296308;

  private View view2131296972;

  private View view2131296985;

  private View view2131296984;

  private View view2131296954;

  private View view2131296683;

  private View view2131296362;

  private View view2131296934;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into its own field before being
    // overwritten.
    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.main_appbar_layout, "field 'appBar'", AppBarLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'llTitle'", LinearLayout.class);
    // Each clickable view follows the same steps: find the view, cast it to the field's type,
    // remember it, and attach a debouncing listener that drops a repeated click arriving before
    // the previous one is handled.
    view = Utils.findRequiredView(source, R.id.address, "field 'tvAddress' and method 'click'");
    target.tvAddress = Utils.castView(view, R.id.address, "field 'tvAddress'", TextView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same click method, so click has to tell the views apart by the
        // View it receives.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'ivAvatar' and method 'click'");
    target.ivAvatar = Utils.castView(view, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views from here to the next clickable one are bound to fields without any listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.type, "field 'recyclerViewType'", RecyclerView.class);
    target.llTextSubjectReference = Utils.findRequiredViewAsType(source, R.id.ll_subject_reference, "field 'llTextSubjectReference'", LinearLayout.class);
    target.recyclerViewSubjectReference = Utils.findRequiredViewAsType(source, R.id.subject_reference, "field 'recyclerViewSubjectReference'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.discovery_iv_floating, "field 'ivFloating' and method 'click'");
    target.ivFloating = Utils.castView(view, R.id.discovery_iv_floating, "field 'ivFloating'", ImageView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.floatingTab = Utils.findRequiredViewAsType(source, R.id.floating_tab, "field 'floatingTab'", ConstraintLayout.class);
    target.sbNearby = Utils.findRequiredViewAsType(source, R.id.sb_nearby, "field 'sbNearby'", AppCompatSeekBar.class);
    target.sbDate = Utils.findRequiredViewAsType(source, R.id.sb_date, "field 'sbDate'", AppCompatSeekBar.class);
    target.llQA = Utils.findRequiredViewAsType(source, R.id.qa, "field 'llQA'", LinearLayout.class);
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'recyclerViewFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qa_auslese, "field 'tvQaAuslese' and method 'click'");
    target.tvQaAuslese = Utils.castView(view, R.id.qa_auslese, "field 'tvQaAuslese'", TextView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_newest, "field 'tvQaNewest' and method 'click'");
    target.tvQaNewest = Utils.castView(view, R.id.qa_newest, "field 'tvQaNewest'", TextView.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_to_answer, "field 'tvQaToAnswer' and method 'click'");
    target.tvQaToAnswer = Utils.castView(view, R.id.qa_to_answer, "field 'tvQaToAnswer'", TextView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Search, subject_reference_more and iv_close get listeners but no field on the fragment; only
    // this object keeps them.
    view = Utils.findRequiredView(source, R.id.search, "method 'click'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_reference_more, "method 'click'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view2131296934 = view;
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
    // A cleared target means unbind already ran, so a second call fails fast.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping these views once its view is gone.
    target.appBar = null;
    target.llTitle = null;
    target.tvAddress = null;
    target.ivAvatar = null;
    target.refreshLayout = null;
    target.banner = null;
    target.recyclerViewType = null;
    target.llTextSubjectReference = null;
    target.recyclerViewSubjectReference = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivFloating = null;
    target.floatingTab = null;
    target.sbNearby = null;
    target.sbDate = null;
    target.llQA = null;
    target.recyclerViewFilter = null;
    target.tvQaAuslese = null;
    target.tvQaNewest = null;
    target.tvQaToAnswer = null;

    // Each anonymous listener captures the final target, so removing it stops the views from
    // holding on to the fragment.
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
  }
}
