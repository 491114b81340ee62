/*
 * Connects a ReportSpamPopup to its inflated views. bind looks up each required view by id and
 * stores it in the matching field of the target. It also hooks the close and send buttons to the
 * target's click methods through debouncing listeners. It returns an InnerUnbinder that keeps the
 * two clickable views, so unbind can detach their listeners and null every field it set; the
 * unbinder works once, and a second unbind throws.
 */
package com.lanvinex.privacycall.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

public class ReportSpamPopup$$ViewBinder<T extends ReportSpamPopup> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method this view serves, for the error raised
    // when it is missing. The view is also kept on the unbinder because the field itself gets
    // cleared during unbinding.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickCloseButton'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    unbinder.closeButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too soon after one already handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_number, "field 'txt_number'");
    target.txt_number = finder.castView(view, R.id.txt_number, "field 'txt_number'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.edit_detail, "field 'edit_detail'");
    target.edit_detail = finder.castView(view, R.id.edit_detail, "field 'edit_detail'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClickReportSpam'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    unbinder.sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReportSpam(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layer_input, "field 'layer_input'");
    target.layer_input = finder.castView(view, R.id.layer_input, "field 'layer_input'");
    view = finder.findRequiredView(source, R.id.selected_row, "field 'selected_row'");
    target.selected_row = finder.castView(view, R.id.selected_row, "field 'selected_row'");
    view = finder.findRequiredView(source, R.id.selected_title, "field 'selected_title'");
    target.selected_title = finder.castView(view, R.id.selected_title, "field 'selected_title'");
    view = finder.findRequiredView(source, R.id.keypad_detector_view, "field 'keypad_detector_view'");
    target.keypad_detector_view = finder.castView(view, R.id.keypad_detector_view, "field 'keypad_detector_view'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass, whose unbind(T) may
   * clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReportSpamPopup> implements Unbinder {
    private T target;

    View closeButtonView;

    View sendButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls target after unbinding, so the check above makes a second call fail with
     * IllegalStateException instead of touching views that were already cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, because those
     * fields are nulled in this same pass.
     */
    protected void unbind(T target) {
      closeButtonView.setOnClickListener(null);
      target.btn_close = null;
      target.txt_number = null;
      target.list_view = null;
      target.edit_detail = null;
      sendButtonView.setOnClickListener(null);
      target.btn_send = null;
      target.layer_input = null;
      target.selected_row = null;
      target.selected_title = null;
      target.keypad_detector_view = null;
    }
  }
}
