/*
 * Uploads one statistics record's request data to the request logger server as a plain-text body
 * and waits for the result on the calling thread.
 */
package com.lanvinex.privacycall.analytics.couch;

import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.common.Global;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class SendStatisticsAction implements Action1<StatisitcsData> {
    public final CachedStatisticsSender sender;

    public SendStatisticsAction(CachedStatisticsSender sender) {
        this.sender = sender;
    }

    @Override
    public void call(StatisitcsData data) {
        // Failures go through RetryWithDelay(2, 150); toBlocking makes call return only after the
        // success or error callback has run.
        Global.getRequestLoggerServer()
                .postStatisticsData(RequestBody.create(MediaType.parse("text/plain"), data.requestData))
                .retryWhen(new RetryWithDelay(2, 150))
                .toBlocking()
                .subscribe(new SendSuccessAction(this), new SendErrorAction(this));
    }
}
