/*
 * Reads rounded-corner settings from system properties through a reflectively looked-up getter,
 * and applies continuous-curvature corners to a view through a reflectively called platform
 * method. The getter is resolved once at class load, and every read is skipped when it is null.
 * Loaded values sit in mutable static fields shared by all callers, so the most recent load wins.
 * The two-argument setG2Enable reloads the corner type and curvature parameters before applying
 * them, while the four-argument form applies the parameters it is given.
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

import java.lang.reflect.Method;

/**
 * 圆角工具类
 */
public abstract class HnCurvatureRoundUtils {
    static final String CORNER_TYPE_KEY = "hnagp_view_round_corner_type";
    static final String CORNER_TYPE_KEY_G2_PARAM_A = "hnagp_view_round_corner_g2_param_a";
    static final String CORNER_TYPE_KEY_G2_PARAM_B = "hnagp_view_round_corner_g2_param_b";

    /**
     * Together with the B default below, used whenever either curvature property is missing or
     * fails to parse.
     */
    private static final float CORNER_TYPE_G2_DEFAULT_PARAM_A = 1.728f;

    private static final float CORNER_TYPE_DEFAULT_PARAM_B = 1.064f;
    static final String METHOD_NAME_GET = "get";
    static final String METHOD_NAME_SET_G2_ENABLE = "setG2Enable";
    private static final String CLASS_NAME_VIEW_EX = "com.hihonor.android.view.ViewEx";
    public static final Method GET_PROPERTY_METHOD = HwReflectUtil.getMethod(METHOD_NAME_GET, new Class[] {String.class},
        "com.hihonor.android.os.SystemPropertiesEx");

    /**
     * Stays 0 when the property is absent or not an integer, and keeps its previous value when the
     * getter is null.
     */
    public static int cornerType = 0;

    /**
     * Zero until loadG2Params runs; the two-argument setG2Enable always runs it first.
     */
    public static float g2ParamA;
    public static float g2ParamB;

    /**
     * 获取圆角的预设类型。
     */
    public static void loadCornerType() {
        if (GET_PROPERTY_METHOD != null) {
            String cornerTypeStr = (String) HwReflectUtil.invokeMethod(null, GET_PROPERTY_METHOD,
                new Object[] {CORNER_TYPE_KEY});
            // A missing property resets the type to 0 rather than keeping an earlier value.
            if (cornerTypeStr == null) {
                cornerType = 0;
                return;
            }
            try {
                // For example "2" gives 2, while "abc" gives 0 and a warning.
                cornerType = Integer.parseInt(cornerTypeStr);
            } catch (NumberFormatException exception) {
                cornerType = 0;
                HnLogger.warning(exception.toString());
            }
        }
    }

    /**
     * 给给定圆角的{@link View}开启G2连续圆角。此种方式会主动加载匹配的G2连续圆角参数。
     *
     * @param view 需要设置G2连续圆角的View
     * @param isEnableG2 是否开启G2连续圆角
     */
    public static void setG2Enable(View view, boolean isEnableG2) {
        loadG2Params();
        setG2Enable(view, isEnableG2, g2ParamA, g2ParamB);
    }

    /**
     * 给给定圆角的{@link View}开启G2连续圆角。
     *
     * @param view 需要设置G2连续圆角的View
     * @param isEnableG2 是否开启G2连续圆角
     * @param paramA G2连续曲率圆角参数A
     * @param paramB G2连续曲率圆角参数B
     */
    public static void setG2Enable(View view, boolean isEnableG2, float paramA, float paramB) {
        Class<?> viewExClass = null;
        try {
            // The class is looked up on every call; if it is absent, the error is logged and the
            // view is left unchanged.
            viewExClass = Class.forName(CLASS_NAME_VIEW_EX);

            HwReflectUtil.callMethod(null, METHOD_NAME_SET_G2_ENABLE, new Class[] {View.class, boolean.class, float.class, float.class},
                new Object[] {view, isEnableG2, paramA, paramB}, viewExClass);
        } catch (ClassNotFoundException classNotFoundException) {
            HnLogger.error(classNotFoundException.getMessage());
        }
    }

    /**
     * 加载圆角类型及G2连续圆角参数，读取失败时使用默认参数。
     */
    public static void loadG2Params() {
        // Refreshes cornerType as a side effect, though the parameters loaded below do not depend
        // on it.
        loadCornerType();
        if (GET_PROPERTY_METHOD != null) {
            String cornerTypeG2ParamAStr = (String) HwReflectUtil.invokeMethod(null, GET_PROPERTY_METHOD,
                new Object[] {CORNER_TYPE_KEY_G2_PARAM_A});
            String cornerTypeG2ParamBStr = (String) HwReflectUtil.invokeMethod(null, GET_PROPERTY_METHOD,
                new Object[] {CORNER_TYPE_KEY_G2_PARAM_B});
            // Both strings are needed. If A is "1.5" and B is "x", A is briefly set to 1.5, then
            // the catch falls through and both fields are reset to 1.728 and 1.064.
            if (cornerTypeG2ParamAStr != null && cornerTypeG2ParamBStr != null) {
                try {
                    g2ParamA = Float.parseFloat(cornerTypeG2ParamAStr);
                    g2ParamB = Float.parseFloat(cornerTypeG2ParamBStr);
                    return;
                } catch (NumberFormatException exception) {
                    HnLogger.warning(exception.toString());
                }
            }
        }
        g2ParamA = CORNER_TYPE_G2_DEFAULT_PARAM_A;
        g2ParamB = CORNER_TYPE_DEFAULT_PARAM_B;
    }
}
