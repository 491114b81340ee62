/*
 * Singleton that covers the screen with a full-screen system overlay when a call comes in, picking
 * the overlay screen from the caller number's secure type. onCall first ends any fake-call overlay
 * and builds window parameters. Unless an overlay is already showing, it then creates the screen,
 * adds it to the WindowManager and locks the home key. offHook and idle both tear the overlay
 * down: unlock, remove the view, release memory and reset isShow. baseCallScreen, mHomeKeyLocker
 * and isShow carry state between these calls.
 */
package com.lanvinex.privacycall.call;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.base.BaseCallScreen;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.widget.view.callscreen.DefaultCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.SecureButtonCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.SecureCallButtonCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.SecurePatternCallScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.SecurePinCodeCallScreen;
import com.lanvinex.privacycall.utils.HomeKeyLocker;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;

public class CallStateChageListener {
	private static final String TAG = CallStateChageListener.class.getSimpleName();
	
	/**
	 * The current overlay screen, set by setTheme and set back to null by teardown or by a
	 * setTheme failure.
	 */
	private BaseCallScreen baseCallScreen;

	/**
	 * Becomes true only after setTheme has finished every step; addViewToWindow checks it and
	 * isShowing returns it.
	 */
	private boolean isShow;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private HomeKeyLocker mHomeKeyLocker;

	private CallStateChageListener() {
	}

	public static CallStateChageListener getInstance() {
		// Holder-class idiom: the instance is created on the first getInstance call, and class
		// loading makes sure only one is built.
		return CallStateChageListenerLazy.instance;
	}

	private static class CallStateChageListenerLazy {
		private static final CallStateChageListener instance = new CallStateChageListener();
	}
	
	private WindowManager getWindowManager() {
		// Looks up the service on every call and caches it in windowManager.
		windowManager = (WindowManager) PrivacyCall.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		return windowManager;
	}

	public void onCall(String phoneNumber) {
		try {
		addViewToWindow(phoneNumber);
		} catch (Exception e) {
			// If the first attempt throws, the state is reset and the add is tried exactly once
			// more; a second failure propagates to the caller.
			isShow = false;
			if(baseCallScreen != null){
				baseCallScreen.releaseMemory();
				baseCallScreen = null;
			}
			
			addViewToWindow(phoneNumber);
		}
	}
	
	public void offHook() {
		// Answering and hanging up remove the overlay in the same way.
		removeViewImmediatetoWindow();
	}

	public void idle() {
		removeViewImmediatetoWindow();
	}

	private WindowManager.LayoutParams buildLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ERROR puts the overlay in a system window layer above normal app windows.
		// Not focusable keeps key focus off the overlay, and the window fills the screen in
		// portrait.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.format = PixelFormat.TRANSPARENT;
		
		// The translucent status flag is only added from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		return params;
	}
	
	private void addViewToWindow(String phoneNumber) {
		FakeCallStateChageListener.disconnectFakeCall(); // 수신전화 들어오면 무조건 가짜전화 종료.

		// The parameters and window manager are refreshed on every call, even when an overlay is
		// already up and nothing new is added.
		layoutParams = buildLayoutParams();
		windowManager = getWindowManager();
		
		// isShow stops a repeated onCall from adding a second screen over the first, or replacing
		// the home-key locker that the first one locked.
		if (!isShow) {
			mHomeKeyLocker = new HomeKeyLocker();
			setTheme(phoneNumber);
		}
	
	}
	
	private void removeViewImmediatetoWindow() {
		try {
			// The home key is unlocked before the view is removed, so it is released even if the
			// removal throws.
			setHomeKeyLocker(false);

			if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null) {
				baseCallScreen.removeCallView();
				baseCallScreen.releaseMemory();
			}
		} catch (Exception e) {
			LogUtils.v("DEBUG400", "removeViewImmediatetoWindow error : "+e.getMessage());
			try {
				// The retry runs only while the view still has a parent.
				if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null && baseCallScreen.getCallScreenView().getParent() != null) {
					baseCallScreen.removeCallView();
					baseCallScreen.releaseMemory();
				}
			} 
			catch (Exception e2) {}
		} 
		finally {
			try {
				// This removal runs whatever happened above, and has its own catch, so a failure
				// here is only logged and the state below is still reset.
				if (baseCallScreen != null && baseCallScreen.getCallScreenView() != null)
					getWindowManager().removeViewImmediate(baseCallScreen.getCallScreenView());
			} catch (Exception e) {
				LogUtils.v("DEBUG400", "removeViewImmediatetoWindow error2 : "+e.getMessage());
			}
			
			// Clearing both fields lets the next onCall build a fresh screen.
			baseCallScreen = null;
			
			isShow = false;
		}

	}
	
	public boolean isShowing() {
		return isShow;
	}

	private void setHomeKeyLocker(boolean is_lock) {
		if(mHomeKeyLocker != null){
			if(is_lock){
				mHomeKeyLocker.lock(PrivacyCall.getAppContext());
			}else{
				mHomeKeyLocker.unlock();
			}
		}
	}

	public void setTheme(String phoneNumber) {
		try {
			// Pattern, button, call button and both PIN lengths get their own screens; every other
			// value falls to DefaultCallScreen.
			int secureType = getSecureType(phoneNumber);

			switch (secureType) {
			// call-confirm type - 1: 전화 or 2:SMS or 4:팬턴 or 5:계산 or 6:비밀버튼 or 7:카카오톡보이스or8:콜버튼 or 9: 글자 10:숫자
			case Constants.SECURE_TYPE_PATTERN:	baseCallScreen = new SecurePatternCallScreen(PrivacyCall.getAppContext(), phoneNumber, secureType);	break;
			case Constants.SECURE_TYPE_BUTTON:	baseCallScreen = new SecureButtonCallScreen(PrivacyCall.getAppContext(), phoneNumber, secureType);		break;
			case Constants.SECURE_TYPE_CALL_BUTTON:	baseCallScreen = new SecureCallButtonCallScreen(PrivacyCall.getAppContext(), phoneNumber, secureType);	break;
			case Constants.SECURE_TYPE_PINCODE_2_DIGIT:
			case Constants.SECURE_TYPE_PINCODE_4_DIGIT: baseCallScreen = new SecurePinCodeCallScreen(PrivacyCall.getAppContext(), phoneNumber, secureType);	break;
			default: baseCallScreen = new DefaultCallScreen(PrivacyCall.getAppContext(), phoneNumber, secureType);		break; // secureType 1, 2, 5, 
			}

			// The view is attached before initDefalutView and initialize run, and the home key is
			// locked only after both succeed.
			getWindowManager().addView(baseCallScreen.getCallScreenView(), layoutParams);
			
			baseCallScreen.initDefalutView();
			baseCallScreen.initialize();
			
			setHomeKeyLocker(true);

			// The filter is added whenever theater mode is on, but its alpha is 0 once the off
			// time has passed.
			if (Global.getTheaterModeOnOff()) {
				addTheaterFilter(baseCallScreen.getCallScreenView());
			}
			
			// Set last, so an exception at any earlier step leaves isShow false.
			isShow = true;
		} catch (Exception e) {
			try {
				// On failure, the view is removed only if it was attached; the finally then
				// unlocks and clears state even if that removal throws.
				if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null && baseCallScreen.getCallScreenView().getParent() != null)
					getWindowManager().removeView(baseCallScreen.getCallScreenView());
			} finally {
				setHomeKeyLocker(false);
				isShow = false;
				baseCallScreen = null;
			}
		}
	}
	
	private void addTheaterFilter(View viewGroup) {
		View theaterFilter = new View(PrivacyCall.getAppContext());
		// Adds a full-size black view on top of the screen's content, and its alpha sets how dark
		// the overlay looks.
		theaterFilter.setBackgroundColor(Color.argb(getTheaterModeFilterAlpha(), 0, 0, 0));
		theaterFilter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) viewGroup).addView(theaterFilter);
	}

	private int getTheaterModeFilterAlpha() {
		boolean onOff = Global.getTheaterModeOnOff();
		long nowTime = Utils.getCurrentTime();
		long offTime = Global.getTheaterModeOffTime();

		// Example: darkness 80 with the off time still ahead gives alpha 150; mode off or off time
		// reached gives 0, a fully transparent filter.
		if (onOff && offTime > nowTime)
			 return 230 - Global.getTheaterModeDarkness();
		else	return 0;
	}

	private static int getSecureType(String phoneNumber) {
		return Utils.getSecureType(phoneNumber);
	}
}
