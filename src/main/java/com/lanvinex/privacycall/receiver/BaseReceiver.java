/*
 * Relays broadcasts to a listener given at construction: registerReceiver subscribes this receiver
 * on the stored context for one action, onReceive forwards each delivery, and unregisterReceiver
 * removes it from that same context.
 */
package com.lanvinex.privacycall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class BaseReceiver extends BroadcastReceiver {
	public static final String TAG = BaseReceiver.class.getSimpleName();

	public interface BroadcastReceiverListener {
		public void onReceive(Context context, Intent intent);
	}

	private Context context;
	private BroadcastReceiverListener listener;

	public BaseReceiver(Context context, BroadcastReceiverListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null or empty action registers nothing, and a later unregisterReceiver then throws
	 * IllegalArgumentException because the receiver was never registered.
	 */
	public void registerReceiver(String action) {
		if (!TextUtils.isEmpty(action)) {
			IntentFilter intentFilter = new IntentFilter(action);
			context.registerReceiver(this, intentFilter);		
		}
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onReceive(context, intent);
		}
	}
}
