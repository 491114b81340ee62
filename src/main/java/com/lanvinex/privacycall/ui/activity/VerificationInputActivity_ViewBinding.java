/*
 * Binds the views of VerificationInputActivity's layout onto its fields and routes clicks on the
 * verify button, the country text and the country code layout to verifyClick. Each lookup fails if
 * the view is absent or of the wrong type. The three clickable views are also kept in fields so
 * unbind can clear their listeners before dropping target; unbind may run only once per binding.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class VerificationInputActivity_ViewBinding<T extends VerificationInputActivity> implements Unbinder {
  /**
   * Activity receiving the bindings; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the next two hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131689770;

  private View view2131689766;

  private View view2131689767;

  @UiThread
  public VerificationInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.country_code = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'country_code'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", AppCompatEditText.class);
    // One lookup feeds both the field cast and the listener; the message names both, so a missing
    // view reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.verification_btn, "field 'verification_btn' and method 'verifyClick'");
    target.verification_btn = Utils.castView(view, R.id.verification_btn, "field 'verification_btn'", Button.class);
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets verifyClick tell the three views apart by id.
        target.verifyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_text, "field 'select_country_text' and method 'verifyClick'");
    target.select_country_text = Utils.castView(view, R.id.select_country_text, "field 'select_country_text'", AppCompatEditText.class);
    view2131689766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_layout, "field 'country_code_layout' and method 'verifyClick'");
    target.country_code_layout = Utils.castView(view, R.id.country_code_layout, "field 'country_code_layout'", LinearLayout.class);
    view2131689767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyClick(p0);
      }
    });
    target.verifi_title_layout = Utils.findRequiredViewAsType(source, R.id.verifi_title_layout, "field 'verifi_title_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.country_code = null;
    target.mPhoneNumber = null;
    target.verification_btn = null;
    target.select_country_text = null;
    target.country_code_layout = null;
    target.verifi_title_layout = null;

    // Clearing the listeners releases the anonymous classes' hold on target.
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;

    this.target = null;
  }
}
