/*
 * Shows a full-screen PIN lock over every other window and plays a siren, both driven by the
 * action of each start intent. onCreate prepares the window manager, the overlay layout parameters
 * and the siren player, so they exist before any command arrives. When the system restarts the
 * sticky service without an intent, the lock comes back only if the global find-device mode is
 * still on. A correct PIN reported by the view clears that mode, removes the overlay, stops the
 * siren and stops the service.
 */
package com.lanvinex.privacycall.screenlock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.View
import android.view.WindowManager

import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener
import com.lanvinex.privacycall.common.Global
import com.lanvinex.privacycall.utils.SirenPlayer
import com.lanvinex.privacycall.utils.ViewUnbindHelper

class ScreenLockService : Service() {
    /**
     * Taken from the system in onCreate; every add and remove of the overlay goes through it.
     */
    var windowManager: WindowManager? = null
    /**
     * Non-null only while the overlay is attached; this is what stops a second copy from being
     * added.
     */
    var screenLockView: ScreenLockView? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var sirenPlayer: SirenPlayer? = null

    /**
     * The window setup must run before any command, because startSreenLockView passes these layout
     * parameters to addView.
     */
    override fun onCreate() {
        super.onCreate()
        initWindow()
        initWindowLayoutParams()
        sirenPlayer = SirenPlayer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "com.lanvinex.privacycall.siren_start" -> startSiren()
                "com.lanvinex.privacycall.siren_stop" -> stopSiren()
                "com.lanvinex.privacycall.sreen_lock_start" -> startSreenLockView()
                "com.lanvinex.privacycall.sreen_lock_stop" -> stopScreenLockView()
            }
        } else {
            // Restarted by the system without an intent: restore the lock if still in find-device mode
            checkFindDeviceMode()
        }
        // Sticky: the service is restarted after being killed, with a null intent, which takes the
        // else branch above.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun initWindow() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * The overlay type sits above normal windows, and the two flags let it show over the keyguard
     * and dismiss it, so the PIN pad covers the whole screen.
     */
    fun initWindowLayoutParams() {
        val params = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            flags = flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            flags = flags or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            format = PixelFormat.TRANSPARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            screenOrientation = Configuration.ORIENTATION_PORTRAIT
        }
        layoutParams = params
    }

    /**
     * Hides, detaches and unbinds the current view, then clears the field so a later start builds
     * a fresh view; it does nothing when no view is shown.
     */
    fun removeScreenLockView() {
        screenLockView?.apply {
            visibility = View.GONE
            windowManager?.run { removeView(this@apply) }
            ViewUnbindHelper.unbindReferences(this)
            screenLockView = null
        }
    }

    fun startSiren() {
        sirenPlayer?.start()
    }

    fun stopSiren() {
        sirenPlayer?.stop()
    }

    /**
     * Repeated start intents are ignored while a view is attached, so only one overlay exists at a
     * time.
     */
    fun startSreenLockView() {
        if (screenLockView == null) {
            screenLockView = ScreenLockView(this)
            screenLockView?.setOnAppLockViewEventListener(eventListener)
            windowManager?.addView(screenLockView, layoutParams)
        }
    }

    /**
     * Removing the lock also stops the siren, since release does both.
     */
    fun stopScreenLockView() {
        release()
    }

    fun release() {
        removeScreenLockView()
        sirenPlayer?.stop()
    }

    /**
     * Called only on an intent-less restart; the saved mode decides whether the lock is shown
     * again.
     */
    fun checkFindDeviceMode() {
        if (Global.isFindDeviceMode()) {
            startSreenLockView()
        }
    }

    /**
     * Only a correct PIN acts here; a wrong one leaves the lock and siren running, and the view
     * has already reset its pad.
     */
    internal var eventListener: AppLockViewEventListener = object : AppLockViewEventListener {
        override fun inputSecureResult(isSuccess: Boolean, userSelection_1: Int, userSelection_2: Int) {
            if (isSuccess) {
                // The mode is cleared before the service stops, so a sticky restart will not show
                // the lock again.
                Global.setFindDeviceMode(false)
                stopScreenLockView()
                stopSelf()
            }
        }

        override fun onTouchBackKey() {}
    }
}
