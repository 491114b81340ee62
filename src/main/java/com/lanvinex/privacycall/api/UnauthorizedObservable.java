/*
 * Builds error handlers for onErrorResumeNext that react to two HTTP statuses. On 401 the stream
 * switches to the observable the caller supplied. On 406 it first logs in again through Global's
 * request API server and login body, stores the returned identity in Global, then continues with
 * the supplied observable. Any other error, including non-HTTP throwables, is re-emitted
 * unchanged.
 */
package com.lanvinex.privacycall.api;

import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

public class UnauthorizedObservable {
    public static final String TAG = UnauthorizedObservable.class.getSimpleName();

    /**
     * For a 401 the given observable is subscribed in place of the failed one; this handler makes
     * no request of its own.
     */
    public static <T> Func1<Throwable, ? extends Observable<? extends T>> unregister(final Observable<T> observableNext) {
        return new Func1<Throwable, Observable<? extends T>>() {

            @Override
            public Observable<? extends T> call(Throwable exception) {
                LogUtils.w("Retrofit", "unregister call()");

                if (isHttpErrorUnregister(exception)) {
                    LogUtils.e("Retrofit", "doOnError code:401, message:" + exception);
                    return observableNext;
                } else {
                    return Observable.error(exception);
                }
            }
        };
    }

    public static <T> Func1<Throwable, ? extends Observable<? extends T>> re_register(final Observable<T> observableNext) {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable exception) {
                LogUtils.w("Retrofit", "re_register call()");

                if (isHttpErrorReregister(exception)) {
                    LogUtils.e("Retrofit", "doOnError code:406, message:" + exception);
                    // If the login call itself fails, that error becomes the stream's error, since
                    // flatMap only runs on an emitted AuthCheck.
                    return Global.getRequestApiServer().reqLogin(Global.getRequestLogin())
                            .flatMap(new Func1<AuthCheck, Observable<T>>() {
                                @Override
                                public Observable<T> call(AuthCheck authCheck) {
                                    // When success is false nothing in Global changes, yet the
                                    // handler still continues with observableNext.
                                    if (authCheck.success) {
                                        Global.setID(authCheck.data.id);
                                        Global.setChannelID(authCheck.data.channel_key);
                                        Global.setRegistMember(true);
                                        // The reply timestamp is taken as seconds and scaled to
                                        // milliseconds; for example, 1500 becomes 1500000. The
                                        // long literal keeps the product in long arithmetic.
                                        Global.setNTPServerTime(authCheck.timestamp * 1000L);
                                    }
                                    return observableNext;
                                }
                            });
                } else {
                    return Observable.error(exception);
                }
            }
        };
    }

    /**
     * True only for an HttpException with status 401; every other throwable, HTTP or not, yields
     * false.
     */
    public static boolean isHttpErrorUnregister(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            int statusCode = exception.code();
            if (401 == statusCode) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public static boolean isHttpErrorReregister(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            int statusCode = exception.code();
            if (406 == statusCode) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }
}
