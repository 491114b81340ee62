/*
 * Builds a titleless loading dialog whose main progress wheel starts spinning as soon as the
 * dialog is constructed, using the sync animation loaded from resources. ButterKnife binds the
 * layout's two containers and two wheel images, and only the main wheel is animated here. When
 * called as a dismiss listener, onDismiss stops that animation.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;

public class AddDailog extends Dialog implements DialogInterface.OnDismissListener{

    @BindView(R.id.layer_main)public LinearLayout layer_main;
    @BindView(R.id.layer_sub)public LinearLayout layer_sub;
    @BindView(R.id.main_progress_wheel)public ImageView main_progress_wheel;
    @BindView(R.id.progress_wheel)public ImageView progress_wheel;
    public Animation syncAnimation;
    public AddDailog(Context context) {
        super(context, R.style.LoadingDialog);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow() != null)
            getWindow().setWindowAnimations(R.style.window_no_animation);
        setContentView(R.layout.dialog_add);
        ButterKnife.bind(this);
        // Runs after binding because it uses main_progress_wheel; the animation starts before
        // show() is ever called.
        initLayout();
    }

    private void initLayout() {
        syncAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sync_animation);
        main_progress_wheel.startAnimation(syncAnimation);
    }

    @Override
    public void show(){
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The null check lets this run even after the binding has cleared the field.
        if(main_progress_wheel != null){
            main_progress_wheel.clearAnimation();
        }
    }
}
