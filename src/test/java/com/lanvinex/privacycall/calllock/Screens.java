package com.lanvinex.privacycall.calllock;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvinex.privacycall.R;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests read from the screen, and how they touch it. */
final class Screens {

    private Screens() {
    }

    /**
     * Taps the view, then runs what the tap posted: ButterKnife's click listeners ignore further
     * taps until their posted re-enable has run.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Full-screen system windows (the call screens' TYPE_SYSTEM_ERROR overlays) now on screen. */
    @SuppressWarnings("deprecation")
    static List<View> overlays(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
                    && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /**
     * False while a call screen shows whose lock stub is not inflated yet: the secure screens build
     * their views on a real-time 200 ms timer, which a loaded machine may run late.
     */
    static boolean laidOut(Context context) {
        List<View> shown = overlays(context);
        for (int stub : new int[]{R.id.stub_pattern_view, R.id.stub_pincode, R.id.stub_button_view, R.id.stub_call_button_lock}) {
            if (!shown.isEmpty() && shown.get(0).findViewById(stub) != null) return false;
        }
        return true;
    }

    /** The first view of that class under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws a pattern over a 3x3 grid view: cells numbered 1..9 row by row. */
    static void drawPattern(View grid, int... cells) {
        if (grid.getWidth() == 0) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 900, 900);
        }
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(event(grid, action, cells[i], t));
        }
        grid.dispatchTouchEvent(event(grid, MotionEvent.ACTION_UP, cells[cells.length - 1], t));
    }

    private static MotionEvent event(View grid, int action, int cell, long t) {
        float w = grid.getWidth() / 3f, h = grid.getHeight() / 3f;
        float x = ((cell - 1) % 3) * w + w / 2, y = ((cell - 1) / 3) * h + h / 2;
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** Taps the digits on a 3x4 keypad image (1-9 in three rows, 0 in the middle of the last). */
    static void typeDigits(View pad, String digits) {
        if (pad.getWidth() == 0) {
            pad.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            pad.layout(0, 0, 900, 1200);
        }
        float w = pad.getWidth() / 3f, h = pad.getHeight() / 4f;
        for (char c : digits.toCharArray()) {
            int d = c - '0';
            int col = d == 0 ? 1 : (d - 1) % 3, row = d == 0 ? 3 : (d - 1) / 3;
            float x = col * w + w / 2, y = row * h + h / 2;
            long t = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Taps cells of a row of equal cells (numbered from 0, left to right). */
    static void tapCells(View row, int cells, int... taps) {
        if (row.getWidth() == 0) {
            row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 1000, 200);
        }
        float w = row.getWidth() / (float) cells;
        for (int cell : taps) {
            float x = cell * w + w / 2, y = row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Touches the view and drags it by (dx, dy) pixels before letting go. */
    static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** All text shown under root, one line per view. */
    static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
