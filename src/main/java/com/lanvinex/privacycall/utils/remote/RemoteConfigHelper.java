/*
 * Keeps a set of app settings (feature switches, ad limits, intervals and platform priorities) in
 * step with Firebase Remote Config through one shared instance that is created when the class
 * loads. The constructor registers the values currently held in RemoteConfigConstants as defaults,
 * keyed by the remote parameter names, and fetch(String) can overwrite those defaults from a
 * server JSON string before it starts a fetch. When a fetch completes, the listener reads each
 * registered parameter back from Remote Config and writes it into the static fields of
 * RemoteConfigConstants. The getters only read those static fields, so callers see the constants'
 * own values until the first fetch completes, and after that the values copied most recently.
 */
package com.lanvinex.privacycall.utils.remote;

import android.support.annotation.NonNull;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.RemoteConfigConstants;
import com.lanvinex.privacycall.utils.LogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as a bridge between Remote Config and the mutable static fields of RemoteConfigConstants.
 * Each setting appears three times: as a default in the constructor, as a read-back in the fetch
 * listener, and as a getter. A new setting needs all three places, with the same remote key used
 * in the first two.
 */
public class RemoteConfigHelper {


    /**
     * Created eagerly when the class is initialised, so PrivacyCall.getAppContext() must already
     * return a context by the time getInstance() is first called. Because the field is final,
     * whatever the constructor decided about Firebase holds for the rest of the process.
     */
    private static final RemoteConfigHelper sRemoteConfigHelper = new RemoteConfigHelper();

    public static RemoteConfigHelper getInstance() {
        return sRemoteConfigHelper;
    }

    /**
     * Stays null when no FirebaseApp existed at construction time. Both fetch methods test this
     * field and do nothing remote in that case, and the getters then keep returning the constants'
     * initial values.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Maps each remote parameter name to its default value. It is also the whitelist that
     * fetch(String) uses: only keys present here can be overridden from the server's app config.
     */
    private Map<String, Object> defaultConfigMap;

    private RemoteConfigHelper() {
        // Returning early leaves both remoteConfig and defaultConfigMap null. fetch(String) is
        // protected from the null map only because it checks remoteConfig first.
        if (FirebaseApp.getApps(PrivacyCall.getAppContext()).isEmpty()) {
            return;
        }

        // Each default is taken from the current value of the matching static field. Remote Config
        // therefore falls back to whatever RemoteConfigConstants holds when the instance is
        // constructed.
        defaultConfigMap = new HashMap<>();
        // The remote key and the field name do not always match. Here "unknown_user_alert" feeds
        // unknow_user_aler, and further down "show_fb_ad_boost_mode" feeds ad_boost_on. The
        // listener in fetch() must use the same remote keys.
        defaultConfigMap.put("unknown_user_alert", RemoteConfigConstants.unknow_user_aler);
        defaultConfigMap.put("contacts_sync_interval_time", RemoteConfigConstants.contacts_sync_interval_time);
        defaultConfigMap.put("call_info", RemoteConfigConstants.call_info);
        defaultConfigMap.put("show_app_lock_system", RemoteConfigConstants.show_app_lock_system);
        defaultConfigMap.put("show_app_lock_pattern_guide", RemoteConfigConstants.show_app_lock_pattern_guide);

        defaultConfigMap.put("call_screen_lite_mode", RemoteConfigConstants.call_screen_lite_mode);

        defaultConfigMap.put("show_fb_ad_boost_mode", RemoteConfigConstants.ad_boost_on);
        defaultConfigMap.put("ad_boost_daily_limit_count", RemoteConfigConstants.ad_boost_daily_limit_count);
        defaultConfigMap.put("ad_boost_interval", RemoteConfigConstants.ad_boost_interval);
        defaultConfigMap.put("ad_boost_platform_priority", RemoteConfigConstants.ad_boost_platform_priority);
        defaultConfigMap.put("ad_boost_first_exposure_time", RemoteConfigConstants.ad_boost_first_exposure_time);

        defaultConfigMap.put("ad_call_bg_on", RemoteConfigConstants.ad_call_bg_on);
        defaultConfigMap.put("ad_call_bg_daily_limit_count", RemoteConfigConstants.ad_call_bg_daily_limit_count);
        defaultConfigMap.put("ad_call_bg_interval", RemoteConfigConstants.ad_call_bg_interval);
        defaultConfigMap.put("ad_call_bg_platform_priority", RemoteConfigConstants.ad_call_bg_platform_priority);
        defaultConfigMap.put("ad_call_bg_first_exposure_time", RemoteConfigConstants.ad_call_bg_first_exposure_time);

        defaultConfigMap.put("ad_applock_bg_on", RemoteConfigConstants.ad_applock_bg_on);
        defaultConfigMap.put("ad_applock_bg_daily_limit_count", RemoteConfigConstants.ad_applock_bg_daily_limit_count);
        defaultConfigMap.put("ad_applock_bg_interval", RemoteConfigConstants.ad_applock_bg_interval);
        defaultConfigMap.put("ad_applock_bg_platform_priority", RemoteConfigConstants.ad_applock_bg_platform_priority);
        defaultConfigMap.put("ad_applock_bg_first_exposure_time", RemoteConfigConstants.ad_applock_bg_first_exposure_time);

        defaultConfigMap.put("ad_store_main_bear_first_exposure_time", RemoteConfigConstants.ad_store_main_bear_first_exposure_time);
        defaultConfigMap.put("ad_store_main_bear_interval", RemoteConfigConstants.ad_store_main_bear_interval);
        defaultConfigMap.put("ad_store_main_gift_first_exposure_time", RemoteConfigConstants.ad_store_main_gift_first_exposure_time);
        defaultConfigMap.put("ad_store_main_gift_interval", RemoteConfigConstants.ad_store_main_gift_interval);
        defaultConfigMap.put("ad_store_applock_gift_first_exposure_time", RemoteConfigConstants.ad_store_applock_gift_first_exposure_time);
        defaultConfigMap.put("ad_store_applock_gift_interval", RemoteConfigConstants.ad_store_applock_gift_interval);

        defaultConfigMap.put("ad_cache_count", RemoteConfigConstants.ad_cache_count);
        defaultConfigMap.put("ad_platform_priority", RemoteConfigConstants.ad_platform_priority);
        defaultConfigMap.put("ad_guide_ads_list_ad_platform", RemoteConfigConstants.ad_guide_ads_list_ad_platform);
        defaultConfigMap.put("adfree_term", RemoteConfigConstants.adfree_term);
        defaultConfigMap.put("is_adfree_with_inapp", RemoteConfigConstants.is_adfree_with_inapp);
        defaultConfigMap.put("is_adfree_with_video", RemoteConfigConstants.is_adfree_with_video);
        defaultConfigMap.put("reward_video_ad_type", RemoteConfigConstants.reward_video_ad_type);
        defaultConfigMap.put("show_adfree_term_menu", RemoteConfigConstants.show_adfree_term_menu);

        // The Firebase instance is shared across the process, so the settings and defaults applied
        // below affect every user of FirebaseRemoteConfig in the app.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode off, fetch() chooses the one-hour cache expiration rather than 0.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Registers the defaults before any fetch. A getBoolean, getLong or getString call for
        // these keys returns a default when nothing has been activated yet.
        remoteConfig.setDefaults(defaultConfigMap);


    }


    /**
     * The server's app config (JSON) arrives with the config service. Its values under the keys
     * of the defaults map replace those defaults before the fetch, so a failed fetch resolves to
     * the server's values. A null or unparsable config leaves the defaults as they are.
     */
    public void fetch(String appConfig) {
        // With a null appConfig the defaults are left as they are, but a fetch is still started
        // below.
        if (remoteConfig != null && appConfig != null) {
            try {
                JSONObject app = new JSONObject(appConfig);
                // Only existing keys are looped over, and put() only replaces their values, so the
                // map is never structurally changed during iteration. For example,
                // '{"ad_cache_count":5,"foo":1}' replaces only ad_cache_count; "foo" is ignored.
                for (String key : defaultConfigMap.keySet()) {
                    if (app.has(key)) {
                        // Stores the raw JSON value (a number, boolean, string and so on) as it
                        // is. The changes build up over calls: a key set by an earlier config
                        // keeps that value when a later config leaves it out.
                        defaultConfigMap.put(key, app.get(key));
                    }
                }
                // Registered again so that the merged values become the fallbacks for the reads in
                // fetch(). If parsing throws before this line, the map may be partly updated but
                // Remote Config keeps its previous defaults.
                remoteConfig.setDefaults(defaultConfigMap);
            } catch (JSONException e) {
            }
        }
        // Runs whether or not the JSON was applied. fetch() itself returns at once when
        // remoteConfig is null.
        fetch();
    }

    /**
     * Starts an asynchronous fetch and returns at once. The static fields in RemoteConfigConstants
     * change only later, inside the completion listener, so a caller that reads a getter right
     * after this call still sees the old values.
     */
    public void fetch() {

        if (remoteConfig == null) {
            return;
        }
        // Given in seconds: 3600 is one hour. A fetch within that time of an earlier successful
        // one can be answered from Remote Config's cache instead of the server.
        long cacheExpiration = 3600;
        // Reads back the settings now in effect. With the settings applied in the constructor this
        // is false, so the one-hour expiration is kept.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Without an executor, the Tasks API delivers the listener on the main thread, so the
        // static fields below are written from the main thread.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Only a successful fetch is activated. On failure the reads below still run
                    // and return the previously activated values, or the defaults (those registered
                    // in the constructor, with the server's app config values from fetch(String)).
                    remoteConfig.activateFetched();
                }

                // Every parameter registered as a default is read back here, each with the getter
                // matching its type: getBoolean for switches, getLong for counts and times,
                // getString for priority lists. The key strings must stay the same as in the
                // constructor, or the read returns Remote Config's own fallback instead of the
                // registered default.
                RemoteConfigConstants.call_info = remoteConfig.getBoolean("call_info");
                RemoteConfigConstants.contacts_sync_interval_time = remoteConfig.getLong("contacts_sync_interval_time");
                RemoteConfigConstants.unknow_user_aler = remoteConfig.getBoolean("unknown_user_alert");
                RemoteConfigConstants.show_app_lock_system = remoteConfig.getBoolean("show_app_lock_system");
                RemoteConfigConstants.show_app_lock_pattern_guide = remoteConfig.getBoolean("show_app_lock_pattern_guide");

                RemoteConfigConstants.call_screen_lite_mode = remoteConfig.getBoolean("call_screen_lite_mode");
                // Reads the key "show_fb_ad_boost_mode" into ad_boost_on, the pairing set up in
                // the constructor.
                RemoteConfigConstants.ad_boost_on = remoteConfig.getBoolean("show_fb_ad_boost_mode");

                // Each ad placement (boost, call background and app-lock background) shares the
                // same group of five values: an on switch, a daily limit count, an interval, a
                // platform priority string and a first exposure time.
                RemoteConfigConstants.ad_boost_daily_limit_count = remoteConfig.getLong("ad_boost_daily_limit_count");
                RemoteConfigConstants.ad_boost_interval = remoteConfig.getLong("ad_boost_interval");
                RemoteConfigConstants.ad_boost_platform_priority = remoteConfig.getString("ad_boost_platform_priority");
                RemoteConfigConstants.ad_boost_first_exposure_time = remoteConfig.getLong("ad_boost_first_exposure_time");

                RemoteConfigConstants.ad_call_bg_on = remoteConfig.getBoolean("ad_call_bg_on");
                RemoteConfigConstants.ad_call_bg_daily_limit_count = remoteConfig.getLong("ad_call_bg_daily_limit_count");
                RemoteConfigConstants.ad_call_bg_interval = remoteConfig.getLong("ad_call_bg_interval");
                RemoteConfigConstants.ad_call_bg_platform_priority = remoteConfig.getString("ad_call_bg_platform_priority");
                RemoteConfigConstants.ad_call_bg_first_exposure_time = remoteConfig.getLong("ad_call_bg_first_exposure_time");

                RemoteConfigConstants.ad_applock_bg_on = remoteConfig.getBoolean("ad_applock_bg_on");
                RemoteConfigConstants.ad_applock_bg_daily_limit_count = remoteConfig.getLong("ad_applock_bg_daily_limit_count");
                RemoteConfigConstants.ad_applock_bg_interval = remoteConfig.getLong("ad_applock_bg_interval");
                RemoteConfigConstants.ad_applock_bg_platform_priority = remoteConfig.getString("ad_applock_bg_platform_priority");
                RemoteConfigConstants.ad_applock_bg_first_exposure_time = remoteConfig.getLong("ad_applock_bg_first_exposure_time");

                RemoteConfigConstants.ad_store_main_bear_first_exposure_time = remoteConfig.getLong("ad_store_main_bear_first_exposure_time");
                RemoteConfigConstants.ad_store_main_bear_interval = remoteConfig.getLong("ad_store_main_bear_interval");
                RemoteConfigConstants.ad_store_main_gift_first_exposure_time = remoteConfig.getLong("ad_store_main_gift_first_exposure_time");
                RemoteConfigConstants.ad_store_main_gift_interval = remoteConfig.getLong("ad_store_main_gift_interval");
                RemoteConfigConstants.ad_store_applock_gift_first_exposure_time = remoteConfig.getLong("ad_store_applock_gift_first_exposure_time");
                RemoteConfigConstants.ad_store_applock_gift_interval = remoteConfig.getLong("ad_store_applock_gift_interval");

                // Settings that do not belong to one placement: cache count, global and guide-list
                // platform strings, and the ad-free options.
                RemoteConfigConstants.ad_cache_count = remoteConfig.getLong("ad_cache_count");
                RemoteConfigConstants.ad_platform_priority = remoteConfig.getString("ad_platform_priority");
                RemoteConfigConstants.ad_guide_ads_list_ad_platform = remoteConfig.getString("ad_guide_ads_list_ad_platform");
                RemoteConfigConstants.adfree_term = remoteConfig.getLong("adfree_term");
                RemoteConfigConstants.is_adfree_with_inapp = remoteConfig.getBoolean("is_adfree_with_inapp");
                RemoteConfigConstants.is_adfree_with_video = remoteConfig.getBoolean("is_adfree_with_video");
                RemoteConfigConstants.reward_video_ad_type = remoteConfig.getLong("reward_video_ad_type");
                RemoteConfigConstants.show_adfree_term_menu = remoteConfig.getBoolean("show_adfree_term_menu");

                // Only in develop mode does this log a subset of the ad values (the
                // call-background, app-lock, boost and store settings), so the values in effect
                // after a fetch can be checked.
                if (Global.isDevelopMode()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("ad_call_bg_on : " + RemoteConfigConstants.ad_call_bg_on).append("\n");
                    stringBuilder.append("ad_call_bg_first_exposure_time : " + RemoteConfigConstants.ad_call_bg_first_exposure_time).append("\n");
                    stringBuilder.append("ad_call_bg_daily_limit_count : " + RemoteConfigConstants.ad_call_bg_daily_limit_count).append("\n");
                    stringBuilder.append("ad_call_bg_interval : " + RemoteConfigConstants.ad_call_bg_interval).append("\n");
                    stringBuilder.append("ad_call_bg_platform_priority : " + RemoteConfigConstants.ad_call_bg_platform_priority).append("\n");
                    stringBuilder.append("ad_applock_bg_on : " + RemoteConfigConstants.ad_applock_bg_on).append("\n");
                    stringBuilder.append("ad_applock_bg_first_exposure_time : " + RemoteConfigConstants.ad_applock_bg_first_exposure_time).append("\n");
                    stringBuilder.append("ad_applock_bg_daily_limit_count : " + RemoteConfigConstants.ad_applock_bg_daily_limit_count).append("\n");
                    stringBuilder.append("ad_applock_bg_interval : " + RemoteConfigConstants.ad_applock_bg_interval).append("\n");
                    stringBuilder.append("ad_applock_bg_platform_priority : " + RemoteConfigConstants.ad_applock_bg_platform_priority).append("\n");

                    stringBuilder.append("ad_boost_on : " + RemoteConfigConstants.ad_boost_on).append("\n");
                    stringBuilder.append("ad_boost_first_exposure_time : " + RemoteConfigConstants.ad_boost_first_exposure_time).append("\n");
                    stringBuilder.append("ad_boost_daily_limit_count : " + RemoteConfigConstants.ad_boost_daily_limit_count).append("\n");
                    stringBuilder.append("ad_boost_interval : " + RemoteConfigConstants.ad_boost_interval).append("\n");
                    stringBuilder.append("ad_boost_platform_priority : " + RemoteConfigConstants.ad_boost_platform_priority).append("\n");

                    stringBuilder.append("ad_store_main_bear_first_exposure_time : " + RemoteConfigConstants.ad_store_main_bear_first_exposure_time).append("\n");
                    stringBuilder.append("ad_store_main_gift_first_exposure_time : " + RemoteConfigConstants.ad_store_main_gift_first_exposure_time).append("\n");
                    stringBuilder.append("ad_store_applock_gift_first_exposure_time : " + RemoteConfigConstants.ad_store_applock_gift_first_exposure_time).append("\n");


                    stringBuilder.append("ad_store_main_gift_interval : " + RemoteConfigConstants.ad_store_main_gift_interval).append("\n");
                    stringBuilder.append("ad_store_main_bear_interval : " + RemoteConfigConstants.ad_store_main_bear_interval).append("\n");
                    stringBuilder.append("ad_store_applock_gift_interval : " + RemoteConfigConstants.ad_store_applock_gift_interval).append("\n");

                    // The text is logged at error level, likely so that it shows up even under
                    // strict log filters. The tag names this class.
                    LogUtils.e("RemoteConfigHelper", stringBuilder.toString());

                }


            }
        });
    }

    /**
     * Every getter from here on returns the static field as it is now. That is the constants'
     * initial value until a fetch completes, or the value copied by the latest completed fetch.
     */
    public boolean unKnownUserAlert() {
        return RemoteConfigConstants.unknow_user_aler;
    }

    public long getContactsSyncIntervalTime() {
        return RemoteConfigConstants.contacts_sync_interval_time;
    }

    public boolean getCallInfo() {
        return RemoteConfigConstants.call_info;
    }

    public boolean isShowAppLockSystem() {
        return RemoteConfigConstants.show_app_lock_system;
    }

    public boolean getIsShowSettingPatternGuide() {
        return RemoteConfigConstants.show_app_lock_pattern_guide;
    }

    public boolean isCallScreenLiteMode() {
        return RemoteConfigConstants.call_screen_lite_mode;
    }

    /**
     * Holds the value of the remote key "show_fb_ad_boost_mode".
     */
    public boolean isAdBoostOn() {
        return RemoteConfigConstants.ad_boost_on;
    }

    public long getAdBoostDailyLimitCount() {
        return RemoteConfigConstants.ad_boost_daily_limit_count;
    }

    public long getAdBoostInterval() {
        return RemoteConfigConstants.ad_boost_interval;
    }

    public String getAdBoostPlatformPriority() {
        return RemoteConfigConstants.ad_boost_platform_priority;
    }

    public long getAdBoostFirstExposureTime() {
        return RemoteConfigConstants.ad_boost_first_exposure_time;
    }

    /**
     * The call-background placement settings follow. They are copied by the same listener as the
     * boost settings, so one completed fetch updates all of them together.
     */
    public boolean isAdCallBgOn() {
        return RemoteConfigConstants.ad_call_bg_on;
    }

    public long getAdCallBgDailyLimitCount() {
        return RemoteConfigConstants.ad_call_bg_daily_limit_count;
    }

    public long getAdCallBgInterval() {
        return RemoteConfigConstants.ad_call_bg_interval;
    }

    public String getAdCallBgPlatformPriority() {
        return RemoteConfigConstants.ad_call_bg_platform_priority;
    }

    public long getAdCallBgFirstExposureTime() {
        return RemoteConfigConstants.ad_call_bg_first_exposure_time;
    }

    /**
     * The app-lock background placement settings follow, in the same five-value shape as the
     * call-background group.
     */
    public boolean isAdAppLockBgOn() {
        return RemoteConfigConstants.ad_applock_bg_on;
    }

    public long getAdAppLockBgDailyLimitCount() {
        return RemoteConfigConstants.ad_applock_bg_daily_limit_count;
    }

    public long getAdAppLockBgInterval() {
        return RemoteConfigConstants.ad_applock_bg_interval;
    }

    /**
     * The name omits the "Ad" prefix that its neighbours use, but it reads the app-lock background
     * platform priority all the same.
     */
    public String getAppLockBgPlatformPriority() {
        return RemoteConfigConstants.ad_applock_bg_platform_priority;
    }

    public long getAdApplockBgFirstExposureTime() {
        return RemoteConfigConstants.ad_applock_bg_first_exposure_time;
    }

    /**
     * The store settings come only as pairs of first exposure time and interval, for the main
     * bear, main gift and app-lock gift items.
     */
    public long getAdStoreMainBearFirstExposureTime() {
        return RemoteConfigConstants.ad_store_main_bear_first_exposure_time;
    }

    public long getAdStoreMainBearInterval() {
        return RemoteConfigConstants.ad_store_main_bear_interval;
    }

    public long getAdStoreMainGiftFirstExposureTime() {
        return RemoteConfigConstants.ad_store_main_gift_first_exposure_time;
    }

    public long getAdStoreMainGiftInterval() {
        return RemoteConfigConstants.ad_store_main_gift_interval;
    }

    public long getAdStoreAppLockGiftFirstExposureTime() {
        return RemoteConfigConstants.ad_store_applock_gift_first_exposure_time;
    }

    public long getAdStoreAppLockGiftInterval() {
        return RemoteConfigConstants.ad_store_applock_gift_interval;
    }

    /**
     * These ad settings are not tied to any one placement.
     */
    public long getAdCacheCount() {
        return RemoteConfigConstants.ad_cache_count;
    }

    public String getAdPlatformPriority() {
        return RemoteConfigConstants.ad_platform_priority;
    }

    public String getAdGuideAdsListAdPlatform() {
        return RemoteConfigConstants.ad_guide_ads_list_ad_platform;
    }

    /**
     * Holds the value of the remote key "adfree_term", read as a long.
     */
    public long getAdfreeTerm() {
        return RemoteConfigConstants.adfree_term;
    }

    public boolean getIsAdFreeWithInApp() {
        return RemoteConfigConstants.is_adfree_with_inapp;
    }

    public boolean getIsAdFreeWithVideo() {
        return RemoteConfigConstants.is_adfree_with_video;
    }

    public long getRewardVideoAdType() {
        return RemoteConfigConstants.reward_video_ad_type;
    }

    /**
     * Holds the value of the remote key "show_adfree_term_menu".
     */
    public boolean isShowAdFreeTermMenu() {
        return RemoteConfigConstants.show_adfree_term_menu;
    }
}
