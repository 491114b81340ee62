package com.lanvinex.privacycall.guides;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.LogInfo;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.fragment.SettingAdsDevelFragment;
import com.lanvinex.privacycall.ui.log.service.LogService;
import com.lanvinex.privacycall.ui.widget.view.SettingMenuView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Developer mode. Five taps on the main screen's logo within two seconds turn it on and start
 * the log overlay (LogService); a long press turns it off. In developer mode Settings shows the ad
 * platform switches (SettingAdsDevelFragment).
 */
public class DevModeTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Global.setDevelopMode(false);
    }

    @Test
    public void fiveLogoTapsStartTheLogOverlayAndALongPressStopsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        View logo = main.findViewById(R.id.iv_logo);

        tap(logo, 4);
        settle(2300);
        assertFalse("four taps turned developer mode on", Global.isDevelopMode());

        shadowOf(app).clearStartedServices();
        tap(logo, 5);
        settle(2300);
        assertTrue(Global.isDevelopMode());
        Intent start = null;
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (LogService.class.getName().equals(started.getComponent().getClassName())) start = started;
        }
        assertNotNull("the log overlay was not started", start);
        assertNotNull("LogService is not in the manifest", app.getPackageManager().resolveService(start, 0));

        ServiceController<LogService> service = Robolectric.buildService(LogService.class, start).create().startCommand(0, 1);
        assertTrue(LogService.isLogServiceAlive);
        View overlay = overlay(service.get());
        assertNotNull("the overlay window is not shown", overlay);
        LogService.sendLogInfo(new LogInfo("V", System.currentTimeMillis(), "call state: idle"));
        settle(500);
        assertEquals(1, ((RecyclerView) overlay.findViewById(R.id.list)).getAdapter().getItemCount());

        logo.performLongClick();
        assertFalse(Global.isDevelopMode());
        assertEquals(LogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(LogService.isLogServiceAlive);
        assertNull("the overlay stayed", overlay(service.get()));
    }

    private void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
            settle(0);
        }
    }

    private static View overlay(Context service) {
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.tag_spinner) != null) return view;
        }
        return null;
    }

    @Test
    public void settingsShowTheAdPlatformSwitchesOnlyInDevelopMode() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.develope_ads_platform).getVisibility());

        Global.setDevelopMode(true);
        Global.setAbleAdsPlatform(true, true, true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.develope_ads_platform);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        settle(300);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(SettingAdsDevelFragment.TAG));

        SettingMenuView facebook = settings.findViewById(R.id.fb);
        assertTrue(facebook.getOnOff());
        facebook.performClick();
        settle(0);
        assertEquals("FNAYMY", Global.getAbleAdsPlatform());
        settings.findViewById(R.id.mv).performClick();
        settle(0);
        assertEquals("FNAYMN", Global.getAbleAdsPlatform());
    }
}
