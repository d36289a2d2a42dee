/*
 * Connects SearchActivity's fields to the views of its layout under a source root: two tag flow
 * layouts, tabs, the search editor, the history layout, the clear button, the pager and the data
 * and cache layouts. Only the clear button gets a listener, a debouncing one that forwards to
 * onViewClick; unbind nulls every field, detaches that listener and then unbinds the base.
 */
package com.solvetro.activity.home;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View viewSearchBtnClean;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every field here is required: a missing id or a wrong view type makes the lookup fail with
    // the quoted field name.
    target.historyTag = Utils.findRequiredViewAsType(source, R.id.search_tag_history, "field 'historyTag'", TagFlowLayout.class);
    target.hotTag = Utils.findRequiredViewAsType(source, R.id.search_tag_hot, "field 'hotTag'", TagFlowLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.editorSearch = Utils.findRequiredViewAsType(source, R.id.search_editor, "field 'editorSearch'", EditText.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    View view;
    // The clear view is found once, then both cast into tvClear and kept in viewSearchBtnClean for
    // unbind.
    view = Utils.findRequiredView(source, R.id.search_btn_clean, "field 'tvClear' and method 'onViewClick'");
    target.tvClear = Utils.castView(view, R.id.search_btn_clean, "field 'tvClear'", TextView.class);
    viewSearchBtnClean = view;
    // Quick repeated taps on the clear button reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'viewPager'", ViewPager.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.data, "field 'llData'", LinearLayout.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'llCache'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTag = null;
    target.hotTag = null;
    target.tabLayout = null;
    target.editorSearch = null;
    target.searchHistoryLayout = null;
    target.tvClear = null;
    target.viewPager = null;
    target.llData = null;
    target.llCache = null;

    // Detaching the listener drops the activity reference that the anonymous class captured.
    viewSearchBtnClean.setOnClickListener(null);
    viewSearchBtnClean = null;

    super.unbind();
  }
}
