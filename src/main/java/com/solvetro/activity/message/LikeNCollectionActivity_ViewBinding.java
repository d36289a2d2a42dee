/*
 * Binds the four views the like/collection screen uses into the activity's fields, looking each
 * one up by ID under the given root, and nulls them again on unbind. super is called first when
 * binding and last when unbinding.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class LikeNCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LikeNCollectionActivity target;

  @UiThread
  public LikeNCollectionActivity_ViewBinding(LikeNCollectionActivity target) {
    // With no root given, lookups run from the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeNCollectionActivity_ViewBinding(LikeNCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, throws, and the quoted field name goes into that
    // error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
  }

  @Override public void unbind() {
    LikeNCollectionActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
