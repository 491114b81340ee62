/*
 * Plays a one-time join animation and then closes itself on timers. show() hides the explanation,
 * starts the frame animation and schedules two main-thread callbacks: after 1 second the
 * explanation with savedCash appears, and after 2 seconds the dialog dismisses. dismiss() stops
 * the animation and unsubscribes the pending timers, so closing early cancels both callbacks.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.view.StrokeTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class RewardJoinDialog extends Dialog {

    @BindView(R.id.view_gif)
    public ImageView iv_animation;
    /**
     * Replaced on every show(). An unsubscribed CompositeSubscription unsubscribes anything added
     * to it later at once, so reusing the one cleared by dismiss() would cancel the new timers.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    @BindView(R.id.layer_explain)
    public ViewGroup layer_explain;

    @BindView(R.id.tv_explain)
    public StrokeTextView tv_explain;

    public AnimationDrawable frameAnimation;

    public String savedCash = "";
    public RewardJoinDialog(Context context, String strCache) {
        super(context, R.style.popup_dailog);
        // A transparent window background leaves only the animation and text visible over the
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_reward_join);
        ButterKnife.bind(this);
        // String.valueOf later turns a null here into the text "null".
        savedCash = strCache;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (frameAnimation!= null)
            frameAnimation.stop();
        if(compositeSubscription != null){
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void show() {
        super.show();

        layer_explain.setVisibility(View.GONE);

        iv_animation.setBackgroundResource(R.drawable.anim_reward_join);
        frameAnimation = (AnimationDrawable) iv_animation.getBackground();
        // As a one-shot, the animation plays once and stays on its last frame.
        frameAnimation.setOneShot(true);
        frameAnimation.start();

        compositeSubscription = new CompositeSubscription();

        // Must follow the creation of the new CompositeSubscription, since it adds its timer to
        // that field.
        showExplainText();

        // Observable.empty() only completes, so delay turns it into a 2000 ms timer whose
        // onCompleted is the callback; observeOn moves that callback to the main thread for the
        // view work.
        compositeSubscription.add(
                Observable.empty()
                        .delay(2000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object complete) {
                            }
                        }));
    }

    public void showExplainText() {
        tv_explain.setText(String.valueOf(savedCash));

        // Uses the same timer pattern at 1000 ms: the text is set at once, but its layer only
        // appears after the delay.
        compositeSubscription.add(
                Observable.empty()
                        .delay(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                layer_explain.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object complete) {
                            }
                        }));
    }
}
