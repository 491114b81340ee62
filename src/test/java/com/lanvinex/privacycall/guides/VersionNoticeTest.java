package com.lanvinex.privacycall.guides;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.api.model.VersionInfo;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.VersionInfoService;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PatternModeGuideActivity;
import com.lanvinex.privacycall.ui.activity.PopupAlertActivity;
import com.lanvinex.privacycall.ui.activity.SelectCallLockActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.ui.callscreen.SettingCallScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version notice. VersionInfoService (started from its manifest entry: its monitor is
 * retired) posts the server's notice once per content URL; its tap opens
 * PopupAlertActivity, whose buttons run the server's commands. The update note from the main
 * screen has only OK.
 */
public class VersionNoticeTest extends AppTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        shadowOf(app).clearNextStartedActivities();
    }

    private static final String TYPES = "[{\"name\":\"Setting\",\"action\":\"app://setting\"},{\"name\":\"Later\",\"action\":\"app://close\"}]";

    @Test
    public void serverNoticeIsPostedOnceAndItsButtonRunsItsCommand() throws Exception {
        JsonObject notice = new JsonParser().parse("{\"content_url\":\"https://notice.example/v3\",\"title\":\"Version 3\","
                + "\"message\":\"What is new\",\"button_types\":" + TYPES + "}").getAsJsonObject();
        server.data().getAsJsonObject("version").add("notification", notice);
        Robolectric.buildActivity(PatternModeGuideActivity.class).setup(); // the app is in front

        Notification posted = runVersionCheck();
        assertNotNull("no version notice", posted);
        assertEquals("Version 3", shadowOf(posted).getContentTitle().toString());
        assertEquals("What is new", shadowOf(posted).getContentText().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PopupAlertActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://notice.example/v3", open.getStringExtra("url"));

        PopupAlertActivity popup = Robolectric.buildActivity(PopupAlertActivity.class, open).setup().get();
        Button bt1 = popup.findViewById(R.id.bt1);
        Button bt2 = popup.findViewById(R.id.bt2);
        assertEquals(app.getString(R.string.Setting), bt1.getText().toString());
        assertEquals("Later", bt2.getText().toString()); // no string of that name: the name itself
        bt1.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());

        // the same notice is not posted again
        notifications.cancelAll();
        assertNull(runVersionCheck());
    }

    private Notification runVersionCheck() {
        Intent check = new Intent(app, VersionInfoService.class);
        assertNotNull(app.getPackageManager().resolveService(check, 0));
        Object before = Global.getVersionInfoData();
        Robolectric.buildService(VersionInfoService.class, check).create().startCommand(0, 1);
        // the answer arrives on a worker thread; the stored version is replaced just before the notice is posted
        settleUntil(10000, () -> Global.getVersionInfoData() != before);
        settle(1000);
        return shadowOf(notifications).getNotification(111);
    }

    @Test
    public void eachCommandOpensItsScreen() {
        Global.setPrivacyOnOff(false);
        Global.setSecureType(0);
        assertEquals(SettingCallScreenActivity.class.getName(), press("app://background", true));
        assertEquals(TheaterModeActivity.class.getName(), press("app://theater", true));
        assertEquals(SelectCallLockActivity.class.getName(), press("app://privacy", true)); // no lock set yet
        assertNull(press("app://close", true));
        assertNull(press("market://details", true)); // an unknown scheme only closes
        // a web address opens it and keeps the popup
        assertEquals(WebViewActivity.class.getName(), press("https://notice.example/more", false));
    }

    /** Opens a popup with one button of this action, presses it; returns what it opened. */
    private String press(String action, boolean closes) {
        VersionInfo info = new Gson().fromJson("{\"data\":{\"notification\":{\"button_types\":[{\"name\":\"Go\",\"action\":\""
                + action + "\"}]}}}", VersionInfo.class);
        Intent intent = PopupAlertActivity.IntentPopupAlertActivity(app, "https://notice.example/x", "Notice", false,
                info.data.notification.button_types);
        PopupAlertActivity popup = Robolectric.buildActivity(PopupAlertActivity.class, intent).setup().get();
        assertEquals(View.GONE, popup.findViewById(R.id.bt1).getVisibility()); // one button goes to bt2
        popup.findViewById(R.id.bt2).performClick();
        settle(0);
        assertEquals(action, closes, popup.isFinishing());
        Intent next = shadowOf(popup).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void updateNoteFromTheMainScreenHasOnlyOk() {
        Global.setIsShowAppUpdatePopup(true); // as an update leaves it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        Intent note = null;
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            if (PopupAlertActivity.class.getName().equals(started.getComponent().getClassName())) note = started;
        }
        assertNotNull("the main screen showed no update note", note);
        assertFalse(Global.getIsShowAppUpdatePopup());

        PopupAlertActivity popup = Robolectric.buildActivity(PopupAlertActivity.class, note).setup().get();
        assertEquals(View.GONE, popup.findViewById(R.id.bt1).getVisibility());
        assertEquals(app.getString(R.string.Ok), ((Button) popup.findViewById(R.id.bt2)).getText().toString());
        popup.onBackPressed();
        assertFalse(popup.isFinishing());
        popup.findViewById(R.id.bt2).performClick();
        assertTrue(popup.isFinishing());
    }
}
