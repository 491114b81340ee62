/*
 * Shows a guide screen before the fake incoming call. The screen's animated image and caption both
 * follow the lite-mode flag in Global. After a two-second delay it fades in the accept button.
 * Tapping that button clears the guide flag for the current mode and forwards the launching
 * intent's extras to FakeCallActivity, then closes this screen. The delay timer lives in
 * compositeSubscription, which is created in onCreate before initLayout uses it and is
 * unsubscribed in onDestroy, so the fade-in callback cannot touch views after the activity is
 * gone.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.effects.Alpha;
import com.lanvinex.privacycall.utils.effects.BaseEffects;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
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

public class GuideCallScreenLiteActivity extends BaseActivity {

    @BindView(R.id.call_screen_lite_mode_info_gif)
    public SimpleDraweeView call_screen_lite_mode_info_gif;
    @BindView(R.id.btn_test_accept_call)
    public Button btnAcceptCall;
    @BindView(R.id.textView3)
    public TextView textView3;

    /**
     * Holds the delayed button reveal so that onDestroy can cancel it.
     */
    public CompositeSubscription compositeSubscription;

    /**
     * Extras of the launching intent, passed unchanged to FakeCallActivity; null when that intent
     * carried no extras.
     */
    public Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_call_screen_lite);

        // Must exist before initLayout runs, because initLayout adds the timer subscription to it.
        compositeSubscription = new CompositeSubscription();

        bundle = getIntent().getExtras();

        initLayout();
    }

    @Override
    public void clearMemory() {

    }

    @Override
    protected void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void initLayout() {
        // The image and the caption are picked by the same flag. Lite mode shows the lite-mode
        // incoming-call drawable with the unlock-to-answer text; otherwise it shows the pattern
        // movie with the direct-call-after-unlock title.
        int resId = Global.isIncomingCallLiteMode() ? R.drawable.litemode_incomingcall_setting : R.drawable.pattern_movie2;
        textView3.setText(Global.isIncomingCallLiteMode() ? R.string.fake_call_unlock_to_answer : R.string.setting_direct_call_after_unlock_title);


        // Fresco loads local drawables through the "res" scheme
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();

        // Decoding is capped at the screen size so a large animated drawable is not decoded above
        // display resolution. autoRotate applies the image's own orientation metadata.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRequestPriority(Priority.HIGH)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(Global.getScreenWidth(), Global.getScreenHeight()))
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it rather than build a fresh one, and
        // autoplay starts the animation as soon as it loads.
        AbstractDraweeController draweeController = builder
                .setAutoPlayAnimations(true)
                .setOldController(call_screen_lite_mode_info_gif.getController())
                .setImageRequest(imageRequest)
                .build();

        call_screen_lite_mode_info_gif.setController(draweeController);


        // The timer emits once after 2000 ms and is moved to the main thread because the callback
        // changes view visibility. The button then fades in with the Alpha effect over 1000 ms.
        // The error action is empty, so a failure only leaves the button hidden.
        compositeSubscription.add(
                Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        btnAcceptCall.setVisibility(View.VISIBLE);
                        BaseEffects baseEffectsObserver = new Alpha();
                        baseEffectsObserver.setDuration(1000);
                        baseEffectsObserver.start(btnAcceptCall);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
        );
    }

    @OnClick(R.id.btn_test_accept_call)
    public void onClickFackeCall() {

        // Only the flag of the active mode is cleared, so the other mode's guide still appears the
        // first time that mode is used.
        if (Global.isIncomingCallLiteMode()) {
            Global.setShowLiteModeFakeCallGuide(false);
        } else {
            Global.setShowNormalModeFakeCallGuide(false);
        }

        Intent intent = new Intent(GuideCallScreenLiteActivity.this, FakeCallActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing FakeCallActivity in the task
        // and drops whatever is above it, instead of stacking a second copy. NO_ANIMATION skips
        // the transition, and finish() removes this guide from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
