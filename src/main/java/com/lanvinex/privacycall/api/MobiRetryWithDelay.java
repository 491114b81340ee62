/*
 * Turns a stream of failures into a retry schedule, in the shape RxJava's retryWhen expects. Each
 * error is paired with an attempt count from 1 to maxRetries. An HTTP error carrying a status code
 * gets a delay, and the source is then resubscribed. Any other failure, or the last counted
 * attempt, is passed on as the error.
 */
package com.lanvinex.privacycall.api;

import android.support.annotation.NonNull;

import com.lanvinex.privacycall.utils.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class MobiRetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
	public static final String TAG = RetryWithDelay.class.getSimpleName();

	private final int maxRetries;
	private final int retryDelayMillis;

	public MobiRetryWithDelay(final int maxRetries, final int retryDelayMillis) {
		this.maxRetries = maxRetries;
		this.retryDelayMillis = retryDelayMillis;
	}

	@Override
	public Observable<?> call(Observable<? extends Throwable> errorNotification) {
		// zipWith stops pairing once the range is used up, so the count never exceeds maxRetries.
		return errorNotification
				.zipWith(Observable.range(1, maxRetries), new Func2<Throwable, Integer, RetryData>() {
					@Override
					public RetryData call(Throwable throwable, Integer retry) {
						return new RetryData(throwable, retry);
					}
				})
				.concatMap(new Func1<RetryData, Observable<?>>() {
					@Override
					public Observable<?> call(@NonNull RetryData retryData) {
						// Stays 0 for non-HTTP failures, which ends them at once; the code is read
						// before the body, so a failed body read keeps it.
						int code = 0;
						if(retryData.mThrowable instanceof HttpException) {
							final HttpException httpException = ((HttpException) retryData.mThrowable);
							try {
								code = httpException.code();
								byte[] bytes = httpException.response().errorBody().bytes();
								String body = new String(bytes);

								LogUtils.v("DEBUG201", "httpException : " + body + " , code : " + code);

							}catch (Exception e){

							}
						}
						// Retry only for an HTTP error that is neither an SSL handshake failure nor an I/O error
						boolean retryCancel = code == 0
								|| retryData.mThrowable.getCause() instanceof SSLHandshakeException
								|| retryData.mThrowable instanceof IOException;

						// With maxRetries 3, failures 1 and 2 wait and resubscribe, and failure 3
						// is re-thrown, giving at most three attempts in all.
						return retryData.mRetry != maxRetries && !retryCancel
								? Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
								: Observable.error(retryData.mThrowable);
					}
				});
	}
}
