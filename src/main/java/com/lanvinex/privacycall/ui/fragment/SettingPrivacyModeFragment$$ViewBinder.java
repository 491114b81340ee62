package com.lanvinex.privacycall.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Binds the two row containers. findRequiredView throws if either id is missing from the inflated
 * layout, and the field text is used in that error message.
 */
public class SettingPrivacyModeFragment$$ViewBinder<T extends SettingPrivacyModeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.privacy_change_mode, "field 'privacyChangeMode'");
    target.privacyChangeMode = finder.castView(view, R.id.privacy_change_mode, "field 'privacyChangeMode'");
    view = finder.findRequiredView(source, R.id.privacy_change_password, "field 'privacyChangePassword'");
    target.privacyChangePassword = finder.castView(view, R.id.privacy_change_password, "field 'privacyChangePassword'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingPrivacyModeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can run only once: a second call throws. Clearing target means the unbinder no longer holds
     * the fragment.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the row references so the views can be collected once the fragment's view is gone.
     */
    protected void unbind(T target) {
      target.privacyChangeMode = null;
      target.privacyChangePassword = null;
    }
  }
}
