/*
 * Retry policy meant for RxJava 1 retryWhen: each upstream error is numbered, checked, and then
 * either answered with a delay timer, which makes retryWhen resubscribe, or passed on as the final
 * error.
 */
package com.lanvinex.privacycall.api;

import android.support.annotation.NonNull;

import com.lanvinex.privacycall.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    public static final String TAG = RetryWithDelay.class.getSimpleName();

    /**
     * Total subscriptions allowed, counting the first: with 3, errors one and two are retried and
     * the third is emitted.
     */
    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorNotification) {
        return errorNotification
                .zipWith(Observable.range(1, maxRetries), new Func2<Throwable, Integer, RetryData>() {
                    @Override
                    public RetryData call(final Throwable throwable, final Integer retry) {
                        LogUtils.v(TAG, "call : " + retry + ", n : " + throwable.getMessage());
                        return new RetryData(throwable, retry);
                    }
                })
                .concatMap(new Func1<RetryData, Observable<?>>() {
                    @Override
                    public Observable<?> call(@NonNull RetryData retryData) {
                        final boolean cancel;
                        // Stays 0 for anything that is not an HttpException, so only real HTTP
                        // replies can match the status checks.
                        int code = 0;
                        if (retryData.mThrowable instanceof HttpException) {
                            HttpException httpException = (HttpException) retryData.mThrowable;
                            // The code is read before the log line, so if the error body is null
                            // and logging throws, the caught exception still leaves the status in
                            // place.
                            try {
                                code = httpException.code();
                                LogUtils.log(new Exception(), TAG, "code:" + code + ", httpException :" + httpException.response().body().toString());
                            } catch (Exception ignore) {
                            }
                        }

                        // 401, 406, SSL handshake and I/O failures are not retried
                        if (code == 401 ||
                                code == 406 ||
                                retryData.mThrowable.getCause() instanceof SSLHandshakeException ||
                                retryData.mThrowable instanceof IOException) {
                            cancel = true;
                        } else {
                            cancel = false;
                        }

                        // Reaching the last numbered error or a cancel case ends retrying; 401 and
                        // 406 are the same statuses UnauthorizedObservable reacts to.
                        if (retryData.mRetry != maxRetries && !cancel) {
                            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        } else {
                            return Observable.error(retryData.mThrowable);
                        }
                    }
                });
    }
}
