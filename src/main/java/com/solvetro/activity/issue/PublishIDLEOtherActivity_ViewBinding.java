/*
 * Connects the idle-goods publishing form to its activity. Each view is found under the given
 * root, cast to the field's declared type and stored on the activity. Ten of them also get a
 * debounced listener that forwards the click to one onViewClicked, which must branch on the view's
 * id. The clickable views are also kept here so unbind can detach them. unbind nulls every
 * activity field, clears the ten listeners and then releases the base binding, and a second call
 * throws.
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
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.MentionEditText;
import com.solvetro.view.MyScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishIDLEOtherActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which treats null as already unbound.
   */
  private PublishIDLEOtherActivity target;

  /**
   * Each mirrors one clickable view and is read only in unbind, to detach its listener.
   */
  private View viewBack;
  private View viewFlUser;
  private View viewFlTopic;
  private View viewIvLocation;
  private View viewTvPublish;
  private View viewLlLocation;
  private View viewLlPrice;
  private View viewLlReceiveAll;
  private View viewLlReceiveSingle;
  private View viewLlCategroy;

  @UiThread
  public PublishIDLEOtherActivity_ViewBinding(PublishIDLEOtherActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishIDLEOtherActivity_ViewBinding(final PublishIDLEOtherActivity target, View source) {
    // The base binding runs first, so its own views are bound before any of this class's.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing id produces an error
    // saying what required it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the view found is not a RelativeLayout, so changing the layout's tag
    // requires changing the field's type too.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish button shares the back button's handler, and onViewClicked can tell them apart
    // only by id.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are only assigned. findRequiredViewAsType does the lookup and the
    // cast in one step and throws the same way if either fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    // Typed as MentionEditText, so the layout must declare that class at et_content rather than a
    // plain EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser' and method 'onViewClicked'");
    target.flUser = Utils.castView(view, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    viewFlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tag flow view and the clickable frame fl_topic are separate views, and only the frame
    // receives clicks.
    target.tflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_topic, "field 'tflTopic'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_topic, "field 'flTopic' and method 'onViewClicked'");
    target.flTopic = Utils.castView(view, R.id.fl_topic, "field 'flTopic'", FrameLayout.class);
    viewFlTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The location icon and the location row below both forward to onViewClicked, each arriving
    // with its own id.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two price containers are bound without listeners; only the row ll_price below takes clicks.
    target.llPriceShow = Utils.findRequiredViewAsType(source, R.id.ll_price_show, "field 'llPriceShow'", LinearLayout.class);
    target.llPriceHint = Utils.findRequiredViewAsType(source, R.id.ll_price_hint, "field 'llPriceHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The category text is bound as a plain field, while its row ll_categroy is the clickable
    // part.
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_categroy, "field 'llCategroy' and method 'onViewClicked'");
    target.llCategroy = Utils.castView(view, R.id.ll_categroy, "field 'llCategroy'", LinearLayout.class);
    viewLlCategroy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceOut = Utils.findRequiredViewAsType(source, R.id.tv_price_out, "field 'tvPriceOut'", TextView.class);
    target.tvPriceIn = Utils.findRequiredViewAsType(source, R.id.tv_price_in, "field 'tvPriceIn'", TextView.class);
    // Each receive option pairs an image field with a clickable row, and only ll_receive_all and
    // ll_receive_single get listeners.
    target.ivReceiverAll = Utils.findRequiredViewAsType(source, R.id.iv_receiver_all, "field 'ivReceiverAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_receive_all, "field 'llReceiveAll' and method 'onViewClicked'");
    target.llReceiveAll = Utils.castView(view, R.id.ll_receive_all, "field 'llReceiveAll'", LinearLayout.class);
    viewLlReceiveAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReceiverSingle = Utils.findRequiredViewAsType(source, R.id.iv_receiver_single, "field 'ivReceiverSingle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_receive_single, "field 'llReceiveSingle' and method 'onViewClicked'");
    target.llReceiveSingle = Utils.castView(view, R.id.ll_receive_single, "field 'llReceiveSingle'", LinearLayout.class);
    viewLlReceiveSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order does not matter, since every lookup searches the same root independently.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublishIDLEOtherActivity target = this.target;
    // This check comes before any listener view is touched, since those views are null after the
    // first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views, so activity code
    // that uses them after unbind will hit null.
    target.back = null;
    target.tvPublish = null;
    target.tvTitle = null;
    target.llBottom = null;
    target.scrollview = null;
    target.etContent = null;
    target.flUser = null;
    target.tflTopic = null;
    target.flTopic = null;
    target.recycler = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.llPriceShow = null;
    target.llPriceHint = null;
    target.llPrice = null;
    target.tvCategroy = null;
    target.llCategroy = null;
    target.tvPriceOut = null;
    target.tvPriceIn = null;
    target.ivReceiverAll = null;
    target.llReceiveAll = null;
    target.ivReceiverSingle = null;
    target.llReceiveSingle = null;
    target.etTitle = null;
    target.llContent = null;

    // Each removal is independent, so the order here, which differs from the binding order, has no
    // effect.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFlUser.setOnClickListener(null);
    viewFlUser = null;
    viewFlTopic.setOnClickListener(null);
    viewFlTopic = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlReceiveAll.setOnClickListener(null);
    viewLlReceiveAll = null;
    viewLlReceiveSingle.setOnClickListener(null);
    viewLlReceiveSingle = null;
    viewLlCategroy.setOnClickListener(null);
    viewLlCategroy = null;

    // Released last, reversing the constructor, where the base bound first.
    super.unbind();
  }
}
