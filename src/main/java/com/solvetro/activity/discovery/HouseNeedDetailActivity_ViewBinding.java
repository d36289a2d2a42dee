/*
 * Binds sixteen views of a HouseNeedDetailActivity: fourteen TextViews (title, service type, house
 * type, furniture, attributes, block, body, people, chat, call, price, location, view count,
 * all-comments) and two RecyclerViews for equipment and furniture. The base detail binding runs
 * first. unbind() nulls all sixteen fields and then lets the base release its own views.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.solvetro.R;

public class HouseNeedDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private HouseNeedDetailActivity target;

  @UiThread
  public HouseNeedDetailActivity_ViewBinding(HouseNeedDetailActivity target) {
    // The decor view is the lookup root, so every id below must be present once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseNeedDetailActivity_ViewBinding(final HouseNeedDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each typed lookup throws if its id is missing or the view has another type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.details_tv_service_type, "field 'tvType'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.details_tv_house_type, "field 'tvHouseType'", TextView.class);
    target.tvFurniture = Utils.findRequiredViewAsType(source, R.id.details_tv_furniture, "field 'tvFurniture'", TextView.class);
    // Here tvHouseAttr comes from details_tv_attr, while the rent screen binds the same field name
    // to details_tv_house_attr, so each layout keeps its own id.
    target.tvHouseAttr = Utils.findRequiredViewAsType(source, R.id.details_tv_attr, "field 'tvHouseAttr'", TextView.class);
    target.tvBlock = Utils.findRequiredViewAsType(source, R.id.details_tv_house_block, "field 'tvBlock'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.details_tv_people, "field 'tvPeople'", TextView.class);
    // tvFurniture (a TextView) and rvFurniture (a RecyclerView) are separate views; only the two
    // rv fields are cast to RecyclerView, so swapping the ids in the layout makes the cast fail.
    target.rvEquipment = Utils.findRequiredViewAsType(source, R.id.details_rv_equipment, "field 'rvEquipment'", RecyclerView.class);
    target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.details_rv_furniture, "field 'rvFurniture'", RecyclerView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseNeedDetailActivity target = this.target;
    // Throws if unbind() is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvHouseType = null;
    target.tvFurniture = null;
    target.tvHouseAttr = null;
    target.tvBlock = null;
    target.tvContent = null;
    target.tvPeople = null;
    target.rvEquipment = null;
    target.rvFurniture = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvPrice = null;
    target.tvLoc = null;
    target.tvLookNum = null;
    target.tvAllComment = null;

    // The base releases its views last.
    super.unbind();
  }
}
