/*
 * Decides whether spoken-feedback accessibility is on. It returns true only when accessibility is
 * enabled and every enabled spoken-feedback service belongs to one of the two listed packages.
 */
package com.dorbebex.videoplayer.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtil {

    private const val TAG = "AccessibilityUtil"
    private const val TALKBACK_PACKAGE_NAME = "com.google.android.marvin.talkback"
    private const val TALKBACK_PACKAGE_NAME_TWO = "com.bjbyhd.screenreader_hihonor"

    // 是否有talkback相关无障碍服务开启
    fun isAccessibilityEnabled(context: Context): Boolean {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        if (accessibilityManager == null || !accessibilityManager.isEnabled) {
            return false
        }
        val enabledServices =
            accessibilityManager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        LogUtil.info(TAG, "enabledServices size:${enabledServices?.size ?: 0}")
        enabledServices?.forEach {
            val packageName = it.resolveInfo.serviceInfo.packageName
            LogUtil.info(TAG, "packageName:$packageName")
            // A single enabled spoken-feedback service from any other package makes the whole
            // result false.
            if (!packageName.equals(TALKBACK_PACKAGE_NAME) && !packageName.equals(TALKBACK_PACKAGE_NAME_TWO)) {
                return false
            }
        }
        // A null or empty list gives false, so at least one service from a listed package must be
        // enabled.
        return !(enabledServices == null || enabledServices.isEmpty())
    }
}
