/*
 * Closes the popup only after a hide animation on its content view. dismiss starts the portrait or
 * landscape hide animation. When that animation ends, its listener calls actDismiss, which runs
 * the base PopupWindow dismiss, so the window stays shown until then.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import com.dorbebex.videoplayer.R

class HookPopupWindow(
    @JvmField val context: Context,
    contentView: View,
    width: Int,
    height: Int
) : PopupWindow(contentView, width, height) {

    override fun dismiss() {
        val animationDismiss = getDismissAnim()
        animationDismiss.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                actDismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        contentView?.startAnimation(animationDismiss)
    }

    /**
     * Closes at once and skips the hide animation.
     */
    fun actDismiss() {
        super.dismiss()
    }

    fun getDismissAnim(): Animation {
        // Landscape, or a Context whose orientation is undefined, uses the landscape animation.
        val animation: Animation = if (DevicesUtil.isPort(context)) {
            AnimationUtils.loadAnimation(context, R.anim.video_player_pop_hide_v)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.video_player_pop_hide_land)
        }
        return animation
    }
}
