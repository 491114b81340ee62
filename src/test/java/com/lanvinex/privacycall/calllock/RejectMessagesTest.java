package com.lanvinex.privacycall.calllock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.db.data.RejectMessage;
import com.lanvinex.privacycall.db.helper.RejectDbHelper;
import com.lanvinex.privacycall.ui.activity.SettingRejectMessageActivity;
import com.lanvinex.privacycall.ui.fragment.SettingRejectMessageFragment;
import com.lanvinex.privacycall.ui.widget.dialog.OptionMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reject messages: list, add, edit, delete. */
public class RejectMessagesTest extends AppTest {

    private FragmentActivity screen;

    @Before
    public void defaultMessages() {
        RejectDbHelper.getInstance().removeAllRejectMessage();
        RejectDbHelper.getInstance().addDefaultRejectMessages();    // as the first-run agreement does
        screen = Robolectric.buildActivity(SettingRejectMessageActivity.class).setup().get();
        settle(300);
    }

    @Test
    public void listAddEditDelete() {
        int defaults = stored().size();
        assertTrue("no default messages", defaults > 0);
        assertEquals(defaults, list().getAdapter().getItemCount());

        menu(0);                                                   // Add
        ((EditText) screen.findViewById(R.id.input_text)).setText("Driving, call you later");
        Screens.click(screen.findViewById(R.id.bottom_button));
        assertTrue(stored().contains("Driving, call you later"));
        assertEquals(defaults + 1, list().getAdapter().getItemCount());

        Screens.click(list().getChildAt(0));                       // Edit the first one
        EditText input = screen.findViewById(R.id.input_text);
        assertEquals(stored().get(0), input.getText().toString());
        input.setText("Busy now");
        Screens.click(screen.findViewById(R.id.bottom_button));
        assertEquals("Busy now", stored().get(0));

        menu(1);                                                   // Delete the first one
        Screens.click(list().getChildAt(0));
        Screens.click(screen.findViewById(R.id.bottom_button));
        assertFalse(stored().contains("Busy now"));
        assertEquals(defaults, stored().size());
    }

    @Test
    public void emptyMessageIsNotSaved() {
        int before = stored().size();
        menu(0);
        Screens.click(screen.findViewById(R.id.bottom_button));
        assertEquals(before, stored().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.input_view).getVisibility());
    }

    /** Opens the screen's "more" menu and taps its row (0 = add, 1 = delete). */
    private void menu(int row) {
        Screens.click(screen.getWindow().getDecorView().findViewWithTag("more"));
        settle(100);
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(SettingRejectMessageFragment.TAG);
        OptionMenuDialog dialog = null;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof OptionMenuDialog) dialog = (OptionMenuDialog) child;
        }
        ListView rows = dialog.getView().findViewById(R.id.listview);
        View view = rows.getAdapter().getView(row, null, rows);
        Screens.click(view.findViewById(R.id.row_layout));
        settle(300);
    }

    private RecyclerView list() {
        settle(300);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    private static List<String> stored() {
        List<String> messages = new ArrayList<>();
        for (RejectMessage message : RejectDbHelper.getInstance().getRejectMessageList().toBlocking().first()) {
            messages.add(message.message);
        }
        return messages;
    }
}
