package com.lanvinex.privacycall.account;

import android.content.Intent;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.ads.AdsStatManager;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.analytics.service.AnalyticsSendService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.StatisticsDBHelper;
import com.lanvinex.privacycall.utils.monitor.AnalyticsMonitor;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Statistics queued in STATISTICS.DB and sent to the logger (/api/v3/log) by the analytics alarm. */
public class StatisticsTest extends AppTest {

    @Before
    public void member() {
        Global.setID("local-id");
        Global.setRegistMember(true);
        Global.setStatLastSendDate(0);
        StatisticsDBHelper.getInstance().removeAllStatisticsData();
    }

    @Test
    public void analyticsAlarmSendsQueuedRowsAndRemovesThem() {
        StatisticsUtils.sendStatRegister();
        settle(500);
        assertEquals("the event was not queued", 1, StatisticsDBHelper.getInstance().getStatisticsListData().size());
        assertEquals("sent before the daily send", 0, server.statistics().size());

        fireAnalyticsAlarm();

        List<String> sent = server.statistics();
        assertTrue("register row not sent: " + sent, contains(sent, "\"background_register\":1"));
        assertTrue("active-user row not sent: " + sent, contains(sent, "active_user_"));
        assertTrue("setting row not sent: " + sent, contains(sent, "setting_"));
        assertEquals(0, StatisticsDBHelper.getInstance().getStatisticsListData().size());

        // Once per half day: a second alarm within it sends nothing more.
        fireAnalyticsAlarm();
        assertEquals(sent, server.statistics());
    }

    @Test
    public void adErrorCountsAreCollectedEvenWhenNoAdStatWasRecorded() {
        // The ad part of the daily settings row, as StatisticsUtils collects it.
        Prefs.getInstance().putString("prefs_ads_stat_key", "");
        Global.setFacebookAdError(2);
        assertEquals(2, AdsStatManager.getInstance().getAdsStatHashMapData().get("facebook_ad_error"));
        assertEquals(0, Global.getFacebookAdError());
    }

    @Test
    public void nothingIsQueuedWithoutAnId() {
        Global.setID("");
        StatisticsUtils.sendStatRegister();
        StatisticsUtils.sendStatActiveUser(false);
        settle(500);
        assertEquals(0, StatisticsDBHelper.getInstance().getStatisticsListData().size());
    }

    /** The monitor's alarm, as LanvinexService arms it, fired; its receiver starts the send service. */
    private static void fireAnalyticsAlarm() {
        AnalyticsMonitor.getInstance().startMonitoring();
        Started.clear();
        Alarms.fire(AnalyticsMonitor.AnalMonitorBR.class);
        settle(200);
        Intent send = Started.service(AnalyticsSendService.class);
        assertNotNull("the alarm started no send", send);
        Robolectric.buildService(AnalyticsSendService.class, send).create().startCommand(0, 1);
        settle(2500);
    }

    private static boolean contains(List<String> bodies, String part) {
        for (String body : bodies) {
            if (body.contains(part)) return true;
        }
        return false;
    }
}
