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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The server config fetched at start and applied; Remote Config (its fetch fails here) resolves to the server's app values, else its defaults. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the defaults are checked before the server's values replace them
public class RemoteConfigTest extends AppTest {

    /** The server's app values (sync interval 86400, ad cache count 3; the app's own: 3600000, 1) win over a failed fetch. */
    @Test
    public void splashFetchesServerConfigAndAppliesIt() throws Exception {
        server.data().getAsJsonObject("config").getAsJsonObject("app").addProperty("ad_cache_count", 3);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent config = Started.service(GetAppConfigService.class);
        assertNotNull("Splash did not ask for the config", config);
        Robolectric.buildService(GetAppConfigService.class, config).create().startCommand(0, 1);
        RemoteConfigHelper remote = RemoteConfigHelper.getInstance();
        assertTrue("the server's app config did not reach the getters", settleUntil(10000, () -> remote.getAdCacheCount() == 3));
        assertEquals(86400, remote.getContactsSyncIntervalTime());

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
