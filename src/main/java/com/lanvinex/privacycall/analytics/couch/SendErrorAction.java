/*
 * Error callback for one statistics upload, linked to the SendStatisticsAction that made it; a
 * Throwable passed to call triggers nothing.
 */
package com.lanvinex.privacycall.analytics.couch;

import rx.functions.Action1;

public class SendErrorAction implements Action1<Throwable> {

    public final SendStatisticsAction sendAction;

    public SendErrorAction(SendStatisticsAction sendAction) {
        this.sendAction = sendAction;
    }

    @Override
    public void call(Throwable throwable) {
    }
}
