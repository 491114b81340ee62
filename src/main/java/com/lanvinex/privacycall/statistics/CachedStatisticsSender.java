package com.lanvinex.privacycall.statistics;

import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Uploads every cached statistics row once, then marks today as sent and shuts down the executor
 * that ran it.
 */
public class CachedStatisticsSender implements Runnable {
    private static final String TAG = "CachedStatisticsSender";
    private CompositeSubscription compositeSubscription;
    private ExecutorService excutroService;

    public CachedStatisticsSender(ExecutorService excutroService) {
        this.compositeSubscription = new CompositeSubscription();
        this.excutroService = excutroService;
    }

    @Override
    public void run() {
        if(Utils.isNetworkConnected()) {
            try {
            // Rows are read, then the whole table is cleared before any upload, so a row whose
            // upload fails is not left cached to resend.
            final ArrayList<StatisitcsData> cacheList = StatisticsRequestInfo.getInstance().getCacheRequestList();

            StatisticsRequestInfo.getInstance().removeAllStatisticsData();

            compositeSubscription.add(Observable.create(new Observable.OnSubscribe<StatisitcsData>() {
                @Override
                public void call(Subscriber<? super StatisitcsData> subscriber) {
                    for(StatisitcsData saveData : cacheList) {
                        subscriber.onNext(saveData);
                    }
                    subscriber.onCompleted();
                }
            }).filter(new Func1<StatisitcsData, Boolean>() {
                @Override
                public Boolean call(StatisitcsData statisitcsData) {
                    return statisitcsData != null;
                }
            }).subscribeOn(Schedulers.io()).flatMap(new Func1<StatisitcsData, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(StatisitcsData requestData) {
                    // Each row posts as text/plain with RetryWithDelay(2, 150); toBlocking holds
                    // the io thread until the post ends, and errors are dropped, so flatMap always
                    // emits true.
                    Global.getRequestLoggerServer().postStatisticsData(RequestBody.create(MediaType.parse("text/plain"), requestData.requestData))
                            .retryWhen(new RetryWithDelay(2, 150)).toBlocking()
                            .subscribe(new Action1<BaseData>() {

                                @Override
                                public void call(BaseData baseData) {
                                }

                            }, new Action1<Throwable>() {

                                @Override
                                public void call(Throwable throwable) {
                                }

                            });

                    return Observable.just(true);
                }
            }).doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    Utils.updateStatSendToday();

                    compositeSubscription.unsubscribe();
                    if(excutroService != null) {
                        excutroService.shutdown();
                        excutroService = null;
                    }
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            }));

            } catch (Exception e) {
            } finally {
                // Runs as soon as subscribe returns, because the upload continues on the io
                // scheduler; shutdown lets this running task finish and nulls the field, so the
                // unsubscribe hook skips it.
                if(excutroService != null) {
                    excutroService.shutdown();
                    excutroService = null;
                }
            }
        }
    }
}
