/*
 * Connects TutorialPopupChatActivity's annotated fields and click handlers to the views under a
 * given root. The constructor finds each view by id, casts it, and stores it in the activity. It
 * also wires the close, send and guide-close buttons to their handlers. unbind reverses every step
 * and can run only once.
 */
package com.lanvinex.privacycall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;

public class TutorialPopupChatActivity_ViewBinding<T extends TutorialPopupChatActivity> implements Unbinder {
    /**
     * Holding the activity lets unbind clear its fields; it is set to null at the end of unbind.
     */
    protected T target;

    /**
     * These three button views are kept only so unbind can detach their click listeners.
     */
    private View view2131755239;

    private View view2131755244;

    private View view2131755267;

    @UiThread
    public TutorialPopupChatActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is missing from the layout or has the wrong type,
        // and the description string names the field or method in that error.
        target.layer_date = Utils.findRequiredViewAsType(source, R.id.layer_date, "field 'layer_date'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.header_btn_close, "field 'header_btn_close' and method 'onClickCloseButton'");
        target.header_btn_close = Utils.castView(view, R.id.header_btn_close, "field 'header_btn_close'", ImageButton.class);
        view2131755239 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_btn_send, "field 'input_btn_send' and method 'onClickSendButton'");
        target.input_btn_send = Utils.castView(view, R.id.input_btn_send, "field 'input_btn_send'", Button.class);
        view2131755244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendButton(p0);
            }
        });
        target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", TextView.class);
        target.talk_list = Utils.findRequiredViewAsType(source, R.id.talk_list, "field 'talk_list'", ListView.class);
        target.layer_guide = Utils.findRequiredViewAsType(source, R.id.layer_guide, "field 'layer_guide'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickGuideClose'");
        target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
        view2131755267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClickGuideClose takes no view, so the clicked view is dropped.
                target.onClickGuideClose();
            }
        });
        target.layer_guide_txt_1 = Utils.findRequiredViewAsType(source, R.id.layer_guide_txt_1, "field 'layer_guide_txt_1'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields is what the activity's delayed tasks detect through their input_text
        // null check.
        target.layer_date = null;
        target.header_btn_close = null;
        target.input_btn_send = null;
        target.input_text = null;
        target.talk_list = null;
        target.layer_guide = null;
        target.btn_close = null;
        target.layer_guide_txt_1 = null;

        // Detaching the listeners keeps the clicked views from calling into the cleared activity.
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755244.setOnClickListener(null);
        view2131755244 = null;
        view2131755267.setOnClickListener(null);
        view2131755267 = null;

        this.target = null;
    }
}
