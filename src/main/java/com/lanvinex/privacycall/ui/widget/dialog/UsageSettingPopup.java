/*
 * Shows a title-less, unanimated dialog whose single button closes it and then forwards the click
 * to a listener the caller registers.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;

public class UsageSettingPopup extends Dialog {

    @BindView(R.id.app_lock_setting_btn)
    Button app_lock_setting_btn;

    private View.OnClickListener onClickListener;

    public UsageSettingPopup(Context context) {
        super(context, R.style.LoadingDialog);

        // requestWindowFeature must come before setContentView, and the window animation is
        // removed before the dialog is first shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.window_no_animation);
        }
        setContentView(R.layout.usage_guide_popup);
        // The returned Unbinder is not kept, so the bound field stays set for the dialog's
        // lifetime.
        ButterKnife.bind(this);
    }

    public void setOnUsageSettingClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.app_lock_setting_btn)
    public void onClickUsageSetting(View view) {
        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closed; with no listener set, the button only closes the dialog.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

}
