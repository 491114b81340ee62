/*
 * Binds and clears the child view fields of FakeCallResultView. The constructor looks up each id
 * in the source view and stores the result in the matching public field of the target. unbind
 * later sets every one of those fields back to null, and it can succeed only once per binding
 * instance.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class FakeCallResultView_ViewBinding implements Unbinder {
  public FakeCallResultView target;

  @UiThread
  public FakeCallResultView_ViewBinding(FakeCallResultView target) {
    // Uses the target itself as the view hierarchy to search.
    this(target, target);
  }

  @UiThread
  public FakeCallResultView_ViewBinding(FakeCallResultView target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from source, and the AsType variants also
    // throw if the found view is not of the given class. A layout lacking any of these ten ids
    // therefore fails at construction.
    target.view_icon = Utils.findRequiredView(source, R.id.view_icon, "field 'view_icon'");
    target.text_result = Utils.findRequiredViewAsType(source, R.id.text_result, "field 'text_result'", TextView.class);
    target.text_explain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'text_explain'", TextView.class);
    target.button_retry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'button_retry'", LinearLayout.class);
    target.button_1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button_1'", Button.class);
    target.button_2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button_2'", Button.class);
    target.failTitle = Utils.findRequiredView(source, R.id.view_logo, "field 'failTitle'");
    target.failView = Utils.findRequiredViewAsType(source, R.id.fail_view, "field 'failView'", ViewGroup.class);
    target.successView = Utils.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", ViewGroup.class);
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeCallResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.view_icon = null;
    target.text_result = null;
    target.text_explain = null;
    target.button_retry = null;
    target.button_1 = null;
    target.button_2 = null;
    target.failTitle = null;
    target.failView = null;
    target.successView = null;
    target.button_layout = null;
  }
}
