package com.lanvinex.privacycall.applock;

import android.accessibilityservice.AccessibilityService;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.lanvinex.privacycall.IConnectLocker;
import com.lanvinex.privacycall.IConnectLockerCallback;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.applock.service.LockerService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.service.AppLockAccessibilityService;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.ui.applock.screen.AppLockEmptyActivity;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other apps are locked. AppLockService sees the foreground app through UsageStatsManager and covers a
 * protected one with the AppLockView overlay until the right pattern or the enrolled finger is given.
 */
public class AppLockServiceTest extends AppLockTest {

    private static final int[] PATTERN = {1, 2, 3, 6};
    private static final int[] WRONG = {1, 4, 7, 8};

    private ServiceController<AppLockService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aProtectedAppIsCoveredUntilTheRightPatternIsDrawn() {
        protect("com.whatsapp");
        startLockService();

        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue("no lock over the protected app", settleUntil(3000, () -> lockView() != null));
        AppLockView lock = lockView();
        drawPattern(find(lock, PatternView.class), WRONG);
        passTime(1000);
        assertSame("a wrong pattern took the lock away", lock, lockView());

        drawPattern(find(lock, PatternView.class), PATTERN);
        passTime(1000);
        assertNull("the right pattern left the lock", lockView());
        // Locking at once: the next visit locks again.
        assertTrue(AppLockDBHelper.getInstance().getAppLockStatus("com.whatsapp"));

        toForeground("com.example.notes", "com.example.notes.Main");
        settle(500);
        assertNull("an app that is not protected was locked", lockView());
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue("no lock on the next visit", settleUntil(3000, () -> lockView() != null));
    }

    @Test
    public void lockingLaterLeavesAnUnlockedAppOpenUntilTheScreenGoesOff() {
        protect("com.whatsapp");
        Global.setAppLockMode(1);
        startLockService();
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        drawPattern(find(lockView(), PatternView.class), PATTERN);
        passTime(1000);
        assertNull(lockView());
        assertFalse(AppLockDBHelper.getInstance().getAppLockStatus("com.whatsapp"));

        toForeground("com.example.notes", "com.example.notes.Main");
        settle(300);
        toForeground("com.whatsapp", "com.whatsapp.Main");
        settle(500);
        assertNull("locked again before the screen went off", lockView());

        // The screen goes off: the keep-alive service hands the access time over, which locks every app
        // again and stops the lock service.
        Global.setCheckUseAppLock(true);
        ServiceController<LanvinexService> keepAlive = Robolectric.buildService(LanvinexService.class).create();
        startedService(AppLockService.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle(100);
        Intent accessTime = startedService(AppLockService.class);
        assertNotNull(accessTime);
        service.withIntent(accessTime).startCommand(0, 2);
        keepAlive.destroy();
        assertTrue(AppLockDBHelper.getInstance().getAppLockStatus("com.whatsapp"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theUninstallerIsCoveredWhenUninstallProtectionIsOn() {
        Global.setAppLockPassWord(patternValue(PATTERN));
        Global.setUseUnistallLock(true);
        startLockService();
        toForeground("com.google.android.packageinstaller", "com.google.android.packageinstaller.UninstallerActivity");
        assertTrue(settleUntil(3000, () -> lockView() != null));
    }

    @Test
    public void homeKeyAndARingingCallTakeTheLockAway() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        protect("com.whatsapp");
        startLockService();
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle(100);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        settleUntil(2000, () -> {
            passTime(100);
            return lockView() == null;
        });
        assertNull("the lock stayed after the home key", lockView());

        toForeground("com.example.notes", "com.example.notes.Main");
        settle(300);
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0101234567");
        settle(200);
        assertNull("the lock stayed over a ringing call", lockView());
    }

    @Test
    @Config(shadows = ShadowReprint.class, instrumentedPackages = "com.github.ajalt.reprint")
    public void theEnrolledFingerUnlocks() {
        protect("com.whatsapp");
        startLockService();
        toForeground("com.whatsapp", "com.whatsapp.Main");
        assertTrue(settleUntil(3000, () -> lockView() != null));
        Intent empty = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockEmptyActivity.class.getName(), empty.getComponent().getClassName());
        Robolectric.buildActivity(AppLockEmptyActivity.class, empty).setup();
        assertTrue(ShadowReprint.isListening());

        ShadowReprint.touch();
        settle(100);
        passTime(1000);
        assertNull("the finger did not unlock", lockView());
        // The helper activity is closed with the lock.
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockEmptyActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(finish.getBooleanExtra("app_lock_empty_finish", false));
        assertTrue(Robolectric.buildActivity(AppLockEmptyActivity.class, finish).create().get().isFinishing());
    }

    @Test
    public void lockerServiceShowsTheLockForItsClientAndReportsEachEntry() throws Exception {
        Global.setAppLockPassWord(patternValue(PATTERN));
        ServiceController<LockerService> locker = Robolectric.buildService(LockerService.class).create();
        IBinder binder = locker.get().onBind(new Intent(RuntimeEnvironment.getApplication(), LockerService.class));
        IConnectLocker connection = IConnectLocker.Stub.asInterface(binder);
        final List<Boolean> results = new ArrayList<>();
        connection.setCallback(new IConnectLockerCallback.Stub() {
            @Override
            public void onTouchBackKey() {
            }

            @Override
            public void inputSecureResult(boolean isSuccess, int usePrivacyCall, int changePattern) {
                results.add(isSuccess);
            }
        });

        connection.onShowLock(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        settle(200);
        assertTrue(connection.checkAppLockView());
        AppLockView lock = lockView();
        assertNotNull(lock);
        drawPattern(find(lock, PatternView.class), WRONG);
        drawPattern(find(lock, PatternView.class), PATTERN);
        assertEquals("[false, true]", results.toString());

        // The fingerprint helper activity is open; hiding the lock closes it too.
        Robolectric.buildActivity(AppLockEmptyActivity.class).setup();
        connection.onHideLock();
        settle(200);
        assertNull(lockView());
        assertFalse(connection.checkAppLockView());
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockEmptyActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(finish.getBooleanExtra("app_lock_empty_finish", false));
    }

    @Test
    public void theAccessibilityServicePassesEachNewWindowToTheLockService() {
        AccessibilityService accessibility = Robolectric.buildService(AppLockAccessibilityService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.whatsapp");
        event.setClassName("com.whatsapp.Main");
        accessibility.onAccessibilityEvent(event);
        Intent start = startedService(AppLockService.class);
        assertNotNull(start);
        assertArrayEquals(new String[]{"com.whatsapp", "com.whatsapp.Main"}, start.getStringArrayExtra("app_lock_accessibillty_event"));

        AccessibilityEvent systemUi = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        systemUi.setPackageName("com.android.systemui");
        systemUi.setClassName("com.android.systemui.Bar");
        accessibility.onAccessibilityEvent(systemUi);
        assertNull(startedService(AppLockService.class));
    }

    @Test
    public void anUninstalledAppLeavesTheListButAnUpdatedOneStays() {
        installLauncherApp("com.whatsapp", "WhatsApp");
        protect("com.whatsapp");
        protect("com.example.gone");
        Global.setCheckUseAppLock(true);

        // An update: the package is removed and at once added again.
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.whatsapp")).putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue("an update removed the lock", AppLockDBHelper.getInstance().isAppLock("com.whatsapp"));

        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        assertFalse(AppLockDBHelper.getInstance().isAppLock("com.example.gone"));
        Intent refresh = startedService(AppLockService.class);
        assertNotNull("the lock service was not told", refresh);
        assertTrue(refresh.getBooleanExtra("refresh_app_lock_item", false));
    }

    /**
     * The package broadcasts go to the receivers the manifest names (Robolectric, like Android 8 and later,
     * hands implicit broadcasts to no manifest receiver).
     */
    private static void deliver(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent);
        assertEquals(2, receivers.size());
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(app, intent);
        }
        settle(100);
    }

    private void protect(String packageName) {
        Global.setAppLockPassWord(patternValue(PATTERN));
        AppLockDBHelper.getInstance().addAppLockInfo(packageName, packageName);
    }

    private void startLockService() {
        service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
    }
}
