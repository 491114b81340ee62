/*
 * Shows an animated download-progress button in a dialog with no title and a transparent
 * background. show() reveals the button and starts its animation before displaying the dialog,
 * setProgress forwards values to the button, and dismiss() hides the button before closing. Back
 * press is governed by a local flag, and onDismiss releases the view binding.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.fenjuly.library.ArrowDownloadButton;

public class DownLoadDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.arrow_progress)
    ArrowDownloadButton arrowDownloadButton;

    /**
     * Starts false, so back press does nothing until setCancelable(true); the overridden setter
     * never touches the platform flag.
     */
    private boolean cancelable = false;

    Unbinder unbinder;

    public DownLoadDialog(Context context) {
        super(context);
        // The feature request comes before setContentView as the platform requires, and binding
        // follows it so the button exists to be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_progress);

        unbinder = ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    public void setProgress(int current) {
        // The null check covers calls made after unbind has cleared the field in onDismiss.
        if (arrowDownloadButton != null)
            arrowDownloadButton.setProgress(current);
    }

    @Override
    public void setCancelable(boolean cancel) {
        cancelable = cancel;
    }

    @Override
    public void onBackPressed() {
        if (cancelable)
            dismiss();
    }

    @Override
    public void dismiss() {
        if (arrowDownloadButton != null)
            arrowDownloadButton.setVisibility(View.GONE);

        super.dismiss();
    }

    @Override
    public void show() {
        if (arrowDownloadButton != null) {
            arrowDownloadButton.setVisibility(View.VISIBLE);
            arrowDownloadButton.startAnimating();
        }

        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unbinder != null)
            unbinder.unbind();
    }
}
