/*
 * Brightness helpers for the player. One applies a brightness to the activity's window only, and
 * the other two read the system brightness setting and the framework's maximum brightness value.
 */
package com.dorbebex.videoplayer.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings

public class ScreenBrightnessUtils {

    companion object {
        /**
         * 设置当前Activity的亮度
         * 屏幕亮度  通过更改Window的属性
         * @param activity
         * @param num
         */
        fun setScreenBrightness(activity: Activity, num: Float) {
            val lp = activity.getWindow()!!.getAttributes()
            // The new value only takes effect once the layout params are passed back through
            // setAttributes.
            lp.screenBrightness = num
            activity.getWindow()!!.setAttributes(lp)
        }

        fun getScreenBrightness(context: Context): Int {
            val contentResolver = context.getContentResolver()
            try {
                return Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Settings.SettingNotFoundException) {
                LogUtil.error("[ VP_ERROR ]", "", e)
            }
            // -1 means the system setting could not be read.
            return -1
        }

        fun getMaxBrightness(activity: Activity): Int {
            return activity.getResources().getInteger(
                activity.getResources().getIdentifier(
                    "config_screenBrightnessSettingMaximum", "integer", "android"
                )
            )
        }
    }
}
