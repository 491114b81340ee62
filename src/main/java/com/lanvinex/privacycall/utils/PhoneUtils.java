/*
 * Ends and answers phone calls through a lazily created singleton that holds the application
 * context. Ending a call uses reflection: it invokes the TelephonyManager's hidden getITelephony
 * accessor, then endCall on the returned object, and ignores any failure. On Lollipop and later,
 * answering sends a headset-hook key event through a shell on a background thread. When the shell
 * fails it falls back to broadcasting simulated headset-button presses, and older versions go
 * straight to the broadcasts.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.lanvinex.privacycall.app.PrivacyCall;

import java.io.DataOutputStream;
import java.lang.reflect.Method;

public class PhoneUtils {

	private static final String TAG = "PhoneUtils";
	
	/**
	 * Created on first getInstance call without synchronization, always from the application
	 * context.
	 */
	static PhoneUtils instance;
	private Context mContext;
	
	private PhoneUtils(Context context) {
		mContext = context;
	}
	
	public static PhoneUtils getInstance() {
		if (instance == null) {
			instance = new PhoneUtils(PrivacyCall.getAppContext());
		}
		
		return instance;
	}
	
	public void disconnectCall() {
		TelephonyManager telephonyMngr;
		Class<?> telephonyManagerClass;
		Method getITelephonyMethod;
		Method disconnectCallMethod;
		try {
			telephonyMngr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeclaredMethod sees only methods declared on that exact runtime class.
			// setAccessible is needed because getITelephony is not public. Any exception, such as
			// a missing method or a refused invocation, is swallowed and the call stays connected.
			telephonyManagerClass = Class.forName(telephonyMngr.getClass().getName());
			getITelephonyMethod = telephonyManagerClass.getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			Object object = getITelephonyMethod.invoke(telephonyMngr);

			disconnectCallMethod = Class.forName(object.getClass().getName()).getDeclaredMethod("endCall");
			disconnectCallMethod.invoke(object);
		} catch (Exception e) {
		}
	}
	
	
	public void answerRingCall() {
		answerCall();
	}
	
	private void answerCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs on a new thread because waitFor blocks until the shell exits.
            final Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = "input keyevent " + KeyEvent.KEYCODE_HEADSETHOOK;
                        Process proc = Runtime.getRuntime().exec("sh");
                        DataOutputStream os = new DataOutputStream(proc.getOutputStream());
                        // The newline makes sh run the command, and closing stdin lets sh exit so
                        // waitFor can return.
                        os.writeBytes(str + "\n");
                        os.flush();
                        os.close();
                        int exitvalue = proc.waitFor();
                        // A nonzero exit status or any exception switches to the broadcast
                        // fallback, which then runs on this background thread.
                        if (exitvalue != 0) {
                            // 과거 방식으로 수행한다.
                            answerRingingCallWithIntent();
                        }
                        proc.destroy();
                    } catch (Exception e) {
                        // 과거 방식으로 수행한다.
                        answerRingingCallWithIntent();
                    }
                }
            });
            t.start();
        } else {
            answerRingingCallWithIntent();
        }
    }

    private void answerRingingCallWithIntent() {
        LogUtils.v("DEBUG230", "answerRingingCallWithIntent");
        AudioManager meng = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        // Down and up broadcasts of the headset-hook key are delivered only to receivers holding
        // CALL_PRIVILEGED.
        mContext.sendBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        mContext.sendBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

        // Without a wired headset, an ordered headset-plug broadcast with state 0 is sent only to
        // dynamically registered receivers, and any exception is ignored.
        if (!meng.isWiredHeadsetOn()) {
            Intent headSetUnPluggedintent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetUnPluggedintent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headSetUnPluggedintent.putExtra("state", 0);
            headSetUnPluggedintent.putExtra("name", "Headset");
            try {
                mContext.sendOrderedBroadcast(headSetUnPluggedintent, null);
            } catch (Exception e) {
            }
        }
    }
}
