/*
 * Runs on each device unlock (USER_PRESENT) when either app-lock setting is on and a fingerprint
 * is available. It polls the keyguard every 100 ms on a computation thread, for up to one minute,
 * and posts RefreshFingerPrint once input is no longer restricted. Every broadcast this receiver
 * gets, whatever its action, then posts a UserPresentEvent on the bus.
 */
package com.lanvinex.privacycall.applock.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.RefreshFingerPrint;
import com.lanvinex.privacycall.model.eventbus.UserPresentEvent;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserPresentReceiver extends BroadcastReceiver {
    /**
     * Shared between the stop check and the subscriber across ticks, and written from the polling
     * thread.
     */
    public boolean isKeyguardUnlock;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (Global.isCheckUseAppLock() || Global.isCouchAppLock()) {
                // Reset on each unlock so the flag left by the last unlock does not end the new
                // polling at once.
                isKeyguardUnlock = false;
                if (AppLockUtil.hasFigerPrint()) {
                    Observable.interval(100, TimeUnit.MILLISECONDS)
                            .map(new Func1<Long, Long>() {
                                @Override
                                public Long call(Long tick) {
                                    // Turns the tick count into elapsed milliseconds; tick 600
                                    // gives 60000, which ends the stream.
                                    return tick * 100L;
                                }
                            })
                            .takeUntil(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long elapsed) {
                                    // takeUntil still passes on the item that meets this test, so
                                    // one more tick reaches the subscriber after the flag is set.
                                    return isKeyguardUnlock || elapsed >= 60000; // 최대 1분까지 확인
                                }

                            })
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long tick) {
                                    KeyguardManager keyguardManager = (KeyguardManager) PrivacyCall.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
                                    // Input stays restricted while the keyguard is showing, so the
                                    // bus event waits until it is dismissed.
                                    if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                                        isKeyguardUnlock = true;
                                        RxBusProvider.getInstance().send(new RefreshFingerPrint());
                                    }
                                }
                            });
                }
            }
        }

        // Sent outside the action and settings checks, so it fires even when no polling starts.
        RxBusProvider.getInstance().send(new UserPresentEvent());
    }
}
