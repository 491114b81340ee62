package com.lanvinex.privacycall.guides;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.receiver.UserPresentReceiver;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.LockPasswordActivity;
import com.lanvinex.privacycall.ui.activity.MaskActivity;
import com.lanvinex.privacycall.ui.activity.NicknameContactsGuideActivity;
import com.lanvinex.privacycall.ui.activity.NicknameContactsPopupActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookDetailActivity;
import com.lanvinex.privacycall.ui.activity.SettingPasswordActivity;
import com.lanvinex.privacycall.ui.activity.SettingUnknownNumber;
import com.lanvinex.privacycall.ui.activity.SettingUnknownNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens that nothing in the app starts, each started from its manifest entry
 * (with the extras its own code reads): the nickname popup and its guide, the mask, the password
 * lock and its setting, the contact detail, and the unknown-number lock settings.
 */
public class UnstartedScreensTest extends AppTest {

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

    @Test
    public void nicknamePopupRenamesTheContactAndItsGuideShowsOnce() {
        ContactRows.add(7, "Alice", "+16505550007");
        Global.setShowNicknameGuide(false);
        Intent intent = new Intent(app, NicknameContactsPopupActivity.class).putExtra("contact_id", 7L).putExtra("list_position", 2);
        NicknameContactsPopupActivity popup = start(NicknameContactsPopupActivity.class, intent);
        settle(300);
        assertEquals("Alice", ((TextView) popup.findViewById(R.id.name)).getText().toString());

        // the first time, the guide opens over it; a tap on the guide closes both
        Intent guideIntent = shadowOf(popup).getNextStartedActivity();
        assertEquals(NicknameContactsGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(Global.isShowNicknameGuide());
        NicknameContactsGuideActivity guide = start(NicknameContactsGuideActivity.class, guideIntent);
        View guideView = guide.getSupportFragmentManager().getFragments().get(0).getView();
        guideView.performClick();
        assertTrue(guide.isFinishing());
        assertTrue(popup.isFinishing());

        popup = start(NicknameContactsPopupActivity.class, intent);
        settle(300);
        assertTrue("the guide showed twice", shadowOf(popup).getNextStartedActivity() == null);
        popup.findViewById(R.id.edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_edit)).setText("Boss");
        rename.findViewById(R.id.ok).performClick();
        settle(300);
        assertEquals("Boss", PhonebookDBHelper.getInstance().getPhonebook("+16505550007").nickname);

        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(2, shadowOf(popup).getResultIntent().getIntExtra("list_position", -1));
    }

    @Test
    public void maskClosesWhenTheUserUnlocksOrTheDeviceIdles() {
        MaskActivity mask = start(MaskActivity.class, new Intent(app, MaskActivity.class));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setClass(app, UserPresentReceiver.class));
        settle(300);
        assertTrue("the mask stayed after unlock", mask.isFinishing());

        mask = start(MaskActivity.class, new Intent(app, MaskActivity.class));
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        settle(300);
        assertTrue("the mask stayed at idle", mask.isFinishing());
    }

    private static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            int id = screen.getResources().getIdentifier("pw" + digit, "id", screen.getPackageName());
            screen.findViewById(id).performClick();
            settle(0);
        }
    }

    @Test
    public void passwordIsSetTwiceThenTheLockOpensOnlyForIt() {
        Global.setSecurityCode(null);
        assertTrue("the lock opened with no password set",
                start(LockPasswordActivity.class, new Intent(app, LockPasswordActivity.class)).isFinishing());

        SettingPasswordActivity setting = start(SettingPasswordActivity.class, new Intent(app, SettingPasswordActivity.class));
        assertEquals(app.getString(R.string.password_lbl_setting_first_title),
                ((TextView) setting.findViewById(R.id.title)).getText().toString());
        type(setting, "1234");
        assertEquals(app.getString(R.string.password_lbl_setting_sec_title),
                ((TextView) setting.findViewById(R.id.title)).getText().toString());
        type(setting, "1243");
        assertFalse("a different confirmation was taken", setting.isFinishing());
        type(setting, "1234");
        assertTrue(setting.isFinishing());
        assertEquals("1234", Global.getSecurityCode());

        LockPasswordActivity lock = start(LockPasswordActivity.class, new Intent(app, LockPasswordActivity.class));
        type(lock, "4321");
        assertFalse("the lock opened for a wrong password", lock.isFinishing());
        type(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void contactDetailShowsTheContactAndHidesItsName() {
        ContactRows.add(8, "Carol", "+16505550008");
        PhonebookDetailActivity detail = start(PhonebookDetailActivity.class,
                new Intent(app, PhonebookDetailActivity.class).putExtra("contact_id", 8L));
        settle(300);
        assertEquals("Carol", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
        ((CompoundButton) detail.findViewById(R.id.switch_visible_name)).setChecked(true);
        settle(300);
        assertFalse(PhonebookDBHelper.getInstance().getPhonebook("+16505550008").isVisibleName);
    }

    @Test
    public void unknownNumberLockSettingsToggleTheLock() {
        Global.setUnknownNumberLock(false);
        SettingUnknownNumberActivity settings = start(SettingUnknownNumberActivity.class,
                new Intent(app, SettingUnknownNumberActivity.class));
        assertNotNull(settings.findViewById(R.id.unknown_guide_view));
        settings.findViewById(R.id.layer_switch).performClick();
        assertTrue(Global.isUnknownNumberLock());

        // the older screen: from phonebook settings it has its toolbar and Back; otherwise neither
        SettingUnknownNumber fromSettings = start(SettingUnknownNumber.class,
                new Intent(app, SettingUnknownNumber.class).putExtra("param_is_setting_unknown_lock", true));
        assertTrue(((CompoundButton) fromSettings.findViewById(R.id.unknown_number_switch)).isChecked());
        assertEquals(View.VISIBLE, fromSettings.findViewById(R.id.toolbar).getVisibility());
        ((CompoundButton) fromSettings.findViewById(R.id.unknown_number_switch)).setChecked(false);
        assertFalse(Global.isUnknownNumberLock());
        fromSettings.onBackPressed();
        assertTrue(fromSettings.isFinishing());

        SettingUnknownNumber alone = start(SettingUnknownNumber.class, new Intent(app, SettingUnknownNumber.class));
        assertEquals(View.GONE, alone.findViewById(R.id.toolbar).getVisibility());
        alone.onBackPressed();
        assertFalse(alone.isFinishing());
    }
}
