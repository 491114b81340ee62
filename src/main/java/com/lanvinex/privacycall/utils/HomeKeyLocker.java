package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * While a call screen is shown, lock() adds an empty system window that takes key focus but no
 * touches, and swallows the navigation keys it receives (back, menu, search; home and recents
 * when the system still delivers them), so they do not act on the app below the overlay. Other
 * keys, such as volume, pass on. unlock() removes the window.
 */
public class HomeKeyLocker {

    private static final String TAG = HomeKeyLocker.class.getSimpleName();

    private View mLockView;
    private WindowManager mWindowManager;

    public void lock(Context context) {
        if (mLockView != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = 0;
        params.height = 0;

        View lockView = new View(context);
        lockView.setFocusable(true);
        lockView.setFocusableInTouchMode(true);
        lockView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_APP_SWITCH:
                        return true;
                    default:
                        return false;
                }
            }
        });

        try {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(lockView, params);
            lockView.requestFocus();
            mLockView = lockView;
        } catch (Exception e) {
            LogUtils.e(TAG, "lock : " + e.getMessage());
        }
    }

    public void unlock() {
        if (mLockView == null) {
            return;
        }
        try {
            mWindowManager.removeViewImmediate(mLockView);
        } catch (Exception e) {
            LogUtils.e(TAG, "unlock : " + e.getMessage());
        }
        mLockView = null;
    }
}
