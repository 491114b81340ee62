/*
 * Connects RewardCouponFragment's four view fields to views found inside a given source view, and
 * routes clicks on the save-cash button to onClickGotoAdPopcorn. The constructor finds each view
 * by id and expected type, fails if any is missing, and keeps the button so that unbind can detach
 * its listener. unbind can be used only once: it clears the target and every bound field, and a
 * second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class RewardCouponFragment_ViewBinding implements Unbinder {

  public RewardCouponFragment target;

  public View btnSaveCashView;

  @UiThread
  public RewardCouponFragment_ViewBinding(final RewardCouponFragment target, View source) {
    this.target = target;

    View view;
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", LinearLayout.class);
    target.tv_save_cash = Utils.findRequiredViewAsType(source, R.id.tv_save_cash, "field 'tv_save_cash'", TextView.class);
    // The button is found as a plain View first, so that the same reference can both be cast into
    // the field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_save_cash, "field 'btn_save_cash' and method 'onClickGotoAdPopcorn'");
    target.btn_save_cash = Utils.castView(view, R.id.btn_save_cash, "field 'btn_save_cash'", Button.class);
    btnSaveCashView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGotoAdPopcorn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.empty_list = null;
    target.tv_save_cash = null;
    target.btn_save_cash = null;

    btnSaveCashView.setOnClickListener(null);
    btnSaveCashView = null;
  }
}
