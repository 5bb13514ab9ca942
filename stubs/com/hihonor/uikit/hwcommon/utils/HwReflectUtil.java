/*
 * Stand-in for com.hihonor.uikit.hwcommon.utils.HwReflectUtil, the device maker's UI-kit reflection
 * helper, which no registry serves. Written from its callers (uikit HnLogger, HnCurvatureRoundUtils,
 * HnContrastEnhanceParams): it finds, calls and constructs by reflection and answers null whenever the
 * class, method or constructor is missing or the call fails, so callers fall back to their defaults.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;

import java.lang.reflect.Method;

public abstract class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    /** The named method of the named class, or null when either is missing. */
    public static Method getMethod(String methodName, Class[] paramTypes, String className) {
        try {
            return getMethod(methodName, paramTypes, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no class " + className);
            return null;
        }
    }

    private static Method getMethod(String methodName, Class[] paramTypes, Class<?> clazz) {
        try {
            return clazz.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no method " + methodName + " in " + clazz.getName());
            return null;
        }
    }

    /** Calls method on receiver (null for a static method); null when method is null or the call fails. */
    public static Object invokeMethod(Object receiver, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "call of " + method.getName() + " failed: " + e);
            return null;
        }
    }

    /** Finds and calls the named method of the named class; null when anything is missing. */
    public static Object callMethod(Object receiver, String methodName, Class[] paramTypes, Object[] args,
            String className) {
        return invokeMethod(receiver, getMethod(methodName, paramTypes, className), args);
    }

    /** Finds and calls the named method of clazz; null when it is missing. */
    public static Object callMethod(Object receiver, String methodName, Class[] paramTypes, Object[] args,
            Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        return invokeMethod(receiver, getMethod(methodName, paramTypes, clazz), args);
    }

    /** A new instance of the named class (no-argument constructor when paramTypes is null), or null. */
    public static Object getConstructedInstance(String className, Class[] paramTypes, Object[] args) {
        try {
            return Class.forName(className).getConstructor(paramTypes).newInstance(args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "cannot construct " + className + ": " + e);
            return null;
        }
    }
}
