/*
 * Requests server-to-server native ads from a fixed host and returns each XML response body as an
 * AppLovinNativeData. A single shared instance is created when the class loads. Its constructor
 * queues a main-thread read of the WebView user agent and builds the Retrofit service. requestAd
 * builds a query map from device, locale and network details, enqueues the call, and reports to
 * the listener: HTTP 200 is parsed into ad data, any other status code is passed through, and
 * transport failures are reported as -1. Because the user agent is filled in asynchronously, a
 * request built before that action has run sends the initial empty string as "au".
 */
package com.lanvinex.privacycall.ads.applovin;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanvinex.privacycall.ads.applovin.data.AppLovinNativeData;
import com.lanvinex.privacycall.ads.applovin.listener.AppLovinAdsListener;
import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.network.ToStringConverterFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class AppLovinS2SConnect {
    private static final String TAG = "AppLovinS2SConnect";

    /**
     * Eager singleton created on first use of the class; getInstance always returns this same
     * object.
     */
    private static final AppLovinS2SConnect instance = new AppLovinS2SConnect();
    public static AppLovinS2SConnect getInstance() {
        return instance;
    }

    private static final String APPLOVIN_URL = "https://a.applovin.com";

    /**
     * Static, but reassigned by every constructor call through initServerConnect, so creating
     * another instance replaces the service that all instances use.
     */
    private static RequestService apiService;

    /**
     * Starts empty and is overwritten on the main thread once a WebView exists; getRequestQuery
     * reads it on whichever thread calls requestAd.
     */
    private String userAgent = "";

    public AppLovinS2SConnect() {
        initialize();
    }

    /**
     * Returns at once; the outcome arrives later on Retrofit's callback executor. With a null
     * listener the result is simply dropped.
     */
    public void requestAd(final String placement, final AppLovinAdsListener listener) {
        Call<String> call = apiService.reqAppLovinAd(getRequestQuery(placement));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only exactly 200 counts as success, so a 204 arrives as
                // onNativeAdsFailedToLoad(204).
                if(response.code() == 200) {
                    AppLovinNativeData nativeData = new AppLovinNativeData(placement, response.body());
                    if(listener != null) listener.onNativeAdsLoaded(nativeData);
                }
                else {
                    if(listener != null) listener.onNativeAdsFailedToLoad(response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.e(TAG, "Fail");
                // -1 separates I/O and transport failures from any real HTTP status.
                if(listener != null) listener.onNativeAdsFailedToLoad(-1);
            }
        });
    }

    private void initialize() {
        // A WebView must be created on the main thread, hence the subscribeOn; the subscription is
        // fire-and-forget.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                WebView webView = new WebView(PrivacyCall.getAppContext());
                userAgent = webView.getSettings().getUserAgentString();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        // The service is built right away and does not wait for the user agent.
        initServerConnect();
    }

    private void initServerConnect() {

        // Calls are typed Call<String>, so the converter must hand back the raw XML text that
        // AppLovinNativeData parses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APPLOVIN_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        apiService = retrofit.create(RequestService.class);
    }

    private okhttp3.OkHttpClient createOkHttpClient() {
        okhttp3.OkHttpClient.Builder okHttpClient = new okhttp3.OkHttpClient.Builder();
        // Each timeout is 10 s. Application interceptors run in the order they are added, so the
        // gzip interceptor runs before the logger.
        okHttpClient.readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptorGzip());
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.v("Retrofit", "message : " + message);
            }
        });
        // BODY level logs full headers and bodies, including every query value built below.
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient.addInterceptor(logger);
        return okHttpClient.build();
    }

    private Map<String, String> getRequestQuery(String placement) {
        Map<String, String> reqQuery = new HashMap<>();
        // The result is "wifi" only when the reported type is exactly "WIFI"; any other value, and
        // null or empty, becomes "mobile".
        String deviceNetwork = Utils.getNetworkType(PrivacyCall.getAppContext());
        if (!TextUtils.isEmpty(deviceNetwork)) {
            deviceNetwork = deviceNetwork.equals("WIFI") ? "wifi" : "mobile";
        } else {
            deviceNetwork = "mobile";
        }

        reqQuery.put("sdk_key", "YOUR_APPLOVIN_SDK_KEY");
        reqQuery.put("idfa", Global.getAdvertiseID());
        reqQuery.put("package_name", PrivacyCall.getAppContext().getPackageName());
        reqQuery.put("model", Build.MODEL);
        reqQuery.put("brand", Build.BRAND);
        reqQuery.put("os", Utils.getVersionName());
        reqQuery.put("network", deviceNetwork);

        reqQuery.put("placement", placement);
        reqQuery.put("locale", Locale.getDefault().toString());
        // User agent, or an empty string if the main-thread read has not finished yet.
        reqQuery.put("au", userAgent);
        reqQuery.put("format", "nast");
        reqQuery.put("platform", "android");

        reqQuery.put("size", "NATIVE");
        // These remaining values are the same on every request.
        reqQuery.put("dnt", "1");
        reqQuery.put("accept", "video");
        reqQuery.put("require", "video");
        reqQuery.put("gender", "m");

        return reqQuery;
    }
}
