/*
 * Binds the eleven header views declared in BaseMineActivity by id onto the activity's fields,
 * after the base binding has bound its own views. On unbind it clears the target reference, nulls
 * each field and then unbinds the base. Each lookup fails if its id is missing or the view has
 * another type, so every layout used by a BaseMineActivity subclass must contain all eleven ids.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class BaseMineActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseMineActivity target;

  @UiThread
  public BaseMineActivity_ViewBinding(BaseMineActivity target) {
    // With no explicit source the decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMineActivity_ViewBinding(BaseMineActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when its view is missing or of
    // the wrong type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.mine_iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'tvName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.mine_tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.mine_tv_following, "field 'tvFollowing'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.mine_tv_follower, "field 'tvFollower'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.mine_tv_like, "field 'tvLike'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.mine_tv_level, "field 'tvLevel'", TextView.class);
    target.ivEditName = Utils.findRequiredViewAsType(source, R.id.mine_iv_edit_name, "field 'ivEditName'", ImageView.class);
    target.userContentView = Utils.findRequiredViewAsType(source, R.id.user_content_view, "field 'userContentView'", LinearLayout.class);
    target.tvConcern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseMineActivity target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvIntroduction = null;
    target.tvFollowing = null;
    target.tvFollower = null;
    target.tvLike = null;
    target.tvLevel = null;
    target.ivEditName = null;
    target.userContentView = null;
    target.tvConcern = null;
    target.ivMsg = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
