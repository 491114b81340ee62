/*
 * Binds the three SettingMenuView rows of SettingWhisperFragment's layout to its public fields and
 * routes each row's click to its handler through ButterKnife's DebouncingOnClickListener. The
 * constructor must get the inflated view that contains all three ids; unbind reverses every step
 * and may run only once.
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

public class SettingWhisperFragment_ViewBinding<T extends SettingWhisperFragment> implements Unbinder {
  protected T target;

  /**
   * The view2131755588 to view2131755590 fields keep each clicked view so unbind can remove its
   * listener.
   */
  private View view2131755588;

  private View view2131755589;

  private View view2131755590;

  @UiThread
  public SettingWhisperFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.menu_whisper_tutorial, "field 'menu_whisper_tutorial' and method 'onClickMenuWhisperTutorial'");
    target.menu_whisper_tutorial = Utils.castView(view, R.id.menu_whisper_tutorial, "field 'menu_whisper_tutorial'", SettingMenuView.class);
    view2131755588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuWhisperTutorial(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_whisper_on_off, "field 'menu_whisper_on_off' and method 'onClickMenuAfterCallPopup'");
    target.menu_whisper_on_off = Utils.castView(view, R.id.menu_whisper_on_off, "field 'menu_whisper_on_off'", SettingMenuView.class);
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuAfterCallPopup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_whisper_lock, "field 'menu_whisper_lock' and method 'onClickMenuWhisperLock'");
    target.menu_whisper_lock = Utils.castView(view, R.id.menu_whisper_lock, "field 'menu_whisper_lock'", SettingMenuView.class);
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuWhisperLock(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menu_whisper_tutorial = null;
    target.menu_whisper_on_off = null;
    target.menu_whisper_lock = null;

    // Removing the listeners stops clicks from reaching a fragment whose fields are already null.
    view2131755588.setOnClickListener(null);
    view2131755588 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;

    this.target = null;
  }
}
