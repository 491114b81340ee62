package com.lanvinex.privacycall.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * Binds the coupon texts, the status row and the close button, whose click is debounced.
 */
public class RewardGiftCardCouponDialog_ViewBinding implements Unbinder {
  private RewardGiftCardCouponDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnCloseView;

  @UiThread
  public RewardGiftCardCouponDialog_ViewBinding(RewardGiftCardCouponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardGiftCardCouponDialog_ViewBinding(final RewardGiftCardCouponDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.layer_status = Utils.findRequiredViewAsType(source, R.id.layer_status, "field 'layer_status'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardGiftCardCouponDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_point = null;
    target.tv_email = null;
    target.tv_status = null;
    target.layer_status = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
