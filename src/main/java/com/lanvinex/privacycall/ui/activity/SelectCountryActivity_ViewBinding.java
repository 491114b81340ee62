/*
 * Connects SelectCountryActivity's view fields to views found under a source view, and routes
 * clicks on the search-delete button to clickSearchDeleteButton. unbind reverses all of this. The
 * constructor throws if any of the four views is missing or has the wrong type, and unbind may run
 * only once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class SelectCountryActivity_ViewBinding<T extends SelectCountryActivity> implements Unbinder {
  protected T target;

  private View view2131689739;

  @UiThread
  public SelectCountryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.list_country = Utils.findRequiredViewAsType(source, R.id.list_country, "field 'list_country'", ListView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'clickSearchDeleteButton'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    // Kept so that unbind can detach the click listener from this exact view.
    view2131689739 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchDeleteButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_view = null;
    target.list_country = null;
    target.search = null;
    target.searchDelete = null;

    view2131689739.setOnClickListener(null);
    view2131689739 = null;

    this.target = null;
  }
}
