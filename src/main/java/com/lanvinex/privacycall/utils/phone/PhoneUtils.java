/*
 * Answers and ends phone calls without user input, using whichever route the running Android
 * version allows: public TelecomManager calls on newer releases, hidden ITelephony binder methods
 * reached by reflection, headset-hook key events sent through a shell command, broadcasts or the
 * telecom media session. acceptCall picks one answer route by SDK level, and some routes fall back
 * to older ones when they throw. disconnectCall chains several end-call attempts, each in its own
 * try block. All state lives in the platform services; the class itself holds only a singleton and
 * a manufacturer constant.
 */
package com.lanvinex.privacycall.utils.phone;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.lanvinex.privacycall.app.AppContext;
import com.lanvinex.privacycall.service.MonitorNotificationService;
import com.lanvinex.privacycall.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Every method is static, so the singleton from getInstance carries no state of its own.
 */
public class PhoneUtils {

	public static final String MANUFACTURER_HTC = "HTC";

	private static final PhoneUtils instance = new PhoneUtils();

	/**
	 * Callers reach the static calls below through this instance.
	 */
	public static PhoneUtils getInstance() {
		return instance;
	}

	/**
	 * Delegates to acceptCall without any extra steps.
	 */
	public static void answerRingCall() {
		acceptCall();
	}

	/**
	 * Uses the application context from AppContext. An exception from acceptCallOreo when there is
	 * no telecom service is not caught here and reaches the caller.
	 */
	public static void acceptCall() {
		LogUtils.e("CALLCTL", "acceptCall 1");
		// Path by SDK: below Lollipop the headset hook key is used. Lollipop up to M uses internal
		// ITelephony, with the headset hook as fallback. M up to O sends the headset hook to the
		// telecom media session; O and later answer through TelecomManager.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			LogUtils.e("CALLCTL", "acceptCall 2");
			acceptCall_4_1(AppContext.getInstance());
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			LogUtils.e("CALLCTL", "acceptCall 3");
			acceptCallPhoneAidl(AppContext.getInstance());
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			LogUtils.e("CALLCTL", "acceptCall 4");
			acceptCallHeadsetHookLollipop(AppContext.getInstance());
		} else {
			acceptCallOreo(AppContext.getInstance());
		}
	}

	/**
	 * 통화 종료
	 */
	public static void disconnectCall() {
		// Makes two attempts one after the other. declinePhone handles its own failures, so the
		// reflection attempt below runs whether or not the first one ended the call.
		LogUtils.e("CALLCTL", "disconnectCall");
		TelephonyManager tm = (TelephonyManager) AppContext.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			PhoneUtils.declinePhone();

		} catch (Exception e) {
			LogUtils.e("CALLCTL", "disconnectCall : " + e.getLocalizedMessage());
		}

		try {
			// From Android 10 (Q) the platform's ITelephony has no endCall, so calling it throws
			// NoSuchMethodError; there the telecom service ends the call, as acceptCallOreo answers.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				((TelecomManager) AppContext.getInstance().getSystemService(Context.TELECOM_SERVICE)).endCall();
				return;
			}
			// Java reflection to gain access to TelephonyManager's
			// ITelephony getter
			Class<?> c = tm.getClass();
			// getDeclaredMethod looks only at tm's runtime class, not its superclasses. A missing
			// method throws NoSuchMethodException, which sends control to the multi-SIM fallback.
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);

			ITelephony telephonyService;
			telephonyService = (ITelephony) m.invoke(tm);

			// End the call!
			telephonyService.endCall();
		} catch (Exception e) {
			// Reached when the hidden getter or endCall is missing or throws, and on Q when
			// TelecomManager.endCall throws, for example on a SecurityException.
			LogUtils.e("CALLCTL", "disconnectCall 1 : " + e.getLocalizedMessage());

			try {
				// Multi-SIM: end the call on SIM slot 0, then slot 1 if that failed
				Class<?> c = tm.getClass();
				Method m = c.getDeclaredMethod("getITelephonyMSim");
				m.setAccessible(true);
				Object telephonyService;
				telephonyService = m.invoke(tm);
				c = telephonyService.getClass();
				Method m1 = c.getDeclaredMethod("endCall",int.class);
				m1.setAccessible(true);
	            // Only a Boolean false from slot 0 triggers a retry on slot 1. For example, false
	            // leads to endCall(1), while true, null or a non-Boolean result stops here.
	            Object result = m1.invoke(telephonyService, 0);
	            if ((result instanceof Boolean)) {
	                if (!((Boolean) result)) {
	                	m1.invoke(telephonyService, 1);
	                }
	            }
			} catch (Exception e1) {
				LogUtils.e("CALLCTL", "disconnectCall 2 : " + e1.getLocalizedMessage());
			}

		}
	}

    /**
     * Gets the "phone" binder straight from ServiceManager instead of going through
     * TelephonyManager. Every failure is caught and logged inside this method, so callers normally
     * see no exception despite the throws clause.
     */
    public static void declinePhone() throws Exception {
        try {
            Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // Treats the first nested class of ITelephony as the Stub. If ITelephony has no nested
            // classes, the index throws, and the catch below handles it.
            Class<?> stubClass = telephonyClass.getClasses()[0];

        	Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", java.lang.String.class);
            
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            
            Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");   

            // The object asInterface builds from this local Binder only serves as the receiver for
            // the reflective getService call.
            Object serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
            Method serviceMethod = stubClass.getMethod("asInterface", IBinder.class);
            // Wraps the raw phone binder in an ITelephony proxy through the Stub's static
            // asInterface, so endCall can be invoked on it reflectively.
            Object telephonyObject = serviceMethod.invoke(null, retbinder);
            Method telephonyEndCall = telephonyClass.getMethod("endCall");
            telephonyEndCall.invoke(telephonyObject);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("unable", "msg cant dissconect call....");
        }
    }

    /**
     * Any failure, including a missing method or a SecurityException from answerRingingCall, falls
     * through to the headset-hook route in acceptCall_4_1.
     */
    public static void acceptCallPhoneAidl(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Set up communication with the telephony service
            Class<?> c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            // Get the internal ITelephony object
            ITelephony telephonyService = (ITelephony) m.invoke(tm);
            // Accept the call
            Log.d("AutoAnswer", "Phone answer incoming call now!");
            telephonyService.answerRingingCall();
        } catch (Exception e) // Many things can go wrong, so we catch
        // exceptions here
        {
            // If part of the process went wrong, let's try another method
        	acceptCall_4_1(context);
        }
    }

    /**
     * On HTC devices with no wired headset, a headset-plug broadcast is sent before the key event
     * and again in finally. The finally block runs after a successful exec as well as after the
     * IOException fallback.
     */
    public static void acceptCall_4_1(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        boolean fakeHeadsetPlug = false;
        if (MANUFACTURER_HTC.equalsIgnoreCase(Build.MANUFACTURER) && !audioManager.isWiredHeadsetOn()) {
            fakeHeadsetPlug = true;
        }
        if (fakeHeadsetPlug) {
            broadcastHeadsetConnected(context, false);
        }

        try {
            // Runs the shell "input" tool with keycode 79, the headset hook. exec returns without
            // waiting for the command to finish, and only an IOException from starting it leads to
            // the broadcast fallback.
            Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
        } catch (IOException e) {
            // Fall back to broadcasting the headset hook key press and release
            Intent headSetUnPluggedintent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            // Press and release are sent as two ordered broadcasts, and only receivers holding
            // CALL_PRIVILEGED get them.
            context.sendOrderedBroadcast(headSetUnPluggedintent, "android.permission.CALL_PRIVILEGED");
            context.sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
        } finally {
            if (fakeHeadsetPlug) {
                broadcastHeadsetConnected(context, false);
            }
        }
    }

    /**
     * FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime. The
     * "state" extra is 1 for connected and 0 otherwise, and any send failure is ignored.
     */
    public static void broadcastHeadsetConnected(Context ctx, boolean connected) {
        Intent i = new Intent(Intent.ACTION_HEADSET_PLUG);
        i.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        i.putExtra("state", connected ? 1 : 0);
        i.putExtra("name", "mysms");
        try {
            ctx.sendOrderedBroadcast(i, null);
        } catch (Exception e) {
        }
    }

	/**
	 * 통화 연결
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void acceptCallHeadsetHookLollipop(final Context context) {
		// getActiveSessions throws SecurityException unless the given component is an enabled
		// notification listener. The catch below logs that case.
		Context appContext = context.getApplicationContext();
		MediaSessionManager mediaSessionManager = (MediaSessionManager) appContext
				.getSystemService(Context.MEDIA_SESSION_SERVICE);

		try {
			List<MediaController> controllerList = mediaSessionManager
					.getActiveSessions(new ComponentName(
							appContext,
							MonitorNotificationService.class));

			// Send the headset hook only to the first telecom session
			for (MediaController controller : controllerList) {
				if ("com.android.server.telecom".equals(controller
						.getPackageName())) {
					// Dispatches only the ACTION_UP half of the key press to the telecom session.
					controller.dispatchMediaButtonEvent(new KeyEvent(
							KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.e("DEBUG800", "e : " + e.getMessage());
		}
	}

	/**
	 * 통화 연결
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public static void acceptCallOreo(final Context context) {
		LogUtils.e("CALLCTL", "acceptCallOreo");
		// The missing-service case is turned into an explicit NullPointerException for the caller
		// instead of failing later on tm.
		TelecomManager tm = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
		if (tm == null) {
			throw new NullPointerException("tm == null");
		}
		LogUtils.e("CALLCTL", "acceptCallOreo 1");
		// acceptRingingCall needs ANSWER_PHONE_CALLS, so without that grant the method returns
		// silently and the call keeps ringing.
		if (ContextCompat.checkSelfPermission(context,
				android.Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
			LogUtils.e("CALLCTL", "acceptCallOreo 2");
			// We don't have the ANSWER_PHONE_CALLS permission, so we can't
			// answer the call.
			return;
		}
		LogUtils.e("CALLCTL", "acceptCallOreo 3");
		tm.acceptRingingCall();
		LogUtils.e("CALLCTL", "acceptCallOreo 4");
	}


}
