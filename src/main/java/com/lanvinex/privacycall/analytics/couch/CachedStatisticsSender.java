/*
 * Sends cached statistics records once the network is up. It reads every cached record and empties
 * the cache, then posts each non-null record's request text as text/plain to the logger server.
 * The posts run one at a time on the IO scheduler. When the stream ends, today is marked as sent.
 * Send errors and exceptions are ignored.
 */
package com.lanvinex.privacycall.analytics.couch;

import com.lanvinex.privacycall.api.RetryWithDelay;
import com.lanvinex.privacycall.api.model.BaseData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CachedStatisticsSender implements Runnable {

	private static final String TAG = CachedStatisticsSender.class.getSimpleName();

	@Override
	public void run()  {
			if(Utils.isNetworkConnected()){
			
				try 
				{ 
					ArrayList<StatisitcsData> cacheList = StatisticsRequestInfo.getInstance().getCacheRequestList();
					// Emptied before any post, so the list read above is the only copy of the
					// records; a record whose post still fails after its retries is not written
					// back.
					StatisticsRequestInfo.getInstance().removeAllStatisticsData();
								
					Observable
					.from(cacheList)
					.filter(new Func1<StatisitcsData, Boolean>() {
						@Override
						public Boolean call(StatisitcsData statisitcsData) {
							return statisitcsData != null;
						}
					})
					.subscribeOn(Schedulers.io())
					.doOnUnsubscribe(new Action0() {
						@Override
						public void call() {
							// Runs once the subscription ends, after the last record or an error,
							// so today counts as sent even if some posts failed.
							Utils.updateStatSendToday();
						}
					})
					.subscribe(new Action1<StatisitcsData>() {
						@Override
						public void call(StatisitcsData statisitcsData) {
							Global.getRequestLoggerServer().postStatisticsData(
									RequestBody.create(MediaType.parse("text/plain"), statisitcsData.requestData))
							.retryWhen( new RetryWithDelay(2, 150))
							.toBlocking()
							.subscribe(new Action1<BaseData>() {
								@Override
								public void call(BaseData baseData) {			
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {				
								}
							});
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {	
						}
					});

				}catch (Exception e){
					
				}
			}
    }
}
