/*
 * Connects RewardMainFragment to its inflated layout. The constructor looks up each required view
 * in source, stores it in the fragment's fields, and routes tab, back, more and history clicks to
 * the fragment's handlers through debouncing listeners. unbind undoes this once: it nulls the
 * fragment's fields and removes each listener it set.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

/**
 * Keeps its own reference to every view that got a click listener, so unbind can still detach
 * those listeners after the fragment's fields are cleared.
 */
public class RewardMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call then throws.
   */
  public RewardMainFragment target;

  /**
   * Holds the tab_home view; the next two fields hold tab_shop and tab_coupon.
   */
  public View view2131297113;

  public View view2131297116;

  public View view2131297111;

  /**
   * Holds btn_back, and the next two hold btn_more and layer_history. The fragment has no fields
   * for these views; they are kept only so their listeners can be removed.
   */
  public View view2131296382;

  public View view2131296412;

  public View view2131296785;

  @UiThread
  public RewardMainFragment_ViewBinding(final RewardMainFragment target, View source) {
    this.target = target;

    View view;
    target.tv_current_point = Utils.findRequiredViewAsType(source, R.id.tv_current_point, "field 'tv_current_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tab_home' and method 'onClickTab'");
    target.tab_home = Utils.castView(view, R.id.tab_home, "field 'tab_home'", RelativeLayout.class);
    view2131297113 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap does not run onClickTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // All three tabs call the same onClickTab, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tab_shop, "field 'tab_shop' and method 'onClickTab'");
    target.tab_shop = Utils.castView(view, R.id.tab_shop, "field 'tab_shop'", RelativeLayout.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_coupon, "field 'tab_coupon' and method 'onClickTab'");
    target.tab_coupon = Utils.castView(view, R.id.tab_coupon, "field 'tab_coupon'", RelativeLayout.class);
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The pager, tab labels, tab bar and indicators are bound without listeners.
    target.view_pager_reward = Utils.findRequiredViewAsType(source, R.id.view_pager_reward, "field 'view_pager_reward'", SmartViewPager.class);
    target.tv_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    target.tv_tab_2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tv_tab_2'", TextView.class);
    target.tv_tab_3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tv_tab_3'", TextView.class);
    target.layer_tap = Utils.findRequiredViewAsType(source, R.id.layer_tap, "field 'layer_tap'", LinearLayout.class);
    target.v_tab_1 = Utils.findRequiredView(source, R.id.v_tab_1, "field 'v_tab_1'");
    target.v_tab_2 = Utils.findRequiredView(source, R.id.v_tab_2, "field 'v_tab_2'");
    target.v_tab_3 = Utils.findRequiredView(source, R.id.v_tab_3, "field 'v_tab_3'");
    // Bound only for its click and not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClickMore'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_history, "method 'onClickSavingHistory'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSavingHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current_point = null;
    target.tab_home = null;
    target.tab_shop = null;
    target.tab_coupon = null;
    target.view_pager_reward = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.layer_tap = null;
    target.v_tab_1 = null;
    target.v_tab_2 = null;
    target.v_tab_3 = null;

    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
