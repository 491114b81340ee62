package com.lanvinex.privacycall.utils.event;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;

import rx.Observable;

/**
 * Event bus over a serialized PublishRelay: send may be called from any thread, and each subscriber
 * of toObservable() gets the events sent after it subscribed. A relay never completes or fails,
 * so the bus keeps working for later subscribers.
 */
public class RxBus {

    private final Relay<Object, Object> bus = PublishRelay.create().toSerialized();

    public void send(Object event) {
        bus.call(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
