package com.lanvinex.privacycall.ui.intrudergallery.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Connects the fragment's annotated fields to views in its layout and wires the bottom button and
 * select-all box clicks. unbind undoes this and may run once only.
 */
public class IntruderGalleryListFragment_ViewBinding implements Unbinder {
  public IntruderGalleryListFragment target;

  /**
   * Holds the bottom button view so unbind can remove its listener.
   */
  public View view2131296356;

  /**
   * Holds the select-all box view so unbind can remove its listener.
   */
  public View view2131296307;

  @UiThread
  public IntruderGalleryListFragment_ViewBinding(final IntruderGalleryListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each find call throws if the id is missing from the layout. The quoted text names the field
    // in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
    target.select_all_layer = Utils.findRequiredView(source, R.id.select_all_layer, "field 'select_all_layer'");
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottom_button' and method 'onClickBottomButton'");
    target.bottom_button = Utils.castView(view, R.id.bottom_button, "field 'bottom_button'", Button.class);
    view2131296356 = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another, so a
    // double tap on the button does not request the delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBottomButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_checkbox, "field 'all_checkbox' and method 'allCheckChangeClikck'");
    target.all_checkbox = view;
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.allCheckChangeClikck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderGalleryListFragment target = this.target;
    // A second unbind throws, because the target has already been cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.select_all_layer = null;
    target.bottom_button = null;
    target.all_checkbox = null;

    // The listeners are cleared so the views no longer hold references back to the fragment
    // through the click callbacks.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
