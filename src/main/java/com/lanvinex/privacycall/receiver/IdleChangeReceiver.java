/*
 * Serves as a base receiver for device idle-mode changes, whose subclasses register with the
 * shared filter and can open the mask screen in a fresh task.
 */
package com.lanvinex.privacycall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.lanvinex.privacycall.ui.activity.MaskActivity;

public abstract class IdleChangeReceiver extends BroadcastReceiver {
    public static IntentFilter Filter = new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

    public void launchMaskActivtiy(Context context) {
        Intent intent = new Intent(context, MaskActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is required when starting from a receiver's non-activity context, and
        // CLEAR_TASK, which works only alongside it, removes activities already in that task
        // first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_NO_ANIMATION
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
