/*
 * Retrofit declaration for posting a prebuilt raw request body to the v3 log endpoint, emitting
 * the parsed BaseData reply as an RxJava 1 Observable.
 */
package com.lanvinex.privacycall.api;

import com.lanvinex.privacycall.api.model.BaseData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RequestLoggerService {
    @POST("/api/v3/log")
    Observable<BaseData> postStatisticsData(@Body RequestBody requestBody);
}
