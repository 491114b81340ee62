/*
 * Shows a titleless loading dialog with an endlessly rotating wheel and an optional message. The
 * rotation starts in the constructor, so the wheel is already spinning when show() is called.
 * setMessage changes and reveals the text view only for non-empty messages. When invoked as a
 * dismiss listener, onDismiss releases the binding and handles the rotation.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;

public class CicleDialog extends Dialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.progress_wheel) public ImageView progressWheel;
    @BindView(R.id.progress_text) public TextView progressText;

    public Unbinder unbinder;
    public Animation rotation;

    public CicleDialog(Context context) {
        super(context, R.style.LoadingDialog);

        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null)
            getWindow().setWindowAnimations(R.style.window_no_animation);

        setContentView(R.layout.view_loading);

        unbinder = ButterKnife.bind(this);

        initLayout();
    }

    private void initLayout() {
        rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        // Forces the repeat count to infinite here, whatever the animation resource itself
        // specifies.
        rotation.setRepeatCount(Animation.INFINITE);
        progressWheel.startAnimation(rotation);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Null or empty messages are ignored, leaving the text and visibility as the layout or an
     * earlier call left them.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
            progressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unbinding sets progressWheel and progressText to null, so setMessage must not be called
        // afterwards.
        if(unbinder != null)
            unbinder.unbind();

        if (progressWheel != null && rotation != null) {
            rotation.cancel();
            progressWheel.clearAnimation();
        }
    }
}
