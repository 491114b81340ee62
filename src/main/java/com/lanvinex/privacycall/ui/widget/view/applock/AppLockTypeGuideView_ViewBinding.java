/*
 * Connects an AppLockTypeGuideView to its layout by finding the two checkboxes and storing them in
 * the view's fields. It also wires the three buttons to the view's click handlers through
 * debouncing listeners. unbind reverses all of this and works only once per instance.
 */
package com.lanvinex.privacycall.ui.widget.view.applock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class AppLockTypeGuideView_ViewBinding implements Unbinder {
  public AppLockTypeGuideView target;

  public View view2131296415;

  public View view2131296385;

  public View view2131296444;

  @UiThread
  public AppLockTypeGuideView_ViewBinding(AppLockTypeGuideView target) {
    // Uses the target view itself as the root that is searched for child views.
    this(target, target);
  }

  @UiThread
  public AppLockTypeGuideView_ViewBinding(final AppLockTypeGuideView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is absent from the source, so the layout must
    // contain all five ids.
    target.ico_keep = Utils.findRequiredViewAsType(source, R.id.ico_keep, "field 'ico_keep'", CheckBox.class);
    target.ico_always = Utils.findRequiredViewAsType(source, R.id.ico_always, "field 'ico_always'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_keep, "method 'onClickBtnKeep'");
    // The button references are kept only so that unbind can detach their listeners.
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnKeep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_always, "method 'onClickBtnAlways'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onClickButton'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockTypeGuideView target = this.target;
    // A second call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ico_keep = null;
    target.ico_always = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
