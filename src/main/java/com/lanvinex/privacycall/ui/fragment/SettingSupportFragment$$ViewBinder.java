package com.lanvinex.privacycall.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * ButterKnife binder for SettingSupportFragment. It looks up each row by id and stores it in the
 * matching field. Every view is required, so a layout missing one of these ids fails during bind.
 */
public class SettingSupportFragment$$ViewBinder<T extends SettingSupportFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name appears in the error thrown when the id is absent or the view cannot
    // be cast.
    view = finder.findRequiredView(source, R.id.infomation, "field 'infomation'");
    target.infomation = finder.castView(view, R.id.infomation, "field 'infomation'");
    view = finder.findRequiredView(source, R.id.custom_versioninfo, "field 'customVersionInfo'");
    target.customVersionInfo = finder.castView(view, R.id.custom_versioninfo, "field 'customVersionInfo'");
    view = finder.findRequiredView(source, R.id.custom_rules, "field 'customRules'");
    target.customRules = finder.castView(view, R.id.custom_rules, "field 'customRules'");
    view = finder.findRequiredView(source, R.id.custom_privacy, "field 'customPrivacy'");
    target.customPrivacy = finder.castView(view, R.id.custom_privacy, "field 'customPrivacy'");
    view = finder.findRequiredView(source, R.id.custom_surpport, "field 'custom_surpport'");
    target.custom_surpport = finder.castView(view, R.id.custom_surpport, "field 'custom_surpport'");
    view = finder.findRequiredView(source, R.id.custom_noti, "field 'customNoti'");
    target.customNoti = finder.castView(view, R.id.custom_noti, "field 'customNoti'");
    view = finder.findRequiredView(source, R.id.custom_withdraw, "field 'customWithdraw'");
    target.customWithdraw = finder.castView(view, R.id.custom_withdraw, "field 'customWithdraw'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingSupportFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once. target is nulled afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulling the fields drops the fragment's references to its view tree.
      target.infomation = null;
      target.customVersionInfo = null;
      target.customRules = null;
      target.customPrivacy = null;
      target.custom_surpport = null;
      target.customNoti = null;
      target.customWithdraw = null;
    }
  }
}
