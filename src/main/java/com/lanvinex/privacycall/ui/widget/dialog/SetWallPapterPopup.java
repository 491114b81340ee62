/*
 * Shows a full-screen dialog with a transparent window. Its title is one of two strings, chosen by
 * adPlacementType. show() pops the panel in with a scale animation. When that ends, a 600 ms timer
 * re-enables back-press dismissal and a further 1000 ms timer dismisses the dialog. Every timer
 * lives in one CompositeSubscription, so dismiss() cancels any still pending while it clears
 * animations and view bindings. A second chain slides the panel up, then drops an effect layer to
 * reveal the ad area and close button. It shares the isAnimationing flag; showAd() uses the same
 * subscription.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SetWallPapterPopup extends Dialog implements DialogInterface.OnDismissListener
{

    public Context con;
    @BindView(R.id.layer_popup) public LinearLayout layer_popup;
    @BindView(R.id.layer_ad) public RelativeLayout layer_ad;
    @BindView(R.id.layer_effect) public RelativeLayout layer_effect;
    @BindView(R.id.layer_ad_view) public RelativeLayout layer_ad_view;
    @BindView(R.id.effect_view) public View effect_view;
    @BindView(R.id.txt_title) public TextView txt_title;
    @BindView(R.id.btn_close) public Button btn_close;
    /**
     * isAnimationing is true from the start of the scale-up until 600 ms after it ends, or until
     * the ad-layer reveal ends. While it is true, onBackPressed ignores the back key.
     */
    public boolean isAdLoaded, isAnimationing = false;


    public Unbinder unbinder;
    /**
     * Collects every timer subscription, so unsubscribing it in destroyPopup stops pending
     * callbacks from running against unbound views.
     */
    public CompositeSubscription compositeSubscription;

    // 1: 테마설정   그 외: 앱잠금 배경화면 설정
    public int adPlacementType;


    public SetWallPapterPopup(@NonNull Context context, int adPlacementType) {
        // The translucent, title-less theme lets the full-size window show only the layout's own
        // views over the screen beneath.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.adPlacementType = adPlacementType;
        initialize();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped while isAnimationing is true, so the pop-in cannot be cut short
        // from the back key.
        if (!isAnimationing)
            dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Starts the chain that ends in an automatic dismiss about 2.25 s after showing: 650 ms of
        // animation, then 600 ms, then 1000 ms.
        startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Tear-down runs after the base dismiss. A later second dismiss finds unbinder null and
        // the subscription already unsubscribed.
        destroyPopup();
    }

    private void destroyPopup()
    {
        destroyAdsManager();
        if (layer_popup != null)
            layer_popup.clearAnimation();
        layer_popup = null;
        if (layer_ad_view != null) {
            layer_ad_view.clearAnimation();
            ViewUnbindHelper.unbindReferences(layer_ad_view);
            layer_ad_view = null;
        }
        if (layer_effect != null)
            layer_effect.clearAnimation();
        layer_effect = null;
        if (layer_popup != null)
            layer_popup.setTranslationY(0);
        layer_popup = null;

        // Unbinding nulls every bound view field and removes the click listeners. The binding
        // throws on a second unbind, which is why the reference is reset to null.
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;

        // Cancels any pending timer so a scheduled dismiss or flag reset does not run after
        // tear-down. A timer added after this is unsubscribed at once by the already-unsubscribed
        // composite.
        if(compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }


    /**
     * Hides the ad view and effect layer right away and dismisses the dialog 1000 ms later. It
     * reads both views without null checks, so it must be called while bindings are live, before
     * dismiss.
     */
    public void showAd()
    {
        compositeSubscription.add(
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                dismiss();
                            }
                        })
        );
        layer_ad_view.setVisibility(View.GONE);
        layer_effect.setVisibility(View.GONE);
    }


    private void initialize()
    {
        // Created first so any timer added from a later callback has a container.
        compositeSubscription = new CompositeSubscription();

        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.view_setwallpaper_popup);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, because the binding searches the window's decor view for
        // each id and throws if one is missing.
        unbinder = ButterKnife.bind(this);

        // A value of 1 picks set_theme_id; any other value, including 0, picks the wallpaper
        // string.
        if (adPlacementType == 1)
            txt_title.setText(R.string.set_theme_id);
        else
            txt_title.setText(R.string.success_save_app_lock_wallpaper);
    }



    private void startAnimation()
    {
        animationScaleUpToastPopup();
    }


    // 팝업이 살짝 크게 커졌다가 원래 크기로 돌아오도록 애니매이션 처리
    private void animationScaleUpToastPopup()
    {
        // Set before the animators start so back presses are ignored from the first frame.
        isAnimationing = true;

        // Timeline: both axes grow from 0 to 1.1 over 0–500 ms. The shrink, delayed by 500 ms,
        // then brings them to 1.0 at 650 ms. Playing all four together with start delays gives a
        // sequential overshoot.
        ObjectAnimator growPopupViewX = ObjectAnimator.ofFloat(layer_popup, "scaleX", 0f, 1.1f).setDuration(500);
        ObjectAnimator growPopupViewY = ObjectAnimator.ofFloat(layer_popup, "scaleY", 0f, 1.1f).setDuration(500);
        ObjectAnimator shrinkPopupViewX = ObjectAnimator.ofFloat(layer_popup, "scaleX", 1.1f, 1f).setDuration(150);
        ObjectAnimator shrinkPopupViewY = ObjectAnimator.ofFloat(layer_popup, "scaleY", 1.1f, 1f).setDuration(150);
        shrinkPopupViewX.setStartDelay(500);
        shrinkPopupViewY.setStartDelay(500);

        final AnimatorSet animators = new AnimatorSet();
        animators.playTogether(growPopupViewX, growPopupViewY, shrinkPopupViewX, shrinkPopupViewY);
        animators.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (compositeSubscription == null)
                    return;
                // Back is re-enabled 600 ms after the pop-in ends, and the dialog dismisses itself
                // 1000 ms after that. If dismiss already ran, the unsubscribed composite cancels
                // these timers as they are added.
                compositeSubscription.add(Observable.timer(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                isAnimationing = false;
                                compositeSubscription.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                dismiss();
                                            }
                                        }));
                            }
                        }));
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animators.start();
    }


    // 아래에서 위로 움직이면서 애니매이션을 주기
    private void animationMoveYToastPopup()
    {
        // Slides the panel up by 120 dp over 300 ms, then starts the effect-layer drop from
        // onAnimationEnd.
        ObjectAnimator moveY = ObjectAnimator.ofFloat(layer_popup, "translationY", 0, -Utils.dp(120)).setDuration(300);

        final AnimatorSet animators = new AnimatorSet();
        animators.playTogether(moveY);
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationScaleYAdLayer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.start();
    }
    
    // 효과 레이어를 위에서 아래로 내린 뒤 광고 영역과 닫기 버튼을 보여주기
    private void animationScaleYAdLayer()
    {
        // Over 200 ms, layer_effect moves from Utils.dp(-180) to 80f and effect_view from
        // Utils.dp(-260) to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layer_effect, "translationY", new float[] {Utils.dp(-180), 80f}).setDuration(200);
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(effect_view, "translationY", new float[] {Utils.dp(-260), 0f}).setDuration(200);

        final AnimatorSet animators = new AnimatorSet();
        animators.playTogether(animator, animatorView);
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The null checks here and in onAnimationEnd let the callbacks run without error
                // if dismiss has already unbound the views.
                if (layer_effect != null)
                    layer_effect.setVisibility(View.VISIBLE);

                if (effect_view != null)
                    effect_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the effect layer is hidden and the ad view and close button appear.
                // Clearing isAnimationing re-enables back.
                if (layer_effect != null)
                    layer_effect.setVisibility(View.GONE);
                if (layer_ad_view != null)
                    layer_ad_view.setVisibility(View.VISIBLE);
                if (btn_close !=null)
                    btn_close.setVisibility(View.VISIBLE);

                isAnimationing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animators.start();
    }

    private void destroyAdsManager() {
    }


    /**
     * Taps on this view and on the close button close the dialog at once, whatever isAnimationing
     * holds.
     */
    @OnClick(R.id.view_set_theme_dlg) public void onClickView()
    {
        dismiss();
    }


    @OnClick(R.id.btn_close) public void onClickClose()
    {
        dismiss();
    }

}
