package com.lanvinex.privacycall.guides;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.call.service.CallStateService;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.push.service.NotificationService;
import com.lanvinex.privacycall.service.GuideAlarmService;
import com.lanvinex.privacycall.ui.activity.AsusAutoRunGuideActivity;
import com.lanvinex.privacycall.ui.activity.HelpPermissionGuideActivity;
import com.lanvinex.privacycall.ui.activity.PermissionGuideActivity;
import com.lanvinex.privacycall.ui.fragment.HuaweiPermissionGuideFragment;
import com.lanvinex.privacycall.ui.fragment.VivoPermissionGuideFragment;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.permission.PermissionsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor permission guides on a Huawei phone (whose system manager has the permission
 * screen): the permission notification and its tap, the guide it opens, the 5-second guide alarm,
 * the maker's guide fragments; and the Asus auto-run guide.
 */
public class VendorGuideTest extends AppTest {

    private static final ComponentName HUAWEI_PERMISSIONS =
            new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");

    private Application app;

    @Before
    public void huaweiPhone() {
        app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("HUAWEI");
        // the app picks the maker's permission rules once, when PermissionsUtils first loads
        assertTrue(PermissionsUtils.hasPermissionManager());
        PackageInfo manager = new PackageInfo();
        manager.packageName = "com.huawei.systemmanager";
        manager.versionName = "4.0.1";
        shadowOf(app.getPackageManager()).installPackage(manager);
        install(HUAWEI_PERMISSIONS, "huawei.intent.action.HSM_PERMISSION_MANAGER");
    }

    /** Installs another app's screen that the guides open. */
    private void install(ComponentName screen, String action) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    @Test
    public void permissionNotificationTapOpensTheGuide() {
        shadowOf(app).clearStartedServices();
        Utils.setPermissionGuideNotifincation(app);
        Intent on = Started.service(NotificationService.class);
        assertNotNull("NotificationService was not started", on);
        Robolectric.buildService(NotificationService.class, on).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification warning = shadowOf(manager).getNotification(1570);
        assertNotNull("no permission notification", warning);
        View shown = warning.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.not_working_lanvinex), ((TextView) shown.findViewById(R.id.title)).getText().toString());

        // the tap comes back to the service, which opens the guide and removes the notification
        shadowOf(app).clearStartedServices();
        shown.findViewById(R.id.layout_noti).performClick();
        Intent tap = Started.service(NotificationService.class);
        assertNotNull("the tap did not come back to NotificationService", tap);
        assertEquals("com.lanvinex.privacycall.notification_permission", tap.getAction());
        Robolectric.buildService(NotificationService.class, tap).create().startCommand(0, 2);
        assertNull(shadowOf(manager).getNotification(1570));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpPermissionGuideActivity.class.getName(), guide.getComponent().getClassName());

        HelpPermissionGuideActivity help = Robolectric.buildActivity(HelpPermissionGuideActivity.class, guide).setup().get();
        assertEquals(app.getString(R.string.huawei_authority_popup_title),
                ((TextView) help.findViewById(R.id.comment_1)).getText().toString());
        assertEquals(app.getString(R.string.setting_now), ((TextView) help.findViewById(R.id.btn_detail)).getText().toString());
        assertFalse(Global.getIsShowXiaomiOrHuaweiAuthorityGuide());
        help.findViewById(R.id.btn_detail).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void makersGuideOpensItsPermissionScreen() {
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag(HuaweiPermissionGuideFragment.TAG));
        assertEquals("2. " + app.getString(R.string.all_turn_on),
                ((TextView) guide.findViewById(R.id.second_exp)).getText().toString());
        guide.findViewById(R.id.btn_setting).performClick();
        assertEquals(HUAWEI_PERMISSIONS, shadowOf(app).getNextStartedActivity().getComponent());

        ShadowBuild.setManufacturer("vivo");
        Intent first = new Intent(app, PermissionGuideActivity.class).putExtra("IS_FIRST", true);
        PermissionGuideActivity vivo = Robolectric.buildActivity(PermissionGuideActivity.class, first).setup().get();
        assertNotNull(vivo.getSupportFragmentManager().findFragmentByTag(VivoPermissionGuideFragment.TAG));
        vivo.findViewById(R.id.btn_close).performClick();
        assertTrue(vivo.isFinishing());
    }

    @Test
    public void guideAlarmOpensTheGuideFiveSecondsLaterWhenThePhoneIsIdle() {
        Robolectric.buildService(CallStateService.class).create().startCommand(0, 1);
        assertTrue("the phone is not idle", CallStateService.isIsStateIdle());

        long before = System.currentTimeMillis();
        Robolectric.buildService(GuideAlarmService.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm", alarm);
        assertTrue(alarm.triggerAtTime >= before + 5000 && alarm.triggerAtTime <= System.currentTimeMillis() + 5000);
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GuideAlarmService.ACTION_SERVICE_START, fire.getAction());

        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(GuideAlarmService.class, fire).create().startCommand(0, 2);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertNotNull("the alarm opened no guide", guide);
        assertEquals(HelpPermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertNull("the alarm was not cancelled", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void asusGuideStaysUntilAutoRunIsAllowedAndOpensTheAutoStartManager() {
        ShadowBuild.setManufacturer("asus");
        ComponentName autoStart = new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity");
        install(autoStart, "");

        ActivityController<AsusAutoRunGuideActivity> controller = Robolectric.buildActivity(AsusAutoRunGuideActivity.class).setup();
        AsusAutoRunGuideActivity guide = controller.get();
        guide.onBackPressed();
        assertFalse("auto-run is not allowed here, yet the guide closed", guide.isFinishing());

        guide.findViewById(R.id.btn_setting).performClick();
        assertEquals(autoStart, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
