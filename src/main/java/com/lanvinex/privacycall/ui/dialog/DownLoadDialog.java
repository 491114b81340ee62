/*
 * A dialog with a transparent background that shows a download progress button. It starts the
 * button's animation when shown and hides the button when dismissed. The back key dismisses it
 * only after setCancelable(true), and touches outside it never cancel it. Progress values are
 * passed straight to the button, and every method skips the button once it is unbound.
 */
package com.lanvinex.privacycall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.fenjuly.library.ArrowDownloadButton;

public class DownLoadDialog extends Dialog implements DialogInterface.OnDismissListener {

    Unbinder unbinder;

    @BindView(R.id.arrow_progress)
    ArrowDownloadButton arrowDownloadButton;

    /**
     * Defaults to false, so the back key is ignored until this is enabled; this setting is
     * separate from the Dialog's own cancel flag.
     */
    private boolean cancelable = false;

    public DownLoadDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested before setContentView, and binding follows it so the
        // progress view can be found.
        setContentView(R.layout.download_progress);

        unbinder = ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setProgress(int progress) {
        if (arrowDownloadButton != null) {
            arrowDownloadButton.setProgress(progress);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {

        if (arrowDownloadButton != null) {
            // The button is hidden before the superclass dismisses the window.
            arrowDownloadButton.setVisibility(View.GONE);
        }

        super.dismiss();
    }

    @Override
    public void show() {
        if (arrowDownloadButton != null) {
            // The animation starts before super.show so it is running when the dialog appears.
            arrowDownloadButton.startAnimating();
        }

        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
