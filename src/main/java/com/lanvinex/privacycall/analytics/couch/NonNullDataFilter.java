/*
 * Rx filter predicate that lets a StatisitcsData item through only when it is not null, so null
 * entries are dropped from the stream.
 */
package com.lanvinex.privacycall.analytics.couch;

import rx.functions.Func1;

public class NonNullDataFilter implements Func1<StatisitcsData, Boolean> {
    public final CachedStatisticsSender sender;

    public NonNullDataFilter(CachedStatisticsSender sender) {
        this.sender = sender;
    }

    @Override
    public Boolean call(StatisitcsData data) {
        return data != null;
    }
}
