/*
 * Looks up the HideContactsFragment's list, search, loading and visible-all views by id and stores
 * them in its fields. Three of those views get click listeners that forward to the fragment's
 * handlers. unbind nulls every field, detaches the three listeners and drops the target so the
 * views no longer reach the fragment. Calling unbind twice throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.pnikosis.materialishprogress.ProgressWheel;

public class HideContactsFragment_ViewBinding<T extends HideContactsFragment> implements Unbinder {
  protected T target;

  /**
   * The three view fields hold the views whose listeners were set, so that unbind can remove them:
   * search_delete, visible_all_detail and btn_visible_all, in that order.
   */
  private View view2131755389;

  private View view2131755443;

  private View view2131755441;

  @UiThread
  public HideContactsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // search_delete is both a field and a click target, so it is found once as a View and then
    // cast to ImageButton for the field.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClickSearchCancel'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageButton.class);
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onClickSearchCancel takes no arguments.
        target.onClickSearchCancel();
      }
    });
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
    // emptyList stays a plain View, so the layout may use any view type for it without a cast
    // failing.
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.visible_all_detail, "field 'visible_all_detail' and method 'clickVisibleAllDetailLayer'");
    target.visible_all_detail = Utils.castView(view, R.id.visible_all_detail, "field 'visible_all_detail'", RelativeLayout.class);
    view2131755443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVisibleAllDetailLayer();
      }
    });
    // btn_visible_all is bound here as an ImageView and looked up again below for its click
    // listener, and both lookups use the same id.
    target.btn_visible_all = Utils.findRequiredViewAsType(source, R.id.btn_visible_all, "field 'btn_visible_all'", ImageView.class);
    target.visible_all_number = Utils.findRequiredViewAsType(source, R.id.visible_all_number, "field 'visible_all_number'", LinearLayout.class);
    target.switch_visible_number = Utils.findRequiredViewAsType(source, R.id.switch_visible_number, "field 'switch_visible_number'", SwitchCompat.class);
    target.visible_all_name = Utils.findRequiredViewAsType(source, R.id.visible_all_name, "field 'visible_all_name'", LinearLayout.class);
    target.switch_visible_name = Utils.findRequiredViewAsType(source, R.id.switch_visible_name, "field 'switch_visible_name'", SwitchCompat.class);
    // Only a method is bound on this lookup, so no cast is needed, and the view is kept only to
    // clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_visible_all, "method 'onClickVisibleAll'");
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisibleAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, and a second unbind is treated as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.search = null;
    target.searchDelete = null;
    target.fastScroller = null;
    target.emptyList = null;
    target.progressWheel = null;
    target.visible_all_detail = null;
    target.btn_visible_all = null;
    target.visible_all_number = null;
    target.switch_visible_number = null;
    target.visible_all_name = null;
    target.switch_visible_name = null;

    // Each anonymous listener captures target, so detaching them stops these views from keeping
    // the fragment reachable after unbind.
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755443.setOnClickListener(null);
    view2131755443 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;

    this.target = null;
  }
}
