/*
 * Binds AllAnswerActivity's RecyclerView to the answer_recycler view after the BaseActivity
 * binding runs. It clears that field on unbind, which throws if called a second time.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class AllAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllAnswerActivity target;

  @UiThread
  public AllAnswerActivity_ViewBinding(AllAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAnswerActivity_ViewBinding(AllAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.answer_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind, so the base bindings are released last.
    target.mRecyclerView = null;

    super.unbind();
  }
}
