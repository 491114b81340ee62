/*
 * Routes a push payload to a screen. onHandleIntent reads a GcmData from the "gcm_data" extra and
 * picks a target activity, depending on whether the app process is live and the activity stack is
 * running. It then starts that activity at once through a PendingIntent. getActivePackages
 * supplies the liveness check by scanning the running processes. As an IntentService it handles
 * intents one at a time on a worker thread, overwriting gcmData and pendingIntent each time.
 */
package com.lanvinex.privacycall.push.firebase;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanvinex.privacycall.db.data.GcmData;
import com.lanvinex.privacycall.ui.activity.PopupNotificationActivity;
import com.lanvinex.privacycall.ui.activity.SettingQnaActivity;
import com.lanvinex.privacycall.ui.activity.SplashActivity;
import com.lanvinex.privacycall.utils.ActivityStack;
import com.lanvinex.privacycall.utils.LogUtils;

import java.util.List;

public class AppAliveCheckService extends IntentService {

    public static final String TAG = "AppAliveCheckService";

    public GcmData gcmData;

    public PendingIntent pendingIntent;
    public PendingIntent gcmpendingIntent;

    public AppAliveCheckService() {
        super("AppAliveCheckService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.v(TAG, "onCreate getPackageName :" + getPackageName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        gcmData = (GcmData) intent.getExtras().getSerializable("gcm_data");

        // A null payload ends the call with nothing started.
        if (gcmData != null) {
            Intent mintent = null;

            // Both checks must pass: the process has foreground or background importance, and
            // ActivityStack reports running. Then type "qna", in any letter case, reopens
            // SettingQnaActivity and clears the activities above it. Any other type shows
            // PopupNotificationActivity in a new task without animation.
            if (getActivePackages() && ActivityStack.getInstance().isRunning()) {
                LogUtils.v(TAG, "topActivity : " + ActivityStack.getInstance().isRunning());
                if ("qna".equalsIgnoreCase(gcmData.type)) {
                    mintent = new Intent(this, SettingQnaActivity.class);
                    mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    mintent = new Intent(this, PopupNotificationActivity.class);
                    mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION
                            | Intent.FLAG_FROM_BACKGROUND);
                }
                mintent.putExtra("gcm_data", gcmData);
            } else {
                // Otherwise the app is started through SplashActivity with an intent shaped like a
                // launcher start (ACTION_MAIN plus CATEGORY_LAUNCHER). The payload goes in both as
                // the serialized object and as separate keys.
                mintent = new Intent(this, SplashActivity.class);
                mintent.putExtra("gcm_data", gcmData);
                // SplashActivity reads the push from these data keys, as a launcher start from
                // a push carries them.
                mintent.putExtra("viewType", gcmData.viewType);
                mintent.putExtra("url", gcmData.url);
                mintent.putExtra("type", gcmData.type);
                mintent.setAction(Intent.ACTION_MAIN);
                mintent.addCategory(Intent.CATEGORY_LAUNCHER);
                mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }


            // Request code 0 with FLAG_UPDATE_CURRENT makes a pending intent for the same target
            // reuse one entry and take the new extras. send() starts it immediately, and a
            // cancelled intent is only printed.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a process named exactly as the package has importance FOREGROUND or
     * BACKGROUND. Any other importance, such as VISIBLE or SERVICE, or no matching process, gives
     * false.
     */
    public boolean getActivePackages() {
        boolean isActive = false;
        ActivityManager actvityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = actvityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(getApplicationContext().getPackageName())) {
                if ((processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isActive = true;
                    break;
                }

            }
        }

        return isActive;
    }
}
