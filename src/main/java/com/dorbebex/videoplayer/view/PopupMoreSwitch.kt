/*
 * Builds and shows a focusable dropdown menu under the player title bar with delete, edit and
 * settings actions, and returns the PopupWindow so the caller can dismiss it. Each action
 * dismisses the popup before acting, except settings when skipPlayerReset is true. Before leaving
 * the player, edit and settings lock the orientation on island devices and restore light system
 * bars through the two private helpers. When the screen is not in portrait, the buttons leave room
 * for the navigation bar. The horizontal offset flips with the layout direction.
 */
package com.dorbebex.videoplayer.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.WindowCompat
import androidx.navigation.NavController

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PopupMoreSwitch {

    companion object {
    }

    /**
     * Fixed at true, which makes the visibility test below always hide the delete button.
     */
    private val isChineseVariant: Boolean = true
    fun showPopupSwitch(
        context: Context,
        binding: FragmentPlayerBinding,
        viewModel: PlayerViewModel,
        findNavController: NavController,
        activity: Activity,
        decorView: View,
        skipPlayerReset: Boolean,
        deleteListener: PlayerFragment.DeleteListener
    ): PopupWindow {
        val popupWindow = PopupWindow()
        popupWindow.contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_setting_switch_player, null)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(null)

        val deleteVideo: TextView? = popupWindow.contentView?.findViewById(R.id.btn_delete)
        if (deleteVideo != null) {
            val id: Long? = viewModel.videoEntity.id
            val mediaId: Long? = viewModel.videoEntity.mediaId
            LogUtil.info("PopupMoreSwitch", "isChineseVariant: $isChineseVariant,id = $id,mediaId = $mediaId")
            // Visible only when the flag is false and id or mediaId is null or not -1: id -1 with
            // mediaId -1 hides it, and id 5 shows it.
            deleteVideo.visibility =
                if (!isChineseVariant && (id == null || id != -1L || mediaId == null || mediaId != -1L)) View.VISIBLE else View.GONE
        }
        deleteVideo?.setOnClickListener {
            popupWindow.dismiss()
            // The popup is dismissed before the delete callback runs.
            deleteListener.onDelete()
        }

        val editVideoButton: TextView? = popupWindow.contentView?.findViewById(R.id.btn_edit_video)
        editVideoButton?.setOnClickListener {
            popupWindow.dismiss()
            // The orientation flag is set before the orientation request, which can trigger a
            // configuration change.
            if (viewModel.island(context)) {
                viewModel.isSaveOrientationState = true
                setVerticalScreen(activity)
            }
            resetDarkSystemBarColors(decorView, activity)
            // Playback is paused before the edit flow starts.
            viewModel.pause()
            viewModel.edit(context)
        }

        // 跳转到设置页面
        val settingButton: TextView? =
            popupWindow.contentView?.findViewById(R.id.btn_setting_video_button)
        settingButton?.setOnClickListener {
            BigDataReporter.report(990992019)
            // When skipPlayerReset is true, the popup stays open and player state is untouched;
            // only navigation happens.
            if (!skipPlayerReset) {
                popupWindow.dismiss()
                viewModel.resetHandler(false)
                // Saves the playback position, or 0 when there is no player.
                viewModel.progress = viewModel.player?.currentPlaybackPosition ?: 0

                if (viewModel.island(context)) {
                    viewModel.isSaveOrientationState = true
                    setVerticalScreen(activity)
                }
                resetDarkSystemBarColors(decorView, activity)
            }
            findNavController.navigate(R.id.action_playerFragment_to_settingsFragment)
        }

        val navigationBarHeight: Int = DevicesUtil.getNavigationBarHeight(context)
        // These non-null assertions need all three buttons in popup_setting_switch_player; a
        // missing one throws here.
        val layoutParamsShare: ViewGroup.MarginLayoutParams =
            deleteVideo!!.layoutParams as ViewGroup.MarginLayoutParams
        val layoutParamsRename: ViewGroup.MarginLayoutParams =
            editVideoButton!!.layoutParams as ViewGroup.MarginLayoutParams
        val layoutParamsCompress: ViewGroup.MarginLayoutParams =
            settingButton!!.layoutParams as ViewGroup.MarginLayoutParams

        // 非竖屏时为导航栏留出边距
        if (!DevicesUtil.isPort(context)) {
            layoutParamsShare.setMargins(0, 0, navigationBarHeight, 0)
            layoutParamsRename.setMargins(0, 0, navigationBarHeight, 0)
            layoutParamsCompress.setMargins(0, 0, navigationBarHeight, 0)
        }

        // In LTR the negative offset shifts the popup toward the start; in RTL it shifts by the
        // positive dp_24.
        val xoff = if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    -context.resources.getDimensionPixelSize(R.dimen.pop_more_margin_size)
                } else {
                    context.resources.getDimensionPixelSize(R.dimen.dp_24)
                }
        // Anchored to the title bar root with END or BOTTOM gravity and a vertical offset of
        // pop_more_margin_size_v.
        popupWindow.showAsDropDown(
            binding.playerTitleBar.root, xoff,
            context.resources.getDimensionPixelSize(R.dimen.pop_more_margin_size_v),
            Gravity.END or Gravity.BOTTOM
        )
        return popupWindow
    }

    private fun setVerticalScreen(callback: Activity) {
        // Phones not in the expanded state lock to portrait; on a pad or in the expanded state,
        // orientation is left unspecified.
        val orientation: Int = if (!DevicesUtil.isPad() && !DevicesUtil.isExpandState()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        callback.requestedOrientation = orientation
    }

    /**
     * Makes both bars transparent and asks for dark bar icons (the light-appearance flags), then
     * shows the system bars.
     */
    private fun resetDarkSystemBarColors(rootView: View, activity: Activity) {
        val window: Window = activity.window
        window.setBackgroundDrawableResource(R.color.window_background)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val windowInsetsController = WindowCompat.getInsetsController(window, rootView)
        windowInsetsController.isAppearanceLightNavigationBars = true
        windowInsetsController.isAppearanceLightStatusBars = true
        // The safe call skips showing when the view has no insets controller.
        rootView.windowInsetsController?.show(WindowInsets.Type.systemBars())
    }

}
