/*
 * Relays content-change notifications into an RxJava BehaviorSubject as the selfChange flag; a
 * null subject drops the change.
 */
package com.lanvinex.privacycall.calllog.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import rx.subjects.BehaviorSubject;

public class CallLogObserver extends ContentObserver {
    public BehaviorSubject<Boolean> mCallLogSubject;

    public CallLogObserver(Handler handler, BehaviorSubject<Boolean> callLogSubject) {
        super(handler);
        this.mCallLogSubject = callLogSubject;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A null Uri keeps emission in the overload below.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Reading the public field once means the null check and onNext see one reference.
        BehaviorSubject<Boolean> callLogSubject = this.mCallLogSubject;
        if (callLogSubject != null) {
            callLogSubject.onNext(selfChange);
        }
    }
}
