/*
 * Queries app-op modes by reflection on the system AppOpsManager so callers can name an op with a
 * string. checkOp reads the int op code from the named static field, then invokes checkOp(int,
 * int, String) for this process's uid and package, returning MODE_ERRORED if any step fails.
 * getModeAllowed reads the MODE_ALLOWED constant the same way, and getOpFields logs public field
 * names for inspection.
 */
package com.lanvinex.privacycall.utils.permission;

import android.app.AppOpsManager;
import android.content.Context;

import com.lanvinex.privacycall.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BasePermissionUtils {
    static final String APP_OPS_SERVICE = "appops";
    static final String APP_OPS_MANAGER = "android.app.AppOpsManager";
    static final String CHECK_OP = "checkOp";
    static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Not final; a subclass that declares a field of the same name hides it, while getModeAllowed
     * here always uses this one.
     */
    static String MODE_ALLOWED = "MODE_ALLOWED";

    public static int checkOp(Context context, String permission) {
        // Stays the result when the service is absent, a method or field is missing, or the invoke
        // throws.
        int result = AppOpsManager.MODE_ERRORED;

        try {
            Object ops = context.getSystemService(APP_OPS_SERVICE);
            if (ops != null) {
                Class clazz = ops.getClass();
                Class[] args = new Class[3];
                args[0] = int.class;
                args[1] = int.class;
                args[2] = String.class;
                Method checkOpMethod = clazz.getMethod(CHECK_OP, args);
                if (checkOpMethod != null) {
                    Class<?> OPSTR = Class.forName(APP_OPS_MANAGER);

                    // The op code comes from the named static field, e.g. "OP_READ_CONTACTS"
                    // yields that field's int; setAccessible allows non-public fields, and
                    // getInt(null) works because the field is static.
                    Field field = OPSTR.getDeclaredField(permission);
                    field.setAccessible(true);
                    int value = field.getInt(null);

                    final Object[] array = new Object[3];
                    array[0] = value;
                    array[1] = android.os.Process.myUid();
                    array[2] = context.getPackageName();

                    // The platform checkOp throws SecurityException when the mode is MODE_ERRORED;
                    // invoke wraps it, and the catch still ends with MODE_ERRORED.
                    result = (int) checkOpMethod.invoke(ops, array);
                }

            }

        } catch (Exception e) {
            LogUtils.v("DEBUG400", "checkOp error : " + e.getMessage());

        }


        return result;
    }

    public static int getModeAllowed() {
        // -1 lies outside the AppOpsManager mode values, so it marks a failed lookup.
        int result = -1;

        try {
            Class<?> OPSTR = Class.forName("android.app.AppOpsManager");

            Field allowed = OPSTR.getDeclaredField(MODE_ALLOWED);
            allowed.setAccessible(true);
            result = allowed.getInt(null);

        } catch (Exception e) {

        }

        return result;
    }

    public static void getOpFields() {
        try {
            Class<?> AppOpsManager = Class.forName("android.app.AppOpsManager");
            // getFields lists only public fields, including inherited ones, so non-public op
            // constants don't appear in the log.
            Field[] array = AppOpsManager.getFields();
            for (int i = 0; i < array.length; i++) {
                LogUtils.v("DEBUG400", "fields : " + array[i].getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
