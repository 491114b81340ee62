/*
 * Wires the login-email screen's views into a LoginEmailActivity, sends their clicks and touches
 * to its handler methods, and returns an unbinder that undoes this. bind looks up each view by
 * resource id in the source and casts it into the matching activity field. It keeps a reference in
 * the InnerUnbinder to every view that gets a listener, then attaches a listener that forwards to
 * the target. InnerUnbinder.unbind later detaches those listeners and nulls the fields. It may run
 * only once per bind, because the target reference is dropped after the first call.
 */
package com.lanvinex.privacycall.ui.activity;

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
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * Generic over T so that subclasses of the activity can be bound with the same code; the activity
 * fields assigned below must stay non-private for this class to reach them.
 */
public class LoginEmailActivity$$ViewBinder<T extends LoginEmailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is the hook a subclass overrides to supply its own InnerUnbinder subclass;
    // the returned object is filled in as each binding is made.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field and method from the description string, when the
    // id is absent from the layout, so a layout missing any of these ids makes bind fail instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText' and method 'onClickEmail'");
    target.emailText = (TextView) finder.castView(view, R.id.email_text, "field 'emailText'");
    // Kept because this view gets a listener that unbind must clear later.
    unbinder.emailTextView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClickEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEmail(p0);
      }
    });
    // emailInput gets no handler, so the unbinder keeps no view reference for it.
    view = finder.findRequiredView(source, R.id.email_input, "field 'emailInput'");
    target.emailInput = (EditText) finder.castView(view, R.id.email_input, "field 'emailInput'");
    view = finder.findRequiredView(source, R.id.email_more, "field 'emailMore' and method 'onClickEmail'");
    target.emailMore = (ImageButton) finder.castView(view, R.id.email_more, "field 'emailMore'");
    unbinder.emailMoreView = view;
    // The email text and the arrow share onClickEmail, which acts on the account list and ignores
    // which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEmail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birth_text, "field 'birthText' and method 'onClickBirth'");
    target.birthText = (TextView) finder.castView(view, R.id.birth_text, "field 'birthText'");
    unbinder.birthTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    // All four gender views forward to onClickGender, which picks the gender from the tapped
    // view's id.
    view = finder.findRequiredView(source, R.id.gender_male_check, "field 'genderMaleCheck' and method 'onClickGender'");
    target.genderMaleCheck = (ImageView) finder.castView(view, R.id.gender_male_check, "field 'genderMaleCheck'");
    unbinder.genderMaleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_male_text, "field 'genderMaleText' and method 'onClickGender'");
    target.genderMaleText = (TextView) finder.castView(view, R.id.gender_male_text, "field 'genderMaleText'");
    unbinder.genderMaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_female_check, "field 'genderFemaleCheck' and method 'onClickGender'");
    target.genderFemaleCheck = (ImageView) finder.castView(view, R.id.gender_female_check, "field 'genderFemaleCheck'");
    unbinder.genderFemaleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_female_text, "field 'genderFemaleText' and method 'onClickGender'");
    target.genderFemaleText = (TextView) finder.castView(view, R.id.gender_female_text, "field 'genderFemaleText'");
    unbinder.genderFemaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start, "field 'btnStart' and method 'launchLanvinex'");
    target.btnStart = (Button) finder.castView(view, R.id.start, "field 'btnStart'");
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchLanvinex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_layout, "field 'main_layout' and method 'layoutTouch'");
    target.main_layout = (RelativeLayout) finder.castView(view, R.id.main_layout, "field 'main_layout'");
    unbinder.mainLayoutView = view;
    // A plain touch listener with no debouncing; layoutTouch's result is returned as is, and
    // because it is false the touch is not consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.layoutTouch(p0, p1);
      }
    });
    // birth_more binds only a method, so no activity field is set and unbind clears just its
    // listener.
    view = finder.findRequiredView(source, R.id.birth_more, "method 'onClickBirth'");
    unbinder.birthMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbind can reverse bind without
   * looking views up again.
   */
  protected static class InnerUnbinder<T extends LoginEmailActivity> implements Unbinder {
    private T target;

    View emailTextView;
    View emailMoreView;
    View birthTextView;
    View genderMaleCheckView;
    View genderMaleTextView;
    View genderFemaleCheckView;
    View genderFemaleTextView;
    View startView;
    View mainLayoutView;
    View birthMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so that subclasses extend the clearing only through unbind(T); target is nulled after
     * the first call, so a second call throws instead of touching views already detached.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the order of bind; nulling each listener drops the anonymous listener, which holds
     * the target, so the views no longer reference the activity.
     */
    protected void unbind(T target) {
      emailTextView.setOnClickListener(null);
      target.emailText = null;
      target.emailInput = null;
      emailMoreView.setOnClickListener(null);
      target.emailMore = null;
      birthTextView.setOnClickListener(null);
      target.birthText = null;
      genderMaleCheckView.setOnClickListener(null);
      target.genderMaleCheck = null;
      genderMaleTextView.setOnClickListener(null);
      target.genderMaleText = null;
      genderFemaleCheckView.setOnClickListener(null);
      target.genderFemaleCheck = null;
      genderFemaleTextView.setOnClickListener(null);
      target.genderFemaleText = null;
      startView.setOnClickListener(null);
      target.btnStart = null;
      mainLayoutView.setOnTouchListener(null);
      target.main_layout = null;
      birthMoreView.setOnClickListener(null);
    }
  }
}
