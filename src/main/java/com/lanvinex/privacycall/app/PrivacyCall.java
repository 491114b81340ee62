/*
 * Application subclass that sets up process-wide services at start. It registers a crypto
 * provider, tunes DNS caching, configures downloads, crash reporting, image loading, social, ad
 * and remote-config SDKs, and starts a background NTP time sync. It then runs a watchdog and a
 * daemon service, and starts a foreground service for registered members. The application context
 * and a main-thread Handler live in static fields, so the static helpers can start and stop
 * services anywhere, but only after onCreate has run init. App-lock refreshes and access-time
 * updates are sent to the app-lock service as Intent extras.
 */
package com.lanvinex.privacycall.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdCacheService;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.call.service.CallStateService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.fresco.imagepipeline.ImagePipelineConfigFactory;
import com.lanvinex.privacycall.listener.ForegroundDetector;
import com.lanvinex.privacycall.push.pubnub.PubnubHandler;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.service.DaemonService;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.monitor.AnalyticsMonitor;
import com.lanvinex.privacycall.utils.monitor.ServiceMonitor;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;
import com.lanvinex.privacycall.utils.watcher.Watcher;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.digits.sdk.android.Digits;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.ajalt.reprint.core.Reprint;
import com.google.android.gms.ads.MobileAds;
import com.instacart.library.truetime.TrueTimeRx;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.fabric.sdk.android.Fabric;

import java.net.Proxy;
import java.security.Security;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import okhttp3.OkHttpClient;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrivacyCall extends MultiDexApplication {
    private static final String TAG = "PrivacyCall";

    /**
     * Main-looper Handler that stays null until init creates it. Being volatile, a write made on
     * the main thread is visible to reads from other threads.
     */
    public static volatile Handler applicationHandler = null;

    /**
     * Shared by every static helper below. It is null until init runs, so those helpers must not
     * be called before onCreate.
     */
    private static Context applicationContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // init must come first: initWatchDog reads getAppContext and startCouchService uses
        // applicationContext, and both are set inside init.
        this.init();
        this.initWatchDog();
        this.initCanary();
        this.initDaemon();

        // Only when Global.getRegistMember is true is the foreground service started at launch.
        // Other users skip it.
        if (Global.getRegistMember()) {
            PrivacyCall.startCouchService();
        }
    }

    /**
     * Runs synchronously on the main thread from onCreate. The exception is the TrueTime sync,
     * which subscribes on the io scheduler and does not hold up startup.
     */
    public void init() {
        // Stored before any other step so the later helpers in init and the static methods see a
        // non-null context.
        applicationContext = getApplicationContext();
        //add Bouncy Castle  init
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        //DNS negative cache TTL
        initNegativettl();

        // init ForegroundDetector
        new ForegroundDetector(this);

        // init Filedownloader
        // Downloads bypass any system proxy, with a 10 s connection timeout.
        FileDownloader.init(getApplicationContext(), new DownloadMgrInitialParams.InitCustomMaker()
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(10000)
                        .proxy(Proxy.NO_PROXY))));
        // fabric init
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        // Key and secret come from string resources.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.api_key), getString(R.string.api_secret));
        // Registers crash reporting, Twitter core and Digits kits with Fabric in one call. The
        // Crashlytics core built above has reporting enabled.
        Fabric.with(this,
                new Crashlytics.Builder().core(core).build(),
                new Crashlytics(),
                new TwitterCore(authConfig),
                new Digits.Builder().build()
        );

        // init fresco
        //      use okhttp3
        try {
            // Tries the OkHttp-backed image pipeline first. If building or initializing it throws,
            // Fresco is initialized with the default pipeline config instead, so image loading is
            // still available.
            Fresco.initialize(applicationContext, ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(applicationContext));
        } catch (Exception e) {
            Fresco.initialize(applicationContext,
                    ImagePipelineConfigFactory.getImagePipelineConfig(applicationContext));
        }

        // init Facebook SDK
        FacebookSdk.sdkInitialize(applicationContext);
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");

        // Admob SDK
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        //init jodatime
        JodaTimeAndroid.init(this);

        //init getSimAvailable
        getSimAvailable(applicationContext);

        // Bound to the main looper, so anything posted through it runs on the UI thread.
        applicationHandler = new Handler(applicationContext.getMainLooper());

        //init remote config
        RemoteConfigHelper.getInstance().fetch();

        //init trueTime
        initTrueTime();

        //init repaint
        initRepaint();

        //init Mobvista AD SDK
        initMobvista();
    }


    public static Context getAppContext() {
        return applicationContext;
    }

    public void initMobvista() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // Builds the SDK configuration map from the app id and API key string resources, then
        // initializes the SDK with that map and this application.
        Map<String, String> map = sdk.getMVConfigurationMap(getString(R.string.mobvista_app_id), getString(R.string.mobvista_api_key));
        sdk.init(map, this);
    }

    /**
     * Sets networkaddress.cache.negative.ttl to 1 as both a system and a security property, so
     * failed DNS lookups are cached for 1 second. Any exception is swallowed, so startup continues
     * without the setting.
     */
    public void initNegativettl() {
        try {
            System.setProperty("networkaddress.cache.negative.ttl", "1");
            Security.setProperty("networkaddress.cache.negative.ttl", "1");
        }catch (Exception e){
        }
    }

    /**
     * Filled by getSimAvailable, which init calls once at startup. It is not refreshed unless that
     * method is called again.
     */
    public static boolean simExist;
    public static void getSimAvailable(Context context) {
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as present. Absent, locked or unknown states, and any
            // exception such as a null manager, leave simExist false.
            if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // SIM카드가 존재함!
                simExist = true;
            } else {
                simExist = false;
            }
        } catch (Exception e) {
            simExist = false;
        }
    }

    //Watchdog
    public void initWatchDog() {

        // Runs only when a stored ID is non-empty. The survey URL from
        // Utils.getRemoveSurveyUrl(true) is passed to Watcher.run with true. Any exception is
        // swallowed so a failed watchdog does not stop onCreate.
        if(!TextUtils.isEmpty(Global.getID())) {
            try {
                String remove_survey_url = Utils.getRemoveSurveyUrl(true);
                Watcher.run(PrivacyCall.getAppContext(), remove_survey_url, true);
            } catch (Exception e) {
            }
        }
    }

    //Canary
    public void initCanary() {
    }

    public void initDaemon() {
        // Started on every launch, independent of member status.
        startService(new Intent(this, DaemonService.class));
    }

    /**
     * Reconfigures the shared PubnubHandler instance in order: shut down any existing session, set
     * the UUID and channel ID from Global, then initialize. initPubNub comes last so it uses the
     * new UUID and channel. Returns that same instance.
     */
    public static PubnubHandler initPubnubHandler() {
        PubnubHandler.getInstance().shutdown();
        PubnubHandler.getInstance().setUUID(Global.getUUID());
        PubnubHandler.getInstance().setChannel(Global.getChannelID());
        PubnubHandler.getInstance().initPubNub();
        return PubnubHandler.getInstance();
    }

    public static void startCouchService() {
        try {
            // Sent with action start_foreground. Any exception, including one from a null context
            // before init, is swallowed.
            Intent intentService = new Intent(applicationContext, LanvinexService.class);
            intentService.setAction("start_foreground");
            applicationContext.startService(intentService);
        }catch (Exception e){
        }
    }

    public static void startCallStateService() {
        try {
            // Started with no action or extras. Failures are ignored the same way.
            Intent intentService = new Intent(applicationContext, CallStateService.class);
            applicationContext.startService(intentService);
        }catch (Exception ignore){
        }
    }

    public static void startAlarmReceiver() {
        // Service monitoring starts only when boost mode is off, while analytics monitoring always
        // starts.
        if (!Global.isUseBoostMode()) {
            ServiceMonitor.getInstance().startNowMonitoring();
        }
        AnalyticsMonitor.getInstance().startNowMonitoring();
    }

    public static void startAppLockServive(){
        // If the app-lock service reports itself alive, it gets a refresh request instead of a
        // plain start. Both paths go through startService.
        if(AppLockService.isAliveService){
            PrivacyCall.refreshAppLockItem();
        }else{
            applicationContext.startService(new Intent(applicationContext,AppLockService.class));
        }
    }

    public static void stopAppLockService(){
        // Uses the same component Intent as the start helpers. stopService has no effect on a
        // service that is not running.
        applicationContext.stopService(new Intent(applicationContext,AppLockService.class));
    }

    public static void stopAdCacheService(){
        applicationContext.stopService(new Intent(applicationContext, AdCacheService.class));
    }

    public static void stopLanvinexService(){
        applicationContext.stopService(new Intent(applicationContext, LanvinexService.class));
    }

    public void initTrueTime() {
        // Syncs with an NTP pool on the io scheduler, with a 31,428 ms connection timeout and up
        // to 10 retries. The result is kept in SharedPreferences across restarts. Both callbacks
        // are empty: the error consumer absorbs a failed sync instead of letting Rx raise it, and
        // neither outcome affects startup.
        TrueTimeRx.build()
                .withConnectionTimeout(31_428)
                .withRetryCount(10)
                .withSharedPreferences(this) // to save between restart
                .withLoggingEnabled(false)
                .initializeRx("0.north-america.pool.ntp.org")
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Date>() {
                    @Override
                    public void call(Date date) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void initRepaint() {
        // Initializes Reprint with the stored application context, so it must run after that
        // context is set earlier in init.
        Reprint.initialize(applicationContext);
    }

    public static void refreshAppLockItem(){
        // Starting an already running service delivers this Intent to it, so the boolean extra
        // refresh_app_lock_item reaches the live instance. A stopped service is started and
        // receives it too.
        Intent intent = new Intent(applicationContext, AppLockService.class);
        intent.putExtra("refresh_app_lock_item",true);
        applicationContext.startService(intent);
    }
    public static void updateAppLockAccessTime(){
        Intent intent = new Intent(applicationContext, AppLockService.class);
        // Same delivery path as refreshAppLockItem, carrying the current wall-clock time in
        // milliseconds as app_lock_access_time.
        intent.putExtra("app_lock_access_time", System.currentTimeMillis());
        applicationContext.startService(intent);
    }

}
