/*
 * Answers device questions on demand: whether the build is a tablet, the foldable display mode,
 * portrait or landscape, a landscape side code, and system bar heights in pixels. Nothing is
 * cached, so each call queries the system property, the fold manager or the Context afresh. A null
 * Context yields false or 0.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import android.content.res.Configuration
import android.view.Surface
import android.view.View
import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.hihonor.android.os.SystemPropertiesEx

object DevicesUtil {

    /**
     * 判断是否为Pad
     */
    fun isPad(): Boolean {
        // Any value other than exactly "tablet" gives false, including the "default" fallback for
        // an unset property.
        return (SystemPropertiesEx.get("ro.build.characteristics", "default")
                == "tablet")
    }

    /**
     * 竖屏判断
     */
    fun isPort(context: Context?): Boolean {
        // A null anywhere in the chain never equals portrait, so a null Context counts as not
        // portrait.
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 判断是否为展开状态
     */
    fun isExpandState(): Boolean {
        // Non-foldable devices get mode 0, so only a foldable in display mode 1 returns true.
        val foldScreenManager = if (HwFoldScreenManagerEx.isFoldable()) {
            HwFoldScreenManagerEx.getDisplayMode()
        } else {
            0
        }
        return foldScreenManager == 1
    }

    /**
     *  获取当前屏幕的朝向状态
     *  根据屏幕旋转方向和布局方向返回 1 或 2，竖屏及其他情况返回 0
     */
    fun getCurrentScreenOrientationState(context: Context): Int {
        if (!isPort(context)) {
            // Portrait returns 0 at once. In landscape, a null display or a rotation of 0 or 180
            // matches neither pair below and also gives 0.
            val rotation = context.display?.rotation
            // LTR at 90 degrees or RTL at 270 gives 1, and the mirrored pairs give 2.
            if ((context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) && (rotation == Surface.ROTATION_90) || (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) && (rotation == Surface.ROTATION_270)) {
                return 1
            }
            if ((context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) && (rotation == Surface.ROTATION_90) || (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) && (rotation == Surface.ROTATION_270)) {
                return 2
            }
        }
        return 0
    }

    /**
     * 获取虚拟导航条高度
     * @param context
     * @return 虚拟导航条高度
     */
    fun getNavigationBarHeight(context: Context?): Int {
        // An unknown resource name gives id 0, and a null Context also becomes 0, so both give a
        // height of 0.
        val resourceId = context?.resources?.getIdentifier(
            "navigation_bar_height", "dimen", "android"
        ) ?: 0
        return if (resourceId > 0 && context != null) {
            context.resources?.getDimensionPixelSize(resourceId) ?: 0
        } else 0
    }

    /**
     * 获取虚拟状态条高度
     * @param context
     * @return 虚拟状态条高度
     */
    fun getStatusBarHeight(context: Context?): Int {
        // Same lookup as getNavigationBarHeight, for status_bar_height.
        val resourceId = context?.resources?.getIdentifier(
            "status_bar_height", "dimen", "android"
        ) ?: 0
        return if (resourceId > 0 && context != null) {
            context.resources?.getDimensionPixelSize(resourceId) ?: 0
        } else 0
    }

}
