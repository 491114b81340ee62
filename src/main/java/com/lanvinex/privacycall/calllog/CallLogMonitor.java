/*
 * Watches the call-log content URI chosen by CallLogProvider on a background HandlerThread and
 * turns observer events into at most one DataChangeCallback call per second.
 * registerContentObservers builds a fresh subject and subscription, hands the subject to a
 * CallLogObserver and registers that observer. unregisterContentObservers tears both down and
 * nulls them, so each start after a stop rebuilds the whole pipeline. The callback is set by
 * CallLogManager and is read on each emission.
 */
package com.lanvinex.privacycall.calllog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.calllog.listener.DataChangeCallback;
import com.lanvinex.privacycall.calllog.observer.CallLogObserver;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class CallLogMonitor implements Monitor, DataChange {

    private static CallLogMonitor instance = new CallLogMonitor();

    private BehaviorSubject<Boolean> callLogSubject;
    private CompositeSubscription compositeSubscription;

    private CallLogObserver callLogObserver;
    /**
     * Started once in the constructor and never quit; every observer created later delivers its
     * onChange events on this thread's looper.
     */
    private HandlerThread handlerThread = new HandlerThread("PrivacyCall.ContentObserver.calllog", Process.THREAD_PRIORITY_BACKGROUND);
    private DataChangeCallback mChangeCallback;

    public static CallLogMonitor getInstance() {
        return instance;
    }

    private CallLogMonitor() {
        handlerThread.start();
    }

    @Override
    public void startListening() {
        // The observer reference doubles as the listening flag, so repeated startListening calls
        // register only once.
        if (callLogObserver == null) {
            registerContentObservers();
        }
    }

    @Override
    public void stopListening() {
        if (callLogObserver != null) {
            unregisterContentObservers();
        }
    }

    @Override
    public void registerContentObservers() {
        compositeSubscription = new CompositeSubscription();
        callLogSubject = BehaviorSubject.create();
        // Must follow the two assignments above, since initCallLogSubject subscribes to
        // callLogSubject and adds to compositeSubscription.
        initCallLogSubject();

        callLogObserver = new CallLogObserver(new Handler(handlerThread.getLooper()), callLogSubject);
        PrivacyCall.getAppContext().getContentResolver().registerContentObserver(CallLogProvider.getInstance().getContentUri(), true, callLogObserver);
    }

    @Override
    public void unregisterContentObservers() {

        if (callLogObserver != null) {
            PrivacyCall.getAppContext().getContentResolver().unregisterContentObserver(callLogObserver);
            callLogObserver = null;

        }

        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
            // Unsubscribing ends the throttled pipeline, so the subject is dropped with it.
            callLogSubject = null;
        }
    }

    public void setChangeCallback(DataChangeCallback changeCallback) {
        mChangeCallback = changeCallback;
    }

    public void initCallLogSubject() {
        // throttleLast emits only the newest value in each 1000 ms window, so five observer events
        // within one second give a single onDataChange(CALLLOG_CHANGE). The Boolean value itself
        // is ignored.
        compositeSubscription.add(callLogSubject.onBackpressureBuffer().throttleLast(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   if (mChangeCallback != null) {
                                       try {
                                           mChangeCallback.onDataChange(CALLLOG_CHANGE);
                                       } catch (Exception e) {
                                           // A failing callback must not end the stream; later changes still arrive.
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            // Errors and completion are swallowed; either one still ends the
                            // subscription.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                            }
                        }));
    }
}
