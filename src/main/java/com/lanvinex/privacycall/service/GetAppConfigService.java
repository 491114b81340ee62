/*
 * Fetches remote configuration once per start. onStartCommand accepts only ACTION_GET_CONFIG and
 * checks connectivity. It then builds a Retrofit client that sends Utils.getConfigParam()
 * asynchronously and reads the reply as a plain string. A reply with HttpStatus.HTTP_RESPONSE_OK
 * is parsed into ConfigInfo and applied. A rejected command, a success and a failure all end in
 * stopSelf, so the service lasts no longer than one request.
 */
package com.lanvinex.privacycall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanvinex.privacycall.api.RequestService;
import com.lanvinex.privacycall.api.interceptor.RequestInterceptorGzip;
import com.lanvinex.privacycall.api.model.ConfigInfo;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.HttpStatus;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.network.ToStringConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 설정값을 받아오는 서비스
 */
public class GetAppConfigService extends Service {

    public static final String ACTION_GET_CONFIG = "com.lanvinex.privacycall.ACTION_GET_CONFIG_SERVICE";
    public static final String TAG = "GetAppConfigService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.v(TAG, "GetRemoteConfigService");
    }

    @Override
    public int onStartCommand(Intent getAppConfigIntent, int flags, int startId) {

        // 서비스 명령, 액션 추출
        String action = getAppConfigIntent != null ? getAppConfigIntent.getAction() : "";
        LogUtils.v(TAG, "GetRemoteConfigService onStartCommand : " + action);

        // 실행 명령이 없거나 잘못 된 명령이 들어온 경우 서비스 종료
        if(TextUtils.isEmpty(action) || !action.equals(ACTION_GET_CONFIG) || !startGetAppConfig()){
            stopSelf();
        }
        // Because the service is not sticky, it is not recreated if killed mid-request, and the
        // fetch waits for the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 설정값 요청 시작
     */
    private boolean startGetAppConfig(){

        if(!isNetworkConnected()) {
            LogUtils.v(TAG, "DOWNLOAD FAIL : not connect network");
            return false;
        }

        requestConfigInfo();

        return true;
    }


    /**
     * 네트워크 연결 유무 조사
     * @return 연결 유무
     */
    private boolean isNetworkConnected(){
        if(!Utils.isNetworkConnected()){
            return false;
        }
        return true;
    }


    /**
     * Step 1. Retrofit 인스턴스 활성화
     * Step 2. 서버 요청
     */
    private void requestConfigInfo(){
        // A new Retrofit and OkHttpClient are built for every request, and nothing is reused
        // between starts. The string converter makes the call return the raw body.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.cf.example")
                .addConverterFactory(new ToStringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        final RequestService requestService = retrofit.create(RequestService.class);

        Call<String> responseBodyCall =
                requestService.reqConfigToString(Utils.getConfigParam());

        // Step 2. 서버 요청 add (ASync)
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any other status code is ignored without parsing and still falls through to
                // stopSelf.
                if(response.code() == HttpStatus.HTTP_RESPONSE_OK){
                    LogUtils.e("DEVB_REMOTE","BODY : "+response.body());
                    ConfigInfo c = new ConfigInfo(response.body());

                    //만들어진 ConfigInfo에 값을 적용.
                    c.applyData();
                }
                stopSelf();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Connection errors, timeouts and conversion errors arrive here, and no retry is
                // made.
                stopSelf();
            }
        });

    }


    private OkHttpClient createOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 10 * 1000 ms gives 10 seconds each for connecting, reading and writing before the call
        // fails into onFailure.
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptorGzip());

        // Full request and response bodies are logged only in develop mode.
        if (Global.isDevelopMode()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.v("Retrofit", "message : " + message);
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
