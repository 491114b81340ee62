package com.lanvinex.privacycall.account;

import android.content.Intent;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.RemoteConfigConstants;
import com.lanvinex.privacycall.service.GetAppConfigService;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J51: the server config fetched at start and applied; Remote Config keeps its defaults. */
public class RemoteConfigTest extends AppTest {

    @Test
    public void splashFetchesServerConfigAndAppliesIt() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent config = Started.service(GetAppConfigService.class);
        assertNotNull("Splash did not ask for the config", config);
        Robolectric.buildService(GetAppConfigService.class, config).create().startCommand(0, 1);
        settle(1500);

        assertEquals("Y", Global.getSupportFingerPrintTarget());
        assertEquals("1.0.0", Prefs.getInstance().getString("prefs_force_update_minimum_version", ""));
        assertEquals("3.0.0", Prefs.getInstance().getString("prefs_store_version", ""));
        JSONObject app = new JSONObject(Prefs.getInstance().getString("prefs_remote_config_string", "{}"));
        assertEquals(86400, app.getInt("contacts_sync_interval_time"));
    }

    /** Every value read back after a fetch must be found under the key its default was put under. */
    @Test
    public void failedRemoteFetchLeavesTheDefaults() {
        RemoteConfigHelper config = RemoteConfigHelper.getInstance();
        config.fetch();
        settle(200);

        assertEquals(RemoteConfigConstants.SYNC_INTERVAL, config.getContactsSyncIntervalTime());
        assertTrue(config.isShowAppLockSystem() && config.getIsShowSettingPatternGuide() && config.isCallScreenLiteMode());
        assertTrue(config.isAdBoostOn() && config.isAdCallBgOn() && config.isAdAppLockBgOn() && config.isShowAdFreeTermMenu());
        assertEquals(3, config.getAdBoostDailyLimitCount());
        assertEquals(1440, config.getAdCallBgInterval());
        assertEquals(240, config.getAdStoreAppLockGiftInterval());
        assertEquals("FB_AM_MV", config.getAdBoostPlatformPriority());
        assertEquals("FB_AM_MV_AL", config.getAdPlatformPriority());
        assertEquals(1, config.getRewardVideoAdType());
    }
}
