/*
 * Writes Android log lines at four levels, each message prefixed with its level label. Error and
 * warning lines are always written. Debug and info lines depend on two flags that are computed
 * once at class load from system properties read by reflection, so later property changes have no
 * effect while the class stays loaded. The one-argument error and warning forms take their tag
 * from the caller's source file name via getCallerTag.
 */
package com.hihonor.uikit.hnlogger.widget;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * 日志打印类。对外的接口参数有LEVEL等级之分，按照从高到低别为：Error > Warning > Info > Debug
 * 遇到打印Log的场景，需要选择对应的合适的打印方式不能无脑都用Error。
 * 其中Info仅在系统为调试版本或特定日志用户类型时打印；
 * Debug代表调试信息，仅在uikit调试开关打开时打印。
 */
public abstract class HnLogger {
    private static final String INFO_LOGGER = "Info HnLogger : ";
    private static final String ERROR_LOGGER = "Error HnLogger : ";
    private static final String WARNING_LOGGER = "Warning HnLogger : ";
    private static final String DEBUG_LOGGER = "Debug HnLogger : ";

    /**
     * True only when the property reads "1". The default "0" and any non-string or null result
     * leave debug logging off.
     */
    public static final boolean debugEnabled = "1".equals(HwReflectUtil.callMethod(null,
            "get", new Class[]{String.class, String.class},
            new Object[]{"hn.uikit.debuggable", "0"}, "com.hihonor.android.os.SystemPropertiesEx"));
    /**
     * True when ro.debuggable is "1" or the log user type is "3" or "5". The user type is read
     * twice with a default of "1", which matches neither value.
     */
    public static final boolean infoEnabled = "1".equals(HwReflectUtil.callMethod(null,
            "get", new Class[]{String.class, String.class},
            new Object[]{"ro.debuggable", "0"}, "com.hihonor.android.os.SystemPropertiesEx"))
            || "3".equals(HwReflectUtil.callMethod(null, "get", new Class[]{String.class, String.class},
            new Object[]{"ro.logsystem.usertype", "1"}, "com.hihonor.android.os.SystemPropertiesEx"))
            || "5".equals(HwReflectUtil.callMethod(null, "get", new Class[]{String.class, String.class},
            new Object[]{"ro.logsystem.usertype", "1"}, "com.hihonor.android.os.SystemPropertiesEx"));

    /**
     * 取调用者所在文件名（不含扩展名）作为日志标记。
     *
     * @return 日志标记，取不到时为空字符串
     */
    public static String getCallerTag() {
        // Frame 0 is this method, frame 1 is the logger method that called it, and frame 2 is that
        // method's caller. This depends on being called directly from a logger entry point such as
        // error(msg).
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        if (traceElements == null || traceElements.length <= 2) {
            return "";
        }
        StackTraceElement traceElement = traceElements[2];
        if (traceElement != null) {
            String fileName = traceElement.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                return "";
            }
            // Strips the last extension, so "Foo.java" gives "Foo"; a name without a dot is
            // returned whole.
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                return fileName.substring(0, index);
            } else {
                return fileName;
            }
        }
        return "";
    }

    /**
     * 错误日志的打印方法，作用于异常场景的打印
     *
     * @param msg 异常原因的打印
     */
    public static void error(String msg) {
        error(getCallerTag(), msg);
    }

    /**
     * 警告日志的打印方法，作用于不正常场景的打印
     *
     * @param msg 为什么出现的原因打印
     */
    public static void warning(String msg) {
        warning(getCallerTag(), msg);
    }

    /**
     * 错误日志的打印方法，作用于异常场景的打印
     *
     * @param tag 模块标记
     * @param msg 异常原因的打印
     */
    public static void error(String tag, String msg) {
        // Passes a null throwable, so only the message is logged.
        error(tag, msg, null);
    }

    /**
     * 警告日志的打印方法，作用于不正常场景的打印
     *
     * @param tag 模块标记
     * @param msg 为什么出现的原因打印
     */
    public static void warning(String tag, String msg) {
        // Not gated by either flag, and no throwable is attached.
        Log.w(tag, WARNING_LOGGER + msg, null);
    }

    /**
     * 错误日志的打印方法，作用于异常场景的打印
     *
     * @param tag 模块标记
     * @param msg 异常原因的打印
     * @param throwable 错误堆栈
     */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, ERROR_LOGGER + msg, throwable);
    }

    /**
     * 调试日志的打印方法，线上环境不会打印
     *
     * @param tag 模块标记
     * @param msg 打印信息
     */
    public static void debug(String tag, String msg) {
        // Returns early so that, with debug disabled, only the flag test is done.
        if (!debugEnabled) {
            return;
        }
        Log.d(tag, DEBUG_LOGGER + msg, null);
    }

    /**
     * 信息日志的打印方法，测试期间不会关闭的日志的打印
     *
     * @param tag 模块标记
     * @param msg 打印信息
     */
    public static void info(String tag, String msg) {
        if (!infoEnabled) {
            return;
        }
        Log.i(tag, INFO_LOGGER + msg, null);
    }
}
