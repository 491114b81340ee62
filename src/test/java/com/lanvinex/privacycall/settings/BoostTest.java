package com.lanvinex.privacycall.settings;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.eventbus.TaskCleanInfo;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingBoostActivity;
import com.lanvinex.privacycall.ui.taskclean.WindowAdView;
import com.lanvinex.privacycall.ui.taskclean.boost.CleanShortcutActivity;
import com.lanvinex.privacycall.utils.event.RxBusProvider;
import com.lanvinex.privacycall.utils.monitor.BoostMonitor;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Boost: the Main boost button through LanvinexService to TaskClean's overlay, the boost
 * notification from BoostMonitor, the boost settings and the home-screen shortcut screen.
 */
public class BoostTest extends AppTest {

    private Application app;
    private ActivityManager activityManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
        Global.setShowBoostNotiAlert(true); // the stored settings outlive a test
    }

    /** Installs other (non-system) apps and lists one running service for each. */
    private void backgroundApps(String... packages) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        int pid = 2000;
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.process = pkg;
            service.pid = pid++;
            services.add(service);
        }
        shadowOf(activityManager).setServices(services);
    }

    private void availableMemoryMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = mb << 20;
        shadowOf(activityManager).setMemoryInfo(info);
    }

    private Intent nextStartedService(String action) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm boostAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null
                    && i.getComponent().getClassName().equals(BoostMonitor.UpdateBoostNotiBR.class.getName())) {
                return a;
            }
        }
        return null;
    }

    private WindowAdView overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof WindowAdView) return (WindowAdView) v;
        }
        return null;
    }

    @Test
    public void mainBoostButtonShowsOverlayAndEndsBackgroundApps() {
        backgroundApps("com.example.one");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);

        main.findViewById(R.id.btn_boost).performClick();
        Intent start = nextStartedService("com.lanvinex.privacycall.main.boost");
        assertNotNull("the boost button started no LanvinexService", start);
        ServiceController<LanvinexService> service =
                Robolectric.buildService(LanvinexService.class, start).create().startCommand(0, 1);
        settle(500);

        WindowAdView overlay = overlay();
        assertNotNull("no boost overlay", overlay);
        assertTrue(shadowOf(activityManager).isPackageForceStopped("com.example.one"));
        assertEquals(1, Prefs.getInstance().getInt("prefs_boost_mode_count", 0));
        TextView optimized = overlay.findViewById(R.id.optimized_text);
        assertEquals(View.VISIBLE, optimized.getVisibility());

        // A tap while the overlay is up is ignored; after closing it, a tap boosts again.
        service.withIntent(start).startCommand(0, 2);
        settle(200);
        assertEquals(1, Prefs.getInstance().getInt("prefs_boost_mode_count", 0));
        overlay.findViewById(R.id.btn_close).performClick();
        assertNull(overlay());
        service.withIntent(start).startCommand(0, 3);
        settle(200);
        assertNotNull(overlay());
        assertEquals(2, Prefs.getInstance().getInt("prefs_boost_mode_count", 0));

        // Ads answer no-fill: after its animation the overlay closes itself.
        for (int i = 0; i < 30 && overlay() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle(50);
        }
        assertNull("the overlay stayed up", overlay());
    }

    @Test
    public void boostLeavesAnAppWithAStartedForegroundServiceRunning() {
        backgroundApps("com.example.music", "com.example.idle");
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        services.get(0).flags = ActivityManager.RunningServiceInfo.FLAG_STARTED
                | ActivityManager.RunningServiceInfo.FLAG_FOREGROUND;

        Robolectric.buildActivity(CleanShortcutActivity.class).setup();
        settle(200);

        assertTrue(shadowOf(activityManager).isPackageForceStopped("com.example.idle"));
        assertFalse("the app playing in the foreground was force-stopped",
                shadowOf(activityManager).isPackageForceStopped("com.example.music"));
    }

    @Test
    public void boostNotificationWhenFreeMemoryFellAndItsTapBoosts() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last clean left 1100 MB free; now 1000 MB are free.
        Prefs.getInstance().putLong("prefs_avail_memory", 1100L << 20);
        availableMemoryMb(1000);

        // With boost mode on (the default), the keep-alive service arms the boost monitor.
        Global.setUseBoostMode(true);
        Robolectric.buildService(LanvinexService.class,
                new Intent(app, LanvinexService.class).setAction("start_foreground")).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = boostAlarm();
        assertNotNull("the boost monitor was not armed", alarm);

        alarm.operation.send();
        settle(200);
        Notification notice = shadowOf(notifications).getNotification(10005);
        assertNotNull("no boost notification", notice);
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(LanvinexService.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.lanvinex.privacycall.notification_boost", tap.getAction());

        // Less than 90 MB less free memory than at the last clean: no notification.
        notifications.cancelAll();
        Prefs.getInstance().putLong("prefs_avail_memory", 1050L << 20);
        boostAlarm().operation.send();
        settle(200);
        assertNull(shadowOf(notifications).getNotification(10005));
    }

    @Test
    public void generalBoostModeSwitchStartsAndStopsTheMonitor() {
        Global.setUseBoostMode(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layer_general_setting).performClick();
        settle(100);
        settings.findViewById(R.id.menu_boost).performClick();
        settle(100);
        assertTrue(Global.isUseBoostMode());
        assertNotNull("boost mode on armed no monitor", boostAlarm());

        settings.findViewById(R.id.menu_boost).performClick();
        settle(100);
        assertFalse(Global.isUseBoostMode());
        assertNull("boost mode off left the monitor armed", boostAlarm());
    }

    @Test
    public void boostSettingsArmTheMonitorAndAddTheShortcutThatCleans() throws Exception {
        backgroundApps("com.example.a", "com.example.b", "com.example.c", "com.example.d");
        Global.setBoostIntervalMode(false);
        SettingBoostActivity settings = Robolectric.buildActivity(SettingBoostActivity.class).setup().get();
        settle(200);

        settings.findViewById(R.id.boost_interval_on_off).performClick();
        assertTrue(Global.isBoostIntervalMode());
        ShadowAlarmManager.ScheduledAlarm alarm = boostAlarm();
        assertNotNull("turning interval boost on armed no monitor", alarm);
        // After the stored number of hours (1 by default), not the monitor's 30-minute default.
        assertEquals(Global.getBoostIntervalTime() * 3600_000L, alarm.triggerAtTime - System.currentTimeMillis(), 60_000);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.boost_noti_on_off).getVisibility());
        settle(100); // ButterKnife takes one click per main-loop pass

        // With the "Boost notification" switch off, the monitor shows no notification.
        settings.findViewById(R.id.boost_noti_on_off).performClick();
        assertFalse(Global.isShowBoostNotiAlert());
        settle(100);
        alarm.operation.send();
        settle(200);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull("the switch off still showed the boost notification", shadowOf(notifications).getNotification(10005));

        settings.findViewById(R.id.shortcut_add).performClick();
        Intent install = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) install = i;
        }
        assertNotNull("no shortcut was added", install);
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(CleanShortcutActivity.class.getName(), shortcut.getComponent().getClassName());

        final List<TaskCleanInfo> results = new ArrayList<>();
        Subscription bus = RxBusProvider.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof TaskCleanInfo) results.add((TaskCleanInfo) o);
            }
        });
        CleanShortcutActivity screen = Robolectric.buildActivity(CleanShortcutActivity.class, shortcut).setup().get();
        settle(200);
        bus.unsubscribe();

        assertEquals(1, results.size());
        assertEquals(4, results.get(0).cleanAppCount);
        assertTrue(shadowOf(activityManager).isPackageForceStopped("com.example.d"));
        // The memory figure does not change under the host, so the screen says it is already optimized.
        assertEquals(screen.getString(R.string.already_optimized),
                ((TextView) screen.findViewById(R.id.clean_result_text)).getText().toString());
    }
}
