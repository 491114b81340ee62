package com.lanvinex.privacycall.guides;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.SettingFingerPrintActivity;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The fingerprint setting. Whether this phone is a supported target comes from the server's
 * config (GetAppConfigService, as Splash starts it, or the screen's own request while nothing is
 * stored); a supported phone gets the on/off switch for fingerprint unlock, an unsupported one the
 * "check my phone" step.
 */
public class FingerPrintTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Nothing stored yet (the config service has not answered): the screen asks the config server itself. */
    @Test
    public void supportedPhoneGetsTheOnOffSwitch() {
        Prefs.getInstance().remove("prefs_support_finger_print_target"); // the other test's value stays in this process
        SettingFingerPrintActivity screen = Robolectric.buildActivity(SettingFingerPrintActivity.class).setup().get();
        assertTrue("the screen did not ask the config server", settleUntil(10000, () -> "Y".equals(Global.getSupportFingerPrintTarget())));
        Started.tap(screen, R.id.btn_identify_target); // "check my phone"
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layer_type_1).getVisibility());
        // no fingerprint hardware here, so nothing to register: the switch is offered
        assertEquals(View.GONE, screen.findViewById(R.id.btn_regist_finger_print).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layer_ft_switch).getVisibility());

        boolean before = Global.isUseFingerPrint();
        screen.findViewById(R.id.layer_ft_switch).performClick();
        assertEquals(!before, Global.isUseFingerPrint());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        assertTrue(confirm.isShowing());
    }

    @Test
    public void unsupportedPhoneShowsTheCheckStepThenTheUnsupportedPage() {
        Global.setSupportFingerPrintTarget("N");
        SettingFingerPrintActivity screen = Robolectric.buildActivity(SettingFingerPrintActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.layer_type_1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layer_type_2).getVisibility());

        screen.findViewById(R.id.btn_identify_target).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layer_type_3).getVisibility());
        assertEquals(app.getString(R.string.unsupport_finger_print),
                ((TextView) screen.findViewById(R.id.tv_top_title)).getText().toString());
    }
}
