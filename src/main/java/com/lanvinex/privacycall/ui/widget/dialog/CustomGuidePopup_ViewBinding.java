/*
 * Binds CustomGuidePopup's comment text and its two buttons, which serve both as fields and as
 * click sources. Each button is found once, cast to Button for its field, and given a debouncing
 * listener that forwards the clicked view to onClickClose. The view fields keep the buttons so
 * unbind() can detach the listeners. The lookups need the popup's content view to be set already.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class CustomGuidePopup_ViewBinding implements Unbinder {
  public CustomGuidePopup target;

  public View view2131296540;

  public View view2131296506;

  @UiThread
  public CustomGuidePopup_ViewBinding(CustomGuidePopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomGuidePopup_ViewBinding(final CustomGuidePopup target, View source) {
    this.target = target;

    View view;
    target.txt_comment_1 = Utils.findRequiredViewAsType(source, R.id.txt_comment_1, "field 'txt_comment_1'", TextView.class);
    // The description names both the field and the method, so a failure message points at both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.detail_view, "field 'detail_view' and method 'onClickClose'");
    // castView throws if the found view is not a Button.
    target.detail_view = Utils.castView(view, R.id.detail_view, "field 'detail_view'", Button.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClickClose hand the caller the exact button that was tapped.
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", Button.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGuidePopup target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_comment_1 = null;
    target.detail_view = null;
    target.close = null;

    // Detaching the listeners keeps a late tap from reaching the popup after its fields are
    // cleared.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
