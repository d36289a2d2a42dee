/*
 * Binds the views of an inflated home layout into a HomeFragment's fields and sends clicks on five
 * container views to the fragment's single onClick handler, using ButterKnife's helpers. The
 * constructor looks up each view by resource id and casts it to the field's type. It keeps the
 * clicked views in fields of its own so that unbind can detach their listeners later. unbind works
 * only once after construction: it clears the fragment's fields, removes the listeners, and then
 * lets the base binding release its own state.
 */
package com.solvetro.fragment.home;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xmarqueeview.XMarqueeView;
import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove their listeners; the two nearby layouts get no fragment
   * field, so these fields are their only references here.
   */
  private View clTodayView;
  private View clStoreView;
  private View clServiceView;
  private View nearbyPeopleLayoutView;
  private View nearbyStoreLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base class binds its views first, before this class fills in the home-specific fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'recyclerView'", RecyclerView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.home_rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.rvNearbyPeople = Utils.findRequiredViewAsType(source, R.id.home_rv_nearby_people, "field 'rvNearbyPeople'", RecyclerView.class);
    target.tvNeabyStore = Utils.findRequiredViewAsType(source, R.id.home_tv_nearby_store, "field 'tvNeabyStore'", TextView.class);
    target.xMarqueeView = Utils.findRequiredViewAsType(source, R.id.home_viewflipper, "field 'xMarqueeView'", XMarqueeView.class);
    View view;
    // This view is both a field and a click source, so it is found once and then cast, and the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.home_cl_today, "field 'clToday' and method 'onClick'");
    target.clToday = Utils.castView(view, R.id.home_cl_today, "field 'clToday'", ConstraintLayout.class);
    clTodayView = view;
    // ButterKnife's debouncing listener drops repeated clicks until the first has been handled, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the fragment tells the views apart by the id
        // of the view it receives.
        target.onClick(p0);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.home_cl_tv_today, "field 'tvToday'", TextView.class);
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.home_cl_iv_today, "field 'ivToday'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.home_cl_store, "field 'clStore' and method 'onClick'");
    target.clStore = Utils.castView(view, R.id.home_cl_store, "field 'clStore'", ConstraintLayout.class);
    clStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.home_cl_tv_store, "field 'tvStore'", TextView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.home_cl_iv_store, "field 'ivStore'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.home_cl_service, "field 'clService' and method 'onClick'");
    target.clService = Utils.castView(view, R.id.home_cl_service, "field 'clService'", ConstraintLayout.class);
    clServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvService = Utils.findRequiredViewAsType(source, R.id.home_cl_tv_service, "field 'tvService'", TextView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.home_cl_iv_service, "field 'ivService'", RoundedImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'constraintLayout'", ConstraintLayout.class);
    // Only a listener is bound here, so the error description mentions just the method.
    view = Utils.findRequiredView(source, R.id.home_nearby_layout_people, "method 'onClick'");
    nearbyPeopleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_nearby_layout_store, "method 'onClick'");
    nearbyStoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.homeBanner = null;
    target.rvClassify = null;
    target.rvNearbyPeople = null;
    target.tvNeabyStore = null;
    target.xMarqueeView = null;
    target.clToday = null;
    target.tvToday = null;
    target.ivToday = null;
    target.clStore = null;
    target.tvStore = null;
    target.ivStore = null;
    target.clService = null;
    target.tvService = null;
    target.ivService = null;
    target.constraintLayout = null;

    // Removing each listener drops its reference to the fragment, so a view that outlives the
    // fragment does not keep it reachable.
    clTodayView.setOnClickListener(null);
    clTodayView = null;
    clStoreView.setOnClickListener(null);
    clStoreView = null;
    clServiceView.setOnClickListener(null);
    clServiceView = null;
    nearbyPeopleLayoutView.setOnClickListener(null);
    nearbyPeopleLayoutView = null;
    nearbyStoreLayoutView.setOnClickListener(null);
    nearbyStoreLayoutView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
