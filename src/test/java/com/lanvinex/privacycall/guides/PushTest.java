package com.lanvinex.privacycall.guides;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.api.model.AuthCheck;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.push.firebase.AppAliveCheckService;
import com.lanvinex.privacycall.push.firebase.MyFirebaseInstanceIdService;
import com.lanvinex.privacycall.push.firebase.MyFirebaseMessagingService;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PatternModeGuideActivity;
import com.lanvinex.privacycall.ui.activity.PopupNotificationActivity;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.preference.EtcPrefs;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push reaches MyFirebaseMessagingService (the manifest's MESSAGING_EVENT service), becomes
 * notification 0, and its tap opens PopupNotificationActivity, which routes by the push's type.
 * A new token goes through MyFirebaseInstanceIdService to /api/v1/user/token. AppAliveCheckService
 * hands a push to the running app or through the launcher entry.
 */
public class PushTest extends AppTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
    }

    private Intent push(String type, String viewType, String url, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.setPackage(app.getPackageName());
        intent.putExtra("google.message_id", "m-" + type);
        intent.putExtra("gcm.notification.body", body);
        intent.putExtra("title", "From the team");
        intent.putExtra("type", type);
        if (viewType != null) intent.putExtra("viewType", viewType);
        if (url != null) intent.putExtra("url", url);
        return intent;
    }

    /** Delivers the push to the service the manifest names for it, as the library does. */
    private Notification deliver(Intent push) {
        ResolveInfo service = app.getPackageManager().resolveService(push, 0);
        assertNotNull("no service for " + push.getAction(), service);
        assertEquals(MyFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        ShadowService started = shadowOf(Robolectric.buildService(MyFirebaseMessagingService.class, push)
                .create().startCommand(0, 1).get());
        // the library hands the message over on its own thread, and the service stops itself when done
        settleUntil(10000, () -> started.isStoppedBySelf() || started.getStopSelfId() != 0);
        settle(300);
        return shadowOf(notifications).getNotification(0);
    }

    /** Taps the notification; returns the popup it opens, set up. */
    private ActivityController<PopupNotificationActivity> tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupNotificationActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PopupNotificationActivity.class, opened).setup();
    }

    @Test
    public void pushOpensTheScreenItsTypeNames() throws Exception {
        Notification qna = deliver(push("qna", null, null, "Your question was answered"));
        assertNotNull("the push posted no notification", qna);
        assertEquals("From the team", shadowOf(qna).getContentTitle().toString());
        assertEquals("Your question was answered", shadowOf(qna).getContentText().toString());
        PopupNotificationActivity popup = tap(qna).get();
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(SettingQnaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qna", ((GcmData) next.getSerializableExtra("gcm_data")).type);
        assertTrue(popup.isFinishing());

        Notification notice = deliver(push("notice", "html", "https://notice.example/1", "A notice"));
        popup = tap(notice).get();
        next = shadowOf(popup).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://notice.example/1", next.getStringExtra("url"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void updatePushKeepsThePopupOpenOtherTypesCloseIt() throws Exception {
        PopupNotificationActivity update = tap(deliver(push("app_update", null, null, "Update"))).get();
        assertFalse(update.isFinishing());
        assertNull(shadowOf(update).getNextStartedActivity());

        // a notice that is not html, and a type the popup does not route, only close it
        for (Intent other : new Intent[]{push("notice", "text", null, "Plain notice"), push("alive", null, null, "Ping")}) {
            PopupNotificationActivity popup = tap(deliver(other)).get();
            assertTrue(popup.isFinishing());
            assertNull(shadowOf(popup).getNextStartedActivity());
        }
    }

    @Test
    public void pushWithAnEmptyBodyPostsNothing() {
        assertNull(deliver(push("notice", "html", "https://notice.example/2", "")));
    }

    @Test
    public void dataOnlyPushPostsNothingAndDoesNotCrash() {
        Intent dataOnly = push("notice", "html", "https://notice.example/4", null);
        dataOnly.removeExtra("gcm.notification.body");
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            assertNull(deliver(dataOnly));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("the messaging service crashed: " + crashes, 0, crashes.size());
    }

    @Test
    public void newTokenIsRegisteredWithTheServerForAKnownUser() throws Exception {
        // an ID the server forgot: the token is refused and not stored
        Global.setID("not-registered");
        server.forget("not-registered");
        String token = newToken();
        assertEquals("", Prefs.getInstance().getString("pref_gcm_registration_id", ""));

        AuthCheck auth = Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).toBlocking().first();
        Global.setID(auth.data.id);
        token = newToken();
        // stored from the server's answer, which echoes the token it kept for this user
        assertEquals(token, Prefs.getInstance().getString("pref_gcm_registration_id", ""));
        assertEquals(auth.data.id, Global.getID());
    }

    @Test
    public void tokenDroppedOfflineIsRegisteredAtTheNextMainStart() throws Exception {
        AuthCheck auth = Global.getRequestApiServer().reqLogin(Global.getReqLoginInfo()).toBlocking().first();
        Global.setID(auth.data.id);
        newToken();
        EtcPrefs.getInstance().putBoolean("pref_agree", true);
        // a main-screen start while offline: the refresh's new token is not sent
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            assertTrue("no token refresh at the main start", refreshAtMainStart());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        assertEquals("", Prefs.getInstance().getString("pref_gcm_registration_id", ""));

        // back online, the next main-screen start tries again
        assertTrue("the dropped token is never tried again", refreshAtMainStart());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Prefs.getInstance().getString("pref_gcm_registration_id", ""));
        // the other cases start with no token registered
        Prefs.getInstance().putString("pref_gcm_registration_id", "");
    }

    /** Starts the main screen; runs the token service if its token refresh made a new token. */
    private boolean refreshAtMainStart() {
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] event = new Intent[1];
        settleUntil(5000, () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if ("com.google.firebase.INSTANCE_ID_EVENT".equals(i.getAction())) event[0] = i;
            }
            return event[0] != null;
        });
        if (event[0] == null) return false;
        Robolectric.buildService(MyFirebaseInstanceIdService.class, event[0]).create().startCommand(0, 1);
        settle(1500);
        return true;
    }

    /** Makes a new token; the library then starts the manifest's INSTANCE_ID_EVENT service. */
    private String newToken() throws Exception {
        FirebaseInstanceId.getInstance().deleteInstanceId();
        shadowOf(app).clearStartedServices();
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent event = shadowOf(app).getNextStartedService();
        assertNotNull("no token event", event);
        ResolveInfo service = app.getPackageManager().resolveService(event, 0);
        assertEquals(MyFirebaseInstanceIdService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(MyFirebaseInstanceIdService.class, event).create().startCommand(0, 1);
        settle(1500);
        return token;
    }

    @Test
    public void aliveCheckOpensThePushInTheRunningAppOrThroughTheLauncher() throws Exception {
        GcmData notice = new GcmData.Builder().setType("notice").setViewType("html")
                .setUrl("https://notice.example/3").setTitle("t").setMessage("m").build();

        // not running: through the launcher entry, then Splash -> Main -> the popup
        ActivityStack.getInstance().clearActivityStack();
        EtcPrefs.getInstance().putBoolean("pref_agree", true);
        Intent viaLauncher = aliveCheck(notice);
        assertEquals(SplashActivity.class.getName(), viaLauncher.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, viaLauncher.getAction());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, viaLauncher).setup();
        settle(3500);
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        GcmData forwarded = (GcmData) main.getSerializableExtra("gcm_data");
        assertNotNull("Splash dropped the push", forwarded);
        assertEquals("https://notice.example/3", forwarded.url);
        splash.pause().stop().destroy();
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent popup = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(PopupNotificationActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("html", ((GcmData) popup.getSerializableExtra("gcm_data")).viewType);

        // running (one of its screens resumed): straight to the popup, or Q&A for a qna push
        Robolectric.buildActivity(PatternModeGuideActivity.class).setup();
        Intent direct = aliveCheck(notice);
        assertEquals(PopupNotificationActivity.class.getName(), direct.getComponent().getClassName());
        Intent qna = aliveCheck(new GcmData.Builder().setType("qna").build());
        assertEquals(SettingQnaActivity.class.getName(), qna.getComponent().getClassName());
    }

    @Test
    public void mainRecreatedWithThePushIntentDoesNotOpenItAgain() {
        GcmData notice = new GcmData.Builder().setType("notice").setViewType("html")
                .setUrl("https://notice.example/4").setTitle("t").setMessage("m").build();
        EtcPrefs.getInstance().putBoolean("pref_agree", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("gcm_data", notice)).setup();
        assertEquals(PopupNotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // rotation: the same intent comes back to the new instance
        main.recreate();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertTrue("the push opened again", again == null || !PopupNotificationActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    private Intent aliveCheck(GcmData data) {
        shadowOf(app).clearNextStartedActivities();
        Intent intent = new Intent(app, AppAliveCheckService.class).putExtra("gcm_data", data);
        Robolectric.buildService(AppAliveCheckService.class, intent).create().startCommand(0, 1);
        settle(300);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        return opened;
    }
}
