/*
 * Shows a full-screen translucent popup after a theme or App Lock wallpaper is set, and uses it to
 * reveal an ad. The constructor inflates the layout, binds the views and builds an AdsManager on
 * the ad container. showAd then runs a chain of animations: the popup scales in, and a timer
 * checks whether the ad can show. If it can, the popup slides up and an effect layer drops in
 * before the ad container appears; if not, the popup closes itself a second later. destroyPopup
 * releases animations, bindings, the ad manager and pending timers, and leaves
 * compositeSubscription null as the sign that later callbacks must stop.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.AdsManager;
import com.lanvinex.privacycall.utils.Utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * onDismiss runs only if this instance is registered as its own dismiss listener; dismiss calls
 * destroyPopup directly either way, and a second destroyPopup call does nothing further because
 * every release step checks for null first.
 */
public class SetThemeCompletePopup extends Dialog implements DialogInterface.OnDismissListener{

    @BindView(R.id.layer_popup)
    LinearLayout layer_popup;

    @BindView(R.id.layer_ad)
    RelativeLayout layer_ad;

    @BindView(R.id.layer_effect)
    RelativeLayout layer_effect;

    @BindView(R.id.layer_ad_view)
    RelativeLayout layer_ad_view;

    @BindView(R.id.effect_view)
    View effect_view;

    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * True from the start of the scale-in until the ad is revealed or the no-ad branch gives up;
     * only onBackPressed reads it, so a tap on the background or a touch outside still closes the
     * popup mid-animation.
     */
    private boolean isAnimationing = false;
    private Unbinder unbinder;

    private AdsManager adsManager;

    private int adPlacementType; // 1 : Theme, otherwise App Lock wallpaper
    private Context con;

    /**
     * Holds the delay timers so destroyPopup can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    public SetThemeCompletePopup(Context context, int placementType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.con = context;
        this.adPlacementType = placementType;

        initialize();
    }

    @Override
    public void onBackPressed() {
        if( !isAnimationing ) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        destroyPopup();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Callers set their own dismiss listener, so the release runs here for a tap, back or a
        // touch outside alike.
        destroyPopup();
    }

    /**
     * Animations are cleared before unbinding, because unbind nulls every bound view field; the ad
     * manager and timers are released last.
     */
    public void destroyPopup() {
        if (layer_popup != null) layer_popup.clearAnimation();
        layer_popup = null;

        if (layer_ad_view != null) layer_ad_view.clearAnimation();
        layer_ad_view = null;

        if (layer_effect != null ) layer_effect.clearAnimation();
        layer_effect = null;

        if (layer_popup != null) layer_popup.setTranslationY(0);
        layer_popup = null;

        if (unbinder != null) unbinder.unbind();
        unbinder = null;

        if (adsManager != null) adsManager.destroy();
        adsManager = null;

        // Unsubscribing cancels any pending 600 ms or 1000 ms timer, so neither the ad check nor
        // the delayed dismiss fires after release.
        if (compositeSubscription != null) compositeSubscription.unsubscribe();
        compositeSubscription = null;
    }

    /**
     * Call after show(): starts the scale-in and keeps the ad container and effect layer hidden
     * until the animation chain reveals them.
     */
    public void showAd() {
        startAnimation();
        layer_ad_view.setVisibility(View.GONE);
        layer_effect.setVisibility(View.GONE);
    }

    /**
     * Runs from the constructor: requestWindowFeature has to precede setContentView, and
     * ButterKnife.bind needs the inflated layout so layer_ad_view and txt_title exist when the
     * AdsManager and the title are set up.
     */
    private void initialize() {
        compositeSubscription = new CompositeSubscription();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if( getWindow()!= null ) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.view_set_theme_complete_dlg);

        setCanceledOnTouchOutside(true);

        unbinder = ButterKnife.bind(this);
        // Any value other than 1, including 0 or a negative number, takes the wallpaper branch.
        if( adPlacementType == 1 ) {
            adsManager = new AdsManager(con, layer_ad_view, 2, 1, adsListener);
            txt_title.setText(R.string.set_theme_id);
        }else{
            adsManager = new AdsManager(con, layer_ad_view, 3, 4, adsListener);
            txt_title.setText(R.string.success_save_app_lock_wallpaper);
        }

        // Only the outer ad layer is shown here; the ad view inside it stays hidden until the
        // effect animation finishes.
        layer_ad.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_set_theme_dlg)
    public void onClickView(){
        dismiss();
    }

    private void startAnimation(){
        animationScaleUpToastPopup();
    }

    /**
     * Scale-in with overshoot: both axes grow from 0 to 1.1 over 500 ms, and the settle animators,
     * delayed by 500 ms, shrink from 1.1 to 1.0 over 150 ms, so playTogether runs them one after
     * the other and the whole set ends at 650 ms.
     */
    private void animationScaleUpToastPopup(){
        isAnimationing = true;

        ObjectAnimator adScaleUpX = ObjectAnimator.ofFloat(layer_popup, "scaleX", 0.0f, 1.1f).setDuration(500);
        ObjectAnimator adScaleUpY = ObjectAnimator.ofFloat(layer_popup, "scaleY", 0.0f, 1.1f).setDuration(500);

        ObjectAnimator adScaleDownX = ObjectAnimator.ofFloat(layer_popup, "scaleX", 1.1f, 1.0f).setDuration(150);
        ObjectAnimator adScaleDownY = ObjectAnimator.ofFloat(layer_popup, "scaleY", 1.1f, 1.0f).setDuration(150);
        adScaleDownX.setStartDelay(500);
        adScaleDownY.setStartDelay(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(adScaleUpX, adScaleUpY, adScaleDownX, adScaleDownY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Closed while scaling in: destroyPopup has already released the popup.
                if (compositeSubscription == null) return;
                // After a further 600 ms, delivered on the main thread, decides between revealing
                // the ad and closing the popup.
                compositeSubscription.add(
                        Observable.timer(600, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if( adsManager.isAbleShow()){
                                    adsManager.show();
                                    animationMoveYToastPopup();
                                }else{
                                    // No ad to show: the back key is re-enabled and the popup
                                    // closes by itself after 1000 ms unless the user closes it
                                    // first.
                                    isAnimationing = false;
                                    compositeSubscription.add(
                                        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                dismiss();
                                            }
                                        })
                                    );
                                }
                            }
                        })
                );
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Slides the popup up by Utils.dp(120) over 300 ms, then starts the effect drop unless the
     * popup was released in the meantime.
     */
    private void animationMoveYToastPopup(){
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(layer_popup, "translationY", 0, -Utils.dp(120)).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(adMoveY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (compositeSubscription != null) animationScaleYAdLayer();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    private void animationScaleYAdLayer(){
        // Both views fall into place over 200 ms: the effect layer moves from Utils.dp(-180) to a
        // fixed 80 px, and the effect view moves from Utils.dp(-260) to its layout position.
        ObjectAnimator adMoveY = ObjectAnimator.ofFloat(layer_effect, "translationY", Utils.dp(-180), 80).setDuration(200);
        ObjectAnimator adMoveYY = ObjectAnimator.ofFloat(effect_view, "translationY", Utils.dp(-260), 0).setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(adMoveY, adMoveYY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is switched on only when the drop begins, so neither view shows
                // before it starts falling.
                layer_effect.setVisibility(View.VISIBLE);
                effect_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the effect layer once the ad is in place; clearing the flag re-enables
                // back. A popup closed meanwhile has no views left to change.
                if (compositeSubscription == null) return;
                layer_effect.setVisibility(View.GONE);
                layer_ad_view.setVisibility(View.VISIBLE);
                isAnimationing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * The popup passes this listener to the AdsManager but ignores all of its events; whether to
     * show the ad is decided by polling isAbleShow after the scale-in.
     */
    private AdsListener adsListener = new AdsListener() {
        @Override
        public void onClick(int adsType) {

        }

        @Override
        public void onLoaded(int adsType) {
        }

        @Override
        public void onClose(int adsType) {

        }

        @Override
        public void onError(int adsType) {
        }

        @Override
        public void onVideoEnterFullScreen(int adsPlatform) {

        }

        @Override
        public void onVideoExitFullScreen(int adsPlatform) {

        }
    };
}
