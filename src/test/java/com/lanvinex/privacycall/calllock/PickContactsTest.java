package com.lanvinex.privacycall.calllock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.ui.activity.CoachmarkActivity;
import com.lanvinex.privacycall.ui.activity.MainActivity;
import com.lanvinex.privacycall.ui.activity.PhonebookActivity;
import com.lanvinex.privacycall.utils.preference.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking which contacts are locked. */
public class PickContactsTest extends AppTest {

    private final List<ActivityController<PhonebookActivity>> opened = new ArrayList<>();

    @Before
    public void threeLockedContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        FakeContacts.install();
        FakeContacts.add(1, "Alice", "010-1234-5678");
        FakeContacts.add(2, "Bob", "010-2222-3333");
        FakeContacts.add(3, "Carol", "010-4444-5555");
        PhonebookDBHelper.getInstance().removeAllPhonebook();
        PhonebookDBHelper.getInstance().syncPhonebook().toBlocking().first();
        Prefs.getInstance().putBoolean("pref_first_insert", false);
        Global.setSecureType(4);
    }

    @Test
    public void mainOpensThePhonebookWhereATapUnlocksAContact() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        Screens.click(main.findViewById(R.id.layer_privacy));
        Intent intent = Started.activity(PhonebookActivity.class);
        assertNotNull("Main did not open the phonebook", intent);

        RecyclerView list = shownList(open(intent));
        assertEquals(3, list.getAdapter().getItemCount());
        Screens.click(rowOf(list, "Bob").findViewById(R.id.lock));
        settle(300);

        assertFalse(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01022223333").isPrivacy);
        assertTrue(PhonebookDBHelper.getInstance().getIncommingCallPhonebook("01012345678").isPrivacy);
        assertEquals(2, PhonebookDBHelper.getInstance().getCountPhonebookPrivacy());
    }

    @Test
    public void lockAllUnlocksEveryoneThenLocksThemAgain() {
        Activity phonebook = open(null);
        shownList(phonebook);
        Screens.click(phonebook.findViewById(R.id.lock_all_layout));
        settle(2500);
        assertEquals(0, PhonebookDBHelper.getInstance().getCountPhonebookPrivacy());
        Screens.click(phonebook.findViewById(R.id.lock_all_layout));
        settle(2500);
        assertEquals(3, PhonebookDBHelper.getInstance().getCountPhonebookPrivacy());
    }

    @Test
    public void filterAndSearchNarrowTheList() {
        PhonebookDBHelper.getInstance().updatePhonebookPrivacy(0, "Bob", false);
        Activity phonebook = open(null);
        RecyclerView list = shownList(phonebook);

        Screens.click(phonebook.findViewById(R.id.filter_btn));
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_unlock));
        list = shownList(phonebook);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(rowOf(list, "Bob"));

        Screens.click(phonebook.findViewById(R.id.filter_btn));
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_all));
        ((EditText) phonebook.findViewById(R.id.search)).setText("Car");
        list = shownList(phonebook);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(rowOf(list, "Carol"));
    }

    @Test
    public void leavingWithNoLockedContactTurnsTheLockOff() {
        PhonebookDBHelper.getInstance().updatePhonebookPrivacy(0, "", false);
        Activity phonebook = open(null);
        shownList(phonebook);
        phonebook.onBackPressed();
        assertFalse(Global.getPrivacyOnOff());
    }

    @Test
    public void coachmarkStepsThroughItsTipsAndCloses() {
        ArrayList<int[]> rows = new ArrayList<>();
        rows.add(new int[]{0, 300});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachmarkActivity.class)
                .putExtra(CoachmarkActivity.PARAM_PAGE, CoachmarkActivity.PAGE_PHONEBOOK)
                .putExtra(CoachmarkActivity.PARAM_LOCATION_LIST, rows);
        Activity coach = Robolectric.buildActivity(CoachmarkActivity.class, intent).setup().get();
        View tips = coach.findViewById(R.id.main_view);
        Screens.click(tips);
        assertEquals("taps before the tips unlock move on", View.VISIBLE, coach.findViewById(R.id.lock_ticker).getVisibility());
        settle(2200);
        Screens.click(tips);
        assertEquals(View.VISIBLE, coach.findViewById(R.id.name_ticker).getVisibility());
        Screens.click(tips);
        Screens.click(tips);
        assertFalse(coach.isFinishing());
        Screens.click(tips);
        assertTrue(coach.isFinishing());
    }

    /** Opens the phonebook; it is closed after the test, as leaving it clears its search cache. */
    private Activity open(Intent intent) {
        ActivityController<PhonebookActivity> controller = Robolectric.buildActivity(PhonebookActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closePhonebooks() {
        for (ActivityController<PhonebookActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Waits for the list to load and lays it out. */
    private RecyclerView shownList(Activity phonebook) {
        settle(800);
        RecyclerView list = phonebook.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    private View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.text(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }
}
