/*
 * Binds and releases BaseLikeCollectionFragment's two views for ButterKnife. The constructor runs
 * the base binding first, then looks both views up by id in source, failing if either is missing
 * or of the wrong type. unbind clears the fields, throws if called a second time, and only then
 * lets the base binding release its own views.
 */
package com.solvetro.fragment.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseFragment_ViewBinding;
import com.solvetro.view.EmptyRecyclerView;

public class BaseLikeCollectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseLikeCollectionFragment target;

  @UiThread
  public BaseLikeCollectionFragment_ViewBinding(BaseLikeCollectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.like_collection_recycler, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", View.class);
  }

  @Override
  public void unbind() {
    BaseLikeCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
