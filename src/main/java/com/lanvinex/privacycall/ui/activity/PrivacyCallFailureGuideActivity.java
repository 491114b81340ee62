/*
 * Explains a failed privacy call with an animated guide and offers a lite call-screen mode.
 * onCreate styles the window, creates the subscription holder and then builds the layout. The
 * animation matches the current lock type, the comment text depends on Global.callFailureType, and
 * a timer fades the lite-mode button in after two seconds. Tapping that button enables lite mode,
 * shows a toast and closes without animation. onDestroy cancels the timer.
 */
package com.lanvinex.privacycall.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.effects.Alpha;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PrivacyCallFailureGuideActivity extends BaseActivity {

    @BindView(R.id.btn_call_sreen_lite_mode) Button btn_call_sreen_lite_mode;
    @BindView(R.id.call_screen_lite_mode_info_gif) SimpleDraweeView call_screen_lite_mode_info_gif;
    @BindView(R.id.call_failure_commment) TextView call_failure_commment;

    private CompositeSubscription subscription;

    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_failure_guide);

        getWindow().setBackgroundDrawableResource(R.drawable.end_back);
        // setStatusBarColor exists only from API 21, hence the check. These flags let the window
        // draw a transparent status bar over the end_back background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // init must run before initLayout, which adds its timer to subscription.
        init();
        initLayout();
    }

    public void init() {
        subscription = new CompositeSubscription();
    }

    public void initLayout() {
        // The drawable's numeric id, as a string, becomes the path of a res URI that Fresco
        // resolves to the bundled animation. The pincode animation is the default, and the pattern
        // one replaces it only for pattern lock.
        String resourceId = String.valueOf(R.drawable.pincode_movie);

        // pattern lock
        if (Global.getSecureType() == Constants.SECURE_TYPE_PATTERN) {
            resourceId = String.valueOf(R.drawable.pattern_movie);
        }

        // Decoding is scaled to the screen size held in Global.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("res").path(resourceId).build())
                .setRequestPriority(Priority.HIGH)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();

        // Passing the old controller lets Fresco reuse it rather than build a fresh one.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(call_screen_lite_mode_info_gif.getController())
                .setImageRequest(request)
                .build();

        // Only type 2 changes the comment; any other value keeps the layout's own text.
        if (Global.callFailureType == 2) {
            call_failure_commment.setText(getString(R.string.call_screen_lite_mode_comment));
        }

        call_screen_lite_mode_info_gif.setController(draweeController);

        // After 2000 ms, on the main thread, the hidden button is made visible and faded in over
        // 1000 ms, and errors are ignored. Adding the timer to subscription lets onDestroy cancel
        // it, so it cannot touch views after destruction.
        subscription.add(Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        btn_call_sreen_lite_mode.setVisibility(View.VISIBLE);
                        Alpha animation = new Alpha();
                        animation.setDuration(1000L);
                        animation.start(btn_call_sreen_lite_mode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));

    }

    @Override
    protected void clearMemory() {
        btn_call_sreen_lite_mode.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a pending timer from firing on a destroyed
        // screen.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.btn_call_sreen_lite_mode)
    public void onClickCallSreenLightMode() {
        type = 1;
        // Lite mode is saved through Global before the toast, which is shown centred for 600 ms.
        Global.setCallScreenLiteMode(true);
        ToastHelper.makeTextCenter(PrivacyCallFailureGuideActivity.this, getString(R.string.call_screen_lite_mode), 600L, false).show();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Theme No animation
        overridePendingTransition(0, 0);
    }
}
