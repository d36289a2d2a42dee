/*
 * Binds the views of a PublishRentHouseActivity layout to that activity's fields, and sends clicks
 * on seventeen of those views to its single onViewClicked method. The two-argument constructor
 * finds each view by resource id under a root view, checks it against the field's type and stores
 * it on the activity. For the clickable views it also attaches a debouncing click listener and
 * keeps the view in a field of this class. unbind reverses all of this: it nulls every activity
 * field, removes every listener and drops the kept views, then calls the base class's unbind.
 * Binding must happen before unbind, and unbind works only once per instance.
 */
package com.solvetro.activity.issue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Extends the base activity binding, so the base class binds and clears its own views while this
 * class handles only the fields declared on PublishRentHouseActivity.
 */
public class PublishRentHouseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound. unbind sets it back to null, and a null value is how a
   * repeated unbind call is detected.
   */
  private PublishRentHouseActivity target;

  /**
   * These seventeen fields keep the views that got click listeners. unbind needs them because it
   * removes the listeners after it has already nulled the matching fields on the activity.
   */
  private View backView;
  private View ivLocationView;
  private View llLocationView;
  private View llHouseAreaView;
  private View llPayView;
  private View llLeaseView;
  private View llHouseSizeView;
  private View llPeopleNumberView;
  private View llHouseTypeView;
  private View llHouseCategroyView;
  private View llFurnitureNoneView;
  private View llFurniturePartView;
  private View llPropertyPrivateView;
  private View llPropertyIntermediaryView;
  private View flUserView;
  private View flTopicView;
  private View tvPublishView;

  /**
   * Convenience constructor that searches the whole activity window.
   */
  @UiThread
  public PublishRentHouseActivity_ViewBinding(PublishRentHouseActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found. The content view must already be set, or each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor, which binds from an explicit root view.
   */
  @UiThread
  public PublishRentHouseActivity_ViewBinding(final PublishRentHouseActivity target, View source) {
    // Lets the base class bind its fields before this class binds the rest.
    super(target, source);

    this.target = target;

    // A single temporary variable that is reused for each view that needs both a field and a
    // listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source, and the
    // description string goes into the message. Because of this, a layout without one of these ids
    // fails at construction time and does not cause a null field later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view against the declared type, so a layout element of a different class
    // fails here with the same kind of description.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Each listener captures the final target and forwards the clicked view. Every clickable view
    // shares one handler, so onViewClicked has to tell them apart, for example by v.getId(). With
    // Butter Knife's debouncing, a second click that arrives while one is still being handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field are looked up and type-checked in one call, and they get no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The location icon and its enclosing row are bound separately, and each gets its own
    // listener. Both end up in the same handler.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The service-type row is bound as a field only, so clicks on it are not forwarded to
    // onViewClicked.
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.llServiceType = Utils.findRequiredViewAsType(source, R.id.ll_service_type, "field 'llServiceType'", LinearLayout.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_area, "field 'llHouseArea' and method 'onViewClicked'");
    target.llHouseArea = Utils.castView(view, R.id.ll_house_area, "field 'llHouseArea'", LinearLayout.class);
    llHouseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLease = Utils.findRequiredViewAsType(source, R.id.tv_lease, "field 'tvLease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lease, "field 'llLease' and method 'onViewClicked'");
    target.llLease = Utils.castView(view, R.id.ll_lease, "field 'llLease'", LinearLayout.class);
    llLeaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHouseSize = Utils.findRequiredViewAsType(source, R.id.tv_house_size, "field 'tvHouseSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_size, "field 'llHouseSize' and method 'onViewClicked'");
    target.llHouseSize = Utils.castView(view, R.id.ll_house_size, "field 'llHouseSize'", LinearLayout.class);
    llHouseSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The people-number text field itself has no listener; only its surrounding row forwards
    // clicks.
    target.etPeopleNumber = Utils.findRequiredViewAsType(source, R.id.et_people_number, "field 'etPeopleNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_people_number, "field 'llPeopleNumber' and method 'onViewClicked'");
    target.llPeopleNumber = Utils.castView(view, R.id.ll_people_number, "field 'llPeopleNumber'", LinearLayout.class);
    llPeopleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Four WheelView and TextView pairs (rooms, hall, kitchen, bath) are bound as fields only.
    // Wheel selection is not handled here, and only the enclosing house-type row below forwards
    // clicks.
    target.pbWvRooms = Utils.findRequiredViewAsType(source, R.id.pb_wv_rooms, "field 'pbWvRooms'", WheelView.class);
    target.tvRooms = Utils.findRequiredViewAsType(source, R.id.tv_rooms, "field 'tvRooms'", TextView.class);
    target.pbWvHall = Utils.findRequiredViewAsType(source, R.id.pb_wv_hall, "field 'pbWvHall'", WheelView.class);
    target.tvHall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'tvHall'", TextView.class);
    target.pbWvKitchen = Utils.findRequiredViewAsType(source, R.id.pb_wv_kitchen, "field 'pbWvKitchen'", WheelView.class);
    target.tvKitchen = Utils.findRequiredViewAsType(source, R.id.tv_kitchen, "field 'tvKitchen'", TextView.class);
    target.pbWvBath = Utils.findRequiredViewAsType(source, R.id.pb_wv_bath, "field 'pbWvBath'", WheelView.class);
    target.tvBath = Utils.findRequiredViewAsType(source, R.id.tv_bath, "field 'tvBath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_type, "field 'llHouseType' and method 'onViewClicked'");
    target.llHouseType = Utils.castView(view, R.id.ll_house_type, "field 'llHouseType'", LinearLayout.class);
    llHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and its enclosing row are bound in the same way as the furniture and property rows
    // that follow: child views as plain fields, with only the outer row forwarding clicks.
    target.rvHouseCategroy = Utils.findRequiredViewAsType(source, R.id.rv_house_categroy, "field 'rvHouseCategroy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_categroy, "field 'llHouseCategroy' and method 'onViewClicked'");
    target.llHouseCategroy = Utils.castView(view, R.id.ll_house_categroy, "field 'llHouseCategroy'", LinearLayout.class);
    llHouseCategroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPtss = Utils.findRequiredViewAsType(source, R.id.rv_ptss, "field 'rvPtss'", RecyclerView.class);
    // For each option row, the icon and text are plain fields. A click anywhere in the row reaches
    // the handler through the row's listener.
    target.ivFurnitureNone = Utils.findRequiredViewAsType(source, R.id.iv_furniture_none, "field 'ivFurnitureNone'", ImageView.class);
    target.tvFurnitureNone = Utils.findRequiredViewAsType(source, R.id.tv_furniture_none, "field 'tvFurnitureNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_furniture_none, "field 'llFurnitureNone' and method 'onViewClicked'");
    target.llFurnitureNone = Utils.castView(view, R.id.ll_furniture_none, "field 'llFurnitureNone'", LinearLayout.class);
    llFurnitureNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFurniturePart = Utils.findRequiredViewAsType(source, R.id.iv_furniture_part, "field 'ivFurniturePart'", ImageView.class);
    target.tvFurniturePart = Utils.findRequiredViewAsType(source, R.id.tv_furniture_part, "field 'tvFurniturePart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_furniture_part, "field 'llFurniturePart' and method 'onViewClicked'");
    target.llFurniturePart = Utils.castView(view, R.id.ll_furniture_part, "field 'llFurniturePart'", LinearLayout.class);
    llFurniturePartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.rv_furniture, "field 'rvFurniture'", RecyclerView.class);
    target.ivPropertyPrivate = Utils.findRequiredViewAsType(source, R.id.iv_property_private, "field 'ivPropertyPrivate'", ImageView.class);
    target.tvPropertyPrivate = Utils.findRequiredViewAsType(source, R.id.tv_property_private, "field 'tvPropertyPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_private, "field 'llPropertyPrivate' and method 'onViewClicked'");
    target.llPropertyPrivate = Utils.castView(view, R.id.ll_property_private, "field 'llPropertyPrivate'", LinearLayout.class);
    llPropertyPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPropertyIntermediary = Utils.findRequiredViewAsType(source, R.id.iv_property_intermediary, "field 'ivPropertyIntermediary'", ImageView.class);
    target.tvPropertyIntermediary = Utils.findRequiredViewAsType(source, R.id.tv_property_intermediary, "field 'tvPropertyIntermediary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_intermediary, "field 'llPropertyIntermediary' and method 'onViewClicked'");
    target.llPropertyIntermediary = Utils.castView(view, R.id.ll_property_intermediary, "field 'llPropertyIntermediary'", LinearLayout.class);
    llPropertyIntermediaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll container is bound only as a field.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    // These two frame layouts forward clicks to the same handler as the form rows.
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    flUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    flTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The publish button is the last view bound. If it is missing, construction fails after all
    // earlier fields have already been set on the activity.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must be called at most once, and only after the
   * constructor has finished.
   */
  @Override
  public void unbind() {
    // Copies the activity into a local variable so the field can be cleared before the activity's
    // fields are nulled.
    PublishRentHouseActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released even if a later step throws.
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer refers to views of the
    // released layout.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvServiceType = null;
    target.llServiceType = null;
    target.tvHouseArea = null;
    target.llHouseArea = null;
    target.etDetailAddress = null;
    target.tvPay = null;
    target.llPay = null;
    target.tvLease = null;
    target.llLease = null;
    target.tvHouseSize = null;
    target.llHouseSize = null;
    target.etPeopleNumber = null;
    target.llPeopleNumber = null;
    target.pbWvRooms = null;
    target.tvRooms = null;
    target.pbWvHall = null;
    target.tvHall = null;
    target.pbWvKitchen = null;
    target.tvKitchen = null;
    target.pbWvBath = null;
    target.tvBath = null;
    target.llHouseType = null;
    target.rvHouseCategroy = null;
    target.llHouseCategroy = null;
    target.rvPtss = null;
    target.ivFurnitureNone = null;
    target.tvFurnitureNone = null;
    target.llFurnitureNone = null;
    target.ivFurniturePart = null;
    target.tvFurniturePart = null;
    target.llFurniturePart = null;
    target.rvFurniture = null;
    target.ivPropertyPrivate = null;
    target.tvPropertyPrivate = null;
    target.llPropertyPrivate = null;
    target.ivPropertyIntermediary = null;
    target.tvPropertyIntermediary = null;
    target.llPropertyIntermediary = null;
    target.scrollview = null;
    target.flUser = null;
    target.flTopic = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvPublish = null;

    // Removing each listener breaks the link from the view back to the activity, because each
    // listener holds the target it captured. The kept view is then dropped so this object does not
    // keep the layout alive either.
    backView.setOnClickListener(null);
    backView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llHouseAreaView.setOnClickListener(null);
    llHouseAreaView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
    llLeaseView.setOnClickListener(null);
    llLeaseView = null;
    llHouseSizeView.setOnClickListener(null);
    llHouseSizeView = null;
    llPeopleNumberView.setOnClickListener(null);
    llPeopleNumberView = null;
    llHouseTypeView.setOnClickListener(null);
    llHouseTypeView = null;
    llHouseCategroyView.setOnClickListener(null);
    llHouseCategroyView = null;
    llFurnitureNoneView.setOnClickListener(null);
    llFurnitureNoneView = null;
    llFurniturePartView.setOnClickListener(null);
    llFurniturePartView = null;
    llPropertyPrivateView.setOnClickListener(null);
    llPropertyPrivateView = null;
    llPropertyIntermediaryView.setOnClickListener(null);
    llPropertyIntermediaryView = null;
    flUserView.setOnClickListener(null);
    flUserView = null;
    flTopicView.setOnClickListener(null);
    flTopicView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;

    // The base class is released last, after this class has let go of its own references.
    super.unbind();
  }
}
