/*
 * Binds MsgSettingActivity's five SwitchCompat fields by id and nulls them on unbind; no listeners
 * are attached here, since the activity registers its own change listener.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class MsgSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsgSettingActivity target;

  @UiThread
  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    // The decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSettingActivity_ViewBinding(MsgSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not a SwitchCompat.
    target.switchRelateMe = Utils.findRequiredViewAsType(source, R.id.msg_switch_relate_me, "field 'switchRelateMe'", SwitchCompat.class);
    target.switchCommentMe = Utils.findRequiredViewAsType(source, R.id.msg_switch_comment_me, "field 'switchCommentMe'", SwitchCompat.class);
    target.switchPrivate = Utils.findRequiredViewAsType(source, R.id.msg_switch_private, "field 'switchPrivate'", SwitchCompat.class);
    target.switchConcerned = Utils.findRequiredViewAsType(source, R.id.msg_switch_concerned, "field 'switchConcerned'", SwitchCompat.class);
    target.switchSystem = Utils.findRequiredViewAsType(source, R.id.msg_switch_system, "field 'switchSystem'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MsgSettingActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchRelateMe = null;
    target.switchCommentMe = null;
    target.switchPrivate = null;
    target.switchConcerned = null;
    // MsgSettingActivity's callbacks test switchSystem for null to skip redrawing after the screen
    // is unbound, which depends on this line.
    target.switchSystem = null;

    super.unbind();
  }
}
