package com.lanvinex.privacycall.reward;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.api.body.ReqRewardRegister;
import com.lanvinex.privacycall.api.model.RewardRegisterData;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the reward tests: clicks, input fields, dialogs, and a member made through the app's own API client. */
abstract class RewardTestBase extends AppTest {

    @Before
    public void noMember() {
        Global.clearRewardMemberInfo();
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        settle(100);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((RewardRegisterInputView) root.findViewById(id)).setEdittext(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** The dialog shown last that still shows some text (loading dialogs show none). */
    static View dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && text(v).trim().length() > 0) return v;
        }
        throw new AssertionError("no dialog");
    }

    /** All the text a view tree shows. */
    static String text(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs, as Android would, the services of this class that the app asked to start. */
    static void runStartedServices(Class<? extends Service> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            }
        }
        settle(1500);
    }

    /** Clicks the row at a position of a list, laid out first as the screen would. */
    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(300);
    }

    /** A registered member, signed up through the app's reward API client as the sign-up page does. */
    static void member(String id, String password, String email) {
        Global.initRewardRequestServer();
        RewardRegisterData r = Global.getRewardRequestApiServer()
                .reqRewardRegister("", new ReqRewardRegister("", id, password, email, "0", "female", "N", ""))
                .toBlocking().first();
        assertEquals("success", r.result);
    }
}
