/*
 * Shows a dialog with no title and no window animation, built from the dialog_inapp_complete
 * layout. It sends back presses, the close button and its own onDismiss callback to one listener
 * supplied by the caller, passing itself as the dialog.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;

public class InAppCompleteDailog extends Dialog implements DialogInterface.OnDismissListener {

    public OnDismissListener dismissListener;

    public InAppCompleteDailog(Context context, OnDismissListener listener) {
        super(context, R.style.LoadingDialog);

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.window_no_animation);
        }
        setContentView(R.layout.dialog_inapp_complete);
        // Binding follows setContentView so that btn_close exists when its click handler is
        // attached.
        ButterKnife.bind(this);

        init(listener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so a back press does not close the dialog here; closing is left to
        // the listener, and with a null listener the press does nothing.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @OnClick(R.id.btn_close)
    public void clickBtnClose() {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    private void init(OnDismissListener listener) {
        dismissListener = listener;
    }

}
