/*
 * Binds ReportSpamPopup's annotated view fields and click handlers to views found under a source
 * view, and undoes that binding in unbind. ButterKnife finds this class by name when the popup
 * calls ButterKnife.bind, and onDismiss later calls the returned Unbinder. The constructor fails
 * if a required id is missing or the view has the wrong type. unbind clears the target, so only
 * the first call succeeds.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class ReportSpamPopup_ViewBinding<T extends ReportSpamPopup> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from the two button views after the fields are
     * cleared.
     */
    private View closeButtonView;
    private View sendButtonView;

    @UiThread
    public ReportSpamPopup_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickCloseButton'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", ImageButton.class);
        closeButtonView = view;
        // The debouncing listener ignores further clicks until its posted re-enable has run, so a
        // rapid double tap reaches onClickCloseButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloseButton(view);
            }
        });

        target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClickReportSpam'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        sendButtonView = view;
        // Same debouncing for send, so a quick double tap does not store the report twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickReportSpam(view);
            }
        });

        target.layer_input = Utils.findRequiredViewAsType(source, R.id.layer_input, "field 'layer_input'", RelativeLayout.class);
        target.selected_row = Utils.findRequiredViewAsType(source, R.id.selected_row, "field 'selected_row'", RelativeLayout.class);
        target.selected_title = Utils.findRequiredViewAsType(source, R.id.selected_title, "field 'selected_title'", TextView.class);
        target.keypad_detector_view = Utils.findRequiredViewAsType(source, R.id.keypad_detector_view, "field 'keypad_detector_view'", SoftKeyboardDectectorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn_close = null;
        target.txt_number = null;
        target.list_view = null;
        target.edit_detail = null;
        target.btn_send = null;
        target.layer_input = null;
        target.selected_row = null;
        target.selected_title = null;
        target.keypad_detector_view = null;

        // Removing the listeners means the button views no longer call back into the popup.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        this.target = null;
    }
}
