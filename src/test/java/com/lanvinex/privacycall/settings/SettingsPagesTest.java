package com.lanvinex.privacycall.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.SettingLangugeActivity;
import com.lanvinex.privacycall.ui.activity.WebViewActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App language, help/FAQ/terms/notice pages, share and recommend.
 */
public class SettingsPagesTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void englishAgain() {
        Global.setLangugeSetLang("");
        Global.setLangugeSetCountry("");
        Utils.setApplicationLanguge(Locale.US);
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle(100);
    }

    /** The texts of the visible TextViews on a screen. */
    static java.util.List<String> shown(Activity activity) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    @Test
    public void chosenLanguageAppliesAfterRestart() {
        org.robolectric.android.controller.ActivityController<SettingActivity> settingsScreen =
                Robolectric.buildActivity(SettingActivity.class).setup();
        Activity settings = settingsScreen.get();
        click(settings, R.id.layer_languge_set);
        Intent languages = Started.activity(SettingLangugeActivity.class);
        assertNotNull("Settings opened no language screen", languages);

        Activity screen = Robolectric.buildActivity(SettingLangugeActivity.class, languages).setup().get();
        settle(100);
        RecyclerView list = screen.findViewById(R.id.list_view);
        String[] rows = screen.getResources().getStringArray(R.array.LangugeCountry);
        int korean = java.util.Arrays.asList(rows).indexOf("ko,한국어");
        list.scrollToPosition(korean);
        settle(100);
        list.findViewHolderForAdapterPosition(korean).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("ko", Global.getLangugeSetLang());
        // Back on Settings, it restarts itself in the new language.
        settingsScreen.pause().resume();
        assertTrue(settings.isFinishing());
        assertNotNull(Started.activity(SettingActivity.class));

        // A new process starts in the device language; the first screen applies the stored one.
        Utils.setApplicationLanguge(Locale.US);
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("ko", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("ko", Utils.getLocaleLanguage());
    }

    @Test
    public void faqAndTermsOpenInTheWebPage() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.top_menu_faq);
        Intent faq = Started.activity(WebViewActivity.class);
        assertNotNull("FAQ opened no web page", faq);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        settle(100);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(Utils.getFAQUrl("en") + "?lang=en", shadowOf(web).getLastLoadedUrl());

        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_service_rules);
        Intent terms = Started.activity(WebViewActivity.class);
        assertNotNull("Terms opened no web page", terms);
        page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        settle(100);
        web = page.findViewById(R.id.webview);
        assertEquals(Global.getBaseUrlAPIServer() + "/app/terms?lang=en", shadowOf(web).getLastLoadedUrl());
        assertTrue("the page does not show its title", shown(page).contains(settings.getString(R.string.setting_menu_rules)));
    }

    @Test
    public void pageKeepsTheEscapesOfItsPath() {
        String url = Global.getBaseUrlAPIServer() + "/app/notice/%EA%B3%B5%EC%A7%80";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        settle(100);
        assertEquals(url + "?lang=en", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pageLinksDialOrClose() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", Global.getBaseUrlAPIServer() + "/app/privacy");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "tel:0123");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123", dial.getDataString());

        client.shouldOverrideUrlLoading(web, "lanvinex://close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineTermsOfferRetry() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_privacy_rules);
        assertEquals(null, Started.activity(WebViewActivity.class));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no offline popup", popup != null && popup.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        popup.findViewById(R.id.ok).performClick();
        settle(100);
        Intent privacy = Started.activity(WebViewActivity.class);
        assertNotNull("retry opened no page", privacy);
        assertEquals(Global.getBaseUrlAPIServer() + "/app/privacy", privacy.getStringExtra("url"));
    }

    @Test
    public void mainShareSheetSharesTheAppText() {
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        chat.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "com.example.chat";
        chat.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        click(main, R.id.bottom_layer);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no share sheet", sheet instanceof BottomSheet && sheet.isShowing());
        GridView grid = findGrid(sheet.getWindow().getDecorView());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
        settle(100);
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.chat", "com.example.chat.Share"), shared.getComponent());
        assertEquals(main.getString(R.string.privacy_lbl_share_sns), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue("the shared text has no store link", shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
    @Test
    public void recommendPageSharesAndLikeGoesToStoreThenFacebook() {
        Prefs.getInstance().putInt("clickedLikeStep", 0);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.layer_general_setting);
        click(settings, R.id.menu_recomend_app);
        click(settings, R.id.recommand);
        assertTrue("no share sheet", ShadowDialog.getLatestDialog() instanceof BottomSheet);
        ShadowDialog.getLatestDialog().dismiss();

        // First: a rating popup; OK opens the store page.
        click(settings, R.id.like);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(100);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());

        // Second: the Facebook popup; OK opens the page in the app's web view.
        click(settings, R.id.like);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle(100);
        Intent facebook = Started.activity(WebViewActivity.class);
        assertNotNull(facebook);
        assertTrue(facebook.getStringExtra("url").startsWith("https://m.facebook.com/"));

        // From then on the page opens at once.
        Dialog last = ShadowDialog.getLatestDialog();
        click(settings, R.id.like);
        assertTrue(last == ShadowDialog.getLatestDialog());
        assertNotNull(Started.activity(WebViewActivity.class));
    }
}
