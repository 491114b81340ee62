/*
 * Runs a fingerprint check behind an activity with no content of its own. onCreate stores the
 * instance in a static field, registers a screen-off receiver, starts Reprint authentication and
 * then keeps trying to send its task to the back. Each authentication result is published on the
 * RxBus as a FingerPrint event for other code to handle. The session ends on screen off, on
 * quickFinish or on destruction, and onDestroy then releases the subscription and the receiver and
 * cancels authentication.
 */
package com.lanvinex.privacycall.ui.applock.call.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.model.eventbus.FingerPrint;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CallScreenEmptyActivity extends BaseActivity {
    /**
     * Static handle that lets quickFinish close the running instance from elsewhere. onDestroy
     * clears it only while it still points to this object, so a newer instance is not dropped.
     */
    public static CallScreenEmptyActivity instance;

    public CompositeSubscription subscription;
    public ScreenStateReceiver screenStateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        this.subscription = new CompositeSubscription();
        this.registerScreenStateReceiver();

        initFingerPrint();

        // Retry moving the task to the back every 200ms until it succeeds or 60 seconds have passed
        this.subscription.add(Observable.interval(200, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Turns the tick count into elapsed milliseconds; for example, tick 5
                        // becomes 1000.
                        return aLong * 200;
                    }
                }).takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // moveTaskToBack runs on every tick until it returns true or the elapsed
                        // time reaches 60000 ms (tick 300). takeUntil then emits that last item
                        // and completes.
                        return moveTaskToBack(true) || aLong >= 60000;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    // The handlers do nothing because the work happens in the takeUntil predicate.
                    // The error handler swallows any failure.
                    @Override
                    public void call(Long aLong) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void finish() {
        super.finish();

        // Passing zero for both animations suppresses the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This guard keeps a newer instance that has already replaced the static field.
        if (instance == this)
            instance = null;

        if (this.subscription != null)
            this.subscription.unsubscribe();

        this.unRegisterScreenStateReceiver();
        // Cancelling stops the sensor listening that initFingerPrint started.
        Reprint.cancelAuthentication();
    }

    @Override
    public void clearMemory() {
    }

    public void initFingerPrint() {
        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {
                RxBusProvider.getInstance().send(new FingerPrint("success", moduleTag));
            }

            @Override
            public void onFailure(@NonNull AuthenticationFailureReason failureReason, boolean fatal, @Nullable CharSequence errorMessage, int moduleTag, int errorCode) {
                // A null errorMessage becomes the text "null" through String.valueOf. The event
                // carries the errorCode, whereas success carries the moduleTag.
                RxBusProvider.getInstance().send(new FingerPrint(String.valueOf(errorMessage), errorCode));
            }
        });
    }

    public void registerScreenStateReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        this.screenStateReceiver = new ScreenStateReceiver();
        // A registration failure is ignored and the field stays set, so the later unregister also
        // fails and is ignored too.
        try {
            this.registerReceiver(this.screenStateReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    public void unRegisterScreenStateReceiver() {
        if (this.screenStateReceiver != null) {
            try {
                this.unregisterReceiver(this.screenStateReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                finish();
            }
        }
    }

    public static void quickFinish() {
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }

        // The field is cleared even when the instance was already finishing.
        instance = null;
    }
}
