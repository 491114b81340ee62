/*
 * Success callback for one statistics upload, holding the SendStatisticsAction that issued it; the
 * BaseData response passed to call is not examined.
 */
package com.lanvinex.privacycall.analytics.couch;

import com.lanvinex.privacycall.api.model.BaseData;

import rx.functions.Action1;

public class SendSuccessAction implements Action1<BaseData> {

    public final SendStatisticsAction sendAction;

    public SendSuccessAction(SendStatisticsAction sendAction) {
        this.sendAction = sendAction;
    }

    @Override
    public void call(BaseData data) {
    }
}
