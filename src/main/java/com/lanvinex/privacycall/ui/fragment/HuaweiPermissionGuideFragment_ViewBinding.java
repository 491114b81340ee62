/*
 * Binds the four explanation views of HuaweiPermissionGuideFragment from its layout and sends
 * clicks on btn_setting to clickSettingButton. unbind clears those fields and detaches the
 * listener, and it fails if called a second time.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class HuaweiPermissionGuideFragment_ViewBinding<T extends HuaweiPermissionGuideFragment> implements Unbinder {
  protected T target;

  /**
   * Only btn_setting is stored here, since it has a listener to remove but no field on the
   * fragment.
   */
  private View view2131755210;

  @UiThread
  public HuaweiPermissionGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.first_exp = Utils.findRequiredViewAsType(source, R.id.first_exp, "field 'first_exp'", TextView.class);
    target.img_first_exp = Utils.findRequiredViewAsType(source, R.id.img_first_exp, "field 'img_first_exp'", ImageView.class);
    target.second_exp = Utils.findRequiredViewAsType(source, R.id.second_exp, "field 'second_exp'", TextView.class);
    target.img_second_exp = Utils.findRequiredViewAsType(source, R.id.img_second_exp, "field 'img_second_exp'", ImageView.class);
    // The view is found without a cast because this button is bound only to a method.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'clickSettingButton'");
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.first_exp = null;
    target.img_first_exp = null;
    target.second_exp = null;
    target.img_second_exp = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // fragment reachable.
    view2131755210.setOnClickListener(null);
    view2131755210 = null;

    this.target = null;
  }
}
