/*
 * Binds the publish form's views into the activity's fields and sends their taps to the activity's
 * single onViewClicked handler. The constructor looks up each view by id inside the source
 * hierarchy and stores it on the target. For the sixteen clickable containers and buttons it also
 * keeps its own reference and attaches a debouncing click listener. unbind reverses this: it
 * clears the stored target, nulls every field it set on the activity, detaches the sixteen
 * listeners, and then lets the base binding clear its own views. After unbind the binding can't be
 * used again.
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

public class PublishSeekingRentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind reads a
   * null here as "already unbound".
   */
  private PublishSeekingRentActivity target;

  /**
   * The first of sixteen view fields kept only so unbind can remove the click listener it
   * attached; the activity's own fields are nulled separately and don't give unbind a way back to
   * these views.
   */
  private View view2131296342;

  private View view2131296948;

  private View view2131297034;

  private View view2131297058;

  private View view2131297026;

  private View view2131297039;

  private View view2131297043;

  private View view2131297029;

  private View view2131297027;

  private View view2131297023;

  private View view2131297024;

  private View view2131297050;

  private View view2131297049;

  private View view2131296719;

  private View view2131296718;

  private View view2131297771;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public PublishSeekingRentActivity_ViewBinding(PublishSeekingRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSeekingRentActivity_ViewBinding(final PublishSeekingRentActivity target,
      View source) {
    // The base binding binds its own views from the same source before this class binds the form's
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if R.id.back isn't in the source, and the
    // message includes this description; castView then throws if the view isn't a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296342 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second tap that arrives before the first
    // has been handled. Every listener in this constructor forwards to the same
    // target.onViewClicked, so that method has to tell taps apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. These display and
    // input views get no listener, so their binding has nothing to detach in unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // Fails at bind time if the layout's et_content isn't a MentionEditText, rather than failing
    // later when the field is used.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service_type, "field 'llServiceType' and method 'onViewClicked'");
    target.llServiceType = Utils.castView(view, R.id.ll_service_type, "field 'llServiceType'", LinearLayout.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_area, "field 'llHouseArea' and method 'onViewClicked'");
    target.llHouseArea = Utils.castView(view, R.id.ll_house_area, "field 'llHouseArea'", LinearLayout.class);
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_month_pay, "field 'tvMonthPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_pay, "field 'llMonthPay' and method 'onViewClicked'");
    target.llMonthPay = Utils.castView(view, R.id.ll_month_pay, "field 'llMonthPay'", LinearLayout.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPeopleNumber = Utils.findRequiredViewAsType(source, R.id.et_people_number, "field 'etPeopleNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_people_number, "field 'llPeopleNumber' and method 'onViewClicked'");
    target.llPeopleNumber = Utils.castView(view, R.id.ll_people_number, "field 'llPeopleNumber'", LinearLayout.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four WheelView pickers and their labels are bound as plain fields with no listener. Only
    // the enclosing ll_house_type row below receives clicks through this binding.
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
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both RecyclerViews here (house category and the ptss list) and rv_furniture further down are
    // bound without item listeners; this binding routes only the row containers' taps.
    target.rvHouseCategroy = Utils.findRequiredViewAsType(source, R.id.rv_house_categroy, "field 'rvHouseCategroy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_house_categroy, "field 'llHouseCategroy' and method 'onViewClicked'");
    target.llHouseCategroy = Utils.castView(view, R.id.ll_house_categroy, "field 'llHouseCategroy'", LinearLayout.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPtss = Utils.findRequiredViewAsType(source, R.id.rv_ptss, "field 'rvPtss'", RecyclerView.class);
    target.ivFurnitureNone = Utils.findRequiredViewAsType(source, R.id.iv_furniture_none, "field 'ivFurnitureNone'", ImageView.class);
    target.tvFurnitureNone = Utils.findRequiredViewAsType(source, R.id.tv_furniture_none, "field 'tvFurnitureNone'", TextView.class);
    // The "none" and "part" furniture rows each keep their icon and label as separate fields, so
    // the activity can restyle them without another lookup. Taps are routed only through the row
    // containers.
    view = Utils.findRequiredView(source, R.id.ll_furniture_none, "field 'llFurnitureNone' and method 'onViewClicked'");
    target.llFurnitureNone = Utils.castView(view, R.id.ll_furniture_none, "field 'llFurnitureNone'", LinearLayout.class);
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFurniturePart = Utils.findRequiredViewAsType(source, R.id.iv_furniture_part, "field 'ivFurniturePart'", ImageView.class);
    target.tvFurniturePart = Utils.findRequiredViewAsType(source, R.id.tv_furniture_part, "field 'tvFurniturePart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_furniture_part, "field 'llFurniturePart' and method 'onViewClicked'");
    target.llFurniturePart = Utils.castView(view, R.id.ll_furniture_part, "field 'llFurniturePart'", LinearLayout.class);
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.rv_furniture, "field 'rvFurniture'", RecyclerView.class);
    // The private and intermediary property rows follow the same icon, label and clickable-row
    // pattern as the furniture rows above.
    target.ivPropertyPrivate = Utils.findRequiredViewAsType(source, R.id.iv_property_private, "field 'ivPropertyPrivate'", ImageView.class);
    target.tvPropertyPrivate = Utils.findRequiredViewAsType(source, R.id.tv_property_private, "field 'tvPropertyPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_private, "field 'llPropertyPrivate' and method 'onViewClicked'");
    target.llPropertyPrivate = Utils.castView(view, R.id.ll_property_private, "field 'llPropertyPrivate'", LinearLayout.class);
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPropertyIntermediary = Utils.findRequiredViewAsType(source, R.id.iv_property_intermediary, "field 'ivPropertyIntermediary'", ImageView.class);
    target.tvPropertyIntermediary = Utils.findRequiredViewAsType(source, R.id.tv_property_intermediary, "field 'tvPropertyIntermediary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_intermediary, "field 'llPropertyIntermediary' and method 'onViewClicked'");
    target.llPropertyIntermediary = Utils.castView(view, R.id.ll_property_intermediary, "field 'llPropertyIntermediary'", LinearLayout.class);
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as the custom MyScrollView type, so the layout's scrollview must be that class or
    // binding fails.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom and content containers are plain fields with no click handling.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The publish button is the last of the sixteen clickable views, and its taps reach
    // onViewClicked like all the others.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131297771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Order matters here: guard against a repeat call, drop the target, null the activity's fields,
   * detach listeners from the views this binding kept, and only then run the base unbind.
   */
  @Override
  public void unbind() {
    PublishSeekingRentActivity target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be unbound
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a later call is detected even if the steps
    // below are part-way done.
    this.target = null;

    // Nulling the activity's fields lets the activity stop holding the view tree once it has been
    // unbound.
    target.back = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tflTopic = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.tvServiceType = null;
    target.llServiceType = null;
    target.tvHouseArea = null;
    target.llHouseArea = null;
    target.tvMonthPay = null;
    target.llMonthPay = null;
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

    // Each anonymous listener captures the activity, so removing them keeps these views from
    // pointing back at the activity after unbind.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131297771.setOnClickListener(null);
    view2131297771 = null;

    // The base class clears its own bindings last, after every subclass field and listener has
    // been released.
    super.unbind();
  }
}
