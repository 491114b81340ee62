/*
 * Rx error callback tied to a CachedStatisticsSender; call has an empty body, so a Throwable
 * passed in leads to no further work.
 */
package com.lanvinex.privacycall.analytics.couch;

import rx.functions.Action1;

public class ErrorLogAction implements Action1<Throwable> {

    public final CachedStatisticsSender sender;

    public ErrorLogAction(CachedStatisticsSender sender) {
        this.sender = sender;
    }

    @Override
    public void call(Throwable throwable) {
    }
}
