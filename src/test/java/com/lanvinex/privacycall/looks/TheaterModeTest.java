package com.lanvinex.privacycall.looks;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.IRemoteTheaterModeService;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.TheaterModeService;
import com.lanvinex.privacycall.ui.activity.GuideActivity;
import com.lanvinex.privacycall.ui.activity.TheaterModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TheaterModeActivity starts TheaterModeService, which dims the screen with an overlay, turns the
 * ringer to vibrate (audio option) and sets the brightness mode to manual; the off alarm at the set time
 * ends it (overlay clear, ringer and brightness mode back), and so does a change of the ringer volume.
 */
public class TheaterModeTest extends AppTest {

    private Application app;
    private ServiceController<TheaterModeService> service;
    private int starts;

    @Before
    public void theaterService() {
        app = RuntimeEnvironment.getApplication();
        Global.setTheaterModeOnOff(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The system creates the service for the screen's bind (BIND_AUTO_CREATE) and hands it its binder.
        service = Robolectric.buildService(TheaterModeService.class).create();
        Intent bind = new Intent(app, TheaterModeService.class).setAction(IRemoteTheaterModeService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TheaterModeService.class),
                service.get().onBind(bind));
    }

    /** Hands the service the start intents sent to it (not the binds, which Robolectric lists too), as the system would. */
    private void deliverStarts() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent() != null && TheaterModeService.class.getName().equals(i.getComponent().getClassName())
                    && !IRemoteTheaterModeService.class.getName().equals(i.getAction())) {
                onMainThread(i);
                service.get().onStartCommand(i, 0, ++starts);
            }
        }
        shadowOf(workerLooper()).idle();   // the service handles its starts on its own thread
        settle(500);
    }

    private Looper workerLooper() {
        try {
            Field looper = TheaterModeService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            return (Looper) looper.get(service.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Android runs a ResultReceiver made with a Handler on that Handler's thread (here the screen's main
     * thread); Robolectric's shadow runs it on the sender's thread (the service's worker). This wrapper
     * gives the screen Android's delivery.
     */
    private static void onMainThread(Intent start) {
        final ResultReceiver screen = start.getParcelableExtra("theater_mode_receiver");
        if (screen == null) return;
        start.putExtra("theater_mode_receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(final int code, final Bundle data) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        screen.send(code, data);
                    }
                });
            }
        });
    }

    private static int overlayAlpha() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getClass() == View.class && v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getAlpha();
            }
        }
        return -1;
    }

    private ActivityController<TheaterModeActivity> startTheaterMode() {
        ActivityController<TheaterModeActivity> screen = Robolectric.buildActivity(TheaterModeActivity.class).setup();
        deliverStarts();
        screen.get().findViewById(R.id.layer_check_button_audio).performClick();
        settle(50); // ButterKnife takes the next click only after its re-enable runs on the main looper
        screen.get().findViewById(R.id.onoff).performClick();
        Dialog caution = ShadowDialog.getLatestDialog();
        if (caution != null && caution.isShowing()) {
            caution.findViewById(R.id.ok).performClick();
        }
        deliverStarts();
        return screen;
    }

    @Test
    public void theaterModeDimsQuietsTheRingerAndEndsAtItsTime() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        ActivityController<TheaterModeActivity> screen = startTheaterMode();
        Intent guide = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("first use shows the theater guide", GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("param_guide_type", 0));

        assertTrue(Global.getTheaterModeOnOff());
        assertEquals(230 - Global.getTheaterModeDarkness(), overlayAlpha());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // The off alarm is set for the chosen time (one hour by default) and ends the mode when it fires.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm off = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.type == AlarmManager.RTC_WAKEUP) off = a;
        }
        assertNotNull("no off alarm", off);
        assertEquals(Global.getTheaterModeOffTime(), off.triggerAtTime);
        assertEquals(3600000L, Global.getTheaterModeSettingTime());
        alarms.fireAlarm(off);
        deliverStarts();

        assertFalse(Global.getTheaterModeOnOff());
        assertEquals(0, overlayAlpha());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("1", Global.getStatTheaterModeEndType());
        assertTrue("the alarms stay set", alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void ringerVolumeChangeEndsItButMusicVolumeDoesNot() {
        startTheaterMode();
        assertTrue(Global.getTheaterModeOnOff());

        Intent music = new Intent(TheaterModeService.ACTION_VOLUME_CHANGED);
        music.putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC);
        app.sendBroadcast(music);
        settle(200);
        deliverStarts();
        assertTrue(Global.getTheaterModeOnOff());

        Intent ring = new Intent(TheaterModeService.ACTION_VOLUME_CHANGED);
        ring.putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_RING);
        app.sendBroadcast(ring);
        settle(200);
        deliverStarts();
        assertFalse(Global.getTheaterModeOnOff());
        assertEquals(0, overlayAlpha());
        assertEquals("4", Global.getStatTheaterModeEndType());
    }

    @Test
    public void stopButtonEndsItAndRestoresTheBrightnessMode() {
        ActivityController<TheaterModeActivity> screen = startTheaterMode();
        assertTrue(Global.getTheaterModeOnOff());
        settle(50);
        screen.get().findViewById(R.id.onoff).performClick();
        deliverStarts();
        assertFalse(Global.getTheaterModeOnOff());
        assertEquals(0, overlayAlpha());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }
}
