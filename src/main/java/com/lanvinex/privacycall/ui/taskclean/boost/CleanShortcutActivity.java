/*
 * Runs a one-shot memory clean from a shortcut, shows its result, then an ad container, and then
 * closes itself. onCreate builds a TaskClean with the application context and starts it, while an
 * RxBus subscriber turns any TaskCleanInfo event into the result text. A 3.5-second timer shrinks
 * the root view, swaps the clean view for the ad container and grows it back, and a further
 * 2-second timer then finishes the activity. Every Rx subscription goes into one
 * CompositeSubscription, which clearMemory unsubscribes while also releasing TaskClean. A touch
 * release anywhere closes the screen early.
 */
package com.lanvinex.privacycall.ui.taskclean.boost;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.google.AnalyticsHelper;
import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.model.eventbus.TaskCleanInfo;
import com.lanvinex.privacycall.ui.taskclean.TaskClean;
import com.lanvinex.privacycall.ui.widget.view.boost.BlackHoleManager;
import com.lanvinex.privacycall.utils.FileUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CleanShortcutActivity extends BaseActivity {
    @BindView(R.id.root)
    public View root;

    @BindView(R.id.clean_view)
    public View clean_view;

    @BindView(R.id.img_fan)
    public ImageView img_fan;

    @BindView(R.id.adview_parent)
    public View adview_parent;

    @BindView(R.id.clean_result_text)
    public TextView clean_result_text;

    public TaskClean taskClean;
    /**
     * Owns every timer and bus subscription of this screen so that clearMemory can cancel them all
     * in one call.
     */
    public CompositeSubscription subscription;
    public BlackHoleManager blackHoleManager;
    public Animation rotateAnim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_shortcut);
        // init must run first because it creates the CompositeSubscription that initBus and
        // initAdAnim add to; initBus runs before initTaskClean so the result subscriber is in
        // place before cleaning starts.
        init();
        initBus();
        initTaskClean();
        initAdAnim();
    }

    @Override
    public void clearMemory() {

        // Unsubscribing stops the pending timers and the bus listener, so no callback sets view
        // text or calls finish after teardown.
        subscription.unsubscribe();
        taskClean.release();
        // Only initRotateAnim assigns rotateAnim, so it may still be null here.
        if (rotateAnim != null) rotateAnim.cancel();
        img_fan.clearAnimation();

        AnalyticsHelper.getInstance().
                logEvent("부스트화면", "자동부스트_실행됨", Utils.getVersionName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the window close transition, so the screen disappears without
        // animation.
        overridePendingTransition(0, 0);
    }

    private void init() {
        blackHoleManager = new BlackHoleManager(this);
        subscription = new CompositeSubscription();
        blackHoleManager.initBlackHole();
    }

    private void initBus() {
        // onBackpressureBuffer keeps bus events that arrive faster than the main thread handles
        // them; observeOn moves delivery to the main thread because the handler sets view text.
        subscription.add(RxBusProvider.getInstance().toObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent()));
    }

    private void initTaskClean() {
        // The application context keeps TaskClean from holding a reference to this activity.
        taskClean = new TaskClean(getApplicationContext());
        taskClean.clean();
    }

    private void initRotateAnim() {
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.short_cut_rotate_anim);
        img_fan.startAnimation(rotateAnim);
    }

    private void initAdAnim() {
        // Fires once, 3500 ms after creation; with the 400 ms shrink and the 2000 ms finish timer,
        // the screen closes about 5.9 s after opening unless something ends it sooner.
        subscription.add(Observable.timer(3500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // unbind sets the view fields to null, so each callback checks
                                // them before use.
                                if (root != null) {
                                    root.animate().scaleX(0).scaleY(0).setDuration(400)
                                            .setInterpolator(new AccelerateInterpolator())
                                            .setListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    if (clean_view != null && adview_parent != null) {
                                                        // The clean view and ad container are swapped while
                                                        // the root is at zero scale, so the change is not
                                                        // seen mid-animation.
                                                        clean_view.setVisibility(View.GONE);
                                                        adview_parent.setVisibility(View.VISIBLE);
                                                        root.setBackgroundResource(R.drawable.boost_dialog_background);
                                                        // setListener(null) removes this listener from the
                                                        // root's animator; otherwise the end of the grow
                                                        // animation would call back into this block,
                                                        // starting another grow and another finish timer
                                                        // each time.
                                                        root.animate().scaleX(1).scaleY(1).setDuration(400)
                                                                .setStartDelay(400)
                                                                .setListener(null)
                                                                .start();

                                                        // The finish countdown starts when the shrink ends
                                                        // and runs alongside the 400 ms delayed grow.
                                                        setFinishTimer();
                                                    }
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animation) {

                                                }
                                            });


                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }));
    }

    private void setFinishTimer() {
        // An empty Observable delayed by 2000 ms emits no items and only completes, so onCompleted
        // serves as the timer tick.
        subscription.add(Observable.empty()
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // finish is skipped when clearMemory has already cancelled the
                        // subscription or the activity is already closing, for example after a
                        // tap.
                        if (!isUnsubscribed()) {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {

                    }
                }));

    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object item) {
                // Bus events of any other type are ignored.
                if (item instanceof TaskCleanInfo) {
                    TaskCleanInfo info = (TaskCleanInfo) item;
                    // The count and freed size are shown only when some memory was freed and more
                    // than three apps were cleaned; for example, 4 apps with any positive size
                    // give the message, while 3 apps give the already-optimized text.
                    if (info.cleanMemInfo > 0 && info.cleanAppCount > 3) {
                        clean_result_text.setText(getString(
                                R.string.shortcut_boost_comment, (info.cleanAppCount + ""), ("" + FileUtils.getFormatFileSize(info.cleanMemInfo))));
                    } else {
                        clean_result_text.setText(R.string.already_optimized);
                    }
                }
            }
        };
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch release that no child view consumed closes the screen, and returning true marks
        // the event as handled.
        if (event.getAction() == MotionEvent.ACTION_UP && !isFinishing()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
