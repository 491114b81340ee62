// Stand-in for ezy.assist's SettingsCompat (ezy.assist.compat), which no registry here serves:
// canDrawOverlays tells whether the app may draw over other apps (Settings.canDrawOverlays from Android
// 6.0 on; before it, the SYSTEM_ALERT_WINDOW app-op, allowed if it cannot be read).
package ezy.assist.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class SettingsCompat {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW (hidden). */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private SettingsCompat() {
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
