/*
 * A screen that closes itself on any of three signals: an idle-change broadcast, a screen-on
 * broadcast while app lock is enabled, or a UserPresentEvent on the Rx event bus. Both receivers
 * and the bus subscription are created in onCreate and released in onDestroy, so they live exactly
 * as long as the activity.
 */
package com.lanvinex.privacycall.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.UserPresentEvent;
import com.lanvinex.privacycall.receiver.IdleChangeReceiver;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Mask Activity
 */
public class MaskActivity extends AppCompatActivity {

    public static final String TAG = "MaskActivity";

    /**
     * Collects the bus subscription so onDestroy can cancel it with one unsubscribe call.
     */
    public CompositeSubscription subscription;
    public BroadcastReceiver receiver;
    public ScreenStateReceiver screenStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscription = new CompositeSubscription();
        receiver = new MaskIdleReceiver();
        registerReceiver(receiver, IdleChangeReceiver.Filter);

        IntentFilter filter = new IntentFilter();
        // Integer.MAX_VALUE is the highest priority an intent filter can carry.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, filter);


        // onBackpressureBuffer queues events instead of failing when the main thread falls behind.
        // observeOn delivers them on the main thread, where finish is called.
        subscription.add(RxBusProvider.getInstance().toObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBusEvent()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both receivers are assigned in onCreate, so the null checks matter only if onCreate
        // stopped before reaching them.
        if (receiver != null)
            unregisterReceiver(receiver);
        if (screenStateReceiver != null)
            unregisterReceiver(screenStateReceiver);
        subscription.unsubscribe();
    }

    @NonNull
    private Action1<Object> getBusEvent() {
        return new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Events that arrive after finish has already begun are skipped.
                if (event instanceof UserPresentEvent && !MaskActivity.this.isFinishing()) {
                    MaskActivity.this.finish();
                }
            }
        };
    }

    private class MaskIdleReceiver extends IdleChangeReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching IdleChangeReceiver.Filter closes the screen, whatever its
            // action or extras.
            MaskActivity.this.finish();
        }
    }

    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both conditions are needed: a screen-on event while app lock is off leaves the mask
            // showing.
            if (Global.isCheckUseAppLock() && action.equals(Intent.ACTION_SCREEN_ON))
                MaskActivity.this.finish();
        }
    }

}
