/*
 * Turns an alarm broadcast into a foreground start of RestartService, passing its SERVICE_TYPE
 * extra along.
 */
package com.lanvinex.privacycall.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lanvinex.privacycall.call.service.RestartService;
import com.lanvinex.privacycall.utils.LogUtils;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * startForegroundService exists only from API 26 (Android O), so onReceive is restricted to
	 * that level.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.e("HSSEO", "AlarmReceiver func.");
		Intent intentRestartService = new Intent(context, RestartService.class);
		// If the alarm intent has no SERVICE_TYPE extra, -1 is forwarded instead.
		intentRestartService.putExtra("SERVICE_TYPE",  intent.getIntExtra("SERVICE_TYPE", -1));
		context.startForegroundService(intentRestartService);
	}
}
