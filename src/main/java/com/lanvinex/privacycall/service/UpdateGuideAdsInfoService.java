/*
 * Runs as a started, unbound service that fetches guide-ad info for the device language and saves
 * it locally when the server's version is newer than the stored one. onStartCommand accepts only
 * ACTION_UPDATE_GUIDE_ADS_INFO; startReq then records the app context and current language, and
 * isNetworkConnected either reports the missing network to statistics or calls request. request
 * rebuilds the Retrofit client, sends the call on the IO scheduler, compares versions through
 * GuideAdsInfoDBHelper, and ends each callback branch with stopSelf. The running subscription
 * lives in compositeSubscription, which onDestroy cancels.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.UnauthorizedObservable;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.api.model.UpdateGuideAdsInfoData;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.helper.GuideAdsInfoDBHelper;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdateGuideAdsInfoService extends Service {
    private static final String TAG = "UpdateGuideAdsInfoService";

    /**
     * onStartCommand compares the intent action to this string; a missing or different action
     * makes the service stop right away.
     */
    public static final String ACTION_UPDATE_GUIDE_ADS_INFO = "com.lanvinex.privacycall.UPDATE_GUIDE_ADS_INFO";

    /**
     * Holds the request subscription so onDestroy can cancel a call still in flight; it is set to
     * null after unsubscribing.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private Context context;

    private static final String URL = "https://guide-ads-api.example";
    /**
     * Static and reassigned by initReqServer on each request, so every instance uses the most
     * recently built client.
     */
    private static RequestService apiService;

    /**
     * Language captured in startReq and used as the DB key for both the version lookup and the
     * insert.
     */
    private String curLang;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only works through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent is treated as an empty action, which leads to stopSelf below.
        String intentAction = intent != null ? intent.getAction() : "";
        LogUtils.e(TAG, "onStartCommand : " + intentAction);
        // The short-circuit order matters: startReq, and so the network request, runs only when
        // the action matches. If it returns false the service stops here; if true, the request
        // callbacks call stopSelf later.
        if (TextUtils.isEmpty(intentAction) || !intentAction.equals(ACTION_UPDATE_GUIDE_ADS_INFO) || !startReq())
            stopSelf();

        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();

        compositeSubscription = null;
    }

    private boolean startReq() {
        context = PrivacyCall.getAppContext();
        curLang = Utils.getLocaleLanguage();
        // The result decides whether onStartCommand stops the service immediately.
        return isNetworkConnected();
    }

    private boolean isNetworkConnected() {
        if (!Utils.isNetworkConnected()) {
            // No network: a statistics event is sent and false makes the caller stop the service.
            StatisticsUtils.sendDownloadAnimNotConnectNetwork();
            return false;
        }

        // 네트워크가 접속 되어 있는 경우 API 리퀘스트를 보낸다.
        request();
        return true;
    }

    private void request() {
        // A new Retrofit client is built before every request and stored in the static apiService.
        initReqServer();
        compositeSubscription.add(
                apiService.reqUpdateGuideAdsInfo(getRequestParam())
                        .onErrorResumeNext(UnauthorizedObservable.<UpdateGuideAdsInfoData>unregister(
                                Observable.<UpdateGuideAdsInfoData>create(new Observable.OnSubscribe<UpdateGuideAdsInfoData>() {
                                    @Override
                                    public void call(Subscriber<? super UpdateGuideAdsInfoData> subscriber) {
                                    }
                                })
                        ))
                        .subscribeOn(Schedulers.io())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Action1<UpdateGuideAdsInfoData>() {
                            @Override
                            public void call(final UpdateGuideAdsInfoData responseData) {
                                // A response with null data writes nothing to the DB.
                                if (responseData.data != null) {
                                    responseData.log();
                                    int localLatestVersion = GuideAdsInfoDBHelper.getInstance().getLastestVersion(curLang);
                                    LogUtils.e(TAG, "version : " + localLatestVersion);
                                    // 해당 언어의 DB가 없거나 사용하는 버전이 낮을 경우 DB 등록.
                                    if (localLatestVersion < responseData.data.version) {
                                        GuideAdsInfoDBHelper.getInstance().insertData(curLang, responseData);
                                        stopSelf();
                                    } else
                                        stopSelf();
                                } else
                                    stopSelf();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error stops the service with no retry.
                                stopSelf();
                            }
                        })
        );
    }

    private Map<String, String> getRequestParam() {
        Map<String, String> params = new HashMap<>();
        // The language is read again when the request is built, not taken from curLang.
        params.put("lang", Utils.getLocaleLanguage());
        return params;
    }

    private void initReqServer() {
        //Build the retrofit API to fetch the data from the server
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                //rx support
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiService = adapter.create(RequestService.class);
    }

    private OkHttpClient createOkHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Read, write and connect each time out after 10 seconds.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptorGzip()); // Gzip Compressor


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v("Retrofit", "message : " + message);
            }
        });
        // BODY level passes the headers and full bodies of every request and response to
        // LogUtils.v under the "Retrofit" tag.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        builder.addInterceptor(logging);

        return builder.build();
    }
}
