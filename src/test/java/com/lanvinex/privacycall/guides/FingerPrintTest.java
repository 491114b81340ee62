package com.lanvinex.privacycall.guides;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.GetAppConfigService;
import com.lanvinex.privacycall.ui.activity.SettingFingerPrintActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J40: the fingerprint setting. Whether this phone is a supported target comes from the server's
 * config (GetAppConfigService, as Splash starts it); a supported phone gets the on/off switch for
 * fingerprint unlock, an unsupported one the "check my phone" step.
 */
public class FingerPrintTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void supportedPhoneGetsTheOnOffSwitch() {
        Intent config = new Intent(app, GetAppConfigService.class).setAction(GetAppConfigService.ACTION_GET_CONFIG);
        Robolectric.buildService(GetAppConfigService.class, config).create().startCommand(0, 1);
        settle(1500);
        assertEquals("Y", Global.getSupportFingerPrintTarget()); // from the server's config

        SettingFingerPrintActivity screen = Robolectric.buildActivity(SettingFingerPrintActivity.class).setup().get();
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
