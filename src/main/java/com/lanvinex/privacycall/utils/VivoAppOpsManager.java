/*
 * Wraps the platform app-ops service through reflection. Callers fetch the service object with
 * appOpsManager and pass it to checkOp or setMode, which look those methods up on its runtime
 * class by name and argument types and invoke them through ReflectUtils. The constant getters read
 * AppOpsManager fields by name in the same way and fall back to 0 if the class or field cannot be
 * read. A null service object makes checkOp return 0 and setMode do nothing.
 */
package com.lanvinex.privacycall.utils;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

public class VivoAppOpsManager {

    public Context mContext;

    public static Object appOpsManager(Context context) {
        // Looks up the service by its string name "appops" and returns it untyped, possibly null,
        // for the other methods.
        return context.getSystemService("appops");
    }

    public static int checkOp(Object appOps, int op, int uid, String packageName) {
        if(null == appOps)
            return 0;
        Class mClass = appOps.getClass();
        Method mMethod = ReflectUtils.getMethod(mClass, "checkOp", new Class[]{int.class, int.class, String.class});
        Object ret = ReflectUtils.invokeMethod(appOps, mMethod, op, uid, packageName);
        // When the reflective call yields null, the op is reported as MODE_IGNORED, unlike the 0
        // returned for a null service object.
        return ret != null ? (int)ret : AppOpsManager.MODE_IGNORED;
    }

    public static int get_MODE_ALLOWED() {
        try {
            Class mClass = Class.forName("android.app.AppOpsManager");
            Object ret = ReflectUtils.getFieldValue(mClass, null, "MODE_ALLOWED");
            return ret != null ? (int)ret : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int get_MODE_IGNORED() {
        try {
            Class mClass = Class.forName("android.app.AppOpsManager");
            Object ret = ReflectUtils.getFieldValue(mClass, null, "MODE_IGNORED");
            return ret != null ? (int)ret : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int get_OP_SYSTEM_ALERT_WINDOW() {
        try {
            Class mClass = Class.forName("android.app.AppOpsManager");
            Object ret = ReflectUtils.getFieldValue(mClass, null, "OP_SYSTEM_ALERT_WINDOW");
            return ret != null ? (int)ret : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setMode(Object appOps, int op, int uid, String packageName, int mode) {
        if(null == appOps)
            return;
        Class mClass = appOps.getClass();
        Method mMethod = ReflectUtils.getMethod(mClass, "setMode", new Class[]{int.class, int.class, String.class, int.class});
        ReflectUtils.invokeMethod(appOps, mMethod, op, uid, packageName, mode);
    }

}
