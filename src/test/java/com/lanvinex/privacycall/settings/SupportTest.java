package com.lanvinex.privacycall.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.VersionInfoService;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.activity.VersionInfoActivity;
import com.lanvinex.privacycall.utils.monitor.VersionInfoMonitor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking support a question; the version and update.
 */
public class SupportTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Global.setVersionInfoData(null);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(100);
    }

    private Activity openQna() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.top_menu_qna);
        Intent qna = Started.activity(SettingQnaActivity.class);
        assertNotNull("Settings opened no question screen", qna);
        Activity screen = Robolectric.buildActivity(SettingQnaActivity.class, qna).setup().get();
        settle(100);
        return screen;
    }

    @Test
    public void questionIsStoredByTheServerAfterSigningIn() {
        Global.setID("");
        Activity screen = openQna();
        View send = screen.findViewById(R.id.btn_send);
        ((EditText) screen.findViewById(R.id.et_email)).setText("me@example.com");
        assertFalse("send is enabled without a question", send.isEnabled());
        ((EditText) screen.findViewById(R.id.et_content)).setText("How do I lock a contact?");
        assertTrue(send.isEnabled());

        // The second entry of the type list is "bug".
        click(screen, R.id.rl_question_type);
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = types.getContentView().findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(screen.getString(R.string.setting_qna_q_type_bug),
                ((TextView) screen.findViewById(R.id.tv_question_type)).getText().toString());

        int before = server.faqs().size();
        click(screen, R.id.btn_send);
        settle(1500);

        // No ID: the screen signed in first, then sent the question under the new ID.
        assertFalse(Global.getID().isEmpty());
        List<JsonObject> faqs = server.faqs();
        assertEquals(before + 1, faqs.size());
        JsonObject faq = faqs.get(faqs.size() - 1);
        assertEquals(Global.getID(), faq.get("id").getAsString());
        assertEquals("B", faq.get("category").getAsString());
        assertEquals("me@example.com", faq.get("email").getAsString());
        assertEquals("How do I lock a contact?", faq.get("message").getAsString());

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void questionOfANewInstallReachesTheServer() {
        firstRun();
        String id = Global.getID();
        Activity screen = openQna();
        ((EditText) screen.findViewById(R.id.et_email)).setText("me@example.com");
        ((EditText) screen.findViewById(R.id.et_content)).setText("Is my first question heard?");
        int before = server.faqs().size();
        click(screen, R.id.btn_send);

        // The first run's ID is sent as it is (no sign-in) and the server takes it.
        assertTrue("the question did not reach the server", settleUntil(10000, () -> server.faqs().size() > before));
        List<JsonObject> faqs = server.faqs();
        assertEquals(id, faqs.get(faqs.size() - 1).get("id").getAsString());
        assertEquals(id, Global.getID());
    }

    @Test
    public void versionScreenShowsTheServerVersionAndOffersTheUpdate() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_app_version);
        Intent version = Started.activity(VersionInfoActivity.class);
        assertNotNull("General opened no version screen", version);

        Activity screen = Robolectric.buildActivity(VersionInfoActivity.class, version).setup().get();
        settle(1000);
        String latest = server.data().getAsJsonObject("version").get("version").getAsString();
        assertEquals(latest, ((TextView) screen.findViewById(R.id.rec_ver)).getText().toString());
        assertEquals("1.0.0", ((TextView) screen.findViewById(R.id.cur_ver)).getText().toString());
        View update = screen.findViewById(R.id.bt_update);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
    }
    private void runVersionCheck() {
        // Nothing in the app arms VersionInfoMonitor; its receiver (from the manifest) starts the check.
        app.sendBroadcast(new Intent(app, VersionInfoMonitor.VersionMonitorBR.class));
        settle(100);
        Intent start = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(VersionInfoService.class.getName())) start = i;
        }
        assertNotNull("the version monitor started no check", start);
        Object before = Global.getVersionInfoData();
        Robolectric.buildService(VersionInfoService.class, start).create().startCommand(0, 1);
        // the answer arrives on a worker thread; the stored version is replaced just before the notice is posted
        settleUntil(10000, () -> Global.getVersionInfoData() != before);
        settle(1000);
    }

    @Test
    public void versionNoticeIsPostedOncePerContent() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JsonObject version = server.data().getAsJsonObject("version");
        version.add("notification", new JsonParser().parse("{\"content_url\":\"https://api.example/notice/7\","
                + "\"title\":\"New version\",\"message\":\"Update now\",\"button_types\":[]}"));
        try {
            runVersionCheck();
            Notification notice = shadowOf(notifications).getNotification(111);
            assertNotNull("no version notice", notice);
            assertEquals("New version", shadowOf(notice).getContentTitle().toString());
            assertEquals("Update now", shadowOf(notice).getContentText().toString());
            // The app is not running: the notice opens Main.
            Intent open = shadowOf(notice.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(version.get("version").getAsString(), Global.getVersionInfoData().version);

            notifications.cancelAll();
            runVersionCheck();
            assertNull("the same notice came twice", shadowOf(notifications).getNotification(111));
        } finally {
            version.add("notification", com.google.gson.JsonNull.INSTANCE);
        }
    }
    @Test
    public void refusedQuestionKeepsTheText() {
        Global.setID("unknown-member");
        server.forget("unknown-member");
        Activity screen = openQna();
        ((EditText) screen.findViewById(R.id.et_email)).setText("me@example.com");
        ((EditText) screen.findViewById(R.id.et_content)).setText("Hello?");
        int before = server.faqs().size();
        click(screen, R.id.btn_send);
        settle(1500);

        assertEquals(before, server.faqs().size());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no error popup", popup != null && popup.isShowing());
        assertTrue("the popup does not name the refusal", shown(popup.getWindow().getDecorView()).contains("[401]"));
        assertEquals("Hello?", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String out = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out += shown(((android.view.ViewGroup) view).getChildAt(i));
        }
        return out;
    }
}
