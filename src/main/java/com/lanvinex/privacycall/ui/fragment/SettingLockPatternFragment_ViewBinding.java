/*
 * Binds the fragment's views by resource id from the inflated layout. Each lookup uses
 * ButterKnife's required-view helpers, which throw if an id is absent or has the wrong type. Both
 * buttons are routed to the fragment's onClick. unbind undoes all of this, nulling the fragment
 * fields and removing the click listeners.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

public class SettingLockPatternFragment_ViewBinding<T extends SettingLockPatternFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View negativeBtnView;
  private View positiveBtnView;

  @UiThread
  public SettingLockPatternFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.guide_text_2 = Utils.findRequiredViewAsType(source, R.id.guide_text_2, "field 'guide_text_2'", TextView.class);
    target.pattern_view = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'pattern_view'", PatternView.class);
    View negativeBtnTemp = Utils.findRequiredView(source, R.id.negative_btn, "field 'negative_btn' and method 'onClick'");
    target.negative_btn = Utils.castView(negativeBtnTemp, R.id.negative_btn, "field 'negative_btn'", Button.class);
    this.negativeBtnView = negativeBtnTemp;
    // DebouncingOnClickListener ignores a second click arriving before the first has been handled.
    // A double tap therefore cannot advance the setup twice.
    negativeBtnTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View positiveBtnTemp = Utils.findRequiredView(source, R.id.positive_btn, "field 'positive_btn' and method 'onClick'");
    target.positive_btn = Utils.castView(positiveBtnTemp, R.id.positive_btn, "field 'positive_btn'", Button.class);
    this.positiveBtnView = positiveBtnTemp;
    positiveBtnTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layer_dim = Utils.findRequiredView(source, R.id.layer_dim, "field 'layer_dim'");
    target.layer_warnning = Utils.findRequiredViewAsType(source, R.id.layer_warnning, "field 'layer_warnning'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guide_text_2 = null;
    target.pattern_view = null;
    target.negative_btn = null;
    target.positive_btn = null;
    target.layer_dim = null;
    target.layer_warnning = null;

    // Detaching the listeners stops clicks from reaching the fragment after its fields have been
    // nulled.
    negativeBtnView.setOnClickListener(null);
    negativeBtnView = null;
    positiveBtnView.setOnClickListener(null);
    positiveBtnView = null;

    this.target = null;
  }
}
