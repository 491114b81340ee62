/*
 * Shows fake incoming-call overlay screens in a full-screen system window, with all state held in
 * static fields. Each public onFakeCall entry point stores the Context and sets fakeCallType to a
 * value from 1 to 5. initialize stores the optional display name and number, then replaces any
 * current fake screen with a new one and locks the home key. The screen class depends on the
 * secure type, read from the global setting for type 2 and from the number otherwise.
 * CallStateChageListener calls disconnectFakeCall before showing its own overlay.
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

import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.ui.widget.view.callscreen.FakeCallBaseScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.FakeCallSecureButtonScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.FakeCallSecureCallButtonScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.FakeCallSecurePatternScreen;
import com.lanvinex.privacycall.ui.widget.view.callscreen.FakeCallSecurePinCodeScreen;
import com.lanvinex.privacycall.utils.HomeKeyLocker;
import com.lanvinex.privacycall.utils.Utils;

public final class FakeCallStateChageListener {
	private static final String TAG = FakeCallStateChageListener.class.getSimpleName();
	/**
	 * Because this field is static and replaced only after teardown, there is at most one fake
	 * screen at a time.
	 */
	private static FakeCallBaseScreen baseCallScreen;

	private static WindowManager windowManager;
	private static WindowManager.LayoutParams layoutParams;
	/**
	 * Set by each entry point before anything is added, and used for the window manager, the
	 * screens and the home-key lock.
	 */
	private static Context context;

	private static HomeKeyLocker mHomeKeyLocker;

	/**
	 * -1 until an entry point runs; afterwards it records which entry point started the current
	 * screen and is passed to the screen constructors.
	 */
	private static int fakeCallType = -1;
	private static String renameFakecallNumber = null;
	private static String renameFakecallName = null;

	private static WindowManager getWindowManager() {
		// Resolves the service from the stored context rather than the application context.
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private static WindowManager.LayoutParams buildLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.format = PixelFormat.TRANSPARENT;
		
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

	public static void onFakeCallCertification(Context context) { //인증하기 가짜전화
		FakeCallStateChageListener.context = context;
		fakeCallType = 1;
		initialize();
	}

	public static void onFakeCallCheckSetting(Context context) { // 설정을 확인하세요. 가짜전화
		FakeCallStateChageListener.context = context;
		fakeCallType = 2;
		initialize();
	}

	public static void onFakeCallBackgroundPreview(Context context) { //배경화면 미리보기 가짜전화
		FakeCallStateChageListener.context = context;
		fakeCallType = 3;
		initialize();
	}

	public static void onFakeCallWhisperTutorial(Context context) { // 귓속말 튜토리얼 가짜전화
		FakeCallStateChageListener.context = context;
		fakeCallType = 4;
		initialize();
	}
	
	public static void onFakeCallRenamePreview(Context context, String name, String number) { // 이름 변경 줄게요
		FakeCallStateChageListener.context = context;
		fakeCallType = 5;
		// Only this entry point supplies a name and a number; the other entry points pass nulls
		// through initialize().
		initialize(name, number);
	}

	private static void initialize() {
		initialize(null, null);
	}

	private static void initialize(String name, String number) {
		// Both values are overwritten on every call, so a later entry point clears the rename
		// preview's values.
		renameFakecallName = name;
		renameFakecallNumber = number;
		
		addViewToWindow();
	}

	private static void addViewToWindow() {
		// An existing screen is torn down first, which also unlocks its home-key locker.
		if (baseCallScreen != null) {
			removeViewToWindow();
		}
		layoutParams = buildLayoutParams();
		windowManager = getWindowManager();
		
		// Each screen gets its own locker, which setTheme locks once the view has been added.
		mHomeKeyLocker = new HomeKeyLocker();
		setTheme();

	}

	private static void removeViewToWindow() {
		try {
			// The home key is unlocked first, so it is released even if the view removal throws.
			setHomeKeyLocker(false);

			if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null){
				baseCallScreen.removeCallView();
				baseCallScreen.releaseMemory();
			}
		} catch (Exception e) {
			try {
				if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null && baseCallScreen.getCallScreenView().getParent() != null) {
					baseCallScreen.removeCallView();
					baseCallScreen.releaseMemory();
				}
			} catch (Exception e2) {}
		} finally {
			// Any failure of removeView is swallowed, and baseCallScreen is always cleared
			// afterwards.
			if (baseCallScreen != null) {
				try {
					getWindowManager().removeView(baseCallScreen.getCallScreenView());
				} catch (Exception e) {
				}
			}
			baseCallScreen = null;
		}

	}

	private static void setTheme() {
		try {
			// For types other than 2, the type comes from renameFakecallNumber, which only the
			// rename preview (type 5) sets; the other entry points pass null here.
			int secureType = getSecureType(renameFakecallNumber);

			switch (secureType) {
			// call-confirm type - 1: 전화 or 2:SMS or 4:팬턴 or 5:계산 or 6:비밀버튼 or 7:카카오톡보이스or8:콜버튼 or 9: 글자 10:숫자
			case 1: break; 
			case Constants.SECURE_TYPE_PATTERN:	baseCallScreen = new FakeCallSecurePatternScreen(context, fakeCallType, renameFakecallNumber, renameFakecallName); break;
			case Constants.SECURE_TYPE_BUTTON:	baseCallScreen = new FakeCallSecureButtonScreen(context, fakeCallType, renameFakecallNumber, renameFakecallName); break;
			case Constants.SECURE_TYPE_CALL_BUTTON:	baseCallScreen = new FakeCallSecureCallButtonScreen(context, fakeCallType, renameFakecallNumber, renameFakecallName); break;
			case Constants.SECURE_TYPE_PINCODE_2_DIGIT: 
			// Both PIN lengths share one screen class, which also receives secureType.
			case Constants.SECURE_TYPE_PINCODE_4_DIGIT: baseCallScreen = new FakeCallSecurePinCodeScreen(context, fakeCallType, secureType, renameFakecallNumber, renameFakecallName);break;
			}

			// Same order as the real-call overlay: attach, initialize, lock the home key, then add
			// the optional theater filter.
			getWindowManager().addView(baseCallScreen.getCallScreenView(), layoutParams);
			baseCallScreen.initDefalutView();
			baseCallScreen.initialize();
			setHomeKeyLocker(true);

			if (Global.getTheaterModeOnOff()) {
				addTheaterFilter(baseCallScreen.getCallScreenView());
			}
			
		} catch (Exception e) {
			try {
				// On failure, the view is removed only if it was attached; then the home key is
				// unlocked and the screen cleared.
				if(baseCallScreen != null && baseCallScreen.getCallScreenView() != null && baseCallScreen.getCallScreenView().getParent() != null) {
					getWindowManager().removeView(baseCallScreen.getCallScreenView());
				}
			} finally {
				setHomeKeyLocker(false);
				baseCallScreen = null;
			}
		}
	}
	
	private static int getSecureType(String phoneNumber) {
		// 설정확인 하기
		switch(fakeCallType) {
		// Type 2 reads the user's configured secure type instead of looking it up by number.
		case 2:	return Global.getSecureType();
		default:return Utils.getSecureType(phoneNumber);
		}
		

	}
	
	private static void addTheaterFilter(View viewGroup) {
		View theaterFilter = new View(context);
		theaterFilter.setBackgroundColor(Color.argb(getTheaterModeFilterAlpha(), 0, 0, 0));
		theaterFilter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) viewGroup).addView(theaterFilter);
	}

	private static int getTheaterModeFilterAlpha() {
		boolean onOff = Global.getTheaterModeOnOff();
		long nowTime = Utils.getCurrentTime();
		long offTime = Global.getTheaterModeOffTime();

		// Same alpha rule as the real-call overlay; for example, darkness 30 before the off time
		// gives alpha 200.
		if (onOff && offTime > nowTime)
			return 230 - Global.getTheaterModeDarkness();
		else
			return 0;
	}

	private static void setHomeKeyLocker(boolean is_lock) {
		if(mHomeKeyLocker != null) {
			if(is_lock){
				mHomeKeyLocker.lock(context);
			}else{
				mHomeKeyLocker.unlock();
			}
		}
	}

	public static void removeFakeCallView() {
		removeViewToWindow();
	}

	public static void disconnectFakeCall() {
		// The screen is told to disconnect before its overlay is removed; with no screen present,
		// only the teardown runs.
		if(baseCallScreen != null) 
			baseCallScreen.disconnectFakeCall(15);
		
		removeViewToWindow();
	}

}
