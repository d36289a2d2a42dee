/*
 * Binds LocationSelectionActivity's views by id into its fields and routes clicks on the two text
 * views to onViewClick through debouncing listeners. unbind reverses both steps, nulling the
 * fields and detaching the listeners before the base class releases its own bindings.
 */
package com.solvetro.activity.publish;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class LocationSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationSelectionActivity target;

  private View viewNoAddress;
  private View viewLondon;

  @UiThread
  public LocationSelectionActivity_ViewBinding(LocationSelectionActivity target) {
    // Uses the activity's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSelectionActivity_ViewBinding(final LocationSelectionActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // These required lookups throw when the id is missing or has another view type, naming the
    // field in the message.
    target.rvLocations = Utils.findRequiredViewAsType(source, R.id.location_rv, "field 'rvLocations'", RecyclerView.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.location_editor, "field 'editor'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.location_tv_search, "field 'tvSearch'", LinearLayout.class);
    // The clickable views are kept in fields so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.location_tv_no_address, "method 'onViewClick'");
    viewNoAddress = view;
    // The debouncing listener ignores a click that comes too soon after one it has already
    // accepted, so onViewClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_tv_london, "method 'onViewClick'");
    viewLondon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationSelectionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocations = null;
    target.editor = null;
    target.tvSearch = null;

    viewNoAddress.setOnClickListener(null);
    viewNoAddress = null;
    viewLondon.setOnClickListener(null);
    viewLondon = null;

    super.unbind();
  }
}
