/*
 * Wraps Java reflection lookups and calls so that each failure prints its stack trace and returns
 * null instead of throwing. A caller finds a class with getClass and a declared method with
 * getMethod, then passes that Method to invokeMethod or invokeMethodNoArguments.
 */
package com.lanvinex.privacycall.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a field declared directly on className, not an inherited one, bypassing access checks;
     * a null object works for static fields. Null comes back both on failure and when the field
     * itself holds null.
     */
    public static Object getFieldValue(Class className, Object object, String fieldName) {
        try {
            Field field = className.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds only methods declared on className itself, and paramsType must match the parameter
     * types exactly.
     */
    public static Method getMethod(Class className, String method, Class[] paramsType) {
        try {
            return className.getDeclaredMethod(method, paramsType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null result can mean a void method, a method that returned null, or any failure, including
     * a null declaredMethod.
     */
    public static Object invokeMethod(Object object, Method declaredMethod, Object... paramsclass) {
        try {
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(object, paramsclass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethodNoArguments(Object object, Method declaredMethod) {

        try {
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
