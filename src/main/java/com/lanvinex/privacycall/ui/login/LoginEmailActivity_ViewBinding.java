/*
 * Connects LoginEmailActivity's annotated fields and handlers to the views under a given root, and
 * disconnects them again. For each required view id, the constructor finds and casts the view,
 * assigns it to the activity field and attaches a listener that forwards to the matching activity
 * method. It keeps the same view in a private field so unbind can remove the listener later.
 * unbind clears every activity field and listener and then the target, so it can run only once.
 */
package com.lanvinex.privacycall.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

/**
 * The type parameter lets the binding reach the package-private fields and handlers of
 * LoginEmailActivity or a subclass.
 */
public class LoginEmailActivity_ViewBinding<T extends LoginEmailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees that and throws.
   */
  protected T target;

  /**
   * Views kept only so unbind can detach their listeners. birthMoreView has no matching activity
   * field.
   */
  private View emailTextView;
  private View emailMoreView;
  private View birthTextView;
  private View genderMaleCheckView;
  private View genderMaleTextView;
  private View genderFemaleCheckView;
  private View genderFemaleTextView;
  private View startView;
  private View mainLayoutView;
  private View birthMoreView;

  /**
   * Each lookup throws if the id is missing under source, and the description string names the
   * field and method in that error.
   */
  @UiThread
  public LoginEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast for the field, then given
    // its click listener.
    view = Utils.findRequiredView(source, R.id.email_text, "field 'emailText' and method 'onClickEmail'");
    target.emailText = Utils.castView(view, R.id.email_text, "field 'emailText'", TextView.class);
    emailTextView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap normally reaches
    // onClickEmail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmail(p0);
      }
    });
    // emailInput has no handler, so it is found and cast in one step and no view reference is
    // kept.
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
    // email_more and email_text both go to onClickEmail, which branches on the account list and
    // not on the view.
    view = Utils.findRequiredView(source, R.id.email_more, "field 'emailMore' and method 'onClickEmail'");
    target.emailMore = Utils.castView(view, R.id.email_more, "field 'emailMore'", ImageButton.class);
    emailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_text, "field 'birthText' and method 'onClickBirth'");
    target.birthText = Utils.castView(view, R.id.birth_text, "field 'birthText'", TextView.class);
    birthTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    // Both gender images and both labels go to onClickGender, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.gender_male_check, "field 'genderMaleCheck' and method 'onClickGender'");
    target.genderMaleCheck = Utils.castView(view, R.id.gender_male_check, "field 'genderMaleCheck'", ImageView.class);
    genderMaleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male_text, "field 'genderMaleText' and method 'onClickGender'");
    target.genderMaleText = Utils.castView(view, R.id.gender_male_text, "field 'genderMaleText'", TextView.class);
    genderMaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female_check, "field 'genderFemaleCheck' and method 'onClickGender'");
    target.genderFemaleCheck = Utils.castView(view, R.id.gender_female_check, "field 'genderFemaleCheck'", ImageView.class);
    genderFemaleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female_text, "field 'genderFemaleText' and method 'onClickGender'");
    target.genderFemaleText = Utils.castView(view, R.id.gender_female_text, "field 'genderFemaleText'", TextView.class);
    genderFemaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'btnStart' and method 'launchLanvinex'");
    target.btnStart = Utils.castView(view, R.id.start, "field 'btnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchLanvinex(p0);
      }
    });
    // The root layout gets a touch listener rather than a click listener. Its return value decides
    // whether the touch is consumed, and layoutTouch returns false.
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'main_layout' and method 'layoutTouch'");
    target.main_layout = Utils.castView(view, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
    mainLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.layoutTouch(p0, p1);
      }
    });
    // birth_more is bound only for its click and shares onClickBirth with birth_text.
    view = Utils.findRequiredView(source, R.id.birth_more, "method 'onClickBirth'");
    birthMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity fields first lets null-checking code such as clearMemory and
    // getRegistEmail see the views as gone.
    target.emailText = null;
    target.emailInput = null;
    target.emailMore = null;
    target.birthText = null;
    target.genderMaleCheck = null;
    target.genderMaleText = null;
    target.genderFemaleCheck = null;
    target.genderFemaleText = null;
    target.btnStart = null;
    target.main_layout = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    emailTextView.setOnClickListener(null);
    emailTextView = null;
    emailMoreView.setOnClickListener(null);
    emailMoreView = null;
    birthTextView.setOnClickListener(null);
    birthTextView = null;
    genderMaleCheckView.setOnClickListener(null);
    genderMaleCheckView = null;
    genderMaleTextView.setOnClickListener(null);
    genderMaleTextView = null;
    genderFemaleCheckView.setOnClickListener(null);
    genderFemaleCheckView = null;
    genderFemaleTextView.setOnClickListener(null);
    genderFemaleTextView = null;
    startView.setOnClickListener(null);
    startView = null;
    // The root had a touch listener, so that is the one removed here.
    mainLayoutView.setOnTouchListener(null);
    mainLayoutView = null;
    birthMoreView.setOnClickListener(null);
    birthMoreView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
