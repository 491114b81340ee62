/*
 * An invisible helper activity that runs fingerprint authentication through Reprint while sitting
 * behind other tasks, and reports each result on the shared Rx bus as a FingerPrint event.
 * onCreate starts authentication, subscribes to the bus, listens for call state and registers
 * screen-off and close-system-dialogs receivers, then moves its task to the back. A
 * RefreshFingerPrint event on the bus restarts authentication. The activity finishes itself when
 * the phone rings, the screen turns off, or the home or recent-apps key is pressed. onDestroy
 * undoes each registration made in onCreate.
 */
package com.lanvinex.privacycall.ui.applock.screen;

import com.lanvinex.privacycall.applock.AppLockUtil;
import com.lanvinex.privacycall.utils.ActivityStack;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.base.BaseActivity;
import com.lanvinex.privacycall.model.eventbus.FingerPrint;
import com.lanvinex.privacycall.model.eventbus.RefreshFingerPrint;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AppLockEmptyActivity extends BaseActivity {

    /**
     * Null until initTelephonyManager runs; onCallStateChange checks it so an early call does
     * nothing.
     */
    private TelephonyManager telephonyManager;
    private PhoneCallStateListener phoneCallStateListener;
    private KeyEventReceiver keyEventReceiver;
    private ScreenStateReceiver screenStateReceiver;
    private CompositeSubscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not return from onCreate, so the setup below still runs and is torn down
        // again in onDestroy.
        if (getIntent().getBooleanExtra("app_lock_empty_finish", false)) {
            if (!isFinishing()) {
                finish();
            }
        }

        subscription = new CompositeSubscription();

        // Bus events are buffered under backpressure and delivered on the main thread, so
        // refreshFingerPrint always runs on the UI thread.
        subscription.add(RxBusProvider.getInstance()
                .toObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()) // get the messages on the UI thread.
                .subscribe(getBusEvent()));

        initFingerPrint();
        initTelephonyManager();
        registerScreenStateReceiver();
        registerKeyEventReceiver();
        // Must follow initTelephonyManager; before it the listener and manager are null and no
        // call-state listening would start.
        onCallStateChange(PhoneStateListener.LISTEN_CALL_STATE);
        // Passing true moves the whole task back regardless of whether this is its root activity,
        // so the activity stays alive without being shown.
        moveTaskToBack(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling first stops the Reprint listener from posting FingerPrint events after the
        // bus subscription is gone.
        Reprint.cancelAuthentication();
        subscription.unsubscribe();
        // LISTEN_NONE with the same listener object stops the call-state callbacks registered in
        // onCreate.
        onCallStateChange(PhoneStateListener.LISTEN_NONE);
        unRegisterScreenStateReceiver();
        unRegisterKeyEventReceiver();
    }

    @Override
    protected void clearMemory() {

    }

    public void initTelephonyManager() {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneCallStateListener = new PhoneCallStateListener();
    }

    public void registerScreenStateReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        // Asks for the highest receiver priority for the screen-off broadcast.
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, localIntentFilter);
    }

    public void unRegisterScreenStateReceiver() {
        // The null check only covers a receiver that was never created; the field is not cleared
        // after unregistering.
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
    }

    public void registerKeyEventReceiver() {
        keyEventReceiver = new KeyEventReceiver();
        registerReceiver(keyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unRegisterKeyEventReceiver() {
        if (keyEventReceiver != null) {
            unregisterReceiver(keyEventReceiver);
        }
    }

    private void onCallStateChange(int state) {
        if (telephonyManager != null) {
            // The same listener object is used for both starting and stopping, which the telephony
            // service needs to match the registration.
            telephonyManager.listen(phoneCallStateListener, state);
        }
    }

    /**
     * Closes the helper activity when it is open, as the lock overlay goes away.
     */
    public static void quickFinish() {
        // Only acts when ActivityStack reports an instance of this activity alive, so calling it
        // with no helper open does nothing.
        if (ActivityStack.getInstance().isAliveActivity(AppLockEmptyActivity.class)) {
            AppLockUtil.goToAppLockEmptyFinishActivity();
        }
    }

    class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Only the ringing state closes the activity; idle and off-hook are ignored.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                default:
                    break;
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

    class KeyEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = null;
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    // Both the home key and the recent-apps key close the activity; any other
                    // reason, or a missing one, is ignored.
                    if (reason.equals("homekey")
                            || reason.equals("recentapps")) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
            }
        }
    }

    // FingerPrint

    public void initFingerPrint() {
        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {
                // On success the message is empty and the int carries the Reprint module tag.
                RxBusProvider.getInstance().send(new FingerPrint("", moduleTag));
            }

            @Override
            public void onFailure(@NonNull AuthenticationFailureReason failureReason,
                                  boolean fatal,
                                  @Nullable CharSequence errorMessage,
                                  int moduleTag,
                                  int errorCode) {
                // On failure the int carries the error code instead, and a null errorMessage
                // becomes the text "null" through String.valueOf.
                RxBusProvider.getInstance().send(new FingerPrint(String.valueOf(errorMessage), errorCode));
            }
        }, 3);
    }

    public void refreshFingerPrint() {
        // Cancelling before re-authenticating keeps only one authentication running at a time.
        Reprint.cancelAuthentication();
        initFingerPrint();
    }

    /**
     * 이벤트 버스를 받기 위한 핵심 부분
     */
    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Only RefreshFingerPrint is acted on; every other bus object is ignored.
                if (o instanceof RefreshFingerPrint) {
                    refreshFingerPrint();
                }
            }
        };
    }
}
