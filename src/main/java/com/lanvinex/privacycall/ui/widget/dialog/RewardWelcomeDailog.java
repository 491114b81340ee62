/*
 * Shows a welcome popup whose layout and row animations depend on whether the device language is
 * Korean. The constructor picks the layout, binds the views and calls init, which waits about 100
 * ms and then calls startAnimation on the main thread. startAnimation reads animationStep and
 * animates one of three rows. Each row's last animation increments animationStep and calls
 * startAnimation again, so the rows play one after another, and once the step passes 2 the save
 * and close buttons are shown. Both buttons dismiss the dialog, and dismiss cancels a pending
 * start and notifies the listener.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.utils.Utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardWelcomeDailog extends Dialog {
    @BindView(R.id.btn_save_cash) public Button btn_save_cash;
    @BindView(R.id.btn_close) public ImageView btn_close;
    @BindView(R.id.iv_subtitle_1) public ImageView iv_subtitle_1;
    @BindView(R.id.iv_subtitle_2) public ImageView iv_subtitle_2;
    @BindView(R.id.iv_subtitle_3) public ImageView iv_subtitle_3;
    @BindView(R.id.iv_title_1) public ImageView iv_title_1;
    @BindView(R.id.iv_title_2) public ImageView iv_title_2;
    @BindView(R.id.iv_title_3) public ImageView iv_title_3;

    public Context context = null;
    public RewardWelcomeDlgListener listener = null;
    /**
     * Holds the delayed start from init so dismiss can cancel it if the dialog closes before the
     * first row begins.
     */
    public CompositeSubscription subscription = new CompositeSubscription();
    public boolean isKorean = false;
    /**
     * Index of the row being animated: 0 to 2 select a row, and any larger value reveals the
     * buttons. This class only ever increments it, so the sequence moves forward and does not
     * repeat.
     */
    public int animationStep = 0;

    /**
     * onClickSaveCashBtn fires on the save button. onDismiss fires on every dismiss, including the
     * one that follows the save button.
     */
    public interface RewardWelcomeDlgListener {
        void onClickSaveCashBtn();
        void onDismiss();
    }

    public RewardWelcomeDailog(Context context, RewardWelcomeDlgListener listener) {
        super(context, R.style.popup_dailog);

        this.context = context;

        // If the configuration's locale is null, or the lookup chain throws a
        // NullPointerException, the JVM default locale is used instead, so currentLocale is never
        // null below.
        Locale currentLocale;
        try {
            currentLocale = context.getResources().getConfiguration().locale;
            if ( currentLocale == null ) {
                currentLocale = Locale.getDefault();
            }
        } catch (NullPointerException e) {
            currentLocale = Locale.getDefault();
        }

        // Only the language code is compared, so any Korean region such as ko_KR selects the
        // Korean layout and every other language gets the English one.
        isKorean = currentLocale.getLanguage().equals("ko");

        if(isKorean) {
            setContentView(R.layout.dialog_reward_welcome);
        } else {
            setContentView(R.layout.dialog_reward_welcome_en);
        }

        // Binding must follow setContentView because the views exist only once the layout is
        // inflated, so both layouts need every bound id.
        ButterKnife.bind(this);

        this.listener = listener;

        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Unsubscribing cancels the delayed start from init if it has not fired yet.
        if(subscription != null) {
            subscription.unsubscribe();
        }

        if(iv_subtitle_1 != null)
            iv_subtitle_1.clearAnimation();

        if(iv_subtitle_2 != null)
            iv_subtitle_2.clearAnimation();

        if(iv_subtitle_3 != null)
            iv_subtitle_3.clearAnimation();

        if(listener != null) {
            listener.onDismiss();
        }
    }

    private void init() {
        // Observable.empty emits nothing and completes. delay holds back that completion by 100
        // ms, and observeOn delivers it on the main thread, where views may be animated.
        subscription.add(Observable.empty().delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Skips the start if dismiss has already unsubscribed.
                        if(! isUnsubscribed()) {
                            startAnimation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object obj) {
                    }
                }));
    }

    @OnClick(R.id.btn_save_cash)
    public void onClickSaveCash() {
        if ( listener != null ) {
            listener.onClickSaveCashBtn();
        }
        dismiss();

        // The analytics event is logged after dismiss and is tagged with the app version name.
        AnalyticsHelper.getInstance().logEvent("포인트", "웰컴팝업_보기", Utils.getVersionName());
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        dismiss();

        AnalyticsHelper.getInstance().logEvent("포인트", "웹컴팝업_닫기", Utils.getVersionName());
    }

    /**
     * Handles one row per call, chosen by animationStep. Korean rows fade the subtitle in before
     * the title slides, while English rows slide the title before the subtitle fades in. The
     * English x offset is negative, so the title enters from the opposite side. The three rows use
     * y offsets of 213, 188 and 99.
     */
    private void startAnimation() {
        switch(animationStep) {
            case 0 :
                if(isKorean) {
                    startAnimationRowSubTitle(iv_subtitle_1, iv_title_1, 165, 213);
                } else {
                    startAnimationEnRowTitle(iv_subtitle_1, iv_title_1, -165, 213);
                }
                break;
            case 1 :
                if(isKorean) {
                    startAnimationRowSubTitle(iv_subtitle_2, iv_title_2, 165, 188);
                } else {
                    startAnimationEnRowTitle(iv_subtitle_2, iv_title_2, -165, 188);
                }
                break;
            case 2 :
                if(isKorean) {
                    startAnimationRowSubTitle(iv_subtitle_3, iv_title_3, 165, 99);
                } else {
                    startAnimationEnRowTitle(iv_subtitle_3, iv_title_3, -165, 99);
                }
                break;
            default :
                // Reached after all three rows have finished, with animationStep at 3.
                btn_save_cash.setVisibility(View.VISIBLE);
                btn_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * First half of a Korean row: the subtitle becomes visible and fades in over 200 ms, then its
     * end callback slides the title in. x and y are only passed through to startAnimationRowTitle.
     */
    private void startAnimationRowSubTitle(final View subTitle, final View title, final int x, final int y) {
        Animator alphaAnimator;
        AnimatorSet animatorSet;

        alphaAnimator = ObjectAnimator.ofFloat(subTitle, "alpha", 0, 1.1f).setDuration(200);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                subTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startAnimationRowTitle(title, x, y);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Slides the view from an offset of Utils.dp(x), Utils.dp(y) back to its laid-out position
     * over 500 ms, moving on both axes at once. For Korean row 0 that offset is Utils.dp(165),
     * Utils.dp(213). Its end callback advances animationStep and starts the next row, so it ends
     * each Korean row.
     */
    private void startAnimationRowTitle(final View view, int x, int y) {
        Animator tranXAnimator;
        Animator tranYAnimator;
        AnimatorSet animatorSet;

        tranXAnimator  =ObjectAnimator.ofFloat(view, "translationX", Utils.dp(x), 0).setDuration(500);
        tranYAnimator = ObjectAnimator.ofFloat(view, "translationY", Utils.dp(y), 0).setDuration(500);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranXAnimator, tranYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationStep++;
                startAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Second half of an English row: fades the subtitle in over 200 ms, then advances
     * animationStep to start the next row. It is reached only from the end callback in
     * startAnimationEnRowTitle.
     */
    private void startAnimationEnRowSubTitle(final View subTitle) {
        Animator alphaAnimator;
        AnimatorSet animatorSet;

        alphaAnimator = ObjectAnimator.ofFloat(subTitle, "alpha", 0, 1.1f).setDuration(200);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                subTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationStep++;
                startAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * First half of an English row: the title becomes visible and slides from Utils.dp(x),
     * Utils.dp(y) to zero over 500 ms, then the subtitle fade runs. For row 0 the title starts at
     * Utils.dp(-165) horizontally.
     */
    private void startAnimationEnRowTitle(final View subTitle, final View title, int x, int y) {
        Animator tranXAnimator;
        Animator tranYAnimator;
        AnimatorSet animatorSet;

        tranXAnimator  =ObjectAnimator.ofFloat(title, "translationX", Utils.dp(x), 0).setDuration(500);
        tranYAnimator = ObjectAnimator.ofFloat(title, "translationY", Utils.dp(y), 0).setDuration(500);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranXAnimator, tranYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startAnimationEnRowSubTitle(subTitle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
