/*
 * A full-screen PIN pad that hides the system bars and checks a four-digit entry against the
 * stored find-device password. Each constructor runs initLayout, which builds the layout, sets the
 * theme background and formats the expected code once. The result of each completed entry goes to
 * the listener given through setOnAppLockViewEventListener. The listener call is null-safe, so
 * entries completed before a listener is set are dropped.
 */
package com.lanvinex.privacycall.screenlock

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.lanvinex.privacycall.R
import com.lanvinex.privacycall.applock.AppLockUtil
import com.lanvinex.privacycall.applock.listener.AppLockViewEventListener
import com.lanvinex.privacycall.common.Global
import com.lanvinex.privacycall.ui.widget.view.pincodeview.IndicatorDots
import com.lanvinex.privacycall.ui.widget.view.pincodeview.PinLockListener
import com.lanvinex.privacycall.ui.widget.view.pincodeview.PinLockView
import com.lanvinex.privacycall.utils.Utils
import com.facebook.drawee.view.SimpleDraweeView

import java.util.Locale

class ScreenLockView : FrameLayout {
    /**
     * Expected PIN as a zero-padded string, set once in initLayout and compared as text with the
     * entered PIN.
     */
    private var mPinCode: String? = ""
    internal var appLockViewEventListener: AppLockViewEventListener? = null
    var naviHeight: Int = 0
    /**
     * System UI flags built up in initLayout: hide navigation, fullscreen and sticky immersive,
     * each added only on an API level that has it.
     */
    var uiOption: Int = 0

    constructor(context: Context?) : super(context) {
        initLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    fun setOnAppLockViewEventListener(appLockViewEventListener: AppLockViewEventListener) {
        this.appLockViewEventListener = appLockViewEventListener
    }

    private fun initLayout() {
        // A height of zero means there is no navigation bar to make room for, so the margin step
        // below is skipped.
        naviHeight = Utils.getNavigationBarHeight()
        uiOption = systemUiVisibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOption = uiOption or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOption = uiOption or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption = uiOption or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        systemUiVisibility = uiOption

        val view = View.inflate(context, R.layout.view_screen_lock, null)
        val screenbg = view.findViewById(R.id.screen_bg) as SimpleDraweeView
        AppLockUtil.setCallSreenBg(screenbg, Global.getCurAppLockResThemeID())

        val pinLockView = view.findViewById(R.id.pin_lock_view) as PinLockView
        val mIndicatorDots = view.findViewById(R.id.indicator_dots) as IndicatorDots

        // Keep the keypad above the navigation bar
        if (naviHeight > 0) {
            val rp = pinLockView.layoutParams as RelativeLayout.LayoutParams
            // The bar's height is added to the margin from the layout; for example, a 20 px margin
            // and a 48 px bar give 68 px.
            rp.bottomMargin = rp.bottomMargin + naviHeight
            pinLockView.layoutParams = rp
        }

        pinLockView.attachIndicatorDots(mIndicatorDots)
        // Four digits match the %04d format below, so a stored password of 42 becomes "0042" and
        // the user enters 0, 0, 4, 2.
        pinLockView.setPinLength(4)
        pinLockView.setTextColor(resources.getColor(R.color.white))

        addView(view)

        mPinCode = String.format(Locale.US, "%04d", Global.getFindDevicePwd())

        pinLockView.setPinLockListener(object : PinLockListener {
            override fun onComplete(pin: String?) {
                // Turns the expected code back into a number for the listener, e.g. "0042" gives
                // 42; the second selection is always -1 here.
                val selection = if (mPinCode != null) Integer.parseInt(mPinCode) else -1
                if (mPinCode == pin) {
                    appLockViewEventListener?.inputSecureResult(true, selection, -1)
                } else {
                    // Clears the entered digits on a wrong PIN so the user can try again without
                    // deleting them.
                    pinLockView.resetPinLockView()
                    appLockViewEventListener?.inputSecureResult(false, selection, -1)
                }
            }

            override fun onEmpty() {}

            override fun onPinChange(pinLength: Int, intermediatePin: String?) {}
        })
    }
}
