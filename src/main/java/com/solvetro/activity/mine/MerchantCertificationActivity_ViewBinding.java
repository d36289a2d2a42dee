/*
 * Wires MerchantCertificationActivity's views from its layout. The edit icon, the submit button
 * and the add-image view send clicks to the activity's onViewClick. The remaining fields (form
 * EditTexts, their label TextViews, a ViewSwitcher, an image RecyclerView, a state text and a
 * status bar layout) are plain lookups by id. The View references kept for the clickable views
 * exist so unbind can detach their listeners; unbind nulls every field on the activity before
 * handing over to the base binding.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class MerchantCertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MerchantCertificationActivity target;

  /**
   * Clicked views are held here only so unbind can remove their listeners; publish_tv_add_img has
   * no activity field, so this is its only reference.
   */
  private View viewMenuItemEdit;
  private View viewPbBtnSubmit;
  private View viewPublishTvAddImg;

  @UiThread
  public MerchantCertificationActivity_ViewBinding(MerchantCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantCertificationActivity_ViewBinding(final MerchantCertificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView is followed by castView so the same View object serves both the typed field
    // and the listener; the description string names what is reported if the id is missing or the
    // type does not match.
    view = Utils.findRequiredView(source, R.id.menu_item_edit, "field 'ivEdit' and method 'onViewClick'");
    target.ivEdit = Utils.castView(view, R.id.menu_item_edit, "field 'ivEdit'", ImageView.class);
    viewMenuItemEdit = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClick once; the clicked view is passed on because
    // all three views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_btn_submit, "field 'btnSubmit' and method 'onViewClick'");
    target.btnSubmit = Utils.castView(view, R.id.pb_btn_submit, "field 'btnSubmit'", TextView.class);
    viewPbBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each lookup throws if its id is absent from the layout or the view is of another type.
    target.edtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.pb_edt_company_address, "field 'edtCompanyAddress'", EditText.class);
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.pb_edt_company_name, "field 'edtCompanyName'", EditText.class);
    target.edtContactEmail = Utils.findRequiredViewAsType(source, R.id.pb_edt_contact_email, "field 'edtContactEmail'", EditText.class);
    target.edtContactName = Utils.findRequiredViewAsType(source, R.id.pb_edt_contact_name, "field 'edtContactName'", EditText.class);
    target.edtContactPhone = Utils.findRequiredViewAsType(source, R.id.pb_edt_contact_phone, "field 'edtContactPhone'", EditText.class);
    target.edtContactWechat = Utils.findRequiredViewAsType(source, R.id.pb_edt_contact_wechat, "field 'edtContactWechat'", EditText.class);
    target.edtRegisterCode = Utils.findRequiredViewAsType(source, R.id.pb_edt_register_code, "field 'edtRegisterCode'", EditText.class);
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.pb_switcher, "field 'mSwitcher'", ViewSwitcher.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.publish_rv_img, "field 'rvImages'", RecyclerView.class);
    target.tagCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_tag_company_address, "field 'tagCompanyAddress'", TextView.class);
    target.tagCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_tag_company_code, "field 'tagCompanyCode'", TextView.class);
    target.tagCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_tag_company_name, "field 'tagCompanyName'", TextView.class);
    target.tagContactEmail = Utils.findRequiredViewAsType(source, R.id.tv_tag_contact_email, "field 'tagContactEmail'", TextView.class);
    target.tagContactName = Utils.findRequiredViewAsType(source, R.id.tv_tag_contact_name, "field 'tagContactName'", TextView.class);
    target.tagContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_tag_contact_phone, "field 'tagContactPhone'", TextView.class);
    target.tagContactWechat = Utils.findRequiredViewAsType(source, R.id.tv_tag_contact_wechat, "field 'tagContactWechat'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.pb_tv_state, "field 'tvState'", TextView.class);
    target.topStatusBar = Utils.findRequiredViewAsType(source, R.id.certification_status_bar, "field 'topStatusBar'", LinearLayout.class);
    // Only a listener is attached here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.publish_tv_add_img, "method 'onViewClick'");
    viewPublishTvAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantCertificationActivity target = this.target;
    // Guards against a second unbind: target is nulled right after, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the screen is unbound.
    target.ivEdit = null;
    target.btnSubmit = null;
    target.edtCompanyAddress = null;
    target.edtCompanyName = null;
    target.edtContactEmail = null;
    target.edtContactName = null;
    target.edtContactPhone = null;
    target.edtContactWechat = null;
    target.edtRegisterCode = null;
    target.mSwitcher = null;
    target.rvImages = null;
    target.tagCompanyAddress = null;
    target.tagCompanyCode = null;
    target.tagCompanyName = null;
    target.tagContactEmail = null;
    target.tagContactName = null;
    target.tagContactPhone = null;
    target.tagContactWechat = null;
    target.tvState = null;
    target.topStatusBar = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    viewMenuItemEdit.setOnClickListener(null);
    viewMenuItemEdit = null;
    viewPbBtnSubmit.setOnClickListener(null);
    viewPbBtnSubmit = null;
    viewPublishTvAddImg.setOnClickListener(null);
    viewPublishTvAddImg = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
