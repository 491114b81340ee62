package com.lanvinex.privacycall.looks;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife ignores clicks until a post on the main looper runs after the last click; a test that ends
 * right after a click leaves that post unrun (Robolectric drops it), so each test starts with clicks enabled.
 */
final class Clicks {

    private Clicks() {
    }

    static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
