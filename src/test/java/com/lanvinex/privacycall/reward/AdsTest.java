package com.lanvinex.privacycall.reward;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ads.AdCacheService;
import com.lanvinex.privacycall.ads.AdsPreloadManager;
import com.lanvinex.privacycall.db.helper.GuideAdsInfoDBHelper;
import com.lanvinex.privacycall.db.helper.InduceAdsAnimationDBHelper;
import com.lanvinex.privacycall.db.data.InduceAdsAnimationData;
import com.lanvinex.privacycall.service.DownloadAdsAnimService;
import com.lanvinex.privacycall.service.UpdateGuideAdsInfoService;
import com.lanvinex.privacycall.ui.activity.GuideAdsListActivity;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.monitor.AdCacheMonitor;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mobvista.msdk.shell.MVActivity;

import com.lanvinex.privacycall.ads.AdsConstants;
import com.lanvinex.privacycall.ads.AdsListener;
import com.lanvinex.privacycall.ads.AdsManager;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.RemoteConfigConstants;
import com.lanvinex.privacycall.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads. */
public class AdsTest extends RewardTestBase {

    private final List<Integer> failed = new ArrayList<>();
    private FrameLayout frame;

    @Before
    public void registeredTwoDaysAgoNeverShownNoErrors() {
        Global.setRegistTime(Utils.getCurrentTime() - 2 * 24 * 3600 * 1000L);
        Global.setAdBoostLastExposureTime(0);
        Global.setFacebookAdNoFillErrorCnt(0);
        Global.setFacebookAdError(0);
        Global.setAdmobEAdError(0);
        Global.setMobvistaAdError(0);
        frame = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    @After
    public void defaults() {
        RemoteConfigConstants.ad_boost_on = true;
        RemoteConfigConstants.ad_boost_interval = 360;
    }

    private AdsManager boostAd() {
        AdsManager ad = new AdsManager(RuntimeEnvironment.getApplication(), frame, AdsConstants.AD_ID_BOOST_DLG,
                AdsConstants.AD_PLACEMENT_MAIN_PAGE, new AdsListener() {
            @Override public void onError(int p) { failed.add(p); }
            @Override public void onLoaded(int p) { }
            @Override public void onVideoEnterFullScreen(int p) { }
            @Override public void onVideoExitFullScreen(int p) { }
            @Override public void onClick(int p) { }
            @Override public void onClose(int p) { }
        });
        settle(500);
        return ad;
    }

    @Test
    public void anAdFallsBackThroughFacebookAdMobAndMobvistaOnNoFill() {
        AdsManager ad = boostAd();
        assertEquals(Arrays.asList(0, 1, 2), failed);
        assertFalse(ad.isAbleShow());
        assertFalse(ad.show());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void aPlatformOffForErrorsIsSkipped() {
        Global.setFacebookAdNoFillErrorCnt(4);
        boostAd();
        assertEquals(Arrays.asList(1, 2), failed);
        failed.clear();
        Global.setMobvistaAdError(4);
        boostAd();
        assertEquals(Arrays.asList(1), failed);
    }

    @Test
    public void exposureRulesHoldTheAdBack() {
        long now = Utils.getCurrentTime();
        RemoteConfigConstants.ad_boost_on = false;
        assertFalse("switched off", boostAd().isAbleShow());
        RemoteConfigConstants.ad_boost_on = true;

        Global.setRegistTime(now - 60 * 60 * 1000L);
        assertFalse("first day after joining", boostAd().isAbleShow());
        Global.setRegistTime(now - 2 * 24 * 3600 * 1000L);

        Global.setAdBoostLastExposureTime(now - 10 * 60 * 1000L);
        assertFalse("shown ten minutes ago", boostAd().isAbleShow());

        RemoteConfigConstants.ad_boost_interval = 0;
        Global.setAdBoostLastExposureTime(0);   // a day long gone: the next exposure starts today's count
        Global.setAdBoostLastExposureTime(now);
        Global.setAdBoostLastExposureTime(now);
        Global.setAdBoostLastExposureTime(now);
        assertEquals(3, Global.getAdBoostExposureCount());
        assertFalse("shown three times today", boostAd().isAbleShow());
        assertEquals("no platform was asked", 0, failed.size());
    }

    @Test
    public void theCacheAlarmPreloadsThroughEveryPlatformAndArmsItselfAgain() {
        Application app = RuntimeEnvironment.getApplication();
        new AdCacheMonitor.AdCacheMonitorBR().onReceive(app, new Intent(app, AdCacheMonitor.AdCacheMonitorBR.class));
        runStartedServices(AdCacheService.class);
        settle(1500);
        assertEquals("nothing fills", -1, AdsPreloadManager.getInstance().getCurrentAdPlatform());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertTrue(next != null && next.triggerAtTime - System.currentTimeMillis() > 59 * 60 * 1000L);
    }

    @Test
    public void theAppWallOpensWithNoOffers() {
        Global.setRewardID("#tmp_2");
        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        settle(300);
        click(home, R.id.btn_appwall);
        Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mobvista.msdk.shell.MVActivity", wall.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MVActivity.class, wall).setup().get();
        assertTrue(text(shown.getWindow().getDecorView()).contains("No offers"));
    }

    private static void start(Class<? extends android.app.Service> service, String action) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(service, new Intent(app, service).setAction(action)).create().startCommand(0, 1);
        settle(3000);
    }

    @Test
    public void guideAdsInfoIsStoredOncePerVersion() {
        start(UpdateGuideAdsInfoService.class, UpdateGuideAdsInfoService.ACTION_UPDATE_GUIDE_ADS_INFO);
        String lang = Utils.getLocaleLanguage();
        int rows = GuideAdsInfoDBHelper.getInstance().getAllData(lang).size();
        assertEquals(3, rows);
        assertEquals(1, GuideAdsInfoDBHelper.getInstance().getLastestVersion(lang));
        assertEquals("App lock", GuideAdsInfoDBHelper.getInstance().getData(lang, 1, 1).title);

        start(UpdateGuideAdsInfoService.class, UpdateGuideAdsInfoService.ACTION_UPDATE_GUIDE_ADS_INFO);
        assertEquals("the same version is not stored again", rows, GuideAdsInfoDBHelper.getInstance().getAllData(lang).size());
    }

    @Test
    public void induceAdsAnimationIsDownloadedUnpackedAndRecorded() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // FileDownloader binds its own service, as it would in its process.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
        start(DownloadAdsAnimService.class, DownloadAdsAnimService.ACTION_DOWNLOAD_ANIM);
        // FileDownloader hands its callbacks to the main thread a few milliseconds later: let that time
        // pass until the unpacked animation is recorded (10 s at most).
        List<InduceAdsAnimationData> all = null;
        for (int i = 0; i < 100 && (all == null || all.isEmpty()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            settle(100);
            all = InduceAdsAnimationDBHelper.getInstance().getAllData().toBlocking().first();
        }
        settle(200);
        assertEquals(1, all.size());
        InduceAdsAnimationData anim = all.get(0);
        assertEquals("anim_1", anim.f_id);
        assertTrue(anim.f1_path, new java.io.File(anim.f1_path).isFile());
        assertTrue(anim.f2_path, new java.io.File(anim.f2_path).isFile());
        InduceAdsAnimationData shown = InduceAdsAnimationDBHelper.getInstance().getAdAnimationByPriority();
        assertEquals("the animation due today is the one to show", "anim_1", shown == null ? null : shown.f_id);
    }

    @Test
    public void aToastClosesOnTheMainThreadWhenItsTimeIsUp() {
        List<Thread> dismissedOn = new CopyOnWriteArrayList<>();
        ToastHelper toast = ToastHelper.makeTextCenter(RuntimeEnvironment.getApplication(), "Saved", 100, false);
        toast.setOnDismissListener(helper -> dismissedOn.add(Thread.currentThread()));
        toast.show();
        settle(50);
        assertTrue(toast.isShowing());
        for (int i = 0; i < 30 && dismissedOn.isEmpty(); i++) {
            pass(100);
        }
        assertEquals(Arrays.asList(Thread.currentThread()), dismissedOn);
        assertFalse(toast.isShowing());
    }

    @Test
    public void aToastShowsTheViewItIsGiven() {
        TextView mine = new TextView(RuntimeEnvironment.getApplication());
        ToastHelper toast = ToastHelper.makeTextCenter(RuntimeEnvironment.getApplication(), "Saved", 100, false);
        toast.setView(mine);
        toast.show();
        settle(50);
        assertTrue(mine.isAttachedToWindow());
        assertEquals("Saved", mine.getText().toString());
        assertSame(mine, toast.getView());
    }
}
