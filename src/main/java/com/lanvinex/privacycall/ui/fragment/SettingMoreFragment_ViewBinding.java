/*
 * Connects SettingMoreFragment to its inflated layout. The constructor finds each of the six menu
 * rows by id, stores it in the fragment's matching field, and attaches a click listener that
 * forwards to the fragment's handler. It also keeps its own reference to each row, so unbind can
 * remove those listeners after the fragment's fields are nulled. A missing id, or a view that is
 * not a SettingMenuView, throws IllegalStateException carrying the description string that names
 * the field and method. unbind may run once; a second call throws.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

public class SettingMoreFragment_ViewBinding<T extends SettingMoreFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. unbind treats null here as a repeated
   * call.
   */
  protected T target;

  /**
   * Row references kept apart from the fragment's fields, so unbind can still reach each view to
   * clear its listener.
   */
  private View menuVersionInfoView;

  private View menuRecommendView;

  private View menuNoticeView;

  private View menuServiceTermsView;

  private View menuPrivacyPolicyView;

  private View menuWidthdrawView;

  @UiThread
  public SettingMoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.custom_versioninfo, "field 'menuVersionInfo' and method 'onClickVersionInfo'");
    target.menuVersionInfo = Utils.castView(view, R.id.custom_versioninfo, "field 'menuVersionInfo'", SettingMenuView.class);
    menuVersionInfoView = view;
    // A debouncing listener: a quick double tap runs the handler once, so for example two
    // withdrawal popups cannot open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.depth_recommend, "field 'menuRecommend' and method 'onClickRecommend'");
    target.menuRecommend = Utils.castView(view, R.id.depth_recommend, "field 'menuRecommend'", SettingMenuView.class);
    menuRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_noti, "field 'menuNotice' and method 'onClickNotice'");
    target.menuNotice = Utils.castView(view, R.id.custom_noti, "field 'menuNotice'", SettingMenuView.class);
    menuNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_rules, "field 'menuServiceTerms' and method 'onClickServiceTerms'");
    target.menuServiceTerms = Utils.castView(view, R.id.custom_rules, "field 'menuServiceTerms'", SettingMenuView.class);
    menuServiceTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_privacy, "field 'menuPrivacyPolicy' and method 'onClickPrivacyPolicy'");
    target.menuPrivacyPolicy = Utils.castView(view, R.id.custom_privacy, "field 'menuPrivacyPolicy'", SettingMenuView.class);
    menuPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_withdraw, "field 'menuWidthdraw' and method 'onClickWithdraw'");
    target.menuWidthdraw = Utils.castView(view, R.id.custom_withdraw, "field 'menuWidthdraw'", SettingMenuView.class);
    menuWidthdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the row references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuVersionInfo = null;
    target.menuRecommend = null;
    target.menuNotice = null;
    target.menuServiceTerms = null;
    target.menuPrivacyPolicy = null;
    target.menuWidthdraw = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep the
    // fragment reachable.
    menuVersionInfoView.setOnClickListener(null);
    menuVersionInfoView = null;
    menuRecommendView.setOnClickListener(null);
    menuRecommendView = null;
    menuNoticeView.setOnClickListener(null);
    menuNoticeView = null;
    menuServiceTermsView.setOnClickListener(null);
    menuServiceTermsView = null;
    menuPrivacyPolicyView.setOnClickListener(null);
    menuPrivacyPolicyView = null;
    menuWidthdrawView.setOnClickListener(null);
    menuWidthdrawView = null;

    this.target = null;
  }
}
