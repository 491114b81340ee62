package com.lanvinex.privacycall.looks;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Lets time pass on both clocks: the app's background threads (real time) and the main looper's
 *  delayed messages (Robolectric's paused clock, which settle() alone does not move). */
final class Time {

    private Time() {
    }

    static void pass(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
