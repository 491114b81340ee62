/*
 * Rx no-argument action that marks statistics as sent today by calling Utils.updateStatSendToday;
 * the stored sender is not consulted.
 */
package com.lanvinex.privacycall.analytics.couch;

import com.lanvinex.privacycall.utils.Utils;

import rx.functions.Action0;

public class UpdateStatSendDateAction implements Action0 {
    public final CachedStatisticsSender sender;

    public UpdateStatSendDateAction(CachedStatisticsSender sender) {
        this.sender = sender;
    }

    @Override
    public void call() {
        Utils.updateStatSendToday();
    }
}
