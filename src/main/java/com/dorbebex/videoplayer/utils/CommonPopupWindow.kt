package com.dorbebex.videoplayer.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import com.dorbebex.videoplayer.R

/**
 * The player's popups (play list, speed, timer, audio track, "more" menu). In portrait a popup is
 * a sheet that rises from the bottom; in landscape a panel that slides in at the end edge and
 * takes the full height. The window is a [HookPopupWindow], which plays the matching hide
 * animation before it closes.
 *
 * Create one with [createPopupWindowResult] or [createMenuMorePopupResult], fill [mContentView],
 * then [showAtLocation] with y = [getDirection].
 */
class CommonPopupWindow private constructor(
    context: Context,
    contentView: View,
    width: Int,
    height: Int
) {

    /** The inflated layout shown in the window. */
    val mContentView: View? = contentView

    private val portrait = isPortrait(context.resources)

    private val window = HookPopupWindow(context, contentView, width, height).apply {
        // Touches outside close the popup, and the back key reaches it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The content view runs the show animation itself, as HookPopupWindow runs the hide one.
        animationStyle = 0
        setOnDismissListener {
            if (current === this@CommonPopupWindow) current = null
        }
    }

    /**
     * Shows the popup like PopupWindow.showAtLocation. In landscape the window is anchored to the
     * end edge in addition to gravity, so x counts from there. Marks this popup as the one
     * [isShowing] reports.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        val edgeGravity = if (portrait) gravity else gravity or Gravity.END
        window.showAtLocation(parent, edgeGravity, x, y)
        val showAnim = if (portrait) R.anim.video_player_pop_show_v else R.anim.video_player_pop_show_land
        mContentView?.startAnimation(AnimationUtils.loadAnimation(window.context, showAnim))
        current = this
    }

    /**
     * Closes the popup with its hide animation. (Spelled as the callers spell it.)
     */
    fun dissmiss() {
        if (window.isShowing) {
            window.dismiss()
        }
    }

    companion object {

        /** The popup shown last; it counts for [isShowing] until it closes. */
        private var current: CommonPopupWindow? = null

        /**
         * A popup for one of the player's sub-menus (play list, speed, timer, audio track): full
         * width in portrait, half the screen width and full height in landscape. flag is kept for
         * the callers, which all pass 0; no flag changes the popup yet.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createPopupWindowResult(
            context: Context,
            resources: Resources,
            @LayoutRes layoutId: Int,
            flag: Int
        ): CommonPopupWindow {
            val contentView = LayoutInflater.from(context).inflate(layoutId, null)
            return if (isPortrait(resources)) {
                CommonPopupWindow(
                    context, contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                CommonPopupWindow(
                    context, contentView,
                    getScreenWidth(context) / 2, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        /**
         * A popup for the player's "more" menu. Its width is left to the menu inside, which the
         * caller sizes itself (half the screen on some devices); full height in landscape. flag as
         * in [createPopupWindowResult].
         */
        @Suppress("UNUSED_PARAMETER")
        fun createMenuMorePopupResult(
            context: Context,
            resources: Resources,
            @LayoutRes layoutId: Int,
            flag: Int
        ): CommonPopupWindow {
            val contentView = LayoutInflater.from(context).inflate(layoutId, null)
            val height = if (isPortrait(resources)) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            return CommonPopupWindow(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, height)
        }

        /**
         * The y to show a popup at. In portrait it is the screen height: the window manager keeps
         * a window on screen, so the sheet ends up on the bottom edge. In landscape the panel
         * starts at the top (0).
         */
        fun getDirection(resources: Resources): Int {
            return if (isPortrait(resources)) resources.displayMetrics.heightPixels else 0
        }

        /**
         * The width of the screen in pixels, in the current orientation.
         */
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * Whether a player popup is open now.
         */
        fun isShowing(): Boolean {
            return current?.window?.isShowing == true
        }

        private fun isPortrait(resources: Resources): Boolean {
            return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }
    }
}
