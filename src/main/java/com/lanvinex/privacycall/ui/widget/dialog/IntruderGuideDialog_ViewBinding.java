package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the guide comment and the close and open-settings buttons. Both click handlers are
 * debounced against rapid repeated taps.
 */
public class IntruderGuideDialog_ViewBinding implements Unbinder {
  private IntruderGuideDialog target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View view2131296506;
  private View btnOpenSettingView;

  @UiThread
  public IntruderGuideDialog_ViewBinding(IntruderGuideDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntruderGuideDialog_ViewBinding(final IntruderGuideDialog target, View source) {
    this.target = target;

    View view;
    target.intruderGuideComment = Utils.findRequiredViewAsType(source, R.id.intruder_guide_comment, "field 'intruderGuideComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_setting, "method 'onClickSetting'");
    btnOpenSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntruderGuideDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intruderGuideComment = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    btnOpenSettingView.setOnClickListener(null);
    btnOpenSettingView = null;
  }
}
