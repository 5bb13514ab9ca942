package com.dorbebex.videoplayer.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.dorbebex.videoplayer.R

/**
 * Show and hide animations of the player's bars and side buttons. They only animate: the caller
 * sets the views' visibility itself (PlayerFragment's showDownMenu / hidePlayerView).
 */
object PlayerAnimationUtils {

    /**
     * The title bar's last hide animation, so the caller can act when it ends (the "more" popup
     * closes with it). Null until hideTitleBarAnim first runs.
     */
    var mAnimTitleBarHide: Animation? = null

    fun showMenuAnim(view: View, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_menu_show))
    }

    fun hideMenuAnim(view: View, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_menu_hide))
    }

    fun showTitleBarAnim(view: View, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_titlebar_show))
    }

    /**
     * Starts the title bar's hide animation and keeps it in [mAnimTitleBarHide].
     */
    fun hideTitleBarAnim(view: View, context: Context) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.video_player_titlebar_hide)
        mAnimTitleBarHide = animation
        view.startAnimation(animation)
    }

    /**
     * The same for a title bar given by its binding (an included layout): animates its root.
     */
    fun hideTitleBarAnim(binding: ViewBinding, context: Context) {
        hideTitleBarAnim(binding.root, context)
    }

    fun showLockAnim(view: ImageView, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_lock_show))
    }

    fun hideLockAnim(view: ImageView, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_lock_hide))
    }

    /**
     * The screenshot button is a side button like the lock button and uses the same animations.
     */
    fun showScreenShot(view: ImageView, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_lock_show))
    }

    fun hideScreenShot(view: ImageView, context: Context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.video_player_lock_hide))
    }

    /**
     * Shows the just-taken screenshot's preview (view), plays the screenshot animation on it and
     * hides it again when the animation ends.
     */
    fun doScreenshot(view: View, context: Context) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.video_player_screenshot)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
