/*
 * Butter Knife view binding for QuestionFilterFragment. The constructor first lets
 * BaseFilterFragment_ViewBinding bind its own views, then puts the RecyclerView with id
 * filter_classify_recycler into classifyRecycler. unbind throws if it already ran, clears
 * classifyRecycler, and then runs the parent unbind.
 */
package com.solvetro.fragment.filter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvetro.R;

public class QuestionFilterFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private QuestionFilterFragment target;

  @UiThread
  public QuestionFilterFragment_ViewBinding(QuestionFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.classifyRecycler = Utils.findRequiredViewAsType(source, R.id.filter_classify_recycler, "field 'classifyRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyRecycler = null;

    super.unbind();
  }
}
