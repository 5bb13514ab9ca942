package com.dorbebex.videoplayer.utils

import android.util.Log

object LogUtil {

    /**
     * log.d 只支持 DEBUG/INFO/WARN/ERROR 等级别
     * @param tag 精简、简短描述自己模块的独一无二的标签，
     * 且使用该类，将默认打印方法名、行号信息
     * @param msg 打印输出内容
     */
    @JvmStatic
    fun debug(tag: String, msg: String) {
        val logInfo = getLogInfo()
        // The tag becomes "[Class: line] tag" and the message gets the prefix "method(): ".
        Log.d("[${logInfo[0]}: ${logInfo[2]}] $tag", "${logInfo[1]}: $msg")
    }

    /**
     * log.i
     * @param tag 精简、简短描述自己模块的独一无二的标签，
     * 且使用该类，将默认打印方法名、行号信息
     * @param msg 打印输出内容
     */
    @JvmStatic
    fun info(tag: String, msg: String) {
        val logInfo = getLogInfo()
        Log.i("[${logInfo[0]}: ${logInfo[2]}] $tag", "${logInfo[1]}: $msg")
    }

    /**
     * log.w
     * @param tag 精简、简短描述自己模块的独一无二的标签，
     * 且使用该类，将默认打印方法名、行号信息
     * @param msg 打印输出内容
     */
    @JvmStatic
    fun warn(tag: String, msg: String) {
        val logInfo = getLogInfo()
        Log.w("[${logInfo[0]}: ${logInfo[2]}] $tag", "${logInfo[1]}: $msg")
    }

    /**
     * log.e
     * @param tag 精简、简短描述自己模块的独一无二的标签，
     * 且使用该类，将默认打印方法名、行号信息
     * @param msg 打印输出内容
     * @param throwable 抛出的异常内容
     */
    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        val logInfo = getLogInfo()
        Log.e("[${logInfo[0]}: ${logInfo[2]}] $tag", "${logInfo[1]}: $msg", throwable)
    }

    /**
     * 获取调用处的类名、方法名和行号
     */
    @JvmStatic
    fun getLogInfo(): Array<String> {
        val logInfo = arrayOf("", "", "")
        // The first frame from 4 on outside LogUtil is taken as the code that called debug, info,
        // warn or error. Calling getLogInfo at any other call depth reports the wrong frame.
        val stack = Thread.currentThread().stackTrace
        var i = 4
        while (i < stack.size && stack[i].className == LogUtil::class.java.name) i++
        // On a shorter stack, all three fields stay empty strings.
        if (i < stack.size) {
            // Keeps only the simple class name, so "a.b.Foo" becomes "Foo". A name with no dot is
            // kept whole.
            logInfo[0] =
                stack[i].className.substring(stack[i].className.lastIndexOf(".") + 1)
            logInfo[1] = "${stack[i].methodName}()"
            logInfo[2] = stack[i].lineNumber.toString()
        }
        return logInfo
    }
}
