package com.lanvinex.privacycall.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanvinex.privacycall.ContactRows;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.HideContactsActivity;
import com.lanvinex.privacycall.ui.activity.RenameContactsActivity;
import com.lanvinex.privacycall.ui.adapter.PhonebookAdapter;
import com.lanvinex.privacycall.ui.widget.dialog.RenameContactPopup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hiding a caller's name or number, and nicknames: set on the app's screens, shown on the
 * fake-call preview that the screens open.
 */
public class DisguiseTest extends AppTest {

    private static final String NUMBER = "+16505551234";

    @Before
    public void lockOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        Global.setPrivacyOnOff(true);
        Global.setSecureType(4);
    }

    @Test
    public void hiddenNumberStaysOffThePreview() {
        ContactRows.add(1, "Alice", NUMBER);
        Activity hide = Robolectric.buildActivity(HideContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HideContactsActivity.class)).setup().get();
        settle(1500);

        View row = row(hide, "Alice");
        ((CompoundButton) row.findViewById(R.id.switch_visible_number)).setChecked(true);
        settle(300);
        Phonebook stored = PhonebookDBHelper.getInstance().getPhonebook(NUMBER);
        assertFalse("the number is still visible in the mirror", stored.isVisibleNumber);
        assertTrue(stored.isVisibleName);

        row(hide, "Alice").findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(hide).getNextStartedActivity();
        assertNotNull("preview opened nothing", preview);
        assertEquals(FakeCallActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(FakeCallActivity.class, preview).setup();
        settle(300);

        String shown = Shown.overlayText();
        assertTrue("the preview does not show the name:\n" + shown, shown.contains("Alice"));
        assertFalse("the preview shows the hidden number:\n" + shown, shown.contains("555"));
    }

    @Test
    public void nicknameIsStoredAndShownOnThePreview() {
        ContactRows.add(2, "Carol", "+16505550002");
        Activity rename = Robolectric.buildActivity(RenameContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenameContactsActivity.class)).setup().get();
        settle(1500);

        row(rename, "Carol").findViewById(R.id.edit_btn).performClick();
        RenameContactPopup popup = (RenameContactPopup) ShadowDialog.getLatestDialog();
        assertNotNull("no rename popup", popup);
        popup.editInput.setText("Boss");
        popup.ok.performClick();
        settle(300);
        Phonebook stored = PhonebookDBHelper.getInstance().getPhonebook("+16505550002");
        assertEquals("Boss", stored.nickname);

        // Reopened, the popup offers the stored nickname; its preview shows it as the caller.
        row(rename, "Boss").findViewById(R.id.edit_btn).performClick();
        popup = (RenameContactPopup) ShadowDialog.getLatestDialog();
        assertEquals("Boss", popup.editInput.getText().toString());
        popup.findViewById(R.id.btn_preview).performClick();
        Intent preview = shadowOf(rename).getNextStartedActivity();
        assertNotNull("preview opened nothing", preview);
        Robolectric.buildActivity(FakeCallActivity.class, preview).setup();
        settle(300);

        String shown = Shown.overlayText();
        assertTrue("the preview does not show the nickname:\n" + shown, shown.contains("Boss"));
        assertFalse("the preview shows the real name:\n" + shown, shown.contains("Carol"));

        // Renamed back to the real name, the nickname is cleared.
        popup.editInput.setText("Carol");
        popup.ok.performClick();
        settle(300);
        assertEquals("", PhonebookDBHelper.getInstance().getPhonebook("+16505550002").nickname);
        row(rename, "Carol");
    }

    @Test
    public void allContactsSwitchHidesEveryName() {
        ContactRows.add(3, "Dana", "+16505550003");
        ContactRows.add(4, "Eli", "+16505550004");
        Activity hide = Robolectric.buildActivity(HideContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HideContactsActivity.class)).setup().get();
        settle(1000);

        hide.findViewById(R.id.btn_visible_all).performClick();
        View all = hide.findViewById(R.id.visible_all_detail);
        assertEquals(View.VISIBLE, all.getVisibility());
        ((CompoundButton) all.findViewById(R.id.switch_visible_name)).setChecked(true);
        settle(2500);
        assertFalse(PhonebookDBHelper.getInstance().getPhonebook("+16505550003").isVisibleName);
        assertFalse(PhonebookDBHelper.getInstance().getPhonebook("+16505550004").isVisibleName);
        assertTrue(PhonebookDBHelper.getInstance().getPhonebook("+16505550004").isVisibleNumber);

        row(hide, "Eli").findViewById(R.id.preview).performClick();
        Robolectric.buildActivity(FakeCallActivity.class, shadowOf(hide).getNextStartedActivity()).setup();
        settle(300);
        String shown = Shown.overlayText();
        assertFalse("the preview shows the hidden name:\n" + shown, shown.contains("Eli"));
        assertTrue("the preview lost the number:\n" + shown, shown.contains("555"));

        // Switched back, the names show again.
        ((CompoundButton) all.findViewById(R.id.switch_visible_name)).setChecked(false);
        settle(2500);
        assertTrue(PhonebookDBHelper.getInstance().getPhonebook("+16505550003").isVisibleName);
    }

    @Test
    public void hideAllNamesSwapsTheRenameListOnTheMainThread() throws InterruptedException {
        ContactRows.add(5, "Fay", "+16505550005");
        Activity rename = Robolectric.buildActivity(RenameContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenameContactsActivity.class)).setup().get();
        settle(1500);
        RecyclerView list = rename.findViewById(R.id.listview);
        List<Phonebook> rows = ((PhonebookAdapter) list.getAdapter()).getPhonebookList();
        Phonebook before = rows.get(0);

        rename.findViewById(R.id.visible_all).performClick();
        Dialog all = ShadowDialog.getLatestDialog();
        ((CompoundButton) all.findViewById(R.id.switch_visible_name)).setChecked(true);
        all.findViewById(R.id.apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // The main thread runs nothing meanwhile, so the list that the RecyclerView reads must
        // stay as it is until the main thread swaps it.
        for (int i = 0; i < 40 && PhonebookDBHelper.getInstance().getPhonebook("+16505550005").isVisibleName; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(1000);
        assertSame("the list was replaced off the main thread", before, rows.get(0));
        settle(2500);
        assertFalse(rows.get(0).isVisibleName);
    }

    @Test
    public void scrollingRightAfterASearchEditDoesNotCrash() {
        for (int i = 10; i < 40; i++) {
            ContactRows.add(i, "Guy" + i, "+165055500" + i);
        }
        Activity rename = Robolectric.buildActivity(RenameContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenameContactsActivity.class)).setup().get();
        settle(1500);
        row(rename, "Guy10");

        ((EditText) rename.findViewById(R.id.search)).setText("Guy39");
        ((RecyclerView) rename.findViewById(R.id.listview)).scrollBy(0, 2000);
        settle(1000);
        row(rename, "Guy39");
    }

    private static View row(Activity activity, String name) {
        return Shown.row(activity, R.id.listview, name);
    }
}
