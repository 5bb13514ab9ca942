/*
 * Reads and writes screen brightness on two scales: a per-window float override held in the
 * activity window's WindowManager.LayoutParams, and the system-wide integer setting from
 * Settings.System. The platform's brightness-slider limits are read from framework integer
 * resources by name, and they bound the integer scale.
 */
package com.dorbebex.videoplayer.settings

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.view.WindowManager
import com.dorbebex.videoplayer.utils.LogUtil

object BrightnessManager {

    fun setWindowBrightness(activity: Activity, screenBrightness: Float) {
        LogUtil.info("setBrightness", screenBrightness.toString())
        val layoutParams: WindowManager.LayoutParams = activity.window.attributes
        layoutParams.screenBrightness = screenBrightness
        // Assigning the attributes back is what makes the window apply the new value; changing the
        // returned LayoutParams alone does not.
        activity.window.attributes = layoutParams
    }

    fun getBrightness(activity: Context): Int =
        try {
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            LogUtil.error("[ VP_ERROR ]", "", e)
            // A missing system setting is logged and reported as 0.
            0
        }


    /**
     * This is only the window's own override, and it is BRIGHTNESS_OVERRIDE_NONE (-1) until one
     * has been set.
     */
    fun getWindowBrightness(activity: Activity): Float = activity.window.attributes.screenBrightness

    fun getMaxBrightness(resources: Resources): Int {
        // If the name is not found, getIdentifier returns 0 and getInteger throws
        // Resources.NotFoundException.
        val sysResId = resources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android")
        return resources.getInteger(sysResId)
    }

    fun getMinBrightness(resources: Resources): Int {
        val sysResId = resources.getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android")
        return resources.getInteger(sysResId)
    }

}
