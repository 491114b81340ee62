/*
 * Binds PopupAlertActivity's buttons bt1 and bt2 to its fields and sends clicks on both to
 * onClickedBts, on top of the bindings made by WebActivity_ViewBinding. unbind reverses this and
 * may run only once per binding.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class PopupAlertActivity_ViewBinding extends WebActivity_ViewBinding {
  public PopupAlertActivity target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  public View view2131296377;
  public View view2131296378;

  @UiThread
  public PopupAlertActivity_ViewBinding(PopupAlertActivity target) {
    // Binds against the window's decor view, so it must run after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupAlertActivity_ViewBinding(final PopupAlertActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onClickedBts'");
    target.bt1 = Utils.castView(view, R.id.bt1, "field 'bt1'", Button.class);
    view2131296377 = view;
    // DebouncingOnClickListener drops taps that arrive right after one it already handled. Both
    // buttons share onClickedBts, which gets the tapped Button so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBts(Utils.<Button>castParam(p0, "doClick", 0, "onClickedBts", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onClickedBts'");
    target.bt2 = Utils.castView(view, R.id.bt2, "field 'bt2'", Button.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBts(Utils.<Button>castParam(p0, "doClick", 0, "onClickedBts", 0));
      }
    });
  }

  @Override
  public void unbind() {
    PopupAlertActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;

    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;

    // The parent's bindings are released last, after this class has cleared its own references.
    super.unbind();
  }
}
