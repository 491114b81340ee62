/*
 * Binds the views of a FakeCallResultView's inflated layout to its package-visible fields, and
 * later clears them again. bind looks up each id in the source through the Finder, casts the view
 * to the field's type and assigns it. It then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object nulls the same eighteen fields and releases the target, and a
 * second call fails.
 */
package com.lanvinex.privacycall.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class FakeCallResultView$$ViewBinder<T extends FakeCallResultView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is returned only after every field is set, so
    // if a lookup throws midway, the fields already set stay assigned and no unbinder reaches the
    // caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // view_icon and failTitle are plain View fields, so they take the found view without castView;
    // every other field goes through castView, which uses the id and description to report a type
    // mismatch.
    view = finder.findRequiredView(source, R.id.view_icon, "field 'view_icon'");
    target.view_icon = view;
    view = finder.findRequiredView(source, R.id.text_result, "field 'text_result'");
    target.text_result = (TextView) finder.castView(view, R.id.text_result, "field 'text_result'");
    view = finder.findRequiredView(source, R.id.text_explain, "field 'text_explain'");
    target.text_explain = (TextView) finder.castView(view, R.id.text_explain, "field 'text_explain'");
    view = finder.findRequiredView(source, R.id.button_1, "field 'button_1'");
    target.button_1 = (Button) finder.castView(view, R.id.button_1, "field 'button_1'");
    view = finder.findRequiredView(source, R.id.button_2, "field 'button_2'");
    target.button_2 = (Button) finder.castView(view, R.id.button_2, "field 'button_2'");
    // The failTitle field is filled from the view_logo id, and layer_alert_title below from
    // layer_alert, so a field name does not always match its id; the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.view_logo, "field 'failTitle'");
    target.failTitle = view;
    view = finder.findRequiredView(source, R.id.fail_view, "field 'failView'");
    target.failView = (ViewGroup) finder.castView(view, R.id.fail_view, "field 'failView'");
    view = finder.findRequiredView(source, R.id.success_view, "field 'successView'");
    target.successView = (ViewGroup) finder.castView(view, R.id.success_view, "field 'successView'");
    view = finder.findRequiredView(source, R.id.anim_image_toast, "field 'anim_image_toast'");
    target.anim_image_toast = (LinearLayout) finder.castView(view, R.id.anim_image_toast, "field 'anim_image_toast'");
    view = finder.findRequiredView(source, R.id.anim_image_arrow, "field 'anim_image_arrow'");
    target.anim_image_arrow = (ImageView) finder.castView(view, R.id.anim_image_arrow, "field 'anim_image_arrow'");
    view = finder.findRequiredView(source, R.id.layer_success_message, "field 'layer_success_message'");
    target.layer_success_message = (RelativeLayout) finder.castView(view, R.id.layer_success_message, "field 'layer_success_message'");
    view = finder.findRequiredView(source, R.id.layer_alert, "field 'layer_alert_title'");
    target.layer_alert_title = (RelativeLayout) finder.castView(view, R.id.layer_alert, "field 'layer_alert_title'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'button_layout'");
    target.button_layout = (LinearLayout) finder.castView(view, R.id.button_layout, "field 'button_layout'");
    view = finder.findRequiredView(source, R.id.layer_guide_unknown_caller, "field 'layer_guide_unknown_caller'");
    target.layer_guide_unknown_caller = (LinearLayout) finder.castView(view, R.id.layer_guide_unknown_caller, "field 'layer_guide_unknown_caller'");
    view = finder.findRequiredView(source, R.id.btn_unknown_caller_no, "field 'btn_unknown_caller_no'");
    target.btn_unknown_caller_no = (Button) finder.castView(view, R.id.btn_unknown_caller_no, "field 'btn_unknown_caller_no'");
    view = finder.findRequiredView(source, R.id.btn_unknown_caller_yes, "field 'btn_unknown_caller_yes'");
    target.btn_unknown_caller_yes = (Button) finder.castView(view, R.id.btn_unknown_caller_yes, "field 'btn_unknown_caller_yes'");
    view = finder.findRequiredView(source, R.id.text_unknown_guide, "field 'text_unknown_guide'");
    target.text_unknown_guide = (TextView) finder.castView(view, R.id.text_unknown_guide, "field 'text_unknown_guide'");
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until the first unbind; the target field doubles as the already-unbound
   * flag.
   */
  protected static class InnerUnbinder<T extends FakeCallResultView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the view be collected even if the Unbinder
      // object is kept.
      target = null;
    }

    /**
     * Must list the same fields bind assigns; a field left out here would keep its view reachable
     * after unbind.
     */
    protected void unbind(T target) {
      target.view_icon = null;
      target.text_result = null;
      target.text_explain = null;
      target.button_1 = null;
      target.button_2 = null;
      target.failTitle = null;
      target.failView = null;
      target.successView = null;
      target.anim_image_toast = null;
      target.anim_image_arrow = null;
      target.layer_success_message = null;
      target.layer_alert_title = null;
      target.number = null;
      target.button_layout = null;
      target.layer_guide_unknown_caller = null;
      target.btn_unknown_caller_no = null;
      target.btn_unknown_caller_yes = null;
      target.text_unknown_guide = null;
    }
  }
}
