package com.lanvinex.privacycall.guides;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.receiver.PackageReceiver;
import com.lanvinex.privacycall.service.UpdateGuideAdsInfoService;
import com.lanvinex.privacycall.ui.activity.DirectCallAfterCallLockGuideActivity;
import com.lanvinex.privacycall.ui.activity.DrawOverlayGuideActvity;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.GuideAdsListActivity;
import com.lanvinex.privacycall.ui.activity.GuideCallScreenLiteActivity;
import com.lanvinex.privacycall.ui.activity.GuideDefaultCallSceneActivity;
import com.lanvinex.privacycall.ui.activity.HelpTaskKillerActivity;
import com.lanvinex.privacycall.ui.activity.PatternModeGuideActivity;
import com.lanvinex.privacycall.ui.activity.StatusBarModeOffDialogActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.fragment.HuaweiPermissionGuideFragment;
import com.lanvinex.privacycall.ui.widget.view.GuideAdsListView;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guides and popups that nothing in the app starts, each started from its
 * manifest entry (with the extras its own code reads), showing its screen and doing its one job.
 */
public class UnstartedGuidesTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " is not in the manifest",
                app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideAdsListSlidesInTheServersGuidesAndCloses() {
        // the guide list comes from the server (UpdateGuideAdsInfoService, from its manifest entry)
        Intent update = new Intent(app, UpdateGuideAdsInfoService.class).setAction(UpdateGuideAdsInfoService.ACTION_UPDATE_GUIDE_ADS_INFO);
        Robolectric.buildService(UpdateGuideAdsInfoService.class, update).create().startCommand(0, 1);
        settle(1500);

        GuideAdsListActivity list = start(GuideAdsListActivity.class,
                new Intent(app, GuideAdsListActivity.class).putExtra("guide_ads_list_type", 1));
        ViewGroup mainView = list.findViewById(R.id.main_view);
        settle(800);
        assertEquals(1, mainView.getChildCount());
        assertTrue(mainView.getChildAt(0) instanceof GuideAdsListView);
        assertEquals("App lock", ((TextView) mainView.findViewById(R.id.title)).getText().toString());
        mainView.findViewById(R.id.btn_close).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void callScreenGuideShowsTheAnswerButtonThenOpensTheFakeCall() {
        Global.setIncomingCallLiteMode(false);
        Intent intent = new Intent(app, GuideCallScreenLiteActivity.class).putExtra("param_fakecall_type", 1);
        GuideCallScreenLiteActivity guide = start(GuideCallScreenLiteActivity.class, intent);
        assertEquals(app.getString(R.string.setting_direct_call_after_unlock_title), text(guide, R.id.textView3));
        View answer = guide.findViewById(R.id.btn_test_accept_call);
        assertFalse(answer.getVisibility() == View.VISIBLE);
        settle(2300);
        assertEquals(View.VISIBLE, answer.getVisibility());

        answer.performClick();
        Intent fake = shadowOf(guide).getNextStartedActivity();
        assertEquals(FakeCallActivity.class.getName(), fake.getComponent().getClassName());
        assertEquals(1, fake.getIntExtra("param_fakecall_type", 0));
        assertFalse(Prefs.getInstance().getBoolean("pref_show_normal_mode_fake_call_guide", true));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void defaultCallSceneGuideMovesToItsSecondSceneAndOkCloses() {
        GuideDefaultCallSceneActivity guide = start(GuideDefaultCallSceneActivity.class);
        assertTrue(Prefs.getInstance().getBoolean("pref_default_call_guide_show", false));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.layer_scene_1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, guide.findViewById(R.id.layer_scene_1).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.layer_scene_2).getVisibility());
        guide.findViewById(R.id.btn_ok).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void directCallGuideAsksForNotificationAccessThenTurnsLiteModeOff() {
        Global.setIncomingCallLiteMode(true);
        DirectCallAfterCallLockGuideActivity guide = start(DirectCallAfterCallLockGuideActivity.class);
        guide.findViewById(R.id.btn_setting).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no request for notification access", ask);
        assertTrue(ask.isShowing());
        assertFalse(guide.isFinishing());
        ask.dismiss();
        settle(0);

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "com.lanvinex.privacycall.service.MonitorNotificationService").flattenToString());
        guide.findViewById(R.id.btn_setting).performClick();
        assertFalse(Global.isIncomingCallLiteMode());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void patternModeGuideExplainsAndOkCloses() {
        PatternModeGuideActivity guide = start(PatternModeGuideActivity.class);
        assertEquals(Html.fromHtml(app.getString(R.string.pattern_lock_cuation)).toString(), text(guide, R.id.txt_exp));
        guide.findViewById(R.id.btn_ok).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void statusBarModeOffPopupClosesWithOk() {
        StatusBarModeOffDialogActivity screen = start(StatusBarModeOffDialogActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.off_alert_window_info), ((TextView) popup.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.cancel).getVisibility());
        popup.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawOverlayGuideShowsTheMakersGuide() {
        ShadowBuild.setManufacturer("HUAWEI");
        DrawOverlayGuideActvity guide = start(DrawOverlayGuideActvity.class);
        assertNotNull(guide.getSupportFragmentManager().findFragmentByTag(HuaweiPermissionGuideFragment.TAG));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.first_exp).getVisibility());
    }

    @Test
    public void taskKillerHelpNamesTheInstalledCleanerAndOpensItsGuide() {
        // a cleaner app gets installed (the manifest's package receiver records it)
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ijinshan.kbatterydoctor_en"))
                .setClass(app, PackageReceiver.class));
        settle(300);
        assertEquals(2, Global.getInstalledTaskKillerApp());

        Utils.setTaskKillerGuideActivity(Global.getInstalledTaskKillerApp());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpTaskKillerActivity.class.getName(), intent.getComponent().getClassName());
        HelpTaskKillerActivity help = start(HelpTaskKillerActivity.class, intent);
        assertEquals(app.getString(R.string.incoming_call_not_function_2), text(help, R.id.txt_title));
        assertEquals(app.getString(R.string.battery_doctor_guide_comment), text(help, R.id.txt_comment));

        help.findViewById(R.id.btn_detail).performClick();
        Intent guide = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(help.isFinishing());
        Robolectric.buildActivity(HelpTaskKillerActivity.class, intent).setup().pause().stop().destroy();
        // shown once: marked, and the next start closes at once
        assertFalse(Global.getIsShowTaskKillerHelpOption());
        assertTrue(Robolectric.buildActivity(HelpTaskKillerActivity.class, intent).setup().get().isFinishing());
    }
}
