package com.lanvinex.privacycall.whisper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinex.privacycall.Started;
import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.model.MessageAdapterData;
import com.lanvinex.privacycall.ui.activity.FakeCallActivity;
import com.lanvinex.privacycall.ui.activity.SettingActivity;
import com.lanvinex.privacycall.ui.activity.TutorialPopupChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings -> Whisper -> tutorial shows the fake call (FakeCallActivity type 4) with the whisper
 * slide; sliding it opens TutorialPopupChatActivity, whose scripted chat runs to its closing guide.
 */
public class TutorialTest extends AppTest {

    /** A finger pressing the view and dragging it dx pixels to the right. */
    static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    @Test
    public void tutorialCallSlidesIntoTheScriptedChat() {
        Global.setSecureType(4);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layer_switch_whisper).performClick();
        settle(200);
        settings.findViewById(R.id.menu_whisper_tutorial).performClick();
        Intent fake = shadowOf(settings).getNextStartedActivity();
        assertEquals(FakeCallActivity.class.getName(), fake.getComponent().getClassName());
        assertEquals(4, fake.getIntExtra("param_fakecall_type", 0));

        Robolectric.buildActivity(FakeCallActivity.class, fake).setup();
        settle(500);
        View slide = overlay(R.id.layer_whisper);
        assertNotNull("the fake call shows no whisper slide", slide);
        drag(slide, 400);
        settle(200);
        Intent tutorial = Started.activity(TutorialPopupChatActivity.class);
        assertNotNull("the slide opened no tutorial", tutorial);

        Activity chat = Robolectric.buildActivity(TutorialPopupChatActivity.class, tutorial).setup().get();
        pass(700);
        TextView input = chat.findViewById(R.id.input_text);
        assertEquals(chat.getString(R.string.whisper_tutorial_talk_1), input.getText().toString());
        chat.findViewById(R.id.input_btn_send).performClick();
        pass(1500);
        ListView talk = chat.findViewById(R.id.talk_list);
        assertEquals(2, talk.getAdapter().getCount());
        assertEquals(chat.getString(R.string.whisper_tutorial_talk_2),
                ((MessageAdapterData) talk.getAdapter().getItem(1)).c_message.getMessageString());
        assertEquals(chat.getString(R.string.whisper_tutorial_talk_3), input.getText().toString());
        chat.findViewById(R.id.input_btn_send).performClick();
        pass(1500);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layer_guide).getVisibility());
        chat.findViewById(R.id.btn_close).performClick();
        assertTrue(chat.isFinishing());
    }
}
