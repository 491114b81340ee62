package com.lanvinex.privacycall.account;

import android.app.Application;
import android.content.Intent;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.call.receiver.AlarmReceiver;
import com.lanvinex.privacycall.call.service.RestartService;
import com.lanvinex.privacycall.service.DaemonService;
import com.lanvinex.privacycall.service.LanvinexService;
import com.lanvinex.privacycall.utils.monitor.ServiceMonitor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The keep-alive services and the alarms that restart them. */
public class KeepAliveTest extends AppTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void daemonAlarmRestartsDaemonWhichStartsTheMainService() {
        // The Application starts the daemon; creating it sets its restart alarm.
        Intent daemon = Started.service(DaemonService.class);
        assertNotNull("the app did not start the daemon", daemon);
        Robolectric.buildService(DaemonService.class, daemon).create();

        Started.clear();
        Alarms.fire(DaemonService.class);
        Intent again = Started.service(DaemonService.class);
        assertNotNull("the alarm did not restart the daemon", again);

        Robolectric.buildService(DaemonService.class, again).create().startCommand(0, 1);
        Intent main = Started.service(LanvinexService.class);
        assertNotNull(main);
        assertEquals("start_foreground", main.getAction());
    }

    @Test
    public void serviceMonitorAlarmChecksTheMainServiceAndRearms() {
        ServiceMonitor.getInstance().startMonitoring();
        Started.clear();
        Alarms.fire(ServiceMonitor.MonitorBR.class);
        settle(100);

        Intent check = Started.service(LanvinexService.class);
        assertNotNull(check);
        assertEquals("check_couchservice", check.getAction());
        assertNotNull("not armed again", Alarms.find(ServiceMonitor.MonitorBR.class));
    }

    @Test
    public void restartAlarmStartsTheServiceOfItsType() {
        assertEquals(AppLockService.class, restartedBy(1));
        assertEquals(LanvinexService.class, restartedBy(2));
        assertNull(restartedBy(-1));
    }

    /** Sends the restart alarm's broadcast to the receiver the manifest names, then runs RestartService. */
    private Class<?> restartedBy(int type) {
        Started.clear();
        Intent alarm = new Intent(app, AlarmReceiver.class);
        if (type != -1) alarm.putExtra("SERVICE_TYPE", type);
        app.sendBroadcast(alarm);
        settle(100);
        Intent restart = Started.service(RestartService.class);
        assertNotNull("the alarm did not start RestartService", restart);
        Robolectric.buildService(RestartService.class, restart).create().startCommand(0, 1);
        Intent started = Started.service(AppLockService.class, LanvinexService.class);
        if (started == null) return null;
        try {
            return Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
